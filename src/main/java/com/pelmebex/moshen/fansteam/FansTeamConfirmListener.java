/*
 * Confirm-dialog callback tied to a FansTeamJoinedActivity: OK calls that activity's static
 * leaveTeam, and cancel is handed to DialogHelper.handleCancel.
 */
package com.pelmebex.moshen.fansteam;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class FansTeamConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final FansTeamJoinedActivity activity;

    public FansTeamConfirmListener(FansTeamJoinedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public final void onOk() {
        FansTeamJoinedActivity.leaveTeam(this.activity);
    }
}
