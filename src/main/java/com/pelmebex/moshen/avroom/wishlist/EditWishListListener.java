/*
 * Listener for a confirm dialog. On OK it calls WishListCreateActivity.refreshWishList on the held
 * activity, and on cancel it passes itself to DialogHelper.onCancel.
 */
package com.pelmebex.moshen.avroom.wishlist;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class EditWishListListener implements ConfirmDialog.ConfirmDialogListener {
    public final WishListCreateActivity activity;

    public EditWishListListener(WishListCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        WishListCreateActivity.refreshWishList(this.activity);
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }
}
