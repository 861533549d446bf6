/*
 * Captures a TeamMemberListActivity, a member and that member's list position when a confirm
 * dialog is built, and on OK passes the member and position to the activity's removeMember. The
 * position is the one captured at construction and is not read again when OK is pressed.
 */
package com.pelmebex.moshen.team.view;

import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class TeamMemberAdminListener implements ConfirmDialog.ConfirmDialogListener {

    public final TeamMemberListActivity activity;
    public final TeamMemberInfo member;
    public final int position;

    public TeamMemberAdminListener(TeamMemberListActivity teamMemberListActivity, TeamMemberInfo teamMemberInfo, int position) {
        this.activity = teamMemberListActivity;
        this.member = teamMemberInfo;
        this.position = position;
    }

    @Override
    public final void onOk() {
        this.activity.removeMember(this.member, this.position);
    }
}
