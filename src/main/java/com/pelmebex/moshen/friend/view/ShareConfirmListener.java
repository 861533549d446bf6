/*
 * Confirm-dialog callback for sharing a dynamic: OK hands the stored dynamic and string to
 * SelectFriendActivity.shareDynamic, which sends the message and closes that screen, and cancel
 * goes to DialogHelper.handleCancel.
 */
package com.pelmebex.moshen.friend.view;

import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class ShareConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final SelectFriendActivity activity;
    public final DynamicImMsg data;
    /**
     * SelectFriendActivity fills this with the chosen target's uid, which shareDynamic then uses
     * as the share message argument.
     */
    public final String avatar;

    public ShareConfirmListener(SelectFriendActivity activity, DynamicImMsg data, String avatar) {
        this.activity = activity;
        this.data = data;
        this.avatar = avatar;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public final void onOk() {
        activity.shareDynamic(this.data, this.avatar);
    }
}
