package com.pelmebex.moshen.community.square;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.utils.net.DontWarnObserver;

import java.util.Objects;

/**
 * Handles the server's delete reply, shows a toast, and removes the row only if it is still the
 * deleted post.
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
            // The list may have refreshed while the request ran, so the position is removed only
            // when it is in range and still holds the same item.
            if (confirmListener.position < confirmListener.fragment.adapter.getData().size()
                    && Objects.equals(item, confirmListener.fragment.adapter.getItem(confirmListener.position))) {
                confirmListener.fragment.adapter.remove(confirmListener.position);
            }
        }
    }
}
