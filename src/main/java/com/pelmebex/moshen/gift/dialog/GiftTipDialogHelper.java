/*
 * Decides whether a confirmation tip is needed for four numbered action types and shows it. The
 * types map to the same preference keys that ConfirmOkHandler clears. A caller checks needsTip or
 * a room-specific variant, then calls showTipDialog. Pressing OK stores false for that type, so
 * later checks skip the tip. One shared instance comes from a holder class.
 */
package com.pelmebex.moshen.gift.dialog;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public class GiftTipDialogHelper {

    /**
     * The holder class creates the instance on the first call, and class initialization makes that
     * creation happen only once.
     */
    public static GiftTipDialogHelper getInstance() {
        return GiftTipDialogHelper.InstanceHolder.INSTANCE;
    }

    /**
     * A stored false means no tip for types 1 to 4, a missing value means a tip; any other type
     * always needs a tip.
     */
    public boolean needsTip(int i) {
        Boolean needDialog;
        if (i == 1) {
            needDialog = (Boolean) SharedPreferenceUtils.get("need_dialog_when_close_gift_value_model", true);
            // The null check guards the unboxing in case get returns null.
            return needDialog != null && needDialog;
        } else if (i == 2) {
            needDialog = (Boolean) SharedPreferenceUtils.get("down_mic_need_dialog_tips", true);
            return needDialog != null && needDialog;
        } else if (i == 3) {
            needDialog = (Boolean) SharedPreferenceUtils.get("kick_down_mic_need_dialog_tips", true);
            return needDialog != null && needDialog;
        } else if (i == 4) {
            needDialog = (Boolean) SharedPreferenceUtils.get("change_mic_need_dialog_tips", true);
            return needDialog != null && needDialog;
        } else {
            return true;
        }
    }

    public boolean needsChangeMicTip() {
        // Returns false when the room does not show gift values, whatever the stored preference
        // for type 4 is.
        return AvRoomDataManager.get().isShowGiftValue() && this.needsTip(4);
    }

    public boolean needsKickDownMicTip() {
        // Same rule as the change-mic check, using the type 3 preference.
        return AvRoomDataManager.get().isShowGiftValue() && this.needsTip(3);
    }

    public void showTipDialog(Context context, @Nullable ConfirmDialog dialog, int type, ConfirmDialog.ConfirmDialogListener listener) {
        // For an invalid context it returns silently: no dialog is shown and the listener is never
        // called.
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }

        // Reuses the dialog passed in, or builds a new one on this context.
        if (dialog == null) {
            dialog = new ConfirmDialog(context);
        }

        String content;
        if (type == 1) {
            content = context.getString(R.string.close_show_gift_value_tips);
        } else if (type == 2) {
            content = context.getString(R.string.down_mic_tips);
        } else if (type == 3) {
            content = context.getString(R.string.kick_down_mic_tips);
        } else if (type == 4) {
            content = context.getString(R.string.change_mic_tips);
        } else {
            // An unknown type still shows a dialog, with empty content.
            content = "";
        }

        // setContent shows the dialog; the handler clears the type's preference once
        // OK is pressed.
        dialog.setContent(content, new ConfirmOkHandler(listener, dialog, type));
    }

    private static final class InstanceHolder {

        public static final GiftTipDialogHelper INSTANCE =
                new GiftTipDialogHelper();
    }
}
