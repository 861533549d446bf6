/*
 * Binds a confirm dialog's OK button to one NimTeamManagementActivity instance: the activity is
 * captured at construction and onOk forwards straight to its onDeleteConfirmed, with no checks or
 * state of its own.
 */
package com.pelmebex.moshen.team.view;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * Confirm callback that dissolves the team (onDeleteConfirmed).
 */
public final class TeamManagementFirstListener implements ConfirmDialog.ConfirmDialogListener {

    public final NimTeamManagementActivity activity;

    public TeamManagementFirstListener(NimTeamManagementActivity nimTeamManagementActivity) {
        this.activity = nimTeamManagementActivity;
    }

    @Override
    public final void onOk() {
        this.activity.onDeleteConfirmed();
    }
}
