/*
 * Shows the halls available for one user, lets them tick the halls that user will manage as super
 * admin, and submits the ticks as a comma-joined list. The target ids come in as intent extras set
 * by start and are read lazily. init builds the list, fetches halls from HallModel and wires the
 * check and confirm clicks. Each tick is stored as the hasManage flag on the items in the
 * adapter's data, and the confirm handler reads those flags back. In add mode, leaving the screen
 * first needs a dialog confirmation, and onExitConfirmed then closes it.
 */
package com.pelmebex.moshen.module_hall.hall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.module_hall.hall.HallModel
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivitySuperAdminRoomSetBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.module_hall.hall.adapter.ManageRoomSetAdapter
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.netease.nim.uikit.StatusBarUtil

class SuperAdminRoomSetActivity :
    BaseViewBindingActivity<ActivitySuperAdminRoomSetBinding>() {

    companion object {
        /**
         * add defaults to true, so callers that pass only the two ids get the add-mode exit
         * dialog; the extra keys must match the ones read by the lazy fields below.
         */
        fun start(context: Context, clanId: Long, uid: Long, add: Boolean = true) {
            val starter = Intent(context, SuperAdminRoomSetActivity::class.java)
            starter.putExtra("clanId", clanId)
            starter.putExtra("uid", uid)
            starter.putExtra("add", add)
            context.startActivity(starter)
        }
    }

    private lateinit var rvDelegate: RecyclerListHelper<SuperAdminHall>
    private val adminAdapter = ManageRoomSetAdapter()
    /**
     * These are read lazily on first use, after the intent exists; a missing extra gives 0, which
     * is passed unchanged to both requests.
     */
    private val clanId: Long by lazy { intent.getLongExtra("clanId", 0) }
    private val uid: Long by lazy { intent.getLongExtra("uid", 0) }
    private val isAdd: Boolean by lazy {
        intent.getBooleanExtra("add", true)
    }

    @SuppressLint("CheckResult")
    override fun init() {
        initWhiteTitleBar("选择管理的房间")
        mTitleBar.setLeftClickListener {
            onBackPressed()
        }
        rvDelegate = RecyclerListHelper.Builder<SuperAdminHall>()
            .setLayoutManager(LinearLayoutManager(context))
            .setRecyclerView(binding!!.recyclerView)
            .setEmptyView(EmptyViewHelper.createEmptyView(context, "暂无房间"))
            .setAdapter(adminAdapter)
            .build()
        // Without an item animator, notifyItemChanged on a toggle just redraws the row instead of
        // playing a change animation.
        binding!!.recyclerView.itemAnimator = null
        adminAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_check -> {
                    // The flag is changed on the item object inside adapter.data, so that list is
                    // the only record of the selection that the confirm button reads.
                    val item = adminAdapter.getItem(position)
                    item?.hasManage = !item!!.hasManage
                    adminAdapter.notifyItemChanged(position)
                }
            }
        }

        // bindToLifecycle drops the result if the activity has ended; on failure the list helper
        // is given the error instead of data.
        HallModel.get().getSuperAdminHallList(clanId, uid).compose(bindToLifecycle()).subscribe({
            rvDelegate.setData(it)
        }, {
            rvDelegate.handleError(true)
        })
        binding!!.btnConfirm.setOnClickListener {
            // For example, if the halls with hallRoomUid 11 and 22 are ticked, the loop builds
            // "11,22," and the substring below removes the trailing comma to give "11,22".
            var hallRoomUid = ""
            for (hall in adminAdapter.data) {
                if (hall.hasManage) {
                    hallRoomUid = hallRoomUid.plus(hall.hallRoomUid).plus(",")
                }
            }
            // An empty string means nothing was ticked, so no request is sent and a toast asks for
            // at least one room.
            if (0 < hallRoomUid.length) {
                HallModel.get().setSuperAdmin(hallRoomUid.substring(0, hallRoomUid.length - 1), uid)
                    .compose(bindToLifecycle())
                    .subscribe({
                        // The screen closes only on success; on failure it stays open with the
                        // ticks intact and shows the error message.
                        toast("设置成功")
                        finish()
                    }, {
                        toast(it.message)
                    })
            } else {
                toast("请最少选择一个房间")
            }
        }
    }

    override fun onBackPressed() {
        // Only add mode asks first; otherwise back behaves normally.
        if (isAdd) {
            dialogManager.showOkCancelDialog(
                "此时关闭会导致超管设置不成功确认关闭吗？",
                true,
                SuperAdminRoomSetOkListener(this)
            )
        } else {
            super.onBackPressed()
        }
    }

    // Called once the user confirms closing in the dialog
    fun onExitConfirmed() {
        // Calling super directly skips the override above, so the dialog is not shown a second
        // time.
        super.onBackPressed()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }
}
