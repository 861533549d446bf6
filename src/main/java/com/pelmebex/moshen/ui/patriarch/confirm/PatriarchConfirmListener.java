/*
 * Adapts a PatriarchConfirmDialog.ConfirmCallback to ConfirmDialog's listener: onOk calls the
 * callback when it is non-null, and cancel is passed to DialogHelper.onCancel with this listener.
 */
package com.pelmebex.moshen.ui.patriarch.confirm;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class PatriarchConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final PatriarchConfirmDialog.ConfirmCallback callback;

    public PatriarchConfirmListener(PatriarchConfirmDialog.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public final void onOk() {
        if (this.callback != null) {
            this.callback.onConfirmed();
        }
    }
}
