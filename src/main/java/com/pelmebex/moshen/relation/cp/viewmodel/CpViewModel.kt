/*
 * Fetches couple-relation data through CpModel for the UI and sends requests that change a
 * relation. Every method runs its request inside safeLaunch(true). Each loader writes its result
 * into a private MutableLiveData that screens observe through a read-only LiveData. The requests
 * that change a relation post a CpBindUnbindEvent on EventBus once the request returns. There is
 * one loader per LiveData pair, so a screen observes a LiveData and then calls the matching
 * loader.
 */
package com.pelmebex.moshen.relation.cp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.relation.cp.CpBindUnbindEvent
import com.pelmebex.core.relation.cp.CpInviteDetailEntity
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.core.relation.cp.CpMpApplyListEntity
import com.pelmebex.core.relation.cp.CpRelation
import com.pelmebex.core.relation.cp.CpTaskEntity
import com.pelmebex.core.relation.cp.UserCpLevelMpRootEntity
import com.pelmebex.core.relation.cp.UserCpListEntity
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewModel
import com.pelmebex.moshen.relation.cp.model.CpModel
import org.greenrobot.eventbus.EventBus

class CpViewModel : BaseViewModel() {

    /**
     * Only this class writes to these private MutableLiveData fields; the public LiveData beside
     * each one is the same object, exposed read-only.
     */
    private val invitePageData = MutableLiveData<CpInvitePageEntity>()
    val invitePageLiveData: LiveData<CpInvitePageEntity> = invitePageData

    private val mpApplyListData = MutableLiveData<List<CpMpApplyListEntity>>()
    val mpApplyListLiveData: LiveData<List<CpMpApplyListEntity>> = mpApplyListData

    private val userCpLevelMpData = MutableLiveData<UserCpLevelMpRootEntity>()
    val userCpLevelMpLiveData: LiveData<UserCpLevelMpRootEntity> = userCpLevelMpData

    private val userCpListData = MutableLiveData<List<UserCpListEntity>>()
    val userCpListLiveData: LiveData<List<UserCpListEntity>> = userCpListData

    private val cpRelationData = MutableLiveData<CpRelation>()
    val cpRelationLiveData: LiveData<CpRelation> = cpRelationData

    private val cpTaskData = MutableLiveData<CpTaskEntity>()
    val cpTaskLiveData: LiveData<CpTaskEntity> = cpTaskData

    private val cpInviteDetailData = MutableLiveData<CpInviteDetailEntity>()
    val cpInviteDetailLiveData: LiveData<CpInviteDetailEntity> = cpInviteDetailData

    fun cpTaskProcess(uid: Long) = safeLaunch(true) {
        // The result is assigned with no null check, unlike the ?.apply loaders below. Setting
        // value rather than calling postValue requires this block to run on the main thread.
        cpTaskData.value = CpModel.cpTaskProcess(uid)
    }

    fun getCpInviteDetail(cpId: Int) = safeLaunch(true) {
        cpInviteDetailData.value = CpModel.cpInviteDetail(cpId)
    }

    fun getCpInvitePageData(acceptUid: Long) = safeLaunch(true) {
        // A null result is skipped, so observers keep the previous page data.
        CpModel.getCpInvitePageData(acceptUid)?.apply {
            invitePageData.value = this
        }
    }

    fun getCpRelation(uid: Long) = safeLaunch(true) {
        CpModel.userCpRelation(uid)?.apply {
            cpRelationData.value = this
        }
    }

    /**
     * Each successful call replaces the whole list; it does not append a page.
     */
    fun getCpMpApplyListData(pageNumber: Int, pageSize: Int) = safeLaunch(true) {
        CpModel.cpMpApplyList(pageNumber, pageSize)?.apply {
            mpApplyListData.value = this
        }
    }

    fun getUserCpListData(type: Int) = safeLaunch(true) {
        CpModel.userCpList(type)?.apply {
            userCpListData.value = this
        }
    }

    fun getUserCpLevelMpData() = safeLaunch(true) {
        CpModel.userCpLevelMp()?.apply {
            userCpLevelMpData.value = this
        }
    }

    fun makeCpInvite(
        acceptUid: Long,
        declaration: String,
        propsId: Int,
        onBalanceNotEnough: (() -> Unit)?
    ) = safeLaunch(true, onError = {
        // server code 31005: balance is not enough for the invite
        if (it is ServerException && it.code == 31005) onBalanceNotEnough?.invoke()
        else it.message.toast()
    }) {
        CpModel.makeCpInvite(acceptUid, declaration, propsId)
        "邀请已发送".toast()
        EventBus.getDefault().post(CpBindUnbindEvent())
    }

    fun replyInvite(id: Int, state: Int) = safeLaunch(true) {
        CpModel.replyCpInvite(id, state)
        // The event is posted only after the reply succeeds, telling EventBus subscribers that a
        // binding changed.
        EventBus.getDefault().post(CpBindUnbindEvent())
    }

    fun revertUnbindCp() = safeLaunch(true) {
        CpModel.revertUnboundCp()
        EventBus.getDefault().post(CpBindUnbindEvent())
    }

    fun unBindCp() = safeLaunch(true) {
        CpModel.unboundCp()
        EventBus.getDefault().post(CpBindUnbindEvent())
    }
}
