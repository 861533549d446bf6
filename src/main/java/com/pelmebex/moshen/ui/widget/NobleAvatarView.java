/*
 * A relative layout that stacks a user's avatar with a noble head-wear frame or a noble level
 * badge. setData and loadAvatarAndNoble load the avatar and then pass a NobleInfo to setNobleData,
 * which shows at most one of the frame and the badge. resizeViews sets all three sizes in dp and
 * centres the avatar inside the frame.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class NobleAvatarView extends RelativeLayout {
	private Context context;

	/**
	 * 用户头像.
	 */
	private ImageView avatarView;

	/**
	 * 用户头像框.
	 */
	private ImageView headWearView;

	/**
	 * 用户贵族标志.
	 */
	private ImageView nobleLevelView;

	public NobleAvatarView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * With no NobleInfo, both overlays hide. With an empty head-wear name, only the badge can
	 * show, and it is GONE at level 0 or below. With a head-wear name, only the frame shows. The
	 * visibility set just below is overridden by each branch.
	 */
	private void setNobleData(NobleInfo nobleInfo) {
		if (nobleInfo != null) {
			headWearView.setVisibility(View.VISIBLE);
			nobleLevelView.setVisibility(View.VISIBLE);
			String headWearName = nobleInfo.getHeadWear();
			if (TextUtils.isEmpty(headWearName)) {
				headWearView.setVisibility(View.INVISIBLE);
				nobleLevelView.setVisibility(nobleInfo.getLevel() > 0 ? View.VISIBLE : View.GONE);
				NobleUtil.loadResource(NobleUtil.getBadgeByLevel(nobleInfo.getLevel()), nobleLevelView);
			} else {
				nobleLevelView.setVisibility(View.INVISIBLE);
				NobleUtil.loadResource(headWearName, headWearView);
			}
		} else {
			headWearView.setVisibility(View.INVISIBLE);
			nobleLevelView.setVisibility(View.INVISIBLE);
		}
	}

	public void loadAvatarAndNoble(String avatar, NobleInfo nobleInfo) {
		ImageLoader.loadAvatarMode(context, avatar, avatarView, true);
		setNobleData(nobleInfo);
	}

	/**
	 * Sizes are in dp. The avatar's left and top margins centre it in the frame. For a 40dp avatar
	 * in a 60dp frame, the margins are (60 - 40) / 2 = 10dp. The casts need the three views to sit
	 * directly in a RelativeLayout.
	 */
	public void resizeViews(float avatarSize, float headWearSize, float levelMarkSize) {
		int avatarSizePx = DensityUtils.dip2px(context, avatarSize);
		RelativeLayout.LayoutParams avatarLP = (LayoutParams) avatarView.getLayoutParams();
		avatarLP.width = avatarSizePx;
		avatarLP.height = avatarSizePx;
		// A frame smaller than the avatar gives a negative margin.
		avatarLP.leftMargin = avatarLP.topMargin = DensityUtils.dip2px(context, (headWearSize - avatarSize) / 2);

		int headWearSizePx = DensityUtils.dip2px(context, headWearSize);
		RelativeLayout.LayoutParams headWearLP = (LayoutParams) headWearView.getLayoutParams();
		headWearLP.width = headWearSizePx;
		headWearLP.height = headWearSizePx;

		int levelMarkSizePx = DensityUtils.dip2px(context, levelMarkSize);
		RelativeLayout.LayoutParams markLP = (LayoutParams) nobleLevelView.getLayoutParams();
		markLP.width = levelMarkSizePx;
		markLP.height = levelMarkSizePx;
	}

	public void setData(UserInfo user) {
		// A null user leaves the current avatar and overlays unchanged.
		if (user == null) {
			return;
		}
		ImageLoader.loadAvatarMode(context, user.getAvatar(), avatarView, true);
		NobleInfo nobleInfo = user.getNobleInfo();
		setNobleData(nobleInfo);
	}

	public NobleAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflate(context, R.layout.noble_avatar_layout, this);
		this.avatarView = findViewById(R.id.iv_avatar);
		this.headWearView = findViewById(R.id.iv_avatar_head_wear);
		this.nobleLevelView = findViewById(R.id.iv_user_noble_level);
	}

	public void setData(ChatRoomMember user) {
		if (user == null) {
			return;
		}
		ImageLoader.loadAvatarMode(context, user.getAvatar(), avatarView, true);
		// Only the head-wear is copied from the member. When it is empty, the badge branch sees
		// whatever level a new NobleInfo holds.
		NobleInfo nobleInfo = new NobleInfo();
		// The head-wear name is read from the member under the "headwear" key and must be a
		// String, or this cast throws.
		nobleInfo.setHeadWear((String) NobleUtil.getResource("headwear", user));
		setNobleData(nobleInfo);
	}
}
