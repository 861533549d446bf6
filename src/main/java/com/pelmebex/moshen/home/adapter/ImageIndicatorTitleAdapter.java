/*
 * Builds a navigator tab strip with one scaling text title per list entry and, unless switched
 * off, an indicator drawn from a drawable resource. Text size, minimum scale and indicator
 * drawable are plain fields read each time a title or indicator is created, so the setters affect
 * only views built afterwards. Title clicks forward the index and the title view to an optional
 * listener; with none set, a click does nothing.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.List;

public class ImageIndicatorTitleAdapter extends CommonNavigatorAdapter {

    public interface OnTitleClickListener{

        void onTitleClick(int index, TextView title);
    }

    /**
     * Defaults used by every title built before a setter changes them: size 24, a minimum scale of
     * 1 and the indicator shown.
     */
    private int textSize = 24;
    private float minScale = 1f;
    private boolean showIndicator = true;
    private int indicatorDrawable = R.drawable.ic_home_indicator_top;

    private final List<? extends CharSequence> titles;
    private final Context context;
    private OnTitleClickListener listener;

    public ImageIndicatorTitleAdapter(Context context, List<? extends CharSequence> titles) {

        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {

        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With the indicator switched off, no indicator object is created at all.
        if (! showIndicator) {
            return null;
        }
        return new ImagePagerIndicator(context, indicatorDrawable);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {

        // Each call builds a new view, so its text reflects the list contents at build time.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context, true);
        titleView.setNormalColor(0xFF8A8CAB);
        titleView.setSelectedColor(0xFF3D3D3D);
        titleView.setMinScale(minScale);
        titleView.setTextSize(textSize);
        // Padding of 5 on both sides, converted through UIUtil.dip2px.
        int padding = UIUtil.dip2px(context, 5.0);
        titleView.setPadding(padding, 0, padding ,0);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener((v) -> onTitleClick(index, titleView, v));

        return titleView;
    }

    /**
     * The clicked view argument is ignored; the listener receives the title view captured when it
     * was built.
     */
    private void onTitleClick(int index, ScaleTransitionPagerTitleView titleView, View v) {

        if (listener != null) {
            listener.onTitleClick(index, titleView);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setIndicatorDrawable(int indicatorDrawableRes) {
        this.indicatorDrawable = indicatorDrawableRes;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
