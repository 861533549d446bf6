/*
 * Confirm-dialog callback that keeps the arguments of a pending room action. On OK it passes
 * position, text, flag and room info unchanged to the fragment's submitMicRequestFromUi. On cancel
 * it hands itself to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class RoomEnterConfirmListener implements ConfirmDialog.OnActionListener {
    /**
     * All fields are final, so the OK action uses exactly the values captured at construction.
     */
    public final HomePartyFragment fragment;
    public final int position;
    public final String text;
    public final boolean flag;
    public final RoomInfo roomInfo;

    public RoomEnterConfirmListener(HomePartyFragment homePartyFragment, int position, String text, boolean flag, RoomInfo roomInfo) {
        this.fragment = homePartyFragment;
        this.position = position;
        this.text = text;
        this.flag = flag;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onOk() {
        this.fragment.submitMicRequestFromUi(this.position, this.text, this.flag, this.roomInfo);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
