/*
 * Links a ConfirmDialog to RoomHistoryListActivity: confirming runs ClearAllAction.clearAll on the
 * activity given to the constructor, and cancelling goes to DialogHelper.defaultOnCancel.
 */
package com.pelmebex.moshen.home.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomHistoryDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final RoomHistoryListActivity activity;

    public RoomHistoryDialogListener(RoomHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

    @Override
    public final void onOk() {
        RoomHistoryListActivity.ClearAllAction.clearAll(activity);
    }
}
