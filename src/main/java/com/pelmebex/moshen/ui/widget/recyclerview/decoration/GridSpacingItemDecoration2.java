/*
 * Adapts the library decoration so that the span count is read from the RecyclerView's
 * GridLayoutManager on every call to spanCount, not fixed at construction.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.xchat_android_library.widget.decoration.GridSpacingItemDecoration;

/**
 * Grid spacing in pixels taken from the grid's own span count: horizontalSpacing between columns, verticalSpacing
 * between rows, and with includeEdge the same around the outside.
 */
public class GridSpacingItemDecoration2 extends GridSpacingItemDecoration {

    public GridSpacingItemDecoration2(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        // The 1 passed here is not the span count that is used; spanCount below reads the current
        // value from the layout manager.
        super(1, horizontalSpacing, verticalSpacing, includeEdge);
    }

    @Override
    protected int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager, or none, counts as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }
}
