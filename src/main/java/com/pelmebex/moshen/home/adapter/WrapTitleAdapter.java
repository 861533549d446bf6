/*
 * Builds a tab strip of scaling text titles, with a wrap-style indicator created fresh on each
 * request. Titles come from any list of character sequences. Text size can be changed, while the
 * minimum scale stays at its default of 1 since no setter changes it. Clicks pass the index and
 * the clicked title view to an optional listener.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.List;

public class WrapTitleAdapter extends CommonNavigatorAdapter {

    public interface OnTitleClickListener{

        void onTitleClick(int index, TextView title);
    }

    /**
     * Text size 14 by default; the field is read when each title is built, so setTextSize affects
     * only titles created afterwards.
     */
    private int textSize = 14;
    private float minScale = 1f;
    private final List<? extends CharSequence> titles;
    private OnTitleClickListener listener;

    public WrapTitleAdapter(List<? extends CharSequence> titles) {

        this.titles = titles;
    }


    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new WrapPagerIndicator(context);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context,true);
        // The normal color is a literal, while the selected color comes from a resource, so only
        // the selected color changes with that resource.
        titleView.setNormalColor(0xB3333333);
        // Turning off font padding removes the extra space TextView adds above and below the text.
        titleView.setIncludeFontPadding(false);
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        titleView.setMinScale(minScale);
        titleView.setTextSize(textSize);
        // Horizontal padding of 10, converted through UIUtil.dip2px, sets how wide the wrap indicator
        // spans each title.
        int padding = UIUtil.dip2px(context, 10.0);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener((v) -> onTitleClick(index, titleView, v));

        return titleView;
    }

    private void onTitleClick(int index, ScaleTransitionPagerTitleView titleView, View view) {

        if (listener != null) {
            listener.onTitleClick(index, titleView);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {

        this.listener = listener;
    }

    public void setTextSize(int textSize) {

        this.textSize = textSize;
    }
}
