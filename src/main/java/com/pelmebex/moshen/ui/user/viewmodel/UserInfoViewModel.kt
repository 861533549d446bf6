/*
 * Backs a user profile screen with three independent loaders. They fetch the user's details, skill
 * cards and clan/hall info, and each pushes its result into its own LiveData, which observers see
 * only as read-only LiveData. Every subscription is collected in one CompositeDisposable that
 * onCleared disposes, so responses arriving after the ViewModel is cleared are not delivered. A
 * failure only shows a toast and leaves the previous LiveData value in place.
 */
package com.pelmebex.moshen.ui.user.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelmebex.core.module_hall.hall.HallModel
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo
import com.pelmebex.core.user.UserInfoUiMgr
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.bean.UserDetailInfo
import com.pelmebex.core.user.bean.UserInfoSkillEntity
import com.pelmebex.core.utils.net.BeanObserver
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.skill.property.SkillModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class UserInfoViewModel : ViewModel() {

    /**
     * Resolved on first access and then fixed, so a later uid change in UserInfoUiMgr does not
     * affect this ViewModel.
     */
    val userId by lazy { UserInfoUiMgr.get().uid }

    private val detailLiveData: MutableLiveData<UserDetailInfo.DataBean> = MutableLiveData()
    fun getDetailLiveData(): LiveData<UserDetailInfo.DataBean> = detailLiveData

    private val skillsLiveData: MutableLiveData<List<UserInfoSkillEntity>> = MutableLiveData()
    fun getSkillsLiveData(): LiveData<List<UserInfoSkillEntity>> = skillsLiveData

    private val disposables by lazy { CompositeDisposable() }

    //用户当前所在房间的uid
    var roomUid: Long = 0L


    //家族+部落
    private val clanHallInfoLiveDta: MutableLiveData<ClanAndHallInfo> = MutableLiveData()
    fun getClanHallLiveData(): LiveData<ClanAndHallInfo> = clanHallInfoLiveDta

    fun loadUserInfo() {
        // Uses the lazily resolved userId, and is the only loader that updates roomUid.
        UserModel.get().getUserInfoDetail(userId).subscribe(object : BeanObserver<UserDetailInfo>() {
                        override fun onSuccess(info: UserDetailInfo) {
                            // Set before the LiveData is updated, so observers of the detail
                            // already see the matching roomUid.
                            roomUid = info.data.getRoomUid()

                            detailLiveData.value = info.data
                        }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

                        override fun onErrorMsg(error: String) {
                            error.toast()
                        }
        })
    }

    @SuppressLint("CheckResult")
    fun loadSkills(userId: Long) {
        // The parameter shadows the userId property, so callers can load skill cards for a
        // different user.
        SkillModel.getInstance().getUserSkillCards(userId)
            .toFlowable()
            .subscribe({
                skillsLiveData.value = it
            }, {
                it.printStackTrace()
                it.message?.toast()
            })
            .also { disposables.add(it) }
    }

    @SuppressLint("CheckResult")
    fun loadClanHall() {
        HallModel.get().getUserHallAndClan(userId)
            .toFlowable()
            .subscribe({
                // A null result is skipped, leaving the earlier clan/hall value for observers.
                it?.let { info ->
                    clanHallInfoLiveDta.value = info
                }
            }, {
                it.printStackTrace()
                it.message?.toast()
            })
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the CompositeDisposable also disposes anything added later, so loads
        // started after clearing do nothing.
        disposables.dispose()
    }
}
