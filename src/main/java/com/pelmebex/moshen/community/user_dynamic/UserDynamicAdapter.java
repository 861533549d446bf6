/*
 * Binds one user's dynamic feed into a multi-type list. Type 1 rows are dynamics, type 2 uses the
 * empty-list layout and type 3 a divider, and convert binds data only for type 1. Each dynamic row
 * gets its type icon, time, tag, expandable text, comment count and like state. Image dynamics
 * also get a nested media grid, sized from dimensions computed once in the constructor. Like taps
 * go through LikeClickListener and LikeCallback, which call back into bindLikeState. Other child
 * views are only registered for the adapter's child-click listener.
 */
package com.pelmebex.moshen.community.user_dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.core.community.bean.UserDynamicItem;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.ImageSize;
import com.pelmebex.moshen.community.dynamic.MediaSizeCalculator;
import com.pelmebex.moshen.community.matisse.MatisseItemConverter;
import com.pelmebex.moshen.community.photo.BigPhotoActivity;
import com.pelmebex.moshen.community.photo.DynamicImageAdapter;
import com.pelmebex.moshen.community.photo.PagerOption;
import com.pelmebex.moshen.community.widget.ExpandableTextView;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.ScreenUtils;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter
		extends BaseMultiItemQuickAdapter<UserDynamicItem, BaseViewHolder> {
	public UserDynamicAdapter(Context context, long userId) {
		super(new ArrayList<>());
		this.userId = userId;
		addItemType(1, R.layout.item_user_dynamic_list);
		addItemType(2, R.layout.item_empty_list);
		addItemType(3, R.layout.layout_divider_12);
		// Multiplying before dividing by 100 keeps integer precision. For example, a 1080 px
		// screen where 46 dp is 138 px gives (1080 - 138) * 68 / 100 = 640.
		imageSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 46.0)) * 68 / 100;
		itemSpacing = DensityUtil.dip2px(context, 10.0);
		// sideMargin and gridGap measure the width with ScreenUtils. bindMedia passes them to the
		// image adapter as the two-image and three-image heights.
		sideMargin = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 98.5)) / 2;
		gridGap = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 108.5)) / 3;
	}
	/**
	 * Clamps a count for display: negatives show "0" and 1000 or more shows "999+". For example,
	 * 1500 gives "999+" and 999 stays "999".
	 */
	private String formatCount(int value) {
		if (value < 0) {
			return "0";
		}
		if (value >= 1000) {
			return "999+";
		}
		return String.valueOf(value);
	}
	/**
	 * Both maps are shared by all rows. bindDynamic passes them to ExpandableTextView together
	 * with the row's adapter position.
	 */
	private SparseBooleanArray expandStates = new SparseBooleanArray();
	private SparseIntArray expandLineCounts = new SparseIntArray(2);
	/**
	 * Opens the full-screen viewer at the tapped index. mContext must be an Activity for the cast.
	 */
	private void openBigPhoto(List<DynamicMedia> dynamicResList,
			BaseQuickAdapter adapter,
			View view, int position) {
		PagerOption option = new PagerOption().setSave(true);
		BigPhotoActivity.start((Activity) mContext,
				MatisseItemConverter.toCustomItems(dynamicResList), position,
				option);
	}
	/**
	 * A row whose bean is null is left as inflated.
	 */
	private void bindDynamic(BaseViewHolder holder, UserDynamicItem item) {
		WorldDynamicBean itemBean = (WorldDynamicBean) item.getData();
		if (itemBean == null) {
			return;
		}
		List<UserDynamicItem> data = getData();
		int index = data.indexOf(item);
		// The divider shows for every row except the last in the data list. indexOf finds the item
		// with equals, which scans the list on each bind.
		holder.setGone(R.id.v_divider_user_dynamic,
				index != data.size() - 1);
		// Both media views are hidden first because the holder may be reused from another row.
		// Only type 2 shows the media frame again, and bindMedia shows the grid.
		holder.setGone(R.id.rv_img, false);
		holder.setGone(R.id.fl_multi_media_dynamic_list, false);
		// Types 0 to 3 choose the icon; any other value keeps whatever icon the view already had.
		switch (itemBean.getType()) {
			case 0:
				holder.setImageResource(R.id.iv_type_img_dynamic_list,
						R.drawable.ic_text_dynamic);
				break;
			case 1:
				holder.setImageResource(R.id.iv_type_img_dynamic_list,
						R.drawable.ic_voice_dynamic);
				break;
			case 2:
				holder.setImageResource(R.id.iv_type_img_dynamic_list,
						R.drawable.ic_img_dynamic)
						.setGone(R.id.fl_multi_media_dynamic_list, true);
				bindMedia(holder, itemBean);
				break;
			case 3:
				holder.setImageResource(R.id.iv_type_img_dynamic_list,
						R.drawable.ic_video_dynamic);
				break;
		}
		// System dynamics always get the text icon, overriding the switch above, and their bottom
		// area is hidden.
		if (itemBean.isSystemDynamic()) {
			holder.setImageResource(R.id.iv_type_img_dynamic_list, R.drawable.ic_text_dynamic)
					.setGone(R.id.cl_bottom_user_dynamic_list, false);
		} else {
			holder.setGone(R.id.cl_bottom_user_dynamic_list, true);
		}
		String desc = TimeUtils.formatDynamicTime(itemBean.getPublishTime());
		// An empty time string leaves the previous text in the view.
		if (!TextUtils.isEmpty(desc)) {
			holder.setText(R.id.tv_time_dynamic_list, desc);
		}
		if(!TextUtils.isEmpty(itemBean.getTag())){
			holder.setText(R.id.tv_name_mini_world, itemBean.getTag())
					.setVisible(R.id.tv_name_mini_world, true);
		}else {
			holder.setVisible(R.id.tv_name_mini_world, false);
		}
		ExpandableTextView contentTv = holder.getView(R.id.tv_content_dynamic_list);
		contentTv.setEventType(2);
		String content = itemBean.getContent();
		if (TextUtils.isEmpty(content)) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
			// The adapter position is the key into the shared expand maps.
			contentTv.setTextAndStateAndHeights(content, expandStates,
					holder.getAdapterPosition(), expandLineCounts);
		}
		holder.setText(R.id.tv_comment_user_dynamic_list, formatCount(itemBean.getCommentCount()));
		// These views only report taps to the child-click listener. The like control gets its own
		// listener below.
		holder.addOnClickListener(R.id.tv_comment_user_dynamic_list)
				.addOnClickListener(R.id.iv_share_user_dynamic_list)
				.addOnClickListener(R.id.iv_more_user_dynamic_list)
				.addOnClickListener(R.id.cl_item_dynamic_list)
				.addOnClickListener(R.id.tv_name_mini_world);
		// Binding never animates. Animation is requested only from LikeCallback after a successful
		// request.
		bindLikeState(holder, itemBean.getLikeCount(), itemBean.isLike(), false);
		LinearLayout likeContainer =
				holder.getView(R.id.ll_like_user_dynamic_list);
		long worldId = itemBean.getWorldId();
		long dynamicId = itemBean.getDynamicId();
		// A new listener is made on each bind so that it captures this row's bean, ids and holder.
		likeContainer.setOnClickListener(new LikeClickListener(UserDynamicAdapter.this, likeContainer, itemBean, worldId, dynamicId, holder));
	}
	/**
	 * Shared by binding and LikeCallback. It sets the clamped count, and a liked item shows either
	 * the animation or a fixed liked frame; otherwise it shows the unliked icon.
	 */
	final void bindLikeState(BaseViewHolder holder, int likeCount,
			boolean hasLiked, boolean animate) {
		TextView likeLabel = holder.getView(R.id.tv_like_user_dynamic_list);
		likeLabel.setText(formatCount(likeCount));
		ImageView likeIcon = holder.getView(R.id.iv_like_anim);
		if (hasLiked) {
			if (animate) {
				final AnimationDrawable animateDrawable =
						(AnimationDrawable) mContext.getResources()
								.getDrawable(R.drawable.anim_list_dy_like);
				likeIcon.setImageDrawable(animateDrawable);
				// AnimationDrawable.start does nothing while already running, so stop first makes
				// the animation replay from its first frame.
				animateDrawable.stop();
				animateDrawable.start();
			} else {
				likeIcon.setImageResource(
						R.drawable.icon_dy_list_like_00013);
			}
		} else {
			likeIcon.setImageResource(
					R.drawable.icon_dy_list_like_false);
		}
	}
	/**
	 * All four are set once in the constructor from screen width and density.
	 */
	private int imageSize;
	private int itemSpacing;
	private int sideMargin;
	private int gridGap;

	private void bindMedia(BaseViewHolder holder, WorldDynamicBean itemBean) {
		RecyclerView rvImg = holder.getView(R.id.rv_img);
		rvImg.setNestedScrollingEnabled(false);
		try {
			// Removes the decoration added by an earlier bind of this recycled grid, so
			// decorations do not pile up. When there is none, the index is out of range and the
			// exception is only printed.
			rvImg.removeItemDecorationAt(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final List<DynamicMedia> mediaList = itemBean.getDynamicResList();
		if (mediaList != null && mediaList.size() > 0) {
			ImageSize size = new ImageSize(imageSize);
			ViewGroup.MarginLayoutParams layoutParams =
					(ViewGroup.MarginLayoutParams) rvImg.getLayoutParams();
			// Several items fill the width and wrap their height. A single item is sized by
			// MediaSizeCalculator from imageSize, with itemSpacing added to its height.
			if (mediaList.size() > 1) {
				layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
			} else {
				DynamicMedia media = null;
				if (mediaList.size() > 0) {
					media = mediaList.get(0);
				}
				// A null first entry returns early, leaving the grid hidden as bindDynamic set it.
				if (media != null) {
					size = MediaSizeCalculator.fitMediaSize(media, imageSize);
					layoutParams.width = size.width;
					layoutParams.height = size.height + itemSpacing;
				} else
					return;
			}
			rvImg.setLayoutParams(layoutParams);
			rvImg.setVisibility(View.VISIBLE);
			// The column count is the media count capped at 3: two items give 2 columns and five
			// give 3. The decoration uses the same count.
			rvImg.setLayoutManager(new GridLayoutManager(mContext,
					(mediaList.size() > 2) ? 3 : mediaList.size()));
			rvImg.addItemDecoration(new GridSpacingItemDecoration(mContext,
					(mediaList.size() > 2) ? 3 : mediaList.size(), 10));
			DynamicImageAdapter multiMediaAdapter =
					new DynamicImageAdapter(R.layout.item_user_dynamic_image,
							mediaList);
			// For several items, size is still new ImageSize(imageSize); for a single item it is
			// the fitted size.
			multiMediaAdapter.setSingleImageHeight(size.height);
			multiMediaAdapter.setTwoImageHeight(sideMargin);
			multiMediaAdapter.setThreeImageHeight(gridGap);
			// The click position indexes mediaList, so the viewer opens on the tapped image.
			multiMediaAdapter.setOnItemClickListener(
					(quickAdapter, view, position) -> openBigPhoto(mediaList,
							quickAdapter, view, position));
			rvImg.setAdapter(multiMediaAdapter);
		} else {
			rvImg.setVisibility(View.GONE);
		}
	}
	@Override
	protected void convert(BaseViewHolder helper, UserDynamicItem item) {
		// Type 2 and type 3 rows pass through without binding and show only their layouts.
		if (item == null) {
			return;
		}
		switch (item.getItemType()) {
			case 1:
				bindDynamic(helper, item);
				break;
		}
	}
	/**
	 * LikeClickListener binds its request to this context.
	 */
	Context getAdapterContext() {
		return mContext;
	}
	/**
	 * Profile owner's id from the constructor, sent with every like request.
	 */
	long userId;
}
