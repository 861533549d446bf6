/*
 * A bottom-navigation tab that shows an icon, a name and a numeric badge for a MainTabInfo.
 * Selecting a tab that has a selected-animation URL plays that SVGA animation once. Otherwise, and
 * after the animation finishes or fails, loadIcon shows the remote icon with a bundled icon as
 * placeholder and fallback. The selected flag is shared by updateSelected and loadIcon and decides
 * which icon pair is used.
 */
package com.pelmebex.moshen.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelmebex.core.home.bean.MainTabInfo;
import com.pelmebex.core.utils.CheckUtils;
import com.pelmebex.core.utils.TextUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.svga.SvgaPlayCallback;
import com.pelmebex.moshen.utils.UserUtils;
import com.netease.nim.uikit.common.ui.draggablebubbles.BubbleView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class MainRedPointTab extends RelativeLayout {

	private final SVGAImageView iconView;
	private final TextView nameView;
	private final TextView numberView;

	/**
	 * Stays null until setMainTabInfo. Both loadIcon and updateSelected do nothing while it is
	 * null.
	 */
	@Nullable
	private MainTabInfo tabInfo;
	private boolean selected = false;

	public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void loadIcon() {
		if (tabInfo == null) {
			return;
		}
		// Stops any SVGA animation still playing before the static icon replaces it.
		iconView.stopAnimation();

		// The bundled icon covers the time the URL is loading and a failed or empty URL.
		int iconRes = getTabIconRes(tabInfo.getTabType(), selected);
		String url = selected ? tabInfo.getTabSelectedIcon() : tabInfo.getTabIcon();
		GlideApp.with(iconView)
				.load(url)
				.dontAnimate()
				.placeholder(iconRes)
				.error(iconRes)
				.transform(new CenterCrop())
				.into(iconView);
	}

	public void updateSelected(boolean selected) {
		if (tabInfo == null) {
			return;
		}
		nameView.setSelected(selected);
		this.selected = selected;
		// The animation plays only when selecting and only when a URL is present. Deselecting
		// always goes straight to the static icon.
		if (!TextUtils.isEmptyText(tabInfo.getTabSelectedAnimation()) && selected) {
			// An unparsable URL or a failed decode falls back to the static icon.
			URL u = null;
			try {
				u = new URL(tabInfo.getTabSelectedAnimation());
			} catch (MalformedURLException ignored) {
				loadIcon();
			}
			if (u == null) {
				loadIcon();
			} else {
				SVGAParser.Companion.shareParser().decodeFromURL(u, new SVGAParser.ParseCompletion() {
					@Override
					public void onComplete(@NonNull SVGAVideoEntity videoItem) {
						SVGADrawable drawable = new SVGADrawable(videoItem);
						// One loop only. The finish callback set in the constructor then swaps in
						// the static icon.
						iconView.setLoops(1);
						iconView.setImageDrawable(drawable);
						iconView.startAnimation();
					}

					@Override
					public void onError() {
						loadIcon();
					}
				}, ignored -> {
				});
			}
		} else {
			loadIcon();
		}
	}

	public MainTabInfo getTabInfo() {
		return tabInfo;
	}

	public void setMainTabInfo(@NonNull MainTabInfo tabInfo) {
		this.tabInfo = tabInfo;
		nameView.setText(tabInfo.getTabName());
		// Re-applies the current selection so the icon matches the new info.
		updateSelected(selected);
	}

	@SuppressLint("SetTextI18n")
	public void setNumber(int num) {
		// A hidden-badge setting forces the count to 0, which the visibility rule below turns into
		// a hidden badge.
		if (UserUtils.isBadgeHidden()) {
			num = 0;
		}

		if (numberView instanceof BubbleView) {
			((BubbleView) this.numberView).setNumText(num);
		} else {
			// Counts above 99 are capped in text, so 150 shows as "99+" while 42 shows as "42".
			if (num > 99) {
				this.numberView.setText("99+");
			} else {
				this.numberView.setText(String.valueOf(num));
			}
		}
		// The badge shows only for a positive count and only when the user is not a check user.
		numberView.setVisibility(CheckUtils.isCheckUser() || num <= 0 ? GONE : VISIBLE);
	}

	public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.maint_tab_red_poin_layout, this);
		iconView = findViewById(R.id.iv_tab_icon);
		nameView = findViewById(R.id.tv_tab_name);
		numberView = findViewById(R.id.msg_number);
		// Restores the static icon after the one-loop selected animation ends.
		iconView.setCallback(new SvgaPlayCallback() {
			@Override
			public void onFinished() {
				loadIcon();
			}
		});
	}

	private int getTabIconRes(int tabType, boolean selected) {
		// Type 1 and any unlisted type use the game/home icons.
		int res = selected ? R.mipmap.ic_main_tab_game_pressed : R.mipmap.ic_main_tab_game_home;
		switch (tabType) {
			case 2:
				res = selected ? R.mipmap.ic_main_tab_find_pressed : R.mipmap.ic_main_tab_find;
				break;
			case 3:
				res = selected ? R.mipmap.ic_main_tab_peace_pressed : R.mipmap.ic_main_tab_peace;
				break;
			case 4:
				res = selected ? R.mipmap.ic_main_tab_msg_pressed : R.mipmap.ic_main_tab_msg;
				break;
			case 5:
				res = selected ? R.mipmap.ic_main_tab_me_pressed : R.mipmap.ic_main_tab_me;
				break;
		}
		return res;
	}
}
