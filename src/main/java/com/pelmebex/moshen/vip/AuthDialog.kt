/*
 * Shows a dialog with an icon, a name and a description taken from the arguments that newInstance
 * stores under the keys icon, name and desc; init reads them back, and the close icon dismisses
 * it.
 */
package com.pelmebex.moshen.vip

import android.os.Bundle
import android.view.View
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.VipAuthDetailsBinding
import com.pelmebex.moshen.image.loadUrl

class AuthDialog : BaseDialog<VipAuthDetailsBinding>() {
    override fun init() {
        binding.closeIcon.setOnClickListener(this::onCloseClick)
        // Each missing key falls back to an empty string, so init never receives null.
        binding.ivAuthIcon.loadUrl(requireArguments().getString("icon", ""))
        binding.authDescText.text = requireArguments().getString("desc", "")
        binding.authNameText.text = requireArguments().getString("name", "")
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(icon: String, name: String, desc: String): AuthDialog {
            val args = Bundle()
            args.putString("icon", icon)
            args.putString("name", name)
            args.putString("desc", desc)
            val fragment = AuthDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
