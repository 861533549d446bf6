/*
 * Holds the confirm-dialog callbacks for deleting one dynamic. The constructor reads the adapter
 * item at the given position when the dialog is built. OK sends a delete for that item's id in the
 * fragment's world and passes the reply to DeleteDynamicObserver. Cancel only dismisses the
 * dialog.
 */
package com.pelmebex.moshen.community.dynamic.view;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;

class DeleteDynamicListener implements ConfirmDialog.ConfirmDialogListener {

    final WorldDynamicFragment fragment;
    final int position;
    final WorldDynamicBean item;

    DeleteDynamicListener(WorldDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        this.item = fragment.adapter.getItem(position);
    }

    @Override
    public void onOk() {
        // Uses the item captured when the menu was shown.
        WorldDynamicBean item = this.item;
        // A null item means there is nothing to delete, so no request is sent.
        if (item == null) {
            return;
        }
        long worldId = fragment.worldId;
        // The subscription is disposed when the fragment's view is destroyed, so the observer
        // never runs against a torn-down adapter.
        DynamicModel.get().delete(worldId, item.getDynamicId())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DeleteDynamicObserver(this, item));
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog(this);
    }

}
