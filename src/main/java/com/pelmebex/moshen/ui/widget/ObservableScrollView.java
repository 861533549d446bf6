/*
 * Adds a named listener type and a setter that forward to NestedScrollView's own scroll-change
 * listener. The listener gets the view and the new and old scroll positions on every change.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that tells its listener each scroll change.
 */
public class ObservableScrollView extends NestedScrollView {

    /**
     * Every OnScrollListener is also an OnScrollChangeListener, which is why the setter can pass
     * it on unchanged.
     */
    public interface OnScrollListener extends NestedScrollView.OnScrollChangeListener {
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        setOnScrollChangeListener(listener);
    }
}
