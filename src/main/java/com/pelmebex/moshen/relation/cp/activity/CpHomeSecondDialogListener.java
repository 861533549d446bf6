/*
 * Listener for a confirm dialog. OK forwards straight to the activity's view model revertUnbindCp,
 * and cancel only dismisses the dialog through DialogHelper, passing this listener.
 */
package com.pelmebex.moshen.relation.cp.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * 撤销解除cp确认对话框的监听
 */
public final class CpHomeSecondDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final CpHomeActivity activity;

    public CpHomeSecondDialogListener(CpHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        activity.getViewModel().revertUnbindCp();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog(this);
    }
}
