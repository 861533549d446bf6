/*
 * Overrides only event dispatch: each touch event first asks the ancestors whether they may
 * intercept, then goes to the normal RecyclerView handling.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a ViewPager page: while the finger is on it, the pager above does not take the
 * swipe, so scrolling the list never turns the page.
 */
public class RecyclerViewNoViewpagerScroll extends RecyclerView {

    public RecyclerViewNoViewpagerScroll(Context context) {
        super(context);
    }

    public RecyclerViewNoViewpagerScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewNoViewpagerScroll(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            // DOWN and MOVE forbid interception and UP and CANCEL allow it again, so the ban lasts
            // one gesture. The request travels up to every ancestor, not only the pager.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // The list still handles every event itself.
        return super.dispatchTouchEvent(ev);
    }
}
