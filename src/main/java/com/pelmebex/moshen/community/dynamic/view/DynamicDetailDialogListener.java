/*
 * Confirm-dialog callbacks for the detail activity. OK hands off to the activity's openBindPhone,
 * and cancel only dismisses the dialog.
 */
package com.pelmebex.moshen.community.dynamic.view;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class DynamicDetailDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final DynamicDetailActivity activity;

    public DynamicDetailDialogListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public final void onOk() {
        activity.openBindPhone();
    }

}
