/*
 * Holds the confirm-dialog callbacks for VoiceMatchActivity: cancel passes this listener to
 * DialogHelper.dismissDialog, and confirm calls the activity's onRecordRequested without
 * dismissing anything itself.
 */
package com.pelmebex.moshen.audio;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class VoiceMatchDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final VoiceMatchActivity activity;

    public VoiceMatchDialogListener(VoiceMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public final void onOk() {
        activity.onRecordRequested();
    }
}
