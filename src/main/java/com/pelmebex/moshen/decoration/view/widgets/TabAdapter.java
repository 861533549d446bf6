/*
 * Supplies tab titles for a pager navigator from a list of TabInfo, styled like CarTabAdapter's
 * but with text size 15 and minimum scale 0.9. Tabs 3 and 4 get larger layout weights, and clicks
 * report the tab index through an optional OnTabClickListener.
 */
package com.pelmebex.moshen.decoration.view.widgets;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class TabAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<TabInfo> tabs;

    public TabAdapter(Context context, List<TabInfo> tabs){
        this.context = context;

        this.tabs = tabs;
    }


    @Override
    public int getCount() {
        // A null list counts as zero tabs rather than throwing.
        return null == tabs ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        BadgeScaleTransitionPagerTitleView titleView = new BadgeScaleTransitionPagerTitleView(context);
        // Colors are resolved with the context given to the constructor, not the one passed to
        // this method.
        titleView.setNormalColor(ContextCompat.getColor(this.context, R.color.text_secondary_4f516a));
        titleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.text_title_white));
        titleView.setMinScale(0.9f);
        titleView.setTextSize(15.0f);
        titleView.setText(tabs.get(index).getName());
        // The tab named "座驾" has its badge id changed to car_badge_garage, so a lookup by that id
        // finds only this tab's badge.
        if(tabs.get(index).getName().equals("座驾")){
            titleView.findViewById(R.id.car_badge).setId(R.id.car_badge_garage);
        }
        titleView.setOnClickListener(v -> onTabClick(index,v));
        return titleView;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Only indices 3 and 4 differ: tab 3 gets weight 1.2 and tab 4 gets 1.5, while every other
        // index keeps the base class weight; with fewer than four tabs this never applies.
        if(index == 3){
            return 1.2f;
        }
        if(index == 4){
            return 1.5f;
        }
        return super.getTitleWeight(context,index);
    }

    private void onTabClick(int index, View v){
        // Clicks made before a listener is set are ignored.
        if(listener != null){
            listener.onTabSelected(index);
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns no indicator object for the navigator.
        return null;
    }

    private OnTabClickListener listener;
    public void setOnTabClickListener(OnTabClickListener listener){
        this.listener = listener;
    }
    public interface OnTabClickListener{
        void onTabSelected(int pos);
    }

}
