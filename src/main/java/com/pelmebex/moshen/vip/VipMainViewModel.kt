/*
 * Holds the state for the VIP screen: it loads products, broadcast info and page data from
 * VipModel through safeLaunch and publishes each result through a private MutableLiveData exposed
 * as LiveData. fetchVipPageInfo fills the level lists, builds the current level entry and then
 * calls selectVipIndex, which reads vipInfos.value, so the list must be set before that call.
 * Diamond payment posts a VipOpenEvent on the EventBus, while disguise saving and broadcast
 * sending report their outcome as Booleans.
 */
package com.pelmebex.moshen.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.BeanResult
import com.pelmebex.core.pay.bean.ChargeBean
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.toast
import com.pelmebex.core.vip.VipAuthInfo
import com.pelmebex.core.vip.VipBroadcastInfo
import com.pelmebex.core.vip.VipInfo
import com.pelmebex.core.vip.VipModel
import com.pelmebex.core.vip.VipOpenEvent
import com.pelmebex.moshen.base.BaseViewModel
import org.greenrobot.eventbus.EventBus

class VipMainViewModel : BaseViewModel() {
    private val mutableAuthInfos = MutableLiveData<List<VipAuthInfo>>()
    val authInfos: LiveData<List<VipAuthInfo>> = mutableAuthInfos

    private val mutableVipInfos = MutableLiveData<List<VipInfo>>()
    val vipInfos: LiveData<List<VipInfo>> = mutableVipInfos

    private val mutableCurrentVip = MutableLiveData<VipInfo?>()
    val currentVip: LiveData<VipInfo?> = mutableCurrentVip

    private val mutableSelectedVip = MutableLiveData<VipInfo?>()
    val selectedVip: LiveData<VipInfo?> = mutableSelectedVip

    private val mutableTabIndex = MutableLiveData<Int>()
    val tabIndex: LiveData<Int> = mutableTabIndex

    /* 瞒天过海 start */
    private val mutableDisguiseSaved = MutableLiveData<Boolean>()
    val disguiseSaved = mutableDisguiseSaved
    /* 瞒天过海 end */

    /* 宣扬天下 start */
    private val mutableBroadcastSent = MutableLiveData<Boolean>()
    val broadcastSent: LiveData<Boolean> = mutableBroadcastSent

    private val mutableBroadcastResult = MutableLiveData<BeanResult<VipBroadcastInfo?>>()
    val broadcastResult: LiveData<BeanResult<VipBroadcastInfo?>> = mutableBroadcastResult
    /* 宣扬天下 end */

    private val mutableCharge = MutableLiveData<ChargeBean?>()
    val charge: LiveData<ChargeBean?> = mutableCharge

    fun fetchOpenVipProd() {
        safeLaunch(
            block = {
                mutableCharge.value = VipModel.getOpenVipProd()
            }
        )
    }

    /**
     * Both outcomes go through one LiveData: a thrown error becomes BeanResult.failed, a fetched
     * value becomes BeanResult.success.
     */
    fun fetchVipBroadcastInfo() {
        safeLaunch(
            true,
            onError = { mutableBroadcastResult.value = BeanResult.failed(it) },
            block = {
                mutableBroadcastResult.value = BeanResult.success(VipModel.getVipBroadcastInfo())
            }
        )
    }

    fun fetchVipPageInfo() {
        safeLaunch(
            true,
            block = {
                val info = VipModel.getVipPageInfo() ?: return@safeLaunch

                mutableAuthInfos.value = info.vipAuthInfos
                mutableVipInfos.value = info.vipInfos
                if (info.currLevel == 0) {
                    // A currLevel of 0 means no current level, so the current entry is cleared and
                    // the first tab is selected.
                    mutableCurrentVip.value = null
                    selectVipIndex(0)
                } else {
                    var index = 0
                    // The found entry is copied, so the fields set below land on the copy rather
                    // than on the element held in vipInfos.
                    mutableCurrentVip.value = info.vipInfos
                        ?.find { it.vipLevel == info.currLevel }
                        ?.copy()
                        ?.apply {
                            // This runs before any field of the copy is changed. For example, with
                            // levels 1, 2 and 3 and currLevel 2, index is 1 and the next name is
                            // read from index 2.
                            index = info.vipInfos?.indexOf(this) ?: -1
                            // The next name is null when the current level is last or when the
                            // next entry has the same name.
                            nextVipName = info.vipInfos
                                ?.getOrNull(index + 1)
                                ?.vipName
                                ?.takeIf { it != this.vipName }

                            remainSeconds = info.remainSeconds
                            currLevel = info.currLevel
                            currScore = info.currScore
                            isMaxLevel = info.isMaxLevel
                        }
                    // If no entry matches currLevel, apply never runs and index stays 0; an index
                    // of -1 also falls back to tab 0.
                    selectVipIndex(index.takeIf { it >= 0 } ?: 0)
                }
            }
        )
    }

    /**
     * An index outside the list sets the selection to null but still stores the tab index.
     */
    fun selectVipIndex(i: Int) {
        mutableSelectedVip.value = vipInfos.value?.getOrNull(i)
        mutableTabIndex.value = i
    }

    /**
     * The event is posted only if openVipWithDiamond returns without throwing.
     */
    fun payVipWithDiamond() {
        safeLaunch(true, block = {
            VipModel.openVipWithDiamond()
            EventBus.getDefault().post(VipOpenEvent())
        })
    }

    /**
     * 保存原始伪装(瞒天过海)
     */
    fun saveOriginDisguise() {
        // On failure, the message is shown and false is published; on success, true is published
        // before the cached login user is refreshed.
        safeLaunch(
            true,
            onError = {
                it.message.toast()
                mutableDisguiseSaved.value = false
            },
            block = {
                VipModel.saveOriginDisguise()
                mutableDisguiseSaved.value = true
                // 刷新本地缓存的登录用户信息
                UserModel.get().onlyUpdateLoginUserInfoCache()
            }
        )
    }

    /**
     * 宣布天下
     */
    fun sendVipBroadcast(content: String) {
        // The content is passed through unchanged, and the sent flag becomes true only after the
        // call returns.
        safeLaunch(
            true,
            onError = {
                it.message.toast()
                mutableBroadcastSent.value = false
            },
            block = {
                VipModel.sendVipBroadcast(content)
                mutableBroadcastSent.value = true
            }
        )
    }
}
