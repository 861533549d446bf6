/*
 * Confirm-dialog callback bound to one member: the uid is captured at construction, and pressing
 * OK passes it to the member-list callback's removeMember, so each member's dialog needs its own
 * instance. Cancel keeps the interface default.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public final class MemberListDialogListener implements
    ConfirmDialog.ConfirmDialogListener {
  public final MiniWorldMemberListActivity.MemberListCallback adapterListener;
  public final long memberUid;

  public MemberListDialogListener(MiniWorldMemberListActivity.MemberListCallback adapterListener, long memberUid) {
    this.adapterListener = adapterListener;
    this.memberUid = memberUid;
  }

  @Override
  public final void onOk() {
    adapterListener.removeMember(memberUid);
  }

  @Override
  public void onCancel() {
    ConfirmDialog.ConfirmDialogListener.super.onCancel();
  }
}
