/*
 * Confirm-dialog listener for a room: cancel dismisses the dialog through DialogHelper, and
 * confirm asks the given HomePartyFragment to reload its room state.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomDialogListener implements ConfirmDialog.ConfirmDialogListener {

	private final HomePartyFragment roomFragment;

	public RoomDialogListener(HomePartyFragment roomFragment) {
		this.roomFragment = roomFragment;
	}

	@Override
	public void onCancel() {
		DialogHelper.dismiss(this);
	}

	@Override
	public void onOk() {
		roomFragment.reloadRoomState();
	}

}
