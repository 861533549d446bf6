/*
 * Handles a tap on a post's like button. It disables the button, sends a like or unlike request
 * for the post, and passes the result to LikeResultObserver, which re-enables the button and
 * updates the count. The fields are package-visible so the observer can reach the adapter, layout,
 * bean and holder.
 */
package com.pelmebex.moshen.community.dynamic.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.utils.net.RxHelper;

class LikeClickListener implements View.OnClickListener {
    final WorldDynamicAdapter adapter;
    final LinearLayout likeLayout;
    final WorldDynamicBean bean;
    final BaseViewHolder holder;

    LikeClickListener(WorldDynamicAdapter adapter, LinearLayout likeLayout, WorldDynamicBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.likeLayout = likeLayout;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Blocks repeated taps while this request is pending; LikeResultObserver re-enables the
        // button when a result arrives.
        likeLayout.setEnabled(false);
        // Toggles the current state: a liked post sends 0 to unlike, and an unliked post sends 1
        // to like.
        int likeFlag = bean.isLike() ? 0 : 1;
        // 动态点赞请求并处理点赞逻辑
        DynamicModel.get().like(adapter.worldId, bean.getDynamicId(), bean.getUid(), likeFlag, 1)
                .compose(RxHelper.bindContext(adapter.context))
                .subscribe(new LikeResultObserver(LikeClickListener.this, likeFlag));
    }
}
