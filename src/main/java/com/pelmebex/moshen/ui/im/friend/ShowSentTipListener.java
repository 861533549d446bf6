package com.pelmebex.moshen.ui.im.friend;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.ui.pay.ChargeActivity;

/**
 * Confirm listener that opens the charge page from the delegate's fragment on OK. Cancel is passed to
 * DialogHelper.
 */
public final class ShowSentTipListener implements ConfirmDialog.ConfirmDialogListener {

    public final FriendFragmentCpDelegate delegate;

    public ShowSentTipListener(FriendFragmentCpDelegate friendFragmentCpDelegate) {
        this.delegate = friendFragmentCpDelegate;
    }

    @Override
    public final void onOk() {
        ChargeActivity.start(this.delegate.getFragment().requireContext());
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
