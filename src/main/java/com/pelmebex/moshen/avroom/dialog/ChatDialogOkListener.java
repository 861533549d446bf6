package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * OK forwards the captured popup to its static exit bridge; cancel goes to the shared cancel
 * handler.
 */
public final class ChatDialogOkListener implements ConfirmDialog.ConfirmDialogListener {

    public final ExitRoomPopup dialog;

    public ChatDialogOkListener(ExitRoomPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        ExitRoomPopup.confirmExitRoomGameBridge(dialog);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
