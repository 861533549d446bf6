/*
 * Shows the user's joined fans team in a bottom-anchored window: anchor avatar and name, member
 * count, the user's intimacy level and progress, the top three rank avatars, and a task list.
 * `init` builds the list helper, asks the view model for data, and then redraws every view each
 * time `joinedInfo` emits. A drop-down menu offers the rule page and leaving the team. Leaving
 * runs through a confirm dialog into `dismissMenuAndLeave`, and the `exitSuccess` observer then
 * shows a toast and closes the activity.
 */
package com.pelmebex.moshen.fansteam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.UriProvider
import com.pelmebex.core.fansteam.FansTeamTaskInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.FansTeamJoinedBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class FansTeamJoinedActivity : BaseViewBindingActivity<FansTeamJoinedBinding>() {

    companion object {
        fun start(context: Context) = context.startActivity(
                Intent(context, FansTeamJoinedActivity::class.java)
        )

        /** Leaves the fans team, as the confirm dialog's OK does. */
        @JvmStatic
        fun leaveTeam(activity: FansTeamJoinedActivity) = activity.dismissMenuAndLeave()
    }

    /**
     * Stays null until `init` builds it, so the observer reaches it with a safe call.
     */
    private var rvDelegate: RecyclerListHelper<FansTeamTaskInfo>? = null
    /**
     * Created on the first `showMoreMenu` call and reused after that, so the menu layout is
     * inflated only once.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * One view model per activity serves both the load and the exit request, and both results come
     * back through its LiveData fields.
     */
    private val viewModel by viewModels<FansTeamViewModel>()

    private fun showMoreMenu(anchorView: View?) {
        if (anchorView == null) return
        // On the first call `contentView` is null, so the layout is inflated and wrapped in a
        // 124×98 dp popup. Later calls reuse the existing content view and only rebind its click
        // listeners.
        val view = (popupWindow?.contentView ?: LayoutInflater.from(this)
                .inflate(R.layout.popup_fans_team_more, null).also { moreView ->
                    popupWindow = PopupWindow(
                            moreView, ScreenUtil.dip2px(124f), ScreenUtil.dip2px(98f)
                    )
                    // The transparent background together with `isFocusable = true` lets a touch
                    // outside the popup or the back key dismiss it.
                    popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow?.isFocusable = true
                })
        // 设置规则链接
        view.findViewById<View>(R.id.tv_rule).setOnClickListener {
            DialogWebViewActivity.start(this, UriProvider.getFansTeamRuleUrl())
            popupWindow?.dismiss()
        }
        // 退出粉丝团
        view.findViewById<View>(R.id.tv_exit).setOnClickListener {
            // The menu stays open while the dialog shows, and it is dismissed only when the user
            // confirms and `dismissMenuAndLeave` runs.
            dialogManager.showConfirmDialog(
                    "退出后粉丝团后24小时内不能再次加入,确定退出吗?", true
            ) { dismissMenuAndLeave() }
        }
        // With `Gravity.END` and zero offsets, the popup's right edge lines up with the anchor's
        // right edge, just below it.
        popupWindow?.showAsDropDown(anchorView, 0, 0, Gravity.END)
    }

    /**
     * Closes the menu at once; whether leaving worked is known only later, through `exitSuccess`.
     */
    private fun dismissMenuAndLeave() {
        popupWindow?.dismiss()
        viewModel.exitFansTeam()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // A full-width, wrap-content window pinned to the bottom makes this activity sit like a
        // bottom sheet over the screen below it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        rvDelegate = RecyclerListHelper.Builder<FansTeamTaskInfo>()
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.taskList)
                .setAdapter(FansTeamTaskAdapter())
                .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无加入的粉丝团"))
                .build()

        binding.rankLayout.setOnClickListener { // 查看榜单
            DialogWebViewActivity.start(
                    this, UriProvider.getFansTeamRankUrl(
                    AvRoomDataManager.get().roomUid
            )
            )
        }

        binding.help.setOnClickListener { showMoreMenu(binding.help) }

        // The request starts before the observer is attached, which is fine because LiveData hands
        // its latest value to an observer once it becomes active.
        viewModel.loadTeamTaskInfo()
        viewModel.joinedInfo.observe(this) {
            // A null emission leaves every view as it was.
            it ?: return@observe

            binding.ivAvatar.loadUrl(it.anchorAvatar) // 主播头像
            // 粉丝团名+人数
            binding.fansTeamName.text = "${it.anchorNick.subAndReplaceDot(7)}的粉丝团"
            binding.fansTeamFansNum.text = "${it.teamNum}人"
            // 我的头像
            binding.ivMeAvatar.loadUrl(it.memberAvatar)
            binding.value.text = "亲密值Lv.${it.levelSeq}"
            // For example, `levelExper` 30 and `nextLevelExper` 100 show "30/100" and fill 30% of
            // the bar.
            binding.currValue.text = "${it.levelExper}/${it.nextLevelExper}"
            // The max is set before the progress because `ProgressBar` clamps progress to the
            // current max; a new value above the old max would otherwise be cut short.
            binding.valueProgress.max = it.nextLevelExper
            binding.valueProgress.progress = it.levelExper
            // 排行榜前三
            binding.ivRank0.loadUrl(it.avatarList.getOrNull(0))
            binding.ivRank1.loadUrl(it.avatarList.getOrNull(1))
            binding.ivRank2.loadUrl(it.avatarList.getOrNull(2))

            // Each emission replaces the whole task list with `taskVos`.
            rvDelegate?.setData(it.taskVos)
        }
        viewModel.exitSuccess.observe(this) {
            // Only an explicit true closes the screen; false or null leaves the user on the page.
            if (it == true) {
                toast("退出粉丝团成功!")
                finish()
            }
        }
    }

}
