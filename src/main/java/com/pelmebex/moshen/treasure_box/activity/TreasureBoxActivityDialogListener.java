/*
 * Confirm-dialog listener bound to one TreasureBoxActivity: OK calls that activity's
 * openKeyWebPage, and cancel is handed to DialogHelper.onCancel together with this listener.
 */
package com.pelmebex.moshen.treasure_box.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class TreasureBoxActivityDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final TreasureBoxActivity boxActivity;

    public TreasureBoxActivityDialogListener(TreasureBoxActivity entity) {
        this.boxActivity = entity;
    }


    @Override
    public final void onOk() {
        this.boxActivity.openKeyWebPage();
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
