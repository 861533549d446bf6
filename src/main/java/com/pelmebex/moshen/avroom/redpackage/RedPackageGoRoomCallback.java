/*
 * Adapts a Kotlin no-argument function to the confirm-dialog listener: confirming passes the
 * stored function to RedPackageGoRoomDialog.runAction, and cancelling uses DialogHelper's default
 * cancel handling.
 */
package com.pelmebex.moshen.avroom.redpackage;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

import kotlin.jvm.functions.Function0;

public final class RedPackageGoRoomCallback implements ConfirmDialog.ConfirmDialogListener{

    private final Function0 callback;

    public RedPackageGoRoomCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onOk() {
        RedPackageGoRoomDialog.runAction(this.callback);
    }

    @Override
    public void onCancel() {
        DialogHelper.defaultOnCancel(this);
    }

}
