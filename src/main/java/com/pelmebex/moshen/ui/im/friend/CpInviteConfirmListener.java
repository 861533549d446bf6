/*
 * Confirm-dialog listener for a CP invite. On OK it asks the delegate's view model to send the
 * invite, using the entity's accept uid and props id and the stored message. On cancel it hands
 * itself to DialogHelper.
 */
package com.pelmebex.moshen.ui.im.friend;

import com.pelmebex.core.relation.cp.CpInvitePageEntity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

import kotlin.Unit;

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
        // Whenever the view model invokes this callback, it shows an insufficient-diamond-balance
        // dialog, and that dialog's OK opens the charge page through ShowSentTipListener.
        this.delegate.getCpViewModel().makeCpInvite(this.entity.getAcceptUid(), this.message, this.entity.getPropsId(), () -> {
            new ConfirmDialog(this.delegate.getFragment().getContext()).showOkDialog("钻石余额不足，请前去充值！", new ShowSentTipListener(this.delegate));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
