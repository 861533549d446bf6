/*
 * Binds a user's dynamics into list rows: publish time, expandable text, an optional media grid, a
 * tag, comment and like counts, and click handlers. Media is shown in a nested grid RecyclerView
 * sized from a share of the screen width, and tapping an image opens a big photo viewer. Like taps
 * go through LikeClickListener, which reads sourceId and context here and calls back into
 * updateLikeState. Expand states and line counts live in shared sparse arrays keyed by adapter
 * position, so ExpandableTextView keeps its state when rows are rebound.
 */
package com.pelmebex.moshen.ui.user.adapter;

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
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.community.photo.BigPhotoActivity;
import com.pelmebex.moshen.community.photo.DynamicImageAdapter;
import com.pelmebex.moshen.community.photo.PagerOption;
import com.pelmebex.moshen.community.widget.ExpandableTextView;
import com.pelmebex.moshen.community.dynamic.DynamicContentText;
import com.pelmebex.moshen.community.dynamic.ImageSize;
import com.pelmebex.moshen.community.dynamic.MediaSizeCalculator;
import com.pelmebex.moshen.community.matisse.MatisseItemConverter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;
import com.pelmebex.moshen.utils.TimeFormatter;

import java.util.List;

public class UserInfoDynamicAdapter extends BaseQuickAdapter<WorldDynamicBean, BaseViewHolder> {
    /**
     * Shared by all rows and passed into ExpandableTextView on every bind, keyed by adapter
     * position.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();
    private SparseIntArray textLineCounts = new SparseIntArray(2);

    /**
     * Read by LikeClickListener and forwarded to the detail screen and statistic events as the
     * source id.
     */
    long sourceId;
    /**
     * Used for sizes, detail navigation and request binding. openBigPhoto uses the base adapter's
     * mContext instead.
     */
    Context context;
    private int mediaMargin;
    private int mediaMaxWidth;
    private int avatarSize;
    private int paddingSize;

    public UserInfoDynamicAdapter(Context context) {
        super(R.layout.item_userinfo_dynamic);
        this.context = context;
        this.avatarSize = UIUtil.dip2px(context, 32.0);
        this.paddingSize = UIUtil.dip2px(context, 15.0);
        // Media may take at most 68% of the value UIUtil.getScreenWidth returns, e.g. 1080 gives 734.
        this.mediaMaxWidth = UIUtil.getScreenWidth(context) * 68 / 100;
        this.mediaMargin = UIUtil.dip2px(context, 10.0);
    }

    /**
     * With several items the grid fills the width and wraps its height. With one item it gets the
     * fitted media size plus a margin. The column count is 1 for one item, 2 for two, and 3 for
     * three or more.
     */
    private void bindMediaGrid(RecyclerView recyclerView, List<DynamicMedia> dynamicMediaList, boolean contentEmpty){
        if (dynamicMediaList == null){
            return;
        }
        // Default for the multi-item case, where only its height is used, as the single-image
        // height given to DynamicImageAdapter.
        ImageSize size = new ImageSize(mediaMaxWidth);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

        if(dynamicMediaList.size() > 1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            DynamicMedia dynamicMedia = null;
            if(dynamicMediaList.size() > 0) {
                dynamicMedia = dynamicMediaList.get(0);
            }
            // Null when the list is empty or its first element is null. Returning here leaves the
            // layout params and adapter unchanged.
            if(dynamicMedia == null) {
                return;
            }
            size = MediaSizeCalculator.fitMediaSize(dynamicMedia, mediaMaxWidth);
            // The margin is added to both sides of the size, e.g. a fitted 400x300 with a 30px
            // margin gives 430x330.
            params.width = size.width + mediaMargin;
            params.height = size.height + mediaMargin;
        }
        recyclerView.setLayoutParams(params);
        // Keeps the inner grid from scrolling on its own inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        // E.g. 2 items give 2 columns and 5 items give 3 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, dynamicMediaList.size() > 2 ?
                3 : dynamicMediaList.size()));
        // A new inner adapter on each bind, so its click listener captures this row's media list.
        DynamicImageAdapter adapter = new DynamicImageAdapter(R.layout.item_dynamic_image, dynamicMediaList);
        adapter.setSingleImageHeight(size.height);
        adapter.setOnItemClickListener((adapter1, view, position) -> openBigPhoto(dynamicMediaList, adapter1, view, position));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Ignores an id of 0. Otherwise logs two statistic events, then opens the detail screen with
     * the flag set to true.
     */
    private void openCommentDetail(WorldDynamicBean item, BaseViewHolder helper, View view) {
        if(item.getDynamicId() == 0) {
            return;
        }

        //统计--点击评论按钮-区分-话题客态页
        StatisticManager.Instance().onEvent("world_comment_moments", "点击列表评论按钮-区分-话题客态页");
        StatisticManager.Instance().onEvent("world_comment_moments_b",
                "点击评论按钮进入详情页的次数，区分话题-" + sourceId);

        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being removed when
        // tapped.
        DynamicDetailActivity.startFromSource(context, item.getDynamicId(), sourceId, helper.getAdapterPosition(), true, 1);

    }

    private void openDynamicDetail(WorldDynamicBean dynamicBean, BaseViewHolder helper, View view) {
        if (dynamicBean.getDynamicId() == 0) {
            return;
        }
        // Differs from openCommentDetail only in the false flag and the lack of statistic events.
        DynamicDetailActivity.startFromSource(context, dynamicBean.getDynamicId(), sourceId, helper.getAdapterPosition(), false, 1);
    }

    private void openBigPhoto(List dynamicImageList, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PagerOption pagerOption = new PagerOption();
        pagerOption.setSave(true);
        // mContext must be an Activity for this cast to succeed.
        BigPhotoActivity.start((Activity) mContext, MatisseItemConverter.toCustomItems(dynamicImageList), position, pagerOption);
    }

    /**
     * 设置评论数
     */
    private void setCommentCount(BaseViewHolder helper, int commentCount) {
        String text;
        // Negative counts show "0" and counts of 1000 or more show "999+", e.g. 999 stays "999"
        // and 1000 becomes "999+".
        if (commentCount < 0) {
            text = "0";
        } else if (commentCount >= 1000) {
            text = "999+";
        } else {
            text = String.valueOf(commentCount);
        }
        ((TextView) helper.getView(R.id.tv_comment)).setText(text);
    }

    /**
     * Uses the same clamping as setCommentCount, and picks the liked or unliked icon from
     * likeState. Called from convert on every bind and from LikeResultCallback after a successful
     * toggle.
     */
    final void updateLikeState(BaseViewHolder helper, int likeCount, boolean likeState, boolean isClick){
        String text;
        if (likeCount < 0) {
            text = "0";
        } else if (likeCount >= 1000) {
            text = "999+";
        } else {
            text = String.valueOf(likeCount);
        }
        ((TextView) helper.getView(R.id.tv_like)).setText(text);

        ImageView likeIcon = (ImageView) helper.getView(R.id.iv_like_pic);
        if (likeState) {
            likeIcon.setImageResource(R.drawable.icon_dy_list_like);
        } else {
            likeIcon.setImageResource(R.drawable.icon_dy_list_like_false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldDynamicBean item) {
        // True when the content text is non-empty; it has nothing to do with the comment count.
        boolean hasComment = !TextUtils.isEmpty(item.getContent());
        int relationType = item.getType();

        RecyclerView rvImage = (RecyclerView) helper.getView(R.id.rv_image);
        List<DynamicMedia> dynamicMediaList = item.getDynamicResList();
        // The media grid appears only for type 2 with a non-empty list; every other case hides it.
        if (relationType == 2 && dynamicMediaList != null && dynamicMediaList.size() > 0) {
            rvImage.setVisibility(View.VISIBLE);
            bindMediaGrid(rvImage, dynamicMediaList, !hasComment);
        } else {
            rvImage.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time, TimeFormatter.format(item.getPublishTime()));
        ExpandableTextView expandableTextView = helper.getView(R.id.etv_content);
        expandableTextView.setEventType(1);
        if (!hasComment) {
            expandableTextView.setVisibility(View.GONE);
        }else{
            expandableTextView.setVisibility(View.VISIBLE);
            CharSequence charSequence = DynamicContentText.buildContentText(item, expandableTextView.textView, avatarSize, paddingSize);
            // Passes the shared state arrays keyed by this row's adapter position.
            expandableTextView.setTextAndStateAndHeights(charSequence, expandStates, helper.getAdapterPosition(), textLineCounts);
        }

        boolean hasTag = item.getTag() != null;
        // setGone with true makes the view visible, so the tag row shows only when a tag exists.
        helper.setGone(R.id.layout_root_mini_world, hasTag);
        helper.setText(R.id.tv_mini_world_name, "#" + item.getTag());

        setCommentCount(helper, item.getCommentCount());
        updateLikeState(helper, item.getLikeCount(), item.isLike(), false);

        LinearLayout like = helper.getView(R.id.ll_like);
        // Enabled on every bind because a recycled row may still be disabled from a pending like
        // on another item.
        like.setEnabled(true);
        // A new listener each bind ties the click to this item and holder.
        like.setOnClickListener(new LikeClickListener(this, item, like, helper));


        helper.getView(R.id.ll_comment).setOnClickListener(v -> {
            openCommentDetail(item, helper, v);
        });

        // Hidden when the id is 0. Child clicks on more and share are registered only for real ids
        // and reach the adapter's OnItemChildClickListener.
        helper.setVisible(R.id.iv_more, item.getDynamicId() != 0);
        if (item.getDynamicId() != 0) {
            helper.addOnClickListener(R.id.iv_more);
            helper.addOnClickListener(R.id.ll_share);
        }

        View.OnClickListener dynamicClickListener = (v) -> {
            openDynamicDetail(item, helper, v);
        };
        // Gives the content text the same handler, so tapping the text also opens the detail
        // screen.
        if (expandableTextView.textView != null) {
            expandableTextView.textView.setOnClickListener(dynamicClickListener);
        }
        helper.itemView.setOnClickListener(dynamicClickListener);
        // Every row except the last shows the bottom divider, e.g. with 5 items only the row at
        // layout position 4 hides it.
        helper.setGone(R.id.line_bottom, getItemCount()-1 != helper.getLayoutPosition());
    }
}
