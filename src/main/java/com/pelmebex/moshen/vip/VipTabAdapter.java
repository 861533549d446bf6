/*
 * Supplies tab titles and a line indicator to a common navigator tab bar. Each call to
 * getTitleView builds a scaling title view for one entry of titles and wires its click to an
 * OnTabClickListener. Sizes are converted from dp with DensityUtil, and colours are fixed hex
 * values. Text size, minimum scale and indicator visibility come from fields that this class never
 * changes after construction.
 */
package com.pelmebex.moshen.vip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.List;

public class VipTabAdapter extends CommonNavigatorAdapter {

    /**
     * May be null, in which case getCount reports zero tabs.
     */
    private final List<? extends CharSequence> titles;
    private OnTabClickListener listener;
    private final Context context;
    private int textSize = 15;
    private float minScale = 1.0f;
    /**
     * Never set to false in this class, so getIndicator always builds the indicator.
     */
    private boolean indicatorVisible = true;

    /**
     * Gives the listener the tab's index and its title view. With no listener set, clicks are
     * ignored.
     */
    private void onTitleClick(int index, ScaleTransitionPagerTitleView title, View view) {
        if (listener != null) {
            listener.onTabClick(index, title);
        }
    }

    public VipTabAdapter(Context context, List<? extends CharSequence> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (!indicatorVisible) {
            return null;
        }

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are converted with the adapter's own context, not the one passed in. The line is
        // 26dp wide and 3dp tall, with a 10dp corner radius.
        indicator.setLineHeight(DensityUtil.dip2px(this.context, 3.0));
        indicator.setRoundRadius(DensityUtil.dip2px(this.context, 10.0));
        indicator.setLineWidth(DensityUtil.dip2px(this.context, 26.0));
        indicator.setColors(Color.parseColor("#FFFFD3A8"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtil.dip2px(this.context, 0.0);
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // A new title view is built on every call. The click lambda captures index, so a click
        // always reports the position this view was built for.
        final ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context, true);
        pagerTitleView.setNormalColor(Color.parseColor("#FFBC9E66"));
        pagerTitleView.setSelectedColor(Color.parseColor("#FFFFE3AF"));

        pagerTitleView.setMinScale(minScale);
        pagerTitleView.setTextSize(textSize);
        pagerTitleView.setGravity(Gravity.START);
        int padding = DensityUtil.dip2px(context, 12.0);
        pagerTitleView.setPadding(padding, 0, padding, 0);
        // index must be below getCount(), since titles is read without a bounds or null check.
        pagerTitleView.setText(titles.get(index));

        pagerTitleView.setOnClickListener(view -> onTitleClick(index, pagerTitleView, view));

        return pagerTitleView;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the index the title view was built with.
     */
    public interface OnTabClickListener {
        void onTabClick(int position, TextView tab);
    }

}
