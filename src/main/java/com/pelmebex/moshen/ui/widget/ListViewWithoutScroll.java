/*
 * A ListView that measures itself tall enough for all its rows, so an enclosing scroll container
 * does the scrolling.
 */
package com.pelmebex.moshen.ui.widget;

import android.widget.ListView;

/***
 * 去除scrollView的listView
 */

public class ListViewWithoutScroll extends ListView {
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
		final int expandSpec =
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	protected ListViewWithoutScroll() {
		super(null);
	}
}
