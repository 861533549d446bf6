/*
 * Binds a confirm dialog's OK button to one NimTeamManagementActivity instance: the activity is
 * captured at construction and onOk forwards straight to its onQuitConfirmed, with no checks or
 * state of its own.
 */
package com.pelmebex.moshen.team.view;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * Confirm callback that quits the team (onQuitConfirmed).
 */
public final class TeamManagementSecondListener implements ConfirmDialog.ConfirmDialogListener {

    public final NimTeamManagementActivity activity;

    public TeamManagementSecondListener(NimTeamManagementActivity nimTeamManagementActivity) {
        this.activity = nimTeamManagementActivity;
    }

    @Override
    public final void onOk() {
        this.activity.onQuitConfirmed();
    }
}
