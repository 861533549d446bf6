/*
 * Horizontal scroll container that reveals a fixed-width menu beside its content. When the finger
 * lifts, it snaps either fully open or fully closed.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class SliddingView extends HorizontalScrollView {

    private View menuView;
    private int menuWidth;
    private LinearLayout contentLayout;
    private boolean initialized;

    public SliddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On the first measure only, takes the single child as a LinearLayout and its second child as
     * the menu, then fixes the menu width at 63 dp. The layout must have that shape, or the cast
     * or the child lookup fails.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            contentLayout = (LinearLayout) getChildAt(0);
            menuView = contentLayout.getChildAt(1);
            menuWidth = DensityUtil.dip2px(getContext(), 63.0);
            menuView.getLayoutParams().width = menuWidth;
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On lift, the view snaps to menuWidth once dragged at least half way, otherwise back to
        // 0: with a 126 px menu, 63 opens and 62 closes. Returning true stops the scroll view's
        // own fling from running after the snap.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                if (scrollX >= menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
                default:
        }
        return super.onTouchEvent(ev);
    }
}
