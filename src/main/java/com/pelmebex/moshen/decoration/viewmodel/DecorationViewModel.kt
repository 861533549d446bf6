/*
 * Holds the banners and the decoration list as LiveData for the UI to observe, and also sends
 * decoration purchases. Banners are requested once when the view model is built; the decoration
 * list is loaded only when getDecorationInfoList is called with a dress type. Errors from either
 * load are sent to observers as null or as a failed ListResult.
 */
package com.pelmebex.moshen.decoration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.decoration.DecorationInfo
import com.pelmebex.core.decoration.DecorationModel
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.model.HomeModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewModel

class DecorationViewModel : BaseViewModel() {

    /**
     * Passed unchanged to HomeModel.getHomeBanner on every banner request.
     */
    private val bannerType = "3"
    private val mutableBanners = MutableLiveData<List<BannerInfo>?>()
    val banners: LiveData<List<BannerInfo>?> = mutableBanners

    fun getBannerInfo() {
        // If the request fails, observers get null, so the banners are cleared instead of keeping
        // the old list.
        safeLaunch(
            onError = {
                mutableBanners.value = null
            }
        ) {
            mutableBanners.value = HomeModel.getHomeBanner(bannerType)
        }
    }

    private val mutableDecorations = MutableLiveData<ListResult<DecorationInfo>>()
    val decorations: LiveData<ListResult<DecorationInfo>> = mutableDecorations

    fun getDecorationInfoList(dressType: Int) {
        // Failure sends ListResult.failed(1) and success sends ListResult.success(data, 1), with
        // the same second argument, so observers see one kind of result whichever way the call
        // ends.
        safeLaunch(
            onError = {
                mutableDecorations.value = ListResult.failed(1)
            }
        ) {
            val data = DecorationModel.getDecorationInfoList(dressType)
            mutableDecorations.value = ListResult.success(data, 1)
        }
    }

    /**
     *购买装饰
     */
    fun buyDecoration(dressType:Int,dressId:Int){
        // The success toast only runs if buyDecoration returns without throwing.
        safeLaunch(needLoading = true) {
            DecorationModel.buyDecoration(dressType,dressId)
            "购买成功".toast()
        }
    }

    /**
     * This block sits after all the LiveData fields, so they are set up before the first fetch
     * writes to mutableBanners. Moving it above them would touch a field that is not yet set.
     */
    init {
        getBannerInfo()
    }
}
