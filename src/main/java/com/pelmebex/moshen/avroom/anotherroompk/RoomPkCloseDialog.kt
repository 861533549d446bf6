/*
 * Shows a small room PK close dialog whose only action, the close button, dismisses it with state
 * loss allowed; create just builds a new instance.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.view.View
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RoomPkCloseBinding

class RoomPkCloseDialog : BaseDialog<RoomPkCloseBinding>() {

    override fun init() {
        binding.btnClose.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun create(): RoomPkCloseDialog {
            return RoomPkCloseDialog()
        }
    }

}
