/*
 * Click handler for a row's like control. It disables the control, sends a like or unlike request
 * for the row's dynamic, and passes itself to LikeCallback, which reads these fields to update the
 * bean and redraw the row.
 */
package com.pelmebex.moshen.community.user_dynamic;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.utils.net.RxHelper;

	class LikeClickListener implements View.OnClickListener {
		LikeClickListener(UserDynamicAdapter adapter, LinearLayout likeContainer,
				WorldDynamicBean itemBean, long worldId, long dynamicId, BaseViewHolder holder) {
			this.adapter = adapter;
			this.likeContainer = likeContainer;
			this.itemBean = itemBean;
			this.worldId = worldId;
			this.dynamicId = dynamicId;
			this.holder = holder;
		}
		/**
		 * These fields are package-visible because LikeCallback reads them after the request
		 * completes.
		 */
		final UserDynamicAdapter adapter;
		final LinearLayout likeContainer;
		final WorldDynamicBean itemBean;
		final long worldId;
		final long dynamicId;
		final BaseViewHolder holder;

		@Override
		public void onClick(View view) {
			// The control stays disabled until LikeCallback runs, so further taps are ignored
			// while the request is pending.
			likeContainer.setEnabled(false);
			// 1 likes the dynamic, 0 cancels an existing like
			int status = itemBean.isLike() ? 0 : 1;
			// The adapter's userId is sent with the request. The stream is bound to the adapter's
			// context through RxHelper.bindContext before subscribing.
			DynamicModel.get()
					.like(worldId, dynamicId, adapter.userId,
							status, 2)
					.compose(RxHelper.bindContext(adapter.getAdapterContext()))
					.subscribe(new LikeCallback(this, status));
		}
	}
