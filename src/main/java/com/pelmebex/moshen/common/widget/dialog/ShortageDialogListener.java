/*
 * Handles the shortage dialog's buttons: OK opens TaskCenterActivity with a source label, but only
 * while the stored context is still valid, and cancel keeps the interface's default behaviour.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.content.Context;

import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.moshen.radish.task.activity.TaskCenterActivity;

public final class ShortageDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final Context context;

    public ShortageDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onOk() {
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }

        TaskCenterActivity.start(context,"-"+"萝卜不足弹窗");
    }

    @Override
    public void onCancel() {
        ConfirmDialog.ConfirmDialogListener.super.onCancel();
    }
}
