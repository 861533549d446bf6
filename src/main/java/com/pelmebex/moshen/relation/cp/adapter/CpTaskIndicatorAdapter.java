/*
 * Supplies tab title views for a navigator from a list of strings and supplies no indicator view.
 * Each title view inflates layout_cp_task_indicator and treats its first child as a TextView,
 * which it restyles when selected or deselected. Clicks are forwarded by index to an optional
 * OnTabClickListener, while the selection styling itself is driven by the navigator's onSelected
 * and onDeselected calls.
 */
package com.pelmebex.moshen.relation.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class CpTaskIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private OnTabClickListener listener;

    public CpTaskIndicatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CpTaskIndicatorView titleView = new CpTaskIndicatorView(context, titles.get(index));
        // The lambda captures index, so each view reports its own position in titles.
        titleView.setOnClickListener(v -> onTabClicked(index, v));
        return titleView;
    }

    private void onTabClicked(int index, View v) {
        // Clicks made while no listener is set are ignored.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator view is supplied, so selection shows only through the title views' own
        // styling.
        return null;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * The inflated layout must have a TextView as its first child, because the constructor and
     * both selection callbacks cast getChildAt(0).
     */
    class CpTaskIndicatorView extends FrameLayout implements IPagerTitleView {

        public CpTaskIndicatorView(Context context,String text) {
            super(context);
            // attachToRoot is true, so the inflated layout becomes this frame's first child, which
            // getChildAt(0) relies on.
            LayoutInflater.from(context).inflate(R.layout.layout_cp_task_indicator,this,true);
            TextView textView = (TextView)getChildAt(0);
            textView.setText(text);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            TextView textView = (TextView)getChildAt(0);
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_cp_task_label_selected));
            // Selected state is white text on the selected-label drawable, and onDeselected
            // restores a cleared background with grey text.
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            TextView textView = (TextView)getChildAt(0);
            textView.setBackground(null);
            textView.setTextColor(getResources().getColor(R.color.color_999999));
        }

        /**
         * There is no per-scroll animation, so the style changes only in onSelected and
         * onDeselected.
         */
        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        }
    }

    /**
     * index is the position of the tapped title in the adapter's titles list.
     */
    public interface OnTabClickListener {
        void onTabSelected(int index);
    }

}
