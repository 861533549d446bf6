package com.pelmebex.moshen.ui.im.friend;

import com.pelmebex.core.relation.cp.CpInvitePageEntity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm listener that holds the entity and message until the user confirms. Only OK sends the
 * invite through the delegate.
 */
public final class CpInviteConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public final FriendFragmentCpDelegate delegate;

    public final CpInvitePageEntity entity;

    public final String message;

    public CpInviteConfirmListener(FriendFragmentCpDelegate friendFragmentCpDelegate, CpInvitePageEntity cpInvitePageEntity, String str) {
        this.delegate = friendFragmentCpDelegate;
        this.entity = cpInvitePageEntity;
        this.message = str;
    }

    @Override
    public final void onOk() {
        // The invite is sent only after confirmation, using the values captured when the dialog
        // was built.
        FriendFragmentCpDelegate.sendInviteConfirmed(this.delegate, this.entity, this.message);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
