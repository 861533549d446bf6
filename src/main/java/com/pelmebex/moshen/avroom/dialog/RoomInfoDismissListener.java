/*
 * Confirm-dialog listener whose OK asks RoomOperationDialog, through a static call, to clean the
 * screen for the captured room; cancel goes to the shared cancel handler.
 */
package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomInfoDismissListener implements ConfirmDialog.ConfirmDialogListener {

    public final RoomInfo roomInfo;

    public RoomInfoDismissListener(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onOk() {
        RoomOperationDialog.requestCleanScreen(roomInfo);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
