/*
 * SwipeRefreshLayout that stops intercepting a touch gesture once it turns mainly horizontal, so a
 * horizontally scrolling child keeps the events. The down position is stored on ACTION_DOWN, and
 * each move is compared against it. The horizontal flag lasts until the gesture ends with up or
 * cancel.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动时不拦截事件，避免与ViewPager的滑动冲突而触发刷新.
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float touchDownY;
    private float touchDownX;
    /**
     * System touch slop in pixels, read in the two-argument constructor.
     */
    private int touchSlop;
    private boolean isDragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture has been judged horizontal, every later move in it is left to
                // the child without consulting the parent class.
                if (isDragging) return false;
                float currentY = ev.getY();
                float currentX = ev.getX();
                float dx = Math.abs(currentX - touchDownX);
                float dy = Math.abs(currentY - touchDownY);
                // With a slop of 24, a move of dx 30 and dy 10 is horizontal and is not
                // intercepted. A move of dx 30 and dy 40 falls through to normal refresh handling.
                if (dx > touchSlop && dx > dy) {
                    isDragging = true;
                    return false;
                }
                break;
            // Cancel and up end the gesture, so the next one is judged afresh.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected VpSwipeRefreshLayout() {
        super(null);
    }

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

}
