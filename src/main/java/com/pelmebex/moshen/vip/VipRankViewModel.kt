/*
 * Loads the rank list, the user's own rank and the banner items once, when the view model is
 * created. It exposes them as read-only LiveData and keeps the mutable versions private. Each load
 * reports failure by posting a failed ListResult for its list.
 */
package com.pelmebex.moshen.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.vip.RankInfo
import com.pelmebex.core.vip.VipBannerInfo
import com.pelmebex.core.vip.VipModel
import com.pelmebex.moshen.base.BaseViewModel

class VipRankViewModel : BaseViewModel() {

    private val _rankList = MutableLiveData<ListResult<RankInfo>>()
    val rankList: LiveData<ListResult<RankInfo>> = _rankList

    private val _myRank = MutableLiveData<RankInfo>()
    val myRank: LiveData<RankInfo> = _myRank

    private val _bannerList = MutableLiveData<ListResult<VipBannerInfo>>()
    val bannerList: LiveData<ListResult<VipBannerInfo>> = _bannerList

    /**
     * Loading starts here rather than in the activity, so it runs once for each view model
     * instance. This holds even if the activity is recreated.
     */
    init {
        loadVipRank()
        loadVipRankBanner()
    }

    private fun loadVipRank() {
        // On error, only the rank list gets a failed result, and myRank keeps its previous value.
        safeLaunch(true, { _rankList.value = ListResult.failed(1) }) {
            val rankResult = VipModel.getVipRank()
            // Both values come from one response. A null response posts a success with a null list
            // and a null myRank, and onMyRankChanged ignores a null myRank.
            _rankList.value = ListResult.success(rankResult?.ranks, 1)
            _myRank.value = rankResult?.myRank
        }
    }

    private fun loadVipRankBanner() {
        // Unlike the rank load, this call names only onError and passes no leading flag.
        safeLaunch(onError =  { _bannerList.value = ListResult.failed(1) }) {
            val result = VipModel.getVipRankBanner()
            _bannerList.value = ListResult.success(result, 1)
        }
    }
}
