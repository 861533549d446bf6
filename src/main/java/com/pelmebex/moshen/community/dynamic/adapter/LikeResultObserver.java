/*
 * Receives the outcome of a like request started by LikeClickListener. It first re-enables the
 * like button. On failure it shows the error message. On success it adjusts the bean's count and
 * like flag locally and redraws the row through the adapter's setLikeState.
 */
package com.pelmebex.moshen.community.dynamic.adapter;

import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

class LikeResultObserver extends DontWarnObserver<String> {
    final LikeClickListener likeClickListener;

    /**
     * 1 for a like request and 0 for an unlike, as chosen by LikeClickListener.
     */
    final int likeFlag;

    LikeResultObserver(LikeClickListener likeClickListener, int likeFlag) {
        this.likeClickListener = likeClickListener;
        this.likeFlag = likeFlag;
    }

    @Override
    public void accept(String s, String errorMsg) {
        super.accept(s, errorMsg);
        // Re-enabled on both outcomes, so a failed request does not leave the button disabled.
        likeClickListener.likeLayout.setEnabled(true);
        if (errorMsg != null) {
            ToastUtils.show(errorMsg);
        } else {
            LogUtil.print("调用点赞接口完成...");
            // The count is adjusted locally rather than fetched again. For example, 41 becomes 42
            // after a like and 40 after an unlike, and setLikeState shows any negative result as
            // 0.
            if (likeFlag == 1) {
                likeClickListener.bean.setLikeCount(likeClickListener.bean.getLikeCount() + 1);
            } else {
                likeClickListener.bean.setLikeCount(likeClickListener.bean.getLikeCount() - 1);
            }
            likeClickListener.bean.setLike(likeFlag == 1);
            // Passes true for isAnimate, while the initial bind in convert passes false.
            likeClickListener.adapter.setLikeState(likeClickListener.holder, likeClickListener.bean.getLikeCount(), likeClickListener.bean.isLike(), true);
        }
    }
}
