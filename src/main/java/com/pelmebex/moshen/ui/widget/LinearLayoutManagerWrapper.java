/*
 * Offers only the context constructor, so the list is the LinearLayoutManager default: vertical
 * and not reversed.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;

/**
 * A vertical linear list that survives an unannounced data change (see RecyclerViewNoBugLinearLayoutManager).
 */
public class LinearLayoutManagerWrapper extends RecyclerViewNoBugLinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }
}
