/*
 * Confirm-dialog listener that, on OK, hands the captured room info to the operation dialog's
 * dating toggle; cancel goes to the shared cancel handler.
 */
package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomInfoConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public final RoomOperationDialog dialog;
    public final RoomInfo roomInfo;

    public RoomInfoConfirmListener(RoomOperationDialog dialog, RoomInfo roomInfo) {
        this.dialog = dialog;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onOk() {
        dialog.onDatingToggle(roomInfo);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
