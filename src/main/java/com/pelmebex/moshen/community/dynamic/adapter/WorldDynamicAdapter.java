/*
 * Binds each post of a topic feed: author and headwear, nameplate, expandable text with an
 * optional pinned tag, interest labels, topic name, comment and like counts, and a media grid for
 * type 2 posts. Pixel sizes are converted from dp once in the constructor and reused on every
 * bind. The expanded state and line counts of the text are kept per adapter position in two sparse
 * arrays that outlive single binds, so recycled rows restore them. Like taps go through
 * LikeClickListener and LikeResultObserver, which call back into setLikeState. Content, comment,
 * avatar and media taps open screens directly, while the more and share buttons are left to
 * item-child listeners.
 */
package com.pelmebex.moshen.community.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.community.photo.BigPhotoActivity;
import com.pelmebex.moshen.community.photo.DynamicImageAdapter;
import com.pelmebex.moshen.community.photo.PagerOption;
import com.pelmebex.moshen.community.widget.DynamicNickDetailWidget;
import com.pelmebex.moshen.community.widget.ExpandableTextView;
import com.pelmebex.moshen.community.widget.TopicLabelWidget;
import com.pelmebex.moshen.community.matisse.MatisseItemConverter;
import com.pelmebex.moshen.community.matisse.TopTagSpans;
import com.pelmebex.moshen.community.dynamic.DynamicContentText;
import com.pelmebex.moshen.community.dynamic.ImageSize;
import com.pelmebex.moshen.community.dynamic.MediaSizeCalculator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.utils.TimeFormatter;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class WorldDynamicAdapter extends BaseQuickAdapter<WorldDynamicBean, BaseViewHolder> {
    /**
     * nickMarginStart and contentMarginStart are passed to DynamicContentText when the post text
     * is built.
     */
    private int nickMarginStart;
    private int contentMarginStart;
    /**
     * Top margin of the media grid when the post has no text; contentMarginTop is used otherwise.
     */
    private int contentMarginTopSmall;
    private int contentMarginTop;
    /** 动态视频、图片媒体最大宽度*/
    private int mediaMaxWidth;
    /** 动态视频、图片媒体RV内边距*/
    private int mediaPadding;
    /**
     * Package-visible so LikeClickListener can use the context and worldId in its like request.
     */
    Context context;
    long worldId;
    /**
     * Keyed by adapter position and handed to ExpandableTextView on each bind, so a post stays
     * expanded or collapsed after scrolling.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * Keyed by adapter position like expandedStates. The 2 is only the starting capacity, and the
     * array grows as needed.
     */
    private SparseIntArray maxLinesByPosition = new SparseIntArray(2);

    public WorldDynamicAdapter(Context context, long worldId) {
        super(R.layout.item_world_dynamic);
        this.context = context;
        this.worldId = worldId;
        nickMarginStart = DensityUtil.dip2px(context, 32.0);
        contentMarginStart = DensityUtil.dip2px(context, 15.0);
        contentMarginTop = DensityUtil.dip2px(context, 15.0);
        contentMarginTopSmall = DensityUtil.dip2px(context, 7.5);
        // Multiplying before dividing keeps the integer maths from truncating 68/100 to 0. For
        // example, a 1080 px screen gives 73440 / 100 = 734 px.
        mediaMaxWidth = DensityUtil.getScreenWidth(context) * 68 / 100;
        mediaPadding = DensityUtil.dip2px(context, 10.0);
    }


    /**
     * Casts the adapter's context to Activity, so this adapter needs an Activity context to open
     * the full-screen viewer at the tapped index.
     */
    private void onMediaClick(List mediaList, BaseQuickAdapter adapter, View view, int position) {
        PagerOption option = new PagerOption().setSave(true);
        BigPhotoActivity.start((Activity) mContext, MatisseItemConverter.toCustomItems(mediaList), position, option);
    }

    private void onAvatarClick(WorldDynamicBean dynamicBean, View view) {
        Navigator.openUserInfo(context, dynamicBean.getUid());
    }

    private void onContentClick(WorldDynamicBean dynamicBean, BaseViewHolder holder, View view) {
        // Opens the post detail with the flag false; onCommentClick opens it with true.
        DynamicDetailActivity.startFromSource(context, dynamicBean.getDynamicId(), worldId, holder.getAdapterPosition(), false, 1);
    }

    private void onCommentClick(WorldDynamicBean dynamicBean, BaseViewHolder holder, View view) {
        // Records two statistic events before opening the detail; the second one carries the
        // worldId.
        StatisticManager.Instance().onEvent("world_comment_moments", "点击列表评论按钮-区分-话题客态页");
        StatisticManager.Instance().onEvent("world_comment_moments_b","点击评论按钮进入详情页的次数，区分话题-"+worldId);
        DynamicDetailActivity.startFromSource(context, dynamicBean.getDynamicId(), worldId, holder.getAdapterPosition(), true, 1);
    }

    // 评论数量显示，负数显示0，超过999显示999+
    private void setCommentCount(BaseViewHolder helper, int count) {
        // Clamps the count for display: -3 shows "0", 999 shows "999" and 1000 or more shows
        // "999+".
        if (count < 0) {
            count = 0;
        }
        TextView tvComment = (TextView) helper.getView(R.id.tv_comment);
        tvComment.setText( count >= 1000 ? "999+" : count +"");
    }

    // 设置动态点赞的ui
    final void setLikeState(BaseViewHolder helper, int count, boolean isLike, boolean isAnimate) {
        // Uses the same clamping as setCommentCount. convert calls this with false and
        // LikeResultObserver with true, after a successful request.
        if (count < 0) {
            count = 0;
        }
        TextView tvLike = (TextView) helper.getView(R.id.tv_like);
        tvLike.setText(count >= 1000 ? "999+" : count +"");
        ImageView image = (ImageView) helper.getView(R.id.iv_like_pic);
        if (isLike) {
            image.setImageResource(R.drawable.icon_dy_list_like);
        } else {
            image.setImageResource(R.drawable.icon_dy_list_like_false);
        }

    }


    @Override
    protected void convert(BaseViewHolder holder, WorldDynamicBean dynamicBean) {

        // Computed once because it drives both the text visibility and the media grid's top
        // margin.
        boolean contentEmpty = TextUtils.isEmpty(dynamicBean.getContent());
        holder.setText(R.id.tv_nick, dynamicBean.getNick());
        //  设置动态图片渲染成九宫格样式
        RecyclerView recyclerView = holder.getView(R.id.rv_image);
        List<DynamicMedia> mediaList = dynamicBean.getDynamicResList();
        // Only type 2 posts with at least one media item get the grid; every other case hides it.
        if (dynamicBean.getType() == 2 && mediaList != null && mediaList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            bindMediaGrid(recyclerView, mediaList, contentEmpty);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        ImageView headWearImageView = holder.getView(R.id.iv_head_wear);
        // Cancels any load still pending on this recycled view, so an earlier post's headwear
        // cannot arrive after the new one is set.
        GlideApp.with(headWearImageView.getContext()).clear(headWearImageView);
        String headwearPic = dynamicBean.getHeadwearPic();
        String decoratePic = dynamicBean.getMicDecorate();
        // Headwear takes priority over the mic decoration. When neither is set, the image is
        // cleared.
        if (!TextUtils.isEmpty(headwearPic)) {
            NobleUtil.loadHeadWear(headwearPic, headWearImageView);
        } else if (!TextUtils.isEmpty(decoratePic)) {
            NobleUtil.loadResource(decoratePic, headWearImageView);
        } else {
            headWearImageView.setImageDrawable(null);
        }
        ImageLoader.loadCoverDefault((ImageView) holder.getView(R.id.iv_avatar), dynamicBean.getAvatar());


        DynamicNickDetailWidget detailWidget = holder.getView(R.id.widget_nick_detail);
        detailWidget.setData(dynamicBean);


        //认证标识
        View mask = holder.getView(R.id.in_official_mask);
        // The nameplate is shown only when both its text and its picture are non-empty.
        if (!TextUtils.isEmpty(dynamicBean.getNameplateWord()) && !TextUtils.isEmpty(dynamicBean.getNameplatePic())) {
            mask.setVisibility(View.VISIBLE);
            TextView tvMask = mask.findViewById(R.id.tv_official_mask);
            if (tvMask != null) {
                tvMask.setText(dynamicBean.getNameplateWord());
            }
            ImageView ivMask = mask.findViewById(R.id.iv_official_mask);
            if (ivMask != null) {
                NobleUtil.loadResource(dynamicBean.getNameplatePic(), ivMask);
            }
        } else {
            mask.setVisibility(View.GONE);
        }


        // 设置时间
        String timeBean = TimeFormatter.format(dynamicBean.getPublishTime());
        // The time view is shown only when the formatted time is non-empty.
        holder.setGone(R.id.tv_time, !TextUtils.isEmpty(timeBean));
        holder.setText(R.id.tv_time, timeBean);


        // 设置动态内容宿主
        ExpandableTextView homeContentTextView = (ExpandableTextView) holder.getView(R.id.etv_content);
        homeContentTextView.setEventType(1);
        // Hidden only when there is no text and the post is not pinned, so a pinned post with no
        // text still shows its pinned tag.
        if (contentEmpty && dynamicBean.getTopicTop() == 0) {
            /** 如果内容为空，并且置顶也没有*/
            homeContentTextView.setVisibility(View.GONE);
        } else {
            homeContentTextView.setVisibility(View.VISIBLE);

            /*** 通进文字构建方式，赋值并且展现*/
            CharSequence cc = DynamicContentText.buildContentText(dynamicBean, homeContentTextView.textView, nickMarginStart, contentMarginStart);
            if (dynamicBean.getTopicTop() == 1) {
                // Passes the adapter position and the shared arrays so the widget can read and
                // store this row's expanded state and line count.
                homeContentTextView.setTextAndStateAndHeights(TopTagSpans.INSTANCE.buildTopText(cc,context), expandedStates, holder.getAdapterPosition(), maxLinesByPosition);
            } else {
                homeContentTextView.setTextAndStateAndHeights(cc, expandedStates, holder.getAdapterPosition(), maxLinesByPosition);
            }
        }

        // 感兴趣标签列表
        List<String> tagNames = dynamicBean.getLabelList();
        // A null label list becomes an empty one, so a recycled row's old labels are cleared.
        if (tagNames != null) {
            TopicLabelWidget topicLabelWidget = holder.getView(R.id.topicView);
            topicLabelWidget.setLabels(tagNames);
        } else {
            TopicLabelWidget topicLabelWidget = holder.getView(R.id.topicView);
            topicLabelWidget.setLabels(new ArrayList<String>());
        }
        //它所在的话题
        String minWorldName = dynamicBean.getWorldName();
        // A null name gives "#null", but the next line hides the view whenever the name is empty
        // or null.
        holder.setText(R.id.tv_mini_world_name, "#" + minWorldName);
        holder.setGone(R.id.tv_mini_world_name, !TextUtils.isEmpty(minWorldName));
        // The spacer shows when either the time or the topic name is present.
        holder.setGone(R.id.space_view, !TextUtils.isEmpty(timeBean) || !TextUtils.isEmpty(minWorldName));
        // 远程数据库评论数量
        setCommentCount(holder, dynamicBean.getCommentCount());

        // 远程数据库点赞数量
        setLikeState(holder, dynamicBean.getLikeCount(), dynamicBean.isLike(), false);

        // 点赞监听
        LinearLayout likeLayout = (LinearLayout) holder.getView(R.id.ll_like);
        // Re-enabled on every bind because the recycled row may have been disabled by a like still
        // pending for an earlier post.
        likeLayout.setEnabled(true);
        // A new listener captures this bean and holder, so its result updates the current post.
        likeLayout.setOnClickListener(new LikeClickListener(this, likeLayout, dynamicBean, holder));

        // 评论监听
        holder.getView(R.id.ll_comment).setOnClickListener(view -> onCommentClick(dynamicBean, holder, view));

        // The same listener serves the text view and the whole item, so both open the detail
        // screen.
        View.OnClickListener contentClickListener = view -> onContentClick(dynamicBean, holder, view);
        if (homeContentTextView.textView != null) {
            homeContentTextView.textView.setOnClickListener(contentClickListener);
        }

        // 在item项点击
        holder.itemView.setOnClickListener(contentClickListener);

        // 子控件添加点击事件监听
        holder.addOnClickListener(R.id.iv_more).addOnClickListener(R.id.ll_share);
        View.OnClickListener avatarListener = view -> onAvatarClick(dynamicBean, view);
        // 图像头像、昵称
        holder.getView(R.id.iv_avatar).setOnClickListener(avatarListener);
        holder.getView(R.id.widget_nick_detail).setOnClickListener(avatarListener);

    }

    /**
     * Sizes and fills the media grid. Two or more items fill the width with wrapped height. A
     * single item takes its fitted size plus padding; for example, a 600x400 fit with 30 px
     * padding gives 630x430. The column count is 1 for one item, 2 for two and 3 for three or
     * more.
     */
    private void bindMediaGrid(RecyclerView recyclerView, final List<DynamicMedia> mediaList, boolean contentEmpty) {
        if (mediaList == null) return;
        ImageSize imageSize = new ImageSize(mediaMaxWidth);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        /**其中有个 多图的情况*/
        if (mediaList.size() > 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // 图片、视频等情况
            DynamicMedia resInfoRespVO = null;
            // Reached with an empty list only when a caller skips the size check in convert; in
            // that case the layout is left as it is.
            if (mediaList.size() > 0) {
                resInfoRespVO = mediaList.get(0);
            } else {
                return;
            }
            if (resInfoRespVO == null) {
                return;
            }

            imageSize = MediaSizeCalculator.fitMediaSize(resInfoRespVO, mediaMaxWidth);
            layoutParams.width = imageSize.width + mediaPadding;
            layoutParams.height = imageSize.height + mediaPadding;
        }
        // The grid sits closer to the author line when there is no text above it.
        if (contentEmpty) {
            layoutParams.topMargin = contentMarginTopSmall;
        } else {
            layoutParams.topMargin = contentMarginTop;
        }

        recyclerView.setLayoutParams(layoutParams);
        // Keeps the inner grid from taking scroll gestures away from the outer feed.
        recyclerView.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous post's media.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mediaList.size() > 2 ? 3 : mediaList.size()));
        DynamicImageAdapter imageAdapter = new DynamicImageAdapter(R.layout.item_dynamic_image, mediaList);
        // For several items imageSize keeps the value built from mediaMaxWidth; only a single item
        // gets the fitted height.
        imageAdapter.setSingleImageHeight(imageSize.height);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMediaClick(mediaList, adapter, view, position);
        });
        recyclerView.setAdapter(imageAdapter);
    }

}
