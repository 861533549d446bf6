/*
 * Holds the member chosen when the dialog was built and passes it back to the member list screen
 * on OK.
 */
package com.pelmebex.moshen.family.view.activity;

import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * When the owner confirms the removal warning, removes the stored member from the family.
 */
final class FamilyMemberRemoveListener implements ConfirmDialog.OnOkListener {

    private final FamilyMemberListActivity activity;
    private final FamilyMemberInfo member;

    FamilyMemberRemoveListener(FamilyMemberListActivity activity, FamilyMemberInfo member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onOk() {
        // The activity does the removal; this class only carries the member to it.
        activity.requestRemoveMember(member);
    }
}
