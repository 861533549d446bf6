/*
 * Narrows the library decoration's constructor to a single spacing value, passed for both spacing
 * arguments, with the two flags fixed to false and true.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.decoration;

import android.content.Context;

/**
 * The library's grid spacing with the same spacing (in dp) across and down and none at the edges.
 */
public class GridSpacingItemDecoration extends com.pelmebex.xchat_android_library.widget.decoration.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        super(context, spanCount, spacingDp, spacingDp, false, true);
    }
}
