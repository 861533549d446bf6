/*
 * Supplies a tab navigator with one title view per string in a list, plus a single line indicator
 * under the selected tab. Titles stay at full scale and switch between a normal and a selected
 * color. Tapping a title reports its index to an optional listener. The indicator's gap from the
 * bottom comes from the margin given to the constructor, in dp.
 */
package com.pelmebex.moshen.hall.navigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberTabAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private OnTitleClickListener listener;

    private int bottomMargin;

    public MemberTabAdapter(List<String> titles, int bottomMargin) {
        this.titles = titles;
        // A null list becomes an empty one, so getCount returns 0 and getTitleView never reads
        // from a null list.
        if (this.titles == null) {
            this.titles = new ArrayList<>();
        }
        this.bottomMargin = bottomMargin;
    }


    /**
     * Taps are dropped while no listener has been set.
     */
    private void onTitleClick(int index, View view) {
        if (listener != null) {
            listener.onTitleClick(index);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator boxPagerIndicator = new LinePagerIndicator(context);
        boxPagerIndicator.setMode(2);
        // Line height 3dp, corner radius 1.5dp and width 25dp are each converted to pixels for the
        // current screen density.
        boxPagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
        boxPagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        boxPagerIndicator.setLineWidth(UIUtil.dip2px(context, 25));
        boxPagerIndicator.setColors(context.getResources().getColor(R.color.app_248cfe));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // bottomMargin is given in dp and converted to pixels here, so the same value keeps the
        // same physical gap on screens of any density.
        layoutParams.bottomMargin = UIUtil.dip2px(context, bottomMargin);
        boxPagerIndicator.setLayoutParams(layoutParams); //修改下部间距

        return boxPagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context, true);
        scaleTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_secondary_4f516a));
        scaleTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_title_white));
        // A minimum scale of 1.0 keeps unselected titles at full size, so only the colors change
        // on selection.
        scaleTransitionPagerTitleView.setMinScale(1.0f);
        scaleTransitionPagerTitleView.setTextSize(16);
        scaleTransitionPagerTitleView.setText(titles.get(index));
        scaleTransitionPagerTitleView.setOnClickListener(
                v -> onTitleClick(index, v));
        return scaleTransitionPagerTitleView;


    }

    /**
     * The listener can be set at any time; clicks made before it is set are ignored.
     */
    public void setListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }
}
