/*
 * Supplies the two gift tabs, diamond gifts and radish gifts, to a CommonNavigator from the in-app
 * magic indicator package. The navigator asks getCount for the number of tabs, getIndicator for a
 * single rounded underline and getTitleView for each tab's title. Tapping a title reports its
 * index to the RankTabAdapter.OnTabClickListener set through setListener.
 */
package com.pelmebex.moshen.bills.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.RankTabAdapter;
import com.pelmebex.moshen.decoration.view.widgets.BadgeScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物类型标签：钻石礼物与萝卜礼物
 */
public class GiftTabNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * The order of this list fixes the indices sent to the listener: 0 is diamond gifts and 1 is
     * radish gifts.
     */
    private List<String> titles = new ArrayList<>();
    private RankTabAdapter.OnTabClickListener listener;

    public GiftTabNavigatorAdapter() {
        titles.add("钻石礼物");
        titles.add("萝卜礼物");
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(DensityUtil.dip2px(context, 4.0));
        indicator.setRoundRadius(DensityUtil.dip2px(context, 2.0));
        // The underline is 17dp wide and 4dp tall with 2dp rounded corners, converted to pixels,
        // and drawn in appColor.
        indicator.setLineWidth(DensityUtil.dip2px(context, 17.0));
        indicator.setColors(ContextCompat.getColor(context, R.color.appColor));
        indicator.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BadgeScaleTransitionPagerTitleView titleView = new BadgeScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        titleView.setMinScale(1.0f);
        titleView.setTextSize(15);
        titleView.setText(titles.get(index));
        // The lambda captures this tab's index, so each title reports its own position.
        titleView.setOnClickListener(view -> onTitleClicked(index, titleView));
        return titleView;
    }

    private void onTitleClicked(int index, View view) {
        // Clicks that arrive before setListener, or after it is set to null, are ignored.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void setListener(RankTabAdapter.OnTabClickListener listener) {
        this.listener = listener;
    }
}
