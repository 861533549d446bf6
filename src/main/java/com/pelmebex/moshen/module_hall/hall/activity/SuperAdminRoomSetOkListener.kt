/*
 * Bridges the confirm dialog's OK press to SuperAdminRoomSetActivity.onExitConfirmed on the
 * activity it was built with.
 */
package com.pelmebex.moshen.module_hall.hall.activity

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog

/**
 * Closes the super admin room picker once the user confirms leaving it before the rooms are set.
 */
class SuperAdminRoomSetOkListener(private val activity: SuperAdminRoomSetActivity) : ConfirmDialog.OnOkListener {

    override fun onOk() {
        activity.onExitConfirmed()
    }
}
