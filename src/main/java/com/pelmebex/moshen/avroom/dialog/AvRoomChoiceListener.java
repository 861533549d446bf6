package com.pelmebex.moshen.avroom.dialog;

import com.pelmebex.moshen.common.widget.dialog.ChoiceDialogHelper;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * Choice-dialog listener. OK leaves the room through the popup's activity, and cancel uses
 * ChoiceDialogHelper's default handling.
 */
public final class AvRoomChoiceListener implements ConfirmDialog.DialogChoiceListener {
    public final ExitRoomPopup exitRoomPopup;

    public AvRoomChoiceListener(ExitRoomPopup dialog) {
        this.exitRoomPopup = dialog;
    }

    @Override
    public void onCancel() {
        ChoiceDialogHelper.defaultOnCancel(this);
    }

    @Override
    public final void onOk() {
        this.exitRoomPopup.getActivity().leaveRoomDefault();
    }
}
