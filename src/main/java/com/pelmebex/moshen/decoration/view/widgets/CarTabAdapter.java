/*
 * Supplies tab titles for a pager navigator from a list of TabInfo, each built as a
 * BadgeScaleTransitionPagerTitleView with fixed colors, text size 16 and minimum scale 1.0. A
 * click reports the tab's index through an optional OnTabClickListener, and no indicator object is
 * supplied.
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

public class CarTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<TabInfo> tabs;
    private int defaultSelected;

    public CarTabAdapter(Context context, List<TabInfo> tabs, int defaultSelected){
        this.context = context;
        this.tabs = tabs;
        this.defaultSelected = defaultSelected;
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
        titleView.setMinScale(1.0f);
        titleView.setTextSize(16.0f);
        titleView.setText(tabs.get(index).getName());
        // The tab named "座驾" has its badge id changed to car_badge_garage, giving that badge an id
        // no other tab's badge has, so a lookup by it finds only this one.
        if(tabs.get(index).getName().equals("座驾")){
            titleView.findViewById(R.id.car_badge).setId(R.id.car_badge_garage);
        }
        // index is captured per tab, so each title reports its own position when clicked.
        titleView.setOnClickListener(v -> onTabClick(index,v));
        return titleView;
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
