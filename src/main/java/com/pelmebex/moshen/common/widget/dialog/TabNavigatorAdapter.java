/*
 * Feeds a CommonNavigator from a list of TabInfo, giving one title view per tab and a single
 * underline indicator. Tapping a title calls the registered OnTabClickListener with that tab's
 * index. The adapter itself moves no pager, so the listener has to do that.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.decoration.view.widgets.BadgeScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private int bottomMargin;

    public TabNavigatorAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        // A null tab list is treated as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The line has a fixed 12dp width, 3dp height and 1.5dp corner radius; sizes are converted
        // with the constructor's context, while the colour comes from the context passed in.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtil.dpToPx(this.context, 3));
        indicator.setRoundRadius(DensityUtil.dpToPx(this.context, 1.5));
        indicator.setLineWidth(DensityUtil.dpToPx(this.context, 12));
        indicator.setColors(context.getResources().getColor(R.color.appColor));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // bottomMargin is a pixel value set on the indicator's layout params, and it lifts the
        // line above the bottom edge.
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each title takes its text from the tab at index, which must be below getCount; separate
        // normal and selected colours mark the current tab.
        BadgeScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new BadgeScaleTransitionPagerTitleView(context);
        scaleTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_B3B3B3));
        scaleTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_333333));
        scaleTransitionPagerTitleView.setMinScale(1.0f);
        scaleTransitionPagerTitleView.setTextSize(16);
        scaleTransitionPagerTitleView.setText(tabs.get(index).getName());
        // The click goes through onTabClicked, which reads the listener field at click time, so a
        // listener set after the views are built is still used.
        scaleTransitionPagerTitleView.setOnClickListener(v -> onTabClicked(index, v));
        return scaleTransitionPagerTitleView;
    }

    private void onTabClicked(int index, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(index);
        }
    }

    /**
     * May stay null, and then tab clicks do nothing.
     */
    private OnTabClickListener tabClickListener;

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabClickListener {

        void onTabSelected(int position);
    }
}
