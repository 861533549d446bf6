/*
 * Supplies a CommonNavigator with two tabs, 收入 and 支出, and takes the tab count from the titles
 * list. Each title view is white when selected and translucent white otherwise. A click forwards
 * the tab index to an optional listener. The indicator line is given zero size, so only the title
 * colour marks the selected tab.
 */
package com.pelmebex.moshen.radish.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.decoration.view.widgets.BadgeScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpenseTabAdapter extends CommonNavigatorAdapter {
	/**
	 * List order fixes the tab indices: 0 is 收入, 1 is 支出.
	 */
	private List<String> titles = new ArrayList<>();

	private IncomeTabClickListener tabClickListener;

	public IncomeExpenseTabAdapter() {
		titles.add("收入");
		titles.add("支出");
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	/**
	 * Called by the navigator to build the indicator drawn under the titles.
	 */
	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setMode(2);
		// Height, corner radius and width are all 0 dp, so the line has no visible size.
		indicator.setLineHeight(DensityUtil.dip2px(context, 0));
		indicator.setRoundRadius(DensityUtil.dip2px(context, 0));
		indicator.setLineWidth(DensityUtil.dip2px(context, 0));
		indicator.setColors(Color.parseColor("#FF894F"));//选中下划线颜色
		indicator.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return indicator;
	}

	/**
	 * Called for each index from 0 to getCount() - 1; the index picks the title and is captured
	 * for the click.
	 */
	@Override
	public IPagerTitleView getTitleView(Context context, final int index) {
		BadgeScaleTransitionPagerTitleView clipPagerTitleView = new BadgeScaleTransitionPagerTitleView(context);
		clipPagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_B3FFFFFF));
		clipPagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.white));
		clipPagerTitleView.setMinScale(1.0f);
		clipPagerTitleView.setTextSize(16);
		clipPagerTitleView.setText(titles.get(index));
		clipPagerTitleView.setOnClickListener(v -> dispatchTabClick(index,v));
		return clipPagerTitleView;
	}

	/**
	 * Clicks that come before a listener is set, or after it is set to null, are dropped; the
	 * clicked view is not used.
	 */
	private void dispatchTabClick(int tabIndex,View view) {
		if (tabClickListener != null) {
			tabClickListener.onTabClick(tabIndex);
		}
	}

	/**
	 * Replaces any earlier listener.
	 */
	public void setTabClickListener(IncomeTabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	public interface IncomeTabClickListener {
		void onTabClick(int index);
	}
}
