/*
 * Supplies tab titles, views and a line indicator to a common navigator for a ranking screen. The
 * tabs are a daily and a weekly ranking, plus a monthly one when requested. Each title view
 * captures its own index, and a click forwards that index to an optional OnTabClickListener, which
 * is the only way selection leaves this adapter.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.decoration.view.widgets.BadgeScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RankTabAdapter extends CommonNavigatorAdapter {
    private OnTabClickListener tabClickListener;
    /**
     * The list order fixes the index reported on a click: 0 is daily, 1 is weekly and 2 is monthly
     * when that tab is present.
     */
    private List<String> titles = new ArrayList<>();

    public interface OnTabClickListener {
        void onTabSelected(int i);
    }

    /**
     * With showMonth false getCount returns 2; with true it returns 3.
     */
    public RankTabAdapter(boolean showMonth) {
        this.titles.add("日榜");
        this.titles.add("周榜");
        if (showMonth) {
            this.titles.add("月榜");
        }
    }

    /**
     * Ignores the click when no listener has been set.
     */
    private void onTabClicked(int index, View view) {
        if (this.tabClickListener != null) {
            this.tabClickListener.onTabSelected(index);
        }
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(DensityUtil.dip2px(context, 3.0d));
        indicator.setRoundRadius(DensityUtil.dip2px(context, 1.5d));
        indicator.setLineWidth(DensityUtil.dip2px(context, 9.0d));
        indicator.setColors(Color.parseColor("#FFFFFF"));
        // MATCH_PARENT for both width and height.
        indicator.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BadgeScaleTransitionPagerTitleView badgePagerTitleView = new BadgeScaleTransitionPagerTitleView(context);
        badgePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_transparent_50));
        badgePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
        badgePagerTitleView.setMinScale(1.0f);
        badgePagerTitleView.setTextSize(14.0f);
        badgePagerTitleView.setText(this.titles.get(index));
        badgePagerTitleView.setOnClickListener((view) -> {
            onTabClicked(index, view);
        });
        return badgePagerTitleView;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener2) {
        this.tabClickListener = tabClickListener2;
    }
}
