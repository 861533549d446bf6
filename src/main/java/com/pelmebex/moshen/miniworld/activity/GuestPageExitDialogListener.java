/*
 * Confirm-dialog callback for the guest page whose OK button calls reloadWorldState on the stored
 * activity; cancel runs only the interface's default onCancel behaviour.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class GuestPageExitDialogListener implements
    ConfirmDialog.ConfirmDialogListener {
  public final MiniWorldGuestPageActivity activity;

  public GuestPageExitDialogListener(MiniWorldGuestPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOk() {
    activity.reloadWorldState();
  }

  @Override
  public void onCancel() {
    ConfirmDialog.ConfirmDialogListener.super.onCancel();
  }
}
