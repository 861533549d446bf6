/*
 * Captures a TeamMemberListActivity, a member, a boolean flag and a list position when a confirm
 * dialog is built. On OK it forwards all three values to the activity's setManagerRole, so the
 * flag given to the constructor is exactly what setManagerRole receives. Nothing is read again
 * when OK is pressed.
 */
package com.pelmebex.moshen.team.view;

import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class TeamMemberMuteListener implements ConfirmDialog.ConfirmDialogListener {

    public final TeamMemberListActivity activity;
    public final TeamMemberInfo member;
    public final boolean mute;
    public final int position;

    public TeamMemberMuteListener(TeamMemberListActivity teamMemberListActivity, TeamMemberInfo teamMemberInfo, boolean mute, int position) {
        this.activity = teamMemberListActivity;
        this.member = teamMemberInfo;
        this.mute = mute;
        this.position = position;
    }

    @Override
    public final void onOk() {
        this.activity.setManagerRole(this.member, this.mute, this.position);
    }
}
