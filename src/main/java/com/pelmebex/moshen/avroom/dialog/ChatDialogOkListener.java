package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * OK leaves the room through the captured popup's activity; cancel goes to the shared cancel
 * handler.
 */
public final class ChatDialogOkListener implements ConfirmDialog.ConfirmDialogListener {

    public final ExitRoomPopup dialog;

    public ChatDialogOkListener(ExitRoomPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        dialog.getActivity().leaveRoomDefault();
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
