package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm-dialog listener. OK leaves the room through the popup's activity, and cancel uses
 * DialogHelper's default handling.
 */
public final class AvRoomDialogOkListener implements ConfirmDialog.ConfirmDialogListener {
    public final ExitRoomPopup exitRoomPopup;

    public AvRoomDialogOkListener(ExitRoomPopup exitRoomPopup) {
        this.exitRoomPopup = exitRoomPopup;
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

    @Override
    public final void onOk() {
        this.exitRoomPopup.getActivity().leaveRoomDefault();
    }
}
