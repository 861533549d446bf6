/*
 * Adapts a confirm dialog to the guest page: confirming calls reloadWorldData on the held
 * activity, while cancelling falls back to the interface's default onCancel.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class GuestPageDialogListener implements
    ConfirmDialog.ConfirmDialogListener {
  public final MiniWorldGuestPageActivity activity;

  public GuestPageDialogListener(MiniWorldGuestPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOk() {
    activity.reloadWorldData();
  }

  @Override
  public void onCancel() {
    ConfirmDialog.ConfirmDialogListener.super.onCancel();
  }
}
