package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * Confirm-dialog callback whose OK action passes the held fragment to
 * SingleRoomFragment.cancelPkMatch.
 */
public final class SingleRoomExitListener implements ConfirmDialog.OnActionListener {
    public final SingleRoomFragment fragment;

    public SingleRoomExitListener(SingleRoomFragment singleRoomFragment) {
        this.fragment = singleRoomFragment;
    }

    @Override
    public final void onOk() {
        SingleRoomFragment.cancelPkMatch(this.fragment);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
