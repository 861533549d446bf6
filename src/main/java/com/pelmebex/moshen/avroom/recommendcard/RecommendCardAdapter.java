/*
 * Fills one recommend card row. It sets the card name and count, then applies the look for the
 * adapter's fixed status: background, status badge, action button, and either the valid-until time
 * or the use time. The status comes from the constructor, so every row of one adapter takes the
 * same branch.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.room.recommendpos.bean.RecommendCard;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 推荐卡 Adapter
 * 1 2 3 4 未使用 使用中 已使用 已失效
 */
public class RecommendCardAdapter extends CommonAdapter<RecommendCard, BaseViewHolder> {

    /**
     * Card status from 1 to 4, as in the class comment. Any other value falls into the expired
     * branch.
     */
    private int cardType;

    public RecommendCardAdapter(int layoutResId, int type) {
        super(layoutResId);
        cardType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCard item) {
        helper.setText(R.id.tv_time_title, item.getCardName());

        // Builds the count as a small 12sp "X" followed by the number, so a count of 3 reads "X3".
        MessageView.SpanTextBuilder builder = new MessageView.SpanTextBuilder(null);
        builder.appendStyledText("X", new AbsoluteSizeSpan(ScreenUtil.sp2px(12)))
                .appendText(String.valueOf(item.getCount()));
        helper.setText(R.id.tv_card_count, builder.build());


        SuperTextView shapeTextView = helper.getView(R.id.stv_card_op);
        Context context = shapeTextView.getContext();

        helper.setText(R.id.tv_card_valid_time, "使用时间 2019.01.13  20:00-21:00");
        StringBuilder timeSpanBuilder = new StringBuilder();
        // Each branch sets the same group of views (background, badge, button, divider, count,
        // days) so that a recycled row does not keep another state's look.
        switch (cardType) {
            // Not used: shows a white, clickable "use now" button and the remaining days, and the
            // time line shows the validity end.
            case 1:
                helper.setBackgroundRes(R.id.scl_container, R.drawable.bg_recommend_card_vaild);

                helper.setVisible(R.id.iv_card_status, false);
                helper.setGone(R.id.ll_valid_day_container, true);
                helper.setText(R.id.tv_card_valid_days, item.getDays() + "天");

                shapeTextView.setVisibility(View.VISIBLE);
                shapeTextView.setSolid(context.getResources().getColor(R.color.white));
                shapeTextView.setText("立即使用");
                shapeTextView.setClickable(true);
                helper.setGone(R.id.view_white_line, false);
                helper.setGone(R.id.tv_card_count, true);

                timeSpanBuilder.append("有效期至  ");
                timeSpanBuilder.append(TimeUtils.formatTime(item.getValidEndTime(), "year.mon.day  hour:min"));

                // Records a statistics event, then opens the recommend card flow.
                shapeTextView.setOnClickListener(v -> {
                    StatisticManager.Instance().onEvent("h5_recommend_used", "使用推荐卡");
                    Navigator.openRecommendCard(context);
                });
                break;
            // In use: the button turns half-transparent, reads "in use" and cannot be clicked, and
            // the time line shows the use window.
            case 2:
                helper.setBackgroundRes(R.id.scl_container, R.drawable.bg_recommend_card_vaild);

                helper.setVisible(R.id.iv_card_status, false);

                shapeTextView.setVisibility(View.VISIBLE);
                shapeTextView.setSolid(context.getResources().getColor(R.color.white_transparent_50));
                shapeTextView.setText("使用中");
                shapeTextView.setClickable(false);

                helper.setGone(R.id.ll_valid_day_container, false);
                helper.setGone(R.id.view_white_line, true);
                helper.setGone(R.id.tv_card_count, false);

                timeSpanBuilder.append("使用时间  ");
                timeSpanBuilder.append(TimeUtils.formatTime(item.getUseStartTime(), "year.mon.day  hour:min"));
                // The end time uses only "-hour:min", so a window from 20:00 to 21:00 ends the
                // line with "20:00-21:00" after the start date.
                timeSpanBuilder.append(TimeUtils.formatTime(item.getUseEndTime(), "-hour:min"));
                break;
            // Used: shows the "used" badge on the grey background, hides the button, and shows the
            // use window like the in-use case.
            case 3:
                helper.setBackgroundRes(R.id.scl_container, R.drawable.bg_recommend_card_invaild);

                helper.setVisible(R.id.iv_card_status, true);
                helper.setImageResource(R.id.iv_card_status, R.drawable.ic_card_has_used);

                shapeTextView.setVisibility(View.GONE);

                helper.setGone(R.id.ll_valid_day_container, false);
                helper.setGone(R.id.view_white_line, true);
                helper.setGone(R.id.tv_card_count, false);

                timeSpanBuilder.append("使用时间  ");
                timeSpanBuilder.append(TimeUtils.formatTime(item.getUseStartTime(), "year.mon.day  hour:min"));
                timeSpanBuilder.append(TimeUtils.formatTime(item.getUseEndTime(), "-hour:min"));
                break;
            // Expired, and any unknown type: shows the "invalid" badge, hides the button, and the
            // time line shows when validity ended.
            case 4:
            default:
                helper.setBackgroundRes(R.id.scl_container, R.drawable.bg_recommend_card_invaild);

                helper.setVisible(R.id.iv_card_status, true);
                helper.setImageResource(R.id.iv_card_status, R.drawable.ic_card_invalid);

                shapeTextView.setVisibility(View.GONE);

                helper.setGone(R.id.ll_valid_day_container, false);
                helper.setGone(R.id.view_white_line, true);
                helper.setGone(R.id.tv_card_count, true);

                timeSpanBuilder.append("有效期至  ");
                timeSpanBuilder.append(TimeUtils.formatTime(item.getValidEndTime(), "year.mon.day  hour:min"));
        }

        // Replaces the text set before the switch with the line built by the chosen branch.
        helper.setText(R.id.tv_card_valid_time, timeSpanBuilder.toString());
    }
}
