/*
 * Sets each RecyclerView item's outsets from its adapter position alone. The column is the
 * position modulo the span count, and the left and right shares are split so that every column
 * gives up the same total width. The public constructor converts dp to pixels with one rounding,
 * and subclasses may override spanCount(parent).
 */
package com.pelmebex.xchat_android_library.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with spanCount columns: horizontalSpacing between
 * columns, verticalSpacing between rows, and with includeEdge the same gaps around the grid.
 * With inDp the two spacings are dp, otherwise pixels.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(Context context, int spanCount, int horizontalSpacing, int verticalSpacing,
                                     boolean includeEdge, boolean inDp) {
        // Rounding happens after scaling: 5dp at density 2.75 gives 13.75, which is stored as
        // 14px.
        this(spanCount, Math.round(horizontalSpacing * (inDp ? context.getResources().getDisplayMetrics().density : 1f)),
                Math.round(verticalSpacing * (inDp ? context.getResources().getDisplayMetrics().density : 1f)), includeEdge);
    }

    /** Spacings in pixels; a subclass may take the span count from the grid itself (spanCount(parent)). */
    protected GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    protected int spanCount(RecyclerView parent) {
        return spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), for example while an item is being removed, leaves the rect exactly as
        // it was passed in.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        // This assumes each item takes one span and items fill rows in order. spanCount must be
        // positive or the modulo throws.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and 12px give left/right of 12/4, 8/8 and 4/12. Every column
            // gives up 16px, and each neighbouring right plus left adds up to 12. Multiplying
            // before dividing keeps the integer rounding small.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap and every row gets a bottom gap, so rows are
            // verticalSpacing apart with the same margin above and below the grid.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, 3 columns and 12px give left/right of 0/8, 4/4 and 8/0. The outer
            // edges stay flush and each inner gap is 12.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Every row except the first gets verticalSpacing above it and nothing below.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
