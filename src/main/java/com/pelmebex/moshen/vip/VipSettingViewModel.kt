/*
 * Holds the two VIP hide settings as LiveData and sends each change to VipModel inside safeLaunch.
 * On success the new value is published, and the cached login user's VIP info is updated so the
 * screen's next start reads it. On error the message is toasted and the opposite value is
 * published, which switches the control back.
 */
package com.pelmebex.moshen.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.toast
import com.pelmebex.core.vip.VipModel
import com.pelmebex.moshen.base.BaseViewModel

class VipSettingViewModel: BaseViewModel() {
    private val invisibleInRoomMutable = MutableLiveData<Boolean>()
    /**
     * Only this read-only view is exposed, so the activity cannot set the value itself.
     */
    private val invisibleInRoomData = invisibleInRoomMutable as LiveData<Boolean>

    private val invisibleLookHomepageMutable = MutableLiveData<Boolean>()
    private val invisibleLookHomepageData = invisibleLookHomepageMutable as LiveData<Boolean>

    fun getInvisibleInRoom(): LiveData<Boolean> = invisibleInRoomData
    fun getInvisibleLookHomepage(): LiveData<Boolean> = invisibleLookHomepageData

    fun changeInvisibleInRoom(status: Boolean) {
        safeLaunch(true, {
            it.message.toast()
            // Example: the user turns the switch on (status true), the request fails, and false is
            // published, so the observer turns the switch off again.
            invisibleInRoomMutable.value = !status
        }, block = {
            VipModel.changeInvisibleInRoom(status)
            invisibleInRoomMutable.value = status
            UserModel.get().cacheLoginUserInfo?.userVipInfoVO?.enterHide = status
            "设置成功".toast()
        })
    }

    fun changeInvisibleLookHomepage(status: Boolean) {
        safeLaunch(true, {
            it.message.toast()
            invisibleLookHomepageMutable.value = !status
        }, block = {
            VipModel.changeInvisibleLookHomepage(status)
            invisibleLookHomepageMutable.value = status
            UserModel.get().cacheLoginUserInfo?.userVipInfoVO?.lookHomepageHide = status
            "设置成功".toast()
        })
    }
}
