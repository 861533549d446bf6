/*
 * Forwards a confirm dialog's answer into the dynamic-deletion flow. The adapter, list position
 * and fragment captured at construction go unchanged to
 * UserInfoDynamicFragment.onDeleteDynamicConfirmed on confirm, while cancel hands this listener to
 * DialogHelper.handleCancel.
 */
package com.pelmebex.moshen.ui.user.view;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.ui.user.adapter.UserInfoDynamicAdapter;

public final class DynamicDeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener{
    public final UserInfoDynamicAdapter adapter;
    public final int position;
    public final UserInfoDynamicFragment fragment;

    public DynamicDeleteConfirmListener(UserInfoDynamicAdapter adapter, int position, UserInfoDynamicFragment fragment) {
        this.adapter = adapter;
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onOk() {
        UserInfoDynamicFragment.onDeleteDynamicConfirmed(adapter, position, fragment);
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }
}
