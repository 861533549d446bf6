/*
 * Receives the like request's result. On error it shows the message. Otherwise it applies the
 * toggle to the cached bean and redraws the row, so the list changes without a reload.
 */
package com.pelmebex.moshen.ui.user.adapter;

import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

class LikeResultCallback extends DontWarnObserver<String> {
    final LikeClickListener clickListener;
    final int like;

    LikeResultCallback(final LikeClickListener clickListener, final int like) {
        this.clickListener = clickListener;
        this.like = like;
    }

    @Override
    public void accept(String bean, String err) {
        super.accept(bean, err);
        // Runs before the branch so the row can be tapped again whether the request failed or
        // succeeded.
        this.clickListener.layout.setEnabled(true);
        if (err != null) {
            ToastUtils.show(err);
        } else {
            LogUtil.print("调用点赞接口完成...");
            // Adjusts the cached count by one, e.g. 12 becomes 13 on a like and 11 on an unlike.
            // updateLikeState later shows negatives as "0" and 1000 or more as "999+".
            if (like == 1) {
                this.clickListener.bean.setLikeCount(this.clickListener.bean.getLikeCount() + 1);
            } else {
                this.clickListener.bean.setLikeCount(this.clickListener.bean.getLikeCount() - 1);
            }

            this.clickListener.bean.setLike(like == 1);
            // Redraws the count and icon on the holder this click came from.
            clickListener.adapter.updateLikeState(this.clickListener.holder,
                    this.clickListener.bean.getLikeCount(), this.clickListener.bean.isLike(), true);
        }
    }
}
