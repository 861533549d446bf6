/*
 * create puts the notify info into the arguments and notifyInfo reads it back lazily, so the
 * dialog must be built through create. init shows the closed envelope, and the open icon calls
 * RedPackageModel.openRedPackage. showOpened switches to the opened panel, fills it from the
 * result and the notify info, and records the packet id in DemoCache. UserAdapter lists every
 * picker with their amount, and GiftAdapter shows the current user's gifts in a four-column grid.
 */
package com.pelmebex.moshen.avroom.redpackage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.DemoCache
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.redpackage.RedEnvelopeGiftItemVO
import com.pelmebex.core.redpackage.RedEnvelopeItemVO
import com.pelmebex.core.redpackage.RedEnvelopeState
import com.pelmebex.core.redpackage.RedPackageInfo
import com.pelmebex.core.redpackage.RedPackageModel
import com.pelmebex.core.redpackage.RedPackageNotifyInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RedPackageOpenBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.utils.ToastUtils

/**
 * A red packet that arrived in the room: the closed envelope with the sender and message, and
 * after opening, what this user got and who else picked from it.
 */
class RedPackageOpenDialog : BaseDialog<RedPackageOpenBinding>() {

    /**
     * Lazy, so the cast happens on first use. Missing arguments or a missing key throw an
     * exception at that point.
     */
    private val notifyInfo by lazy {
        requireArguments().getSerializable(KEY_INFO) as RedPackageNotifyInfo
    }

    override fun init() {
        // Not cancelable, so only the close icon or code can close the dialog.
        isCancelable = false
        binding.clOpened.visibility = View.GONE
        binding.clRed.visibility = View.VISIBLE
        ImageLoader.loadAvatar(context, notifyInfo.sendUserAvatar, binding.ivAvatar)
        binding.tvNickname.text = notifyInfo.sendUserNick
        binding.tvContent.text = notifyInfo.redEnvelopeMessage
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivOpen.setOnClickListener { open() }
    }

    private fun open() {
        // Disabled while the request runs so repeated taps cannot send it twice. Only a failure
        // enables it again.
        binding.ivOpen.isEnabled = false
        RedPackageModel.openRedPackage(notifyInfo.redEnvelopeId)
            .subscribe({ showOpened(it) }, {
                binding.ivOpen.isEnabled = true
                ToastUtils.show(it.message)
            })
    }

    private fun showOpened(info: RedPackageInfo) {
        // The answer can arrive after the dialog is gone. Then nothing is shown and the packet is
        // not recorded.
        if (!isAdded || view == null) return
        // Stored whatever the state is, even when this user got nothing.
        DemoCache.saveRedPackage(notifyInfo.redEnvelopeId)
        binding.clRed.visibility = View.GONE
        binding.clOpened.visibility = View.VISIBLE
        ImageLoader.loadAvatar(context, notifyInfo.sendUserAvatar, binding.ivAvatarOpened)
        binding.tvNicknameOpened.text = notifyInfo.sendUserNick
        binding.tvContentOpened.text = notifyInfo.redEnvelopeMessage
        val items = info.redEnvelopeItemVOs ?: emptyList()
        // The user's own entry is the first item whose uid equals the logged-in uid.
        val mine = items.firstOrNull { it.userVO.uid == AuthModel.get().currentUid }
        // A reward shows only when the state is SUCCESS and the user is in the pick list. A user
        // who is listed under any other state still sees the not-got text.
        val got = info.redEnvelopeState == RedEnvelopeState.SUCCESS && mine != null
        binding.tvNoGet.visibility = if (got) View.GONE else View.VISIBLE
        // The text is always set, even when hidden. Both timeout states read as expired and WILL
        // as not started. Every other state, SUCCESS included, reads as all taken.
        binding.tvNoGet.text = when (info.redEnvelopeState) {
            RedEnvelopeState.TIME_OUT, RedEnvelopeState.TIME_OUT_BACK -> "红包已过期"
            RedEnvelopeState.WILL -> "红包还未开始"
            else -> "手慢了，红包派完了"
        }
        binding.tvDiamondNum.visibility = if (got) View.VISIBLE else View.GONE
        // amount is already text. With no own entry, the field is emptied.
        binding.tvDiamondNum.text = mine?.amount ?: ""
        // The wallet tip takes the amount's visibility.
        binding.tvTips.visibility = binding.tvDiamondNum.visibility
        binding.tvTips.text = "已存入钱包"
        val gifts = mine?.redEnvelopeGiftItemVOs ?: emptyList()
        // The gift grid appears only when the user got the packet and it carried gifts.
        binding.rvGift.visibility = if (got && gifts.isNotEmpty()) View.VISIBLE else View.GONE
        binding.rvGift.layoutManager = GridLayoutManager(context, 4)
        binding.rvGift.adapter = GiftAdapter().apply { setNewData(gifts) }
        val vo = info.redEnvelopeVO
        // pickNum falls back to the number of listed pickers and totalNum to an empty string. With
        // no packet info and 3 items, the counter shows 3 and nothing after the slash.
        binding.tvRedNum.text = "已领取${vo?.pickNum ?: items.size}/${vo?.totalNum ?: ""}"
        binding.rvUsers.layoutManager = LinearLayoutManager(context)
        binding.rvUsers.adapter = UserAdapter().apply { setNewData(items) }
    }

    private class UserAdapter : BaseQuickAdapter<RedEnvelopeItemVO, BaseViewHolder>(R.layout.item_red_package_user) {
        override fun convert(helper: BaseViewHolder, item: RedEnvelopeItemVO) {
            // A null nickname shows as empty text.
            helper.setText(R.id.tv_nick, item.userVO.nick ?: "")
                .setText(R.id.tv_amount, item.amount)
        }
    }

    private class GiftAdapter : BaseQuickAdapter<RedEnvelopeGiftItemVO, BaseViewHolder>(R.layout.item_red_package_gift) {
        override fun convert(helper: BaseViewHolder, item: RedEnvelopeGiftItemVO) {
            // A missing gift gives an empty name, so a count of 2 reads " x2".
            helper.setText(R.id.tv_gift, "${item.giftVo?.giftName ?: ""} x${item.giftNum}")
            ImageLoader.loadDiskCached(mContext, item.giftVo?.giftUrl, helper.getView<ImageView>(R.id.iv_gift))
        }
    }

    /**
     * create is the only place that writes the argument under KEY_INFO, the key the lazy
     * notifyInfo reads.
     */
    companion object FACTORY {
        private const val KEY_INFO = "notifyInfo"

        fun create(info: RedPackageNotifyInfo): RedPackageOpenDialog {
            return RedPackageOpenDialog().apply {
                arguments = Bundle().apply { putSerializable(KEY_INFO, info) }
            }
        }
    }
}
