/*
 * Confirm-dialog callback for the topic main page: OK calls reloadWorldInfo on the held
 * TopicMainActivity, and cancel keeps the interface's default onCancel.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class TopicMainDialogListener implements
    ConfirmDialog.ConfirmDialogListener {
  public final TopicMainActivity activity;

  public TopicMainDialogListener(TopicMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOk() {
    activity.reloadWorldInfo();
  }

  @Override
  public void onCancel() {
    ConfirmDialog.ConfirmDialogListener.super.onCancel();
  }
}
