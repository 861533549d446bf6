/*
 * Links a ConfirmDialog to a DecorationCommonFragment: confirming calls the fragment's doBuy with
 * the stored DecorationInfo, and cancelling is passed to DialogHelper.onCancel with this listener.
 */
package com.pelmebex.moshen.decoration.view;

import com.pelmebex.core.decoration.DecorationInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class DecorationConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final DecorationCommonFragment fragment;
    public final DecorationInfo info;

    public DecorationConfirmListener(DecorationCommonFragment fragment, DecorationInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void onOk() {
        // Buys the item captured at construction, so the dialog needs no other state.
        this.fragment.doBuy(this.info);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
