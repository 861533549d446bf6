/*
 * Confirm-dialog listener for the bank-card minimum prompt: OK calls WithdrawActivity.bindBankCard
 * to open the bank-card binding screen, and cancel falls back to DialogHelper's default handling.
 */
package com.pelmebex.moshen.ui.withdraw;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class BankCardBindListener implements ConfirmDialog.ConfirmDialogListener {
  public final WithdrawActivity activity;

  public BankCardBindListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOk() {
    activity.bindBankCard();
  }

  @Override
  public void onCancel() {
    DialogHelper.defaultOnCancel(this);
  }

}
