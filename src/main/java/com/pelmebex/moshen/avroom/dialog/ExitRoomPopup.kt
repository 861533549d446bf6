/*
 * Builds a popup for AVRoomActivity offering report, minimise, share and exit actions, plus a list
 * of recommended rooms to jump to. The constructor inflates the layout, sizes the window to 250dp
 * wide and full height, and calls setupListeners. setupListeners wires the clicks and starts the
 * recommended-room request, and the dismiss listener disposes that request. Most actions close the
 * popup and log a room_more_icon_click event through StatisticManager with their own action value.
 * Leaving the room goes through showExitConfirm, so the user is warned about state they would
 * lose.
 */
package com.pelmebex.moshen.avroom.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.ShareRoomEvent
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.model.AvRoomModel
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.Navigator
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.avroom.adapter.ExitRoomAdapter
import com.pelmebex.moshen.avroom.presenter.HomePartyPresenter
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.image.RecyclerListHelper
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class ExitRoomPopup(val activity: AVRoomActivity) : PopupWindow() {
    private val recyclerView: RecyclerView
    private val emptyView: View
    private val reportView: TextView
    private val miniRoomView: TextView
    private val exitRoomView: TextView
    private val shareRoomView: TextView
    private val exitAdapter: ExitRoomAdapter = ExitRoomAdapter()
    private var recommendDisposable: Disposable? = null
    private lateinit var rvDelegate: RecyclerListHelper<HomeRoomInfo>

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_room, null)
        width = ScreenUtil.dip2px(250f)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Being focusable lets the popup take key events such as back, rather than the activity
        // taking them.
        isFocusable = true

        recyclerView = contentView.findViewById(R.id.recycler_view)
        emptyView = contentView.findViewById(R.id.ll_empty)
        reportView = contentView.findViewById(R.id.tv_report)
        miniRoomView = contentView.findViewById(R.id.tv_mini_room)
        exitRoomView = contentView.findViewById(R.id.tv_exit_room)
        shareRoomView = contentView.findViewById(R.id.tv_share_room)
        setupListeners()
        // With clipping off, the window may be placed partly outside the screen bounds.
        isClippingEnabled = false
    }

    /**
     * The checks run in order and only the first match acts. A running self game warns that
     * leaving counts as escaping. KTV mode with the owner on mic warns that queued songs are
     * removed. Queue or PK mode while in the queue warns that the sign-up is cancelled. An active
     * dragon match asks before giving it up. Otherwise the room is left at once. Example: playing
     * a game while also in the queue shows only the game warning.
     */
    private fun showExitConfirm() {
        if (AvRoomDataManager.get().isSelfGamePlaying) {
            activity.dialogManager.showOkCancelDialog("游戏中退出房间默认逃跑,确定进行此操作?", false) { activity.leaveRoomDefault() }
        } else if (AvRoomDataManager.get().isOpenKTV && AvRoomDataManager.get().isOwnerOnMic) {
            activity.dialogManager.showOkCancelDialog("KTV模式下退出房间会移除您已点的所有歌曲,确定进行此操作?", false) { activity.leaveRoomDefault() }
        } else if ((AvRoomDataManager.get().isQueuingMicro || AvRoomDataManager.get().isOpenPKMode) && AvRoomDataManager.get().myIsInQueue) {
            activity.dialogManager.showOkCancelDialog("退出房间将会取消你的报名,确定进行此操作?", false) { activity.leaveRoomDefault() }
        } else {
            if (AvRoomDataManager.get().haveStartDragon) {
                activity.dialogManager.showOkCancelDialog("你正在交友匹配中，此操作代表你放弃本局匹配展示，确定进行此操作？", false, object : ConfirmDialog.ConfirmDialogListener {
                    @SuppressLint("CheckResult")
                    override fun onOk() {
                        // The room is left only after clearDragonBall finishes, so the matching
                        // state is settled first; if the request fails the room is still left.
                        activity.clearDragonBall().subscribe({
                            HomePartyPresenter().sendDragonSettled()
                            activity.leaveRoomDefault()
                        }, {
                            activity.leaveRoomDefault()
                        })
                    }

                    override fun onCancel() {}
                })
            } else {
                activity.leaveRoomDefault()
            }
        }
    }

    /**
     * Used by the minimise button's game confirmation: there, leaving the room replaces
     * minimising, and the popup closes only once the user confirms.
     */
    private fun exitRoomAndDismiss() {
        activity.leaveRoomDefault()
        dismiss()
    }

    private fun setupListeners() {
        animationStyle = R.style.style_anim_right_in_out
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        reportView.setOnClickListener(this::onReportClick)
        exitRoomView.setOnClickListener(this::onExitClick)
        shareRoomView.setOnClickListener(this::onShareClick)
        miniRoomView.setOnClickListener(this::onMiniClick)
        rvDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setLayoutManager(LinearLayoutManager(activity))
            .setRecyclerView(recyclerView)
            .setAdapter(exitAdapter)
            .build()
        exitAdapter.setOnItemClickListener(this::onRecommendItemClick)
        recommendDisposable = AvRoomModel.get().getRecommendRoomList(AvRoomDataManager.get().getRoomId().toString())
            .subscribe({ onRecommendLoaded(it) }, { onRecommendError(it) })
        setOnDismissListener(this::onDismissCleanup)
    }

    private fun onReportClick(view: View) {
        // Without current room info the click does nothing: no report page, no dismissal and no
        // statistic.
        val mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        Navigator.openUserReport(activity, mCurrentRoomInfo.uid, "room")
        dismiss()
        StatisticManager.Instance().onEvent(
            "room_more_icon_click",
            "房间更多按钮点击",
            mapOf("action" to "举报房间")
        )
    }

    private fun onExitClick(view: View) {
        // The confirm dialogs come from the activity's dialogManager, and the popup is dismissed
        // straight after showExitConfirm whichever branch ran.
        showExitConfirm()
        dismiss()
        StatisticManager.Instance().onEvent(
            "room_more_icon_click",
            "房间更多按钮点击",
            mapOf("action" to "退出房间")
        )
    }

    private fun onShareClick(view: View) {
        EventBus.getDefault().post(ShareRoomEvent())
        dismiss()
        StatisticManager.Instance().onEvent(
            "room_more_icon_click",
            "房间更多按钮点击",
            mapOf("action" to "分享房间")
        )
    }

    private fun onMiniClick(view: View) {
        // During a game the popup stays open until the confirm dialog's OK. Cancelling leaves it
        // showing and logs nothing.
        if (AvRoomDataManager.get().isSelfGamePlaying) {
            activity.dialogManager.showOkCancelDialog("游戏中最小化房间默认逃跑,确定进行此操作?", false) { exitRoomAndDismiss() }
        } else {
            // Minimising is handed to the activity's back handling.
            activity.onBackPressed()
            dismiss()
            StatisticManager.Instance().onEvent(
                "room_more_icon_click",
                "房间更多按钮点击",
                mapOf("action" to "收起房间")
            )
        }
    }

    private fun onRecommendItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // getItem can return null for a stale index, and then the click is ignored. Otherwise the
        // logged action is the recommend label with the room's erbanNo appended.
        val homeRoomInfo = exitAdapter.getItem(i)
        if (homeRoomInfo != null) {
            AVRoomActivity.startRoom(activity, homeRoomInfo.uid)
            dismiss()
            StatisticManager.Instance().onEvent(
                "room_more_icon_click",
                "房间更多按钮点击",
                mapOf("action" to "为你推荐" + homeRoomInfo.erbanNo)
            )
        }
    }

    private fun onRecommendLoaded(it: MutableList<HomeRoomInfo>?) {
        // A null or empty list shows the empty view and hides the list; setData still receives the
        // value, null included.
        emptyView.visibility = if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE
        recyclerView.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        rvDelegate.setData(it)
    }

    private fun onRecommendError(it: Throwable) {
        emptyView.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
    }

    private fun onDismissCleanup() {
        // Disposing stops a response that arrives after dismissal from reaching the views. The
        // request is made only once, in setupListeners, so showing the same popup again does not
        // reload it.
        recommendDisposable?.dispose()
    }

    companion object {
        @JvmStatic
        fun create(avRoomActivity: AVRoomActivity): ExitRoomPopup {
            // @JvmStatic lets Java callers use ExitRoomPopup.create directly instead of going
            // through Companion.
            return ExitRoomPopup(avRoomActivity)
        }
    }
}
