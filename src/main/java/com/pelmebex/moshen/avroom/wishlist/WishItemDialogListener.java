/*
 * Listener for a confirm dialog bound to one wish item. On OK it calls
 * WishListCreateActivity.deleteItem with the held activity, item and position, and on cancel it
 * passes itself to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.wishlist;

import com.pelmebex.core.room.wishlist.WishItemInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class WishItemDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final WishListCreateActivity activity;
    public final WishItemInfo wishItemInfo;
    /**
     * Fixed when the listener is built and passed to deleteItem unchanged, so it reflects the list
     * as it was when the dialog was created.
     */
    public final int position;

    public WishItemDialogListener(WishListCreateActivity activity, WishItemInfo wishItemInfo, int i) {
        this.activity = activity;
        this.wishItemInfo = wishItemInfo;
        this.position = i;
    }

    @Override
    public final void onOk() {
        WishListCreateActivity.deleteItem(this.activity, this.wishItemInfo, this.position);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
