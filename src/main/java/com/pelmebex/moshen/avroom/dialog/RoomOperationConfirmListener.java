/*
 * Confirm-dialog callback tied to one RoomOperationDialog. OK passes that dialog to
 * RoomOperationDialog.toggleGiftValueOf. Cancel hands this listener to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomOperationConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final RoomOperationDialog dialog;

    public RoomOperationConfirmListener(RoomOperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public final void onOk() {
        RoomOperationDialog.toggleGiftValueOf(dialog);
    }
}
