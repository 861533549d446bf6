/*
 * Loads the single-room PK rule text from SingleRoomPKModel when the dialog starts and shows it.
 * The close button dismisses the dialog, and a load failure shows its message as a toast.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.view.View
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogSingleRoomPkRuleBinding

class SingleRoomPkRuleDialog : BaseDialog<DialogSingleRoomPkRuleBinding>() {

    override fun init() {
        binding.btnClose.setOnClickListener(::onCloseClick)
        SingleRoomPKModel.getSingleRoomPkRule()
            .compose(bindToLifecycle())
            .doOnSuccess(::showRule)
            .doOnError(::onRuleLoadError)
            .subscribe()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun showRule(it: String?) {
        // Turns each literal backslash followed by n or r in the server text into a real line
        // break character. A null rule clears the text.
        binding.tvRule.text = it?.replace("\\n", "\n")?.replace("\\r", "\r")
    }

    private fun onRuleLoadError(e: Throwable?) {
        e?.message.toast()
    }

    companion object {
        fun create(): SingleRoomPkRuleDialog {
            return SingleRoomPkRuleDialog()
        }
    }
}
