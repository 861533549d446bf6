/*
 * Shows one 提示 dialog with a single 确定 button and passes confirmation to a ConfirmCallback. Only
 * one dialog is held at a time: each show dismisses the previous one first, and release clears it.
 */
package com.pelmebex.moshen.ui.patriarch.confirm;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public class PatriarchConfirmDialog {

    private Dialog dialog;

    public interface ConfirmCallback {
        void onConfirmed();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns without showing anything if the message is empty, the context cannot host a dialog,
     * or requireRoom is set and no current room exists. The callback goes to setupConfirmDialog
     * twice, once in the listener and once in the lambda. Any exception is printed and swallowed.
     */
    public void showConfirmDialog(Context activity, CharSequence message, boolean requireRoom, final ConfirmCallback confirmCallback) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (!ActivityUtil.isCanShowAppCompatDialog(activity)) return;
        if (requireRoom && AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        try {
            dismissDialog();
            dialog = ConfirmDialog.createDialog(activity);
            dialog.show();
            PatriarchConfirmListener listener = new PatriarchConfirmListener(confirmCallback);
            ConfirmDialog.setupConfirmDialog(this.dialog, "提示", message, "确定", null, false, false, true, listener, () -> {
                if (confirmCallback != null) {
                    confirmCallback.onConfirmed();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        dismissDialog();
    }
}
