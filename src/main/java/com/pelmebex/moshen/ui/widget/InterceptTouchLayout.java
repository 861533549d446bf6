/*
 * A FrameLayout that intercepts every touch gesture, so its child views never receive touch
 * events.
 */
package com.pelmebex.moshen.ui.widget;

import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchLayout extends FrameLayout {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    protected InterceptTouchLayout() {
        super(null);
    }
}
