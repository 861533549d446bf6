package com.pelmebex.moshen.avroom.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that runs smooth scrolls through a single scroller held in a field.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private LinearSmoothScroller smoothScroller;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The scroller must be assigned before the first smooth scroll. It is assigned here
        // on each call.
        smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }
}
