/*
 * Confirm-dialog listener for the Alipay binding prompt: OK forwards to the given BindAlipayClick,
 * whose implementation in WithdrawActivity opens BinderAlipayActivity, and cancel uses
 * DialogHelper's default handling.
 */
package com.pelmebex.moshen.ui.withdraw;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class AlipayBindListener implements ConfirmDialog.ConfirmDialogListener {
  public final WithdrawActivity.BindAlipayClick activity;

  public AlipayBindListener(WithdrawActivity.BindAlipayClick activity) {
    this.activity = activity;
  }

  @Override
  public final void onOk() {
    activity.bindAlipay();
  }

  @Override
  public void onCancel() {
    DialogHelper.defaultOnCancel(this);
  }
}
