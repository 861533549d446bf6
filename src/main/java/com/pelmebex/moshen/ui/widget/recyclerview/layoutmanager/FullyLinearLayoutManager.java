/*
 * Makes a linear layout manager that always auto-measures its items and refuses vertical
 * scrolling, so the list shows at full size inside a scrolling parent.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear list that lays out all its items at their full size inside a scrolling parent, and leaves the
 * scrolling to that parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
