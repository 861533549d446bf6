/*
 * Holds the fragment as a final field and calls it without arguments; cancel hands the listener
 * itself to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm-dialog callback whose OK action runs the held fragment's
 * requestPkMatch.
 */
public final class SingleRoomLeaveListener implements ConfirmDialog.OnActionListener {
    public final SingleRoomFragment fragment;

    public SingleRoomLeaveListener(SingleRoomFragment singleRoomFragment) {
        this.fragment = singleRoomFragment;
    }

    @Override
    public final void onOk() {
        this.fragment.requestPkMatch();
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
