/*
 * Handles a tap on a dynamic's like row by asking DynamicModel for the opposite like state and
 * passing the reply to LikeResultCallback. The row stays disabled while the request runs, and the
 * callback enables it again. The listener holds the adapter, bean, row and view holder so the
 * callback can update the bean and redraw that same row.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.utils.net.RxHelper;

class LikeClickListener implements View.OnClickListener{
    final UserInfoDynamicAdapter adapter;
    final BaseViewHolder holder;
    final WorldDynamicBean bean;
    final LinearLayout layout;


    LikeClickListener(UserInfoDynamicAdapter adapter, WorldDynamicBean bean, LinearLayout layout, BaseViewHolder helper) {
       this.adapter = adapter;
       this.bean = bean;
       this.layout = layout;
       this.holder = helper;
    }

    @Override
    public void onClick(View v) {
        // A dynamic id of 0 skips the request entirely, so nothing is sent and the row stays
        // enabled.
        if(bean.getDynamicId() == 0) {
            return;
        }
        // Blocks repeated taps until LikeResultCallback enables the row again, which it does on
        // both success and error.
        layout.setEnabled(false);
        // Requests the opposite of the current state: 1 to like, 0 to unlike.
        final int like = bean.isLike() ? 0 : 1;
        DynamicModel.get()
                .like(adapter.sourceId,bean.getDynamicId(), bean.getUid(), like, 1)
                .compose(RxHelper.bindContext(adapter.context))
                .subscribe(new LikeResultCallback(this, like));
    }
}
