package com.pelmebex.moshen.community.dynamic.view;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.utils.net.DontWarnObserver;

import java.util.Objects;

/**
 * Handles the delete response and removes the row only if it still holds the deleted bean.
 */
class DeleteDynamicObserver extends DontWarnObserver<String> {

    final DeleteDynamicListener listener;
    final WorldDynamicBean bean;

    DeleteDynamicObserver(DeleteDynamicListener listener, WorldDynamicBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void accept(String data, String msg) {
        super.accept(data, msg);
        if (msg != null) {
            listener.fragment.toast(msg);
        } else {
            listener.fragment.toast("删除成功");
            // Position and identity are checked again because the list may have refreshed during
            // the request.
            if (listener.position < listener.fragment.adapter.getData().size()) {
                if (Objects.equals(bean, listener.fragment.adapter.getItem(listener.position))) {
                    listener.fragment.adapter.remove(listener.position);
                }
            }
        }
    }

}
