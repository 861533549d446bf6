/*
 * Confirm-dialog listener for the honour box screen: OK calls the activity's onKeyDialogConfirmed,
 * which opens the key web page, and cancel is passed to DialogHelper.onCancel with this listener.
 */
package com.pelmebex.moshen.treasure_box.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class TreasureBoxHonourDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final TreasureBoxHonourActivity honourActivity;

    public TreasureBoxHonourDialogListener(TreasureBoxHonourActivity entity) {
        this.honourActivity = entity;
    }


    @Override
    public final void onOk() {
        this.honourActivity.onKeyDialogConfirmed();
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
