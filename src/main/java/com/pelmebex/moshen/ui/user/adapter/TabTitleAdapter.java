/*
 * Supplies title views and an optional line indicator to a CommonNavigator tab bar, one title per
 * entry in the given list. Each title is a ScaleTransitionPagerTitleView built from the current
 * textSize and minScale. setTextSize and setMinScale therefore only affect titles created after
 * they are called. Taps on a title go to an optional OnTitleClickListener along with that title's
 * index.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.List;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Kept as given; a null list yields zero tabs from getCount.
     */
    private final List<? extends CharSequence> titles;
    private final Context context;

    /**
     * Defaults read each time getTitleView builds a view. Changing them later does not restyle
     * views already returned.
     */
    private int textSize = 16;
    private float minScale = 0.75f;
    private boolean indicatorEnabled = true;
    private OnTitleClickListener titleClickListener;

    public TabTitleAdapter(Context context, List<? extends CharSequence> titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * Does nothing when no listener has been set; the tapped View argument is not passed on.
     */
    private void dispatchTitleClick(int index, ScaleTransitionPagerTitleView headerTitle, View v){
        if(titleClickListener != null){
            titleClickListener.onTitleClick(index, headerTitle);
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator.
        if (!indicatorEnabled){
            return null;
        }
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Mode 1 is passed straight to LinePagerIndicator. The sizes, a 10dp line and a 7dp
        // radius, are converted with this adapter's stored context rather than the context
        // argument.
        indicator.setMode(1);
        indicator.setLineHeight(UIUtil.dip2px(this.context, 10));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 7));
        indicator.setColors(Color.parseColor("#5FCCE4"));

        // Wrap-content params pinned to the end edge with a zero bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        params.bottomMargin = UIUtil.dip2px(this.context, 0);
        indicator.setLayoutParams(params);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Builds a new view on every call, with a faded color for normal state and a solid one for
        // the selected state.
        ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context, true);
        view.setNormalColor(ContextCompat.getColor(context, R.color.color_40_333333));
        view.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        view.setMinScale(minScale);
        view.setTextSize(this.textSize);
        // 12dp padding on the left and right, none on the top or bottom.
        int padding = UIUtil.dip2px(context, 12);
        view.setPadding(padding, 0, padding, 0);
        view.setText(titles.get(index));
        // The lambda captures this call's index, so the listener gets the position this title was
        // built for.
        view.setOnClickListener(v -> dispatchTitleClick(index, view, v));
        return view;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Callback for title taps; tv is the tapped ScaleTransitionPagerTitleView.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int index, TextView tv);
    }
}
