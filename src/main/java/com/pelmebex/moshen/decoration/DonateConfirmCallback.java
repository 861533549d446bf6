/*
 * Handles both buttons of the decoration donate confirmation. Cancel is delegated to DialogHelper.
 * Confirm shows a progress dialog, then sends the decoration through DecorationModel. On success
 * or error it dismisses the dialog and shows a toast. All four fields are fixed at construction
 * and are read only when a button is pressed.
 */
package com.pelmebex.moshen.decoration;

import android.content.Context;

import com.pelmebex.core.decoration.DecorationInfo;
import com.pelmebex.core.decoration.DecorationModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

/**
 * 礼物确定想的回调
 *
 * 负责处理选择确定后，数据请求以及发送，dialog的显示和隐藏处理
 */
public final class DonateConfirmCallback implements ConfirmDialog.ConfirmDialogListener {

    public final ConfirmDialog dialog;
    public final Context context;
    public final DecorationInfo decorationInfo;
    public final long count;

    public DonateConfirmCallback(ConfirmDialog dialog, Context context, DecorationInfo decorationInfo, long count) {
        this.dialog = dialog;
        this.context = context;
        this.decorationInfo = decorationInfo;
        this.count = count;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public final void onOk() {
        dialog.showProgressDialog(context);
        // The dress type and id come from the decoration read when the dialog was opened. Count is
        // passed as given, with no range check. The stream is composed with
        // RxHelper.bindContext(context) before subscribing.
        DecorationModel.INSTANCE.sendDecoration(decorationInfo.getDressType(), decorationInfo.getId(), count)
                .compose(RxHelper.bindContext(context)).subscribe(
                result -> {
                    dialog.dismissDialog();
                    ToastUtils.show("赠送成功");
                }, error -> {
                    // Both paths dismiss the progress dialog first. On error, the toast text is
                    // the throwable's own message.
                    dialog.dismissDialog();
                    ToastUtils.show(error.getMessage());
                }
        );
    }

}
