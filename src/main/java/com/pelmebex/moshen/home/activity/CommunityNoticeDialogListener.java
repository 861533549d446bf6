/*
 * Links a ConfirmDialog to a CommunityNoticeAct.ConfirmCallback: confirming calls the host's
 * onConfirmed, and cancelling is passed to DialogHelper.defaultOnCancel with this listener.
 */
package com.pelmebex.moshen.home.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class CommunityNoticeDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final CommunityNoticeAct.ConfirmCallback host;

    public CommunityNoticeDialogListener(CommunityNoticeAct.ConfirmCallback host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

    @Override
    public final void onOk() {
        host.onConfirmed();
    }
}
