/*
 * Wraps the parent's layout pass in a catch and turns off predictive item animations. Constructors
 * pass straight through, so it can be built in code or from XML attributes.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the RecyclerView "Inconsistency detected" crash that follows a data change
 * the adapter did not announce: the layout pass that hits it is dropped instead of taking the app down.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Catches only IndexOutOfBoundsException. That layout pass is abandoned after the
            // stack trace is printed, and any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView lay out without the predictive pre-layout pass, and
        // item changes animate simply instead.
        return false;
    }
}
