/*
 * Asks the user to confirm a reply to a CP invite, showing caller-supplied text. Agree is reported
 * as onOk and refuse as onCancel of an OkCancelListener, each followed by a dismiss. setText has
 * to be called before init, which copies the text into cancelText and fixes the size at 300 x 180
 * dp.
 */
package com.pelmebex.moshen.relation.cp.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.CpInviteReplyConfirmBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.common.util.sys.ScreenUtil

@LayoutId(R.layout.dialog_cp_invite_reply_confirm)
class CpInviteReplyConfirmDialog(context: Context) : BaseBindingDialog<CpInviteReplyConfirmBinding>(context), View.OnClickListener {
    var listener: OkCancelDialog.OkCancelListener? = null
    private var text: CharSequence? = null

    public fun setText(text: SpannableStringBuilder) {
        this.text = text
    }

    override fun init() {
        width = ScreenUtil.dip2px(300f)
        height = ScreenUtil.dip2px(180f)
        // The layout routes its clicks to onClick through this binding variable.
        binding.clickListener = this
        binding.cancelText.text = text
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_agree -> {
                listener?.onOk()
                dismissSafely()
            }
            R.id.tv_refuse -> {
                listener?.onCancel()
                dismissSafely()
            }
        }
    }
}
