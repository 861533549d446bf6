/*
 * View pager that sizes its height to the child at the current page index. That child is measured
 * with an unbounded height; for index 1 the height is raised to at least 80% of the screen height,
 * and the result is passed on as an exact height spec.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class UserInfoWrapContentPager extends ViewPager {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = getCurrentItem();
        // The child is looked up by getCurrentItem used as a child index.
        View child = getChildAt(position);
        if (child != null){
            // The mode is UNSPECIFIED, so the page reports its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // Example: with a 2000 px screen height, a 900 px page at index 1 becomes 1600 px;
            // pages at other indices keep their own height, and no padding is added.
            if (position == 1 && h < ScreenUtil.screenHeight * 0.8){
                h = (int) (ScreenUtil.screenHeight * 0.8);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        // When there is no child the incoming height spec is used unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected UserInfoWrapContentPager() {
        super(null);
    }

    public UserInfoWrapContentPager(Context context) {
        super(context);
    }

    public UserInfoWrapContentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
