/*
 * Runs the stock AppBarLayout nested-scroll handling first, then checks whether a non-touch scroll
 * has hit an edge. The pre-scroll callback checks the full dy. The scroll callback checks only the
 * part the scrolling child did not consume.
 */
package com.pelmebex.moshen.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout到达顶部或底部时停止非触摸（惯性）嵌套滚动
 */
public class FixAppBarBehavior extends AppBarLayout.Behavior {
    public FixAppBarBehavior() {
        super();
    }

    public FixAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollAtEdge(int dy, AppBarLayout abl, View target, int type) {
        // 1 equals ViewCompat.TYPE_NON_TOUCH, so touch-driven scrolls are never stopped here.
        if (type == 1) {
            int range = abl.getTotalScrollRange();
            // The offset is 0 when the bar is fully expanded and -range when it is fully
            // collapsed. With range 300, a fling with dy > 0 at offset -300, or with dy < 0 at
            // offset 0, is stopped on the target.
            int topOffset = getTopAndBottomOffset();
            if ((dy < 0 && topOffset == 0) || (dy > 0 && topOffset == -range)) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }

        }
    }


}
