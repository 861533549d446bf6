/*
 * Supplies CommonNavigator with one text title per TabInfo and no indicator. It turns a title tap
 * into an index passed to an optional listener. Titles change colour and scale with selection,
 * using colours resolved from the constructor's context.
 */
package com.pelmebex.moshen.miniworld.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private int mode;
    private OnTabClickListener listener;

    public TabNavigatorAdapter(Context context, List<TabInfo> tabs,int mode) {
        this.context = context;
        this.tabs = tabs;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no titles are built.
        return tabs == null ? 0 : tabs.size();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Colours are resolved from the stored context, not the one passed in. The title uses a
        // minimum scale of 0.85 and a text size of 18.
        ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_999999));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.color_333333));
        colorTransitionPagerTitleView.setMinScale(0.85f);
        colorTransitionPagerTitleView.setTextSize(18);
        // index must be below tabs.size(), or get throws.
        colorTransitionPagerTitleView.setText(tabs.get(index).getName());
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is captured per title, so each view reports its own position.
                onTabItemClick(index, view);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no indicator for the tabs.
        return null;
    }

    private void onTabItemClick(int index, View view) {
        // Taps are ignored until setOnTabClickListener is called.
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

}
