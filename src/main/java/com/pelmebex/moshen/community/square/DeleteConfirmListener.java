/*
 * Confirmation handler for deleting a square post. The constructor snapshots the post at the given
 * adapter position. onOk sends the delete for that post's world and post ids, and a
 * DeleteResultObserver reports the reply back to the same fragment.
 */
package com.pelmebex.moshen.community.square;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * Deletes the post at a fixed adapter position once the user confirms; the item is captured when
 * the dialog opens.
 */
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final int position;
    final SquareDynamicFragment fragment;
    final WorldDynamicBean item;

    DeleteConfirmListener(SquareDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        // getItem returns null for a position outside the current data; onOk then sends nothing.
        this.item = fragment.adapter.getItem(position);
    }

    @Override
    public void onOk() {
        WorldDynamicBean item = this.item;
        if (item == null)
            return;

        // Binding to DESTROY_VIEW stops the reply from being delivered once the fragment's view is
        // gone, so the observer does not touch a torn-down adapter.
        DynamicModel.get().delete(item.getWorldId(), item.getDynamicId())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DeleteResultObserver(this, item));
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }
}
