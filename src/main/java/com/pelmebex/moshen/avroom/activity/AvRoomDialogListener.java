/*
 * Bridges a confirm dialog to the room activity: confirming calls the static exit-room helper with
 * the held activity, and cancelling goes to the shared default cancel handling.
 */
package com.pelmebex.moshen.avroom.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class AvRoomDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final AVRoomActivity activity;

    public AvRoomDialogListener(AVRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        AVRoomActivity.exitRoomStatic(this.activity);
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

}
