package com.pelmebex.moshen.community.dynamic.view;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * Confirm handler for deleting the dynamic at a list position captured when the menu was opened.
 */
class DeleteDynamicListener implements ConfirmDialog.ConfirmDialogListener {

    final WorldDynamicFragment fragment;
    final int position;

    DeleteDynamicListener(WorldDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onOk() {
        // Reads the item when OK is pressed, so it may differ from the one the menu was shown for.
        WorldDynamicBean item = fragment.adapter.getItem(position);
        if (item == null) {
            return;
        }
        long worldId = fragment.worldId;
        // Bound to DESTROY_VIEW so the result is dropped once the fragment view is gone.
        DynamicModel.get().delete(worldId, item.getDynamicId())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DeleteDynamicObserver(this, item));
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog(this);
    }

}
