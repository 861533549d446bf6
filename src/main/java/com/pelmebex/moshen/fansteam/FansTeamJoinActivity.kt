/*
 * Shows a panel pinned to the bottom of the screen that offers to join the current room anchor's
 * fan team. init sizes the window, wires the help and rank buttons to web dialogs, asks
 * FansTeamViewModel to load the join info, and observes joinInfo. bindFansTeamInfo fills the
 * header, fills up to three rank avatars, and fills the privileges picked by type 1, 2 and 3.
 * Clicking the type 3 entry sends its gift to the current room; success shows a toast and closes
 * the panel, and an error shows the error message.
 */
package com.pelmebex.moshen.fansteam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import com.pelmebex.core.UriProvider
import com.pelmebex.core.fansteam.FansTeamJoinInfo
import com.pelmebex.core.fansteam.PrivilegeConfigVo
import com.pelmebex.core.gift.GiftModel
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityFansTeamJoinBinding
import com.pelmebex.moshen.common.image.loadUrl
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity

class FansTeamJoinActivity : BaseViewBindingActivity<ActivityFansTeamJoinBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FansTeamJoinActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built with this activity's viewModelStore and default factory, so the view model belongs to
     * this activity and is created the first time viewModel is read.
     */
    private val viewModelLazy = ViewModelLazy(FansTeamViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    private val viewModel by viewModelLazy

    private fun openRuleWebView(view: View) {
        DialogWebViewActivity.start(this, UriProvider.getFansTeamRuleUrl())
    }

    private fun openRankWebView(view: View) {
        // The room uid is read from AvRoomDataManager at click time, not when the panel opens.
        DialogWebViewActivity.start(this, UriProvider.getFansTeamRankUrl(AvRoomDataManager.get().roomUid))
    }

    private fun bindFansTeamInfo(info: FansTeamJoinInfo?) {
        // Null info is ignored, so the views keep what they already show.
        info ?: return
        binding.ivAvatar.loadUrl(info.anchorAvatar)
        // The nickname is shortened with subAndReplaceDot(7) before the suffix is added.
        binding.tvFansTeamName.text = "${info.anchorNick.subAndReplaceDot(7)}的粉丝团"
        binding.tvFansTeamFansNum.text = "${info.teamNum}人"

        // getOrNull means a list with fewer than three avatars passes null for the missing slots
        // instead of throwing.
        binding.ivRank0.loadUrl(info.avatarList.getOrNull(0))
        binding.ivRank1.loadUrl(info.avatarList.getOrNull(1))
        binding.ivRank2.loadUrl(info.avatarList.getOrNull(2))

        // Only the first privilege of each type is used. If no privilege has that type, its views
        // are left as they are.
        info.privilegeConfigVos.firstOrNull { it.type == 1 }?.let {
            binding.tvNameplateTitle.text = it.name
            binding.tvNameplateDesc.text = it.description
            binding.ivFansNameplate.loadUrl(it.icon)
        }

        info.privilegeConfigVos.firstOrNull { it.type == 2 }?.let {
            binding.tvGiftTitle.text = it.name
            binding.tvGiftDesc.text = it.description
            binding.ivFansGift.loadUrl(it.icon)
        }

        info.privilegeConfigVos.firstOrNull { it.type == 3 }?.let {
            binding.ivJoinLogo.loadUrl(it.icon)
            binding.tvJoin.text = it.name
            // The listener captures this privilege, and each rebind replaces the earlier listener.
            binding.tvJoin.setOnClickListener { view ->
                joinFansTeam(it, view)
            }
        }
    }

    private fun joinFansTeam(privilegeConfig: PrivilegeConfigVo, view: View) {
        // Without giftVo no request is sent, and the user is asked to wait.
        privilegeConfig.giftVo?.let {
            GiftModel.get()
                    .sendFansTeamGift(it.giftId, AvRoomDataManager.get().roomUid.toString())
                    .compose(bindToLifecycle())
                    .handleBeanData()
                    .subscribe({
                        onJoinSuccess(it)
                    }, {
                        onJoinError(it)
                    })
        } ?: run {
            toast("数据初始化中,请稍后~")
        }
    }

    /**
     * The returned receiver info is not read. Closing the activity dismisses the panel.
     */
    private fun onJoinSuccess(info: GiftMultiReceiverInfo) {
        toast("加入粉丝团成功!")
        finish()
    }

    private fun onJoinError(e: Throwable) {
        toast(e.message)
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        // Full width and content height, pinned to the bottom, make the window act as a bottom
        // panel.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        binding.ivHelp.setOnClickListener(this::openRuleWebView)
        binding.llRank.setOnClickListener(this::openRankWebView)
        // Loading starts before the observer is attached. LiveData hands the latest value to the
        // observer once it becomes active, so an early result is not lost.
        viewModel.loadTeamJoinInfo()
        viewModel.joinInfo.observe(this) {
            bindFansTeamInfo(it)
        }

    }

}
