/*
 * A relative layout that shows a round avatar, a paid-count number and a trophy image, each set
 * through its own setter. The avatar and trophy load through Glide, and either falls back to a
 * plus icon when loading fails.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

/**
 * 圆形头像组件
 */
public class LevelHeadView extends RelativeLayout {

	private Context context;

	private CircleImageView avatarView;

	private TextView payCountView;

	private ImageView trophyView;

	public void setCivAvatar(String avatarUrl) {
		GlideApp.with(context)
				.load(avatarUrl)
				.error(R.drawable.icon_plus_big)
				.into(avatarView);
	}

	public void setPayCount(int payCount) {
		payCountView.setText(String.valueOf(payCount));
	}

	/**
	 * Only levels 1, 2 and 3 map to a trophy drawable. Any other level leaves the trophy view
	 * showing whatever it showed before.
	 */
	public void setTrophyLevel(int level) {
		switch (level) {
			case 1:
				GlideApp.with(context)
						.load(R.drawable.icon_first)
						.error(R.drawable.icon_plus_big)
						.into(trophyView);
				break;
			case 2:
				GlideApp.with(context)
						.load(R.drawable.icon_second)
						.error(R.drawable.icon_plus_big)
						.into(trophyView);
				break;
			case 3:
				GlideApp.with(context)
						.load(R.drawable.icon_third)
						.error(R.drawable.icon_plus_big)
						.into(trophyView);
				break;
		}
	}

	protected LevelHeadView() {
		super(null);
	}
}
