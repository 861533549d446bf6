/*
 * Shows a two-line OK/cancel ConfirmDialog whose buttons are handled by ShortageDialogListener. A
 * null dialog is replaced by a new one, and an invalid context shows nothing.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.content.Context;

import com.pelmebex.core.utils.ActivityUtil;

public class ShortageDialogHelper {

    public static void showShortageDialog(Context context, ConfirmDialog dialog) {
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }
        dialog = dialog != null ? dialog : new ConfirmDialog(context);
        dialog.showOkCancelDialog(new String[]{"您的萝卜不足,请前往任务中心\n", "完成任务获取更多的萝卜"}, "前往", true, new ShortageDialogListener(context));
    }
}
