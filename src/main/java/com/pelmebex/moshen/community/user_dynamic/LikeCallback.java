/*
 * Handles the result of a like or unlike request started by LikeClickListener. It re-enables the
 * like control, and on success moves the item's like count by one and redraws the like row through
 * the adapter.
 */
package com.pelmebex.moshen.community.user_dynamic;

import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

	class LikeCallback extends DontWarnObserver<String> {
		LikeCallback(LikeClickListener clickListener, int status) {
			this.clickListener = clickListener;
			this.likeValue = status;
		}
		final LikeClickListener clickListener;
		final int likeValue;

		@Override
		public void accept(String data, String throwable) {
			super.accept(data, throwable);
			// This runs before the error check, so the control that onClick disabled becomes
			// clickable again whether the request succeeded or failed.
			clickListener.likeContainer.setEnabled(true);
			// A non-null error string means failure: it is shown as a toast, and the count and
			// like flag stay as they were.
			if (throwable != null) {
				ToastUtils.show(throwable);
				return;
			}
			LogUtil.print("调用点赞接口完成...");
			// likeValue is the status that was sent, so 1 raises the count (4 becomes 5) and any
			// other value lowers it.
			if (likeValue == 1) {
				clickListener.itemBean.setLikeCount(
						clickListener.itemBean.getLikeCount() + 1);
			} else {
				clickListener.itemBean.setLikeCount(
						clickListener.itemBean.getLikeCount() - 1);
			}
			clickListener.itemBean.setLike(likeValue == 1);
			// Passing true plays the like animation when the item is now liked.
			clickListener.adapter.bindLikeState(clickListener.holder,
					clickListener.itemBean.getLikeCount(),
					clickListener.itemBean.isLike(), true);
		}
	}
