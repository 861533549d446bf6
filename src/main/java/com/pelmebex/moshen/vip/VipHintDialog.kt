/*
 * Shows a hint dialog that takes no arguments; its close button is its only action.
 */
package com.pelmebex.moshen.vip

import android.os.Bundle
import android.view.View
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.VipHintBinding

class VipHintDialog : BaseDialog<VipHintBinding>() {
    override fun init() {
        binding.ivClose.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        // Allowing state loss keeps the close tap from throwing when it comes after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(): VipHintDialog {
            val args = Bundle()
            val fragment = VipHintDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
