package com.pelmebex.moshen.community.dynamic.view;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.utils.net.DontWarnObserver;

/**
 * Handles the delete response and removes the deleted bean's row.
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
            // The row is found by the deleted bean, because the list may have refreshed during
            // the request.
            int index = listener.fragment.adapter.getData().indexOf(bean);
            if (index >= 0) {
                listener.fragment.adapter.remove(index);
            }
        }
    }

}
