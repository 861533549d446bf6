/*
 * Confirm-dialog listener whose OK cancels the PK match through the given RoomOperationDialog,
 * while cancel falls back to DialogHelper's default handling.
 */
package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomOperationOkListener implements ConfirmDialog.ConfirmDialogListener {
    public final RoomOperationDialog dialog;

    public RoomOperationOkListener(RoomOperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

    @Override
    public final void onOk() {
        this.dialog.cancelPkMatch();
    }
}
