/*
 * Holds the fragment as a final field and calls it without arguments; cancel hands the listener
 * itself to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm-dialog callback whose OK action runs the held fragment's
 * cancelPkMatchRequest.
 */
public final class SingleRoomExitListener implements ConfirmDialog.OnActionListener {
    public final SingleRoomFragment fragment;

    public SingleRoomExitListener(SingleRoomFragment singleRoomFragment) {
        this.fragment = singleRoomFragment;
    }

    @Override
    public final void onOk() {
        this.fragment.cancelPkMatchRequest();
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
