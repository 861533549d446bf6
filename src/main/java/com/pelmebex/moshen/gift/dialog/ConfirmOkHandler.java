/*
 * Wraps a confirm-dialog listener. On OK it forwards the call to the wrapped listener, and if the
 * dialog is still showing it stores false under the preference key for its tip type, so
 * GiftTipDialogHelper.needsTip later reports that no tip is needed. On cancel it hands itself to
 * DialogHelper.dismiss.
 */
package com.pelmebex.moshen.gift.dialog;

import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class ConfirmOkHandler implements ConfirmDialog.ConfirmDialogListener {

    private final ConfirmDialog.ConfirmDialogListener listener;
    private final ConfirmDialog dialog;
    private final int type;

    public ConfirmOkHandler(ConfirmDialog.ConfirmDialogListener listener, ConfirmDialog dialog, int type) {
        this.listener = listener;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismiss(this);
    }

    @Override
    public final void onOk() {
        if (this.listener != null) {
            this.listener.onOk();
        }

        // If the forwarded call already closed the dialog, no preference is written.
        if (!this.dialog.isShowing()) {
            return;
        }

        // Types outside 1 to 4 write nothing, so their tip keeps showing.
        if (this.type == 1) {
            SharedPreferenceUtils.put("need_dialog_when_close_gift_value_model", false);
        } else if (this.type == 2) {
            SharedPreferenceUtils.put("down_mic_need_dialog_tips", false);
        } else if (this.type == 3) {
            SharedPreferenceUtils.put("kick_down_mic_need_dialog_tips", false);
        } else if (this.type == 4) {
            SharedPreferenceUtils.put("change_mic_need_dialog_tips", false);
        }
    }
}
