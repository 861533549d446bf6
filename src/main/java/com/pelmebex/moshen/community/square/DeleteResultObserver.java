package com.pelmebex.moshen.community.square;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.utils.net.DontWarnObserver;

/**
 * Handles the server's delete reply, shows a toast, and removes the deleted post's row.
 */
class DeleteResultObserver extends DontWarnObserver<String> {

    final DeleteConfirmListener confirmListener;
    final WorldDynamicBean item;

    DeleteResultObserver(DeleteConfirmListener confirmListener, WorldDynamicBean item) {
        this.confirmListener = confirmListener;
        this.item = item;
    }

    @Override
    public void accept(String res, String err) {
        super.accept(res, err);
        if (err != null) {
            confirmListener.fragment.toast(err);
        } else {
            confirmListener.fragment.toast("删除成功");
            // The list may have refreshed while the request ran, so the row is found by the
            // deleted item.
            int index = confirmListener.fragment.adapter.getData().indexOf(item);
            if (index >= 0) {
                confirmListener.fragment.adapter.remove(index);
            }
        }
    }
}
