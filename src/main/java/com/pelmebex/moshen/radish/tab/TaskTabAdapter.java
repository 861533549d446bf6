/*
 * Supplies a CommonNavigator with two task tabs, 每日任务 and 成就任务, and takes the tab count from the
 * titles list. Each title is white when selected and translucent white otherwise, above a short
 * white line indicator. A click passes the tab index to an optional listener.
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

public class TaskTabAdapter extends CommonNavigatorAdapter {
	/**
	 * List order fixes the indices: 0 is 每日任务, 1 is 成就任务.
	 */
	private List<String> titles = new ArrayList<>();

	private TaskTabClickListener tabClickListener;

	public TaskTabAdapter() {
		titles.add("每日任务");
		titles.add("成就任务");
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setMode(2);
		// A 17 × 4 dp bar with 2 dp corners, half its height, so both ends are fully rounded.
		indicator.setLineHeight(DensityUtil.dip2px(context, 4));
		indicator.setRoundRadius(DensityUtil.dip2px(context, 2));
		indicator.setLineWidth(DensityUtil.dip2px(context, 17));
		indicator.setColors(Color.parseColor("#FFFFFF"));//选中下划线颜色
		indicator.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return indicator;
	}

	/**
	 * Called for each index from 0 to getCount() - 1; the index chooses the title and is captured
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
	 * Without a listener the click is dropped; the view argument is unused.
	 */
	private void dispatchTabClick(int tabIndex,View view) {
		if (tabClickListener != null) {
			tabClickListener.onTabClick(tabIndex);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops click delivery.
	 */
	public void setTabClickListener(TaskTabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	public interface TaskTabClickListener {
		void onTabClick(int index);
	}
}
