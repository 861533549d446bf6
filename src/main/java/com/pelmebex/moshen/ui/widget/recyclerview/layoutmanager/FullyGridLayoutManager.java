/*
 * Makes a grid layout manager that always auto-measures its items and refuses vertical scrolling,
 * so its full height shows inside a scrolling parent.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out all its items at their full size inside a scrolling parent, and leaves the scrolling to
 * that parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
