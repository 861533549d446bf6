/*
 * Wires a red-packet confirm dialog to the chat: OK hands the stored notify info to the holder so
 * it enters the red-packet room, and cancel passes this callback to DialogHelper.handleCancel.
 */
package com.pelmebex.moshen.ui.im.chat;

import com.pelmebex.core.redpackage.RedPackageNotifyInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RedPackageDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final MsgViewHolderRedPackage holder;
    public final RedPackageNotifyInfo notifyInfo;

    public RedPackageDialogCallback(MsgViewHolderRedPackage holder, RedPackageNotifyInfo notifyInfo) {
        this.holder = holder;
        this.notifyInfo = notifyInfo;
    }

    @Override
    public final void onOk() {
        holder.enterRedPackageRoom(notifyInfo);
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

}
