/*
 * Shows the current user's CP relationship card and lets them unbind it, undo an unbind, or open
 * either person's profile. init wires the card's clicks to this activity, starts observing
 * CpViewModel and requests the relation for the uid read at construction. Each relation that
 * arrives is rebound to the card. A CpBindUnbindEvent from EventBus triggers a fresh request, and
 * the registration made in observeViewModel is released in onDestroy. Once a partner exists, a
 * title-bar action leading to CpTaskActivity is added, at most once per activity instance.
 */
package com.pelmebex.moshen.relation.cp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.relation.cp.CpBindUnbindEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.ActivityCpHomeBinding
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.moshen.ui.relation.FansListActivity
import com.pelmebex.moshen.ui.user.UserInfoActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的 CP
 *
 */
@LayoutId(value = R.layout.activity_cp_home)
class CpHomeActivity : BaseBindingActivity<ActivityCpHomeBinding>() {


    companion object {

        /**
         * Starts the screen with a plain intent and no extras, so everything shown comes from the
         * relation request in init.
         */
        fun start(context: Context) {
            val intent = Intent(context, CpHomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Read once when the activity object is created and reused for every request and card binding
     * here.
     */
    private val currentUid = AuthModel.get().currentUid
    val viewModel by viewModels<CpViewModel>()
    /**
     * Guards addTaskAction so repeated relation emissions, such as reloads after bind events, add
     * the title action only once.
     */
    private var taskActionAdded = false

    override fun init() {
        initTitleBar("亲密关系")
        mBinding.cpCardView.setClick(this)
        observeViewModel()
        viewModel.getCpRelation(currentUid)
    }

    override fun onClick(v: View) {
        when (v.id)//v.id为你当前点击的控件ID
        {
            R.id.iv_unbind -> {
                getDialogManager().showOkCancelDialog(
                    resources.getString(R.string.cp_unbind_tip)
                ) { viewModel.unBindCp() }
            }
            R.id.btn_unbinding -> {
                getDialogManager().showOkCancelDialog(
                    resources.getString(R.string.cp_revert_tip)
                ) { viewModel.revertUnbindCp() }
            }
            R.id.mine_avatar -> {
                // If no relation has loaded yet, the uid is null and openUserInfo does nothing.
                openUserInfo(viewModel.cpRelationLiveData.value?.uid)
            }
            R.id.other_avatar -> {
                // A missing relation and a cpUid of 0 both mean there is no partner, so the avatar
                // opens the fans list with the tag relation_cp instead of a profile.
                if ((viewModel.cpRelationLiveData.value?.cpUid ?: 0) == 0L) {
                    FansListActivity.start(this, "relation_cp")
                } else {
                    openUserInfo(viewModel.cpRelationLiveData.value?.cpUid)
                }
            }
        }
    }

    private fun openUserInfo(uid: Long?) {
        uid?.let {
            UserInfoActivity.UserInfoLauncher.start(this, it)
        }
    }

    private fun observeViewModel() {
        EventBus.getDefault().register(this)
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                getDialogManager().showProgressDialog(this)
            } else {
                getDialogManager().dismissDialog()
            }
        }

        viewModel.cpRelationLiveData.observe(this) { data ->
            mBinding.cpCardView.bindRelation(currentUid, 1, data)
            if (data.cpUid != 0L) {
                addTaskAction()
            }
        }
    }

    /**
     * Runs on the main thread, and any bind or unbind refetches the relation, which reruns the
     * relation observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChange(event: CpBindUnbindEvent) {
        viewModel.getCpRelation(currentUid)
    }

    private fun addTaskAction() {
        if (taskActionAdded) {
            return
        }
        taskActionAdded = true

        mTitleBar.addAction(object : TitleBar.TextAction(
            "关系任务",
            Color.parseColor("#4C5AF1")
        ) {
            override fun performAction(view: View) {
                this@CpHomeActivity.start(CpTaskActivity::class.java)
            }

        })
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
