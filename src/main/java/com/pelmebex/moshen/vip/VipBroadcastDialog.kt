/*
 * A dialog at the bottom of the screen that wires its controls and subscribes to two streams of
 * the view model, then asks for the broadcast quota. The quota answer turns the send controls on
 * or off. A true value on broadcastSent shows a toast and closes the dialog.
 */
package com.pelmebex.moshen.vip

import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import com.pelmebex.core.bean.response.BeanResult
import com.pelmebex.core.utils.toast
import com.pelmebex.core.vip.VipBroadcastInfo
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogVipBroadcastBinding

/**
 * The room's VIP loudspeaker ("房间小喇叭"): shows how many broadcasts are left today and sends the
 * typed text to the room through VipMainViewModel.
 */
class VipBroadcastDialog : BaseDialog<DialogVipBroadcastBinding>() {

    override var width: Int = -1
    override var gravity = Gravity.BOTTOM

    /**
     * viewModels() scopes the view model to this dialog, so its streams and requests live and end
     * with the dialog rather than the host activity.
     */
    private val viewModel: VipMainViewModel by viewModels()

    override fun init() {
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // The button and the text both send through one handler, passed as a function reference.
        binding.sendButton.setOnClickListener(::onSendClick)
        binding.sendText.setOnClickListener(::onSendClick)
        viewModel.broadcastResult.observe(this, ::onInfo)
        // The value is nullable, and only an explicit true counts as sent.
        viewModel.broadcastSent.observe(this) { sent ->
            if (sent == true) {
                "发送成功".toast()
                dismissAllowingStateLoss()
            }
        }
        viewModel.fetchVipBroadcastInfo()
    }

    private fun onInfo(result: BeanResult<VipBroadcastInfo?>) {
        // After a failed fetch, the count text and both send controls stay as the layout left
        // them.
        if (!result.isSuccess) {
            result.message.toast()
            return
        }
        val info = result.data ?: return
        binding.limitText.text = "剩余次数：${info.remainCount}/${info.totalCount}"
        // Both send controls turn off at zero left. For example, 0/3 disables them and 1/3 enables
        // them.
        binding.sendButton.isEnabled = info.remainCount > 0
        binding.sendText.isEnabled = info.remainCount > 0
    }

    private fun onSendClick(view: View) {
        // Text of only spaces trims to empty and is turned away with a toast, so no request is
        // made. The trimmed text is what gets sent.
        val content = binding.contentEdit.text?.toString()?.trim()
        if (content.isNullOrEmpty()) {
            "请输入内容".toast()
            return
        }
        viewModel.sendVipBroadcast(content)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VipBroadcastDialog = VipBroadcastDialog()
    }
}
