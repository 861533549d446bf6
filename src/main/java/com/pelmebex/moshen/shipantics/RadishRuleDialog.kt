/*
 * A dialog with three tappable icons. cancelIcon and closeIcon only dismiss it. buyIcon opens
 * DialogWebViewActivity at the address from UriProvider.getRadishKey() and then dismisses.
 */
package com.pelmebex.moshen.shipantics

import android.view.View
import com.pelmebex.core.UriProvider
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogRadishBuyKeyBinding
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity

class RadishRuleDialog : BaseDialog<DialogRadishBuyKeyBinding>() {

    companion object

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onDismissClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRuleClicked(view: View) {
        DialogWebViewActivity.start(context, UriProvider.getRadishKey())
        dismissAllowingStateLoss()
    }

    /**
     * Each listener is attached once here, and the three handlers differ only in that the buy icon
     * also opens the web page.
     */
    override fun init() {
        binding.cancelIcon.setOnClickListener(::onCloseClicked)
        binding.closeIcon.setOnClickListener(::onDismissClicked)
        binding.buyIcon.setOnClickListener(::onRuleClicked)
    }
}
