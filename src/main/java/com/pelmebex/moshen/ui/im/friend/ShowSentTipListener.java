package com.pelmebex.moshen.ui.im.friend;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm listener that forwards OK to openCharge on the delegate. Cancel is passed to
 * DialogHelper.
 */
public final class ShowSentTipListener implements ConfirmDialog.ConfirmDialogListener {

    public final FriendFragmentCpDelegate delegate;

    public ShowSentTipListener(FriendFragmentCpDelegate friendFragmentCpDelegate) {
        this.delegate = friendFragmentCpDelegate;
    }

    @Override
    public final void onOk() {
        FriendFragmentCpDelegate$showSentTipDialog$1$1.openCharge(this.delegate);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
