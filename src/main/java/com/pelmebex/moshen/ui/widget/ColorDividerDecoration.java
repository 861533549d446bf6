/*
 * Reserves the gap in getItemOffsets and paints the same rectangle in onDraw, and both skip the
 * last item of the data set. Only RecyclerView.VERTICAL selects the vertical case; any other
 * orientation value is treated as horizontal.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of size pixels in the given colour after each item but the last: below it in a vertical list, to its
 * right in a horizontal one.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    /**
     * One paint reused for every draw; its colour is fixed when the decoration is built.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerDecoration(Context context, int orientation, int size, @ColorRes int colorRes) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the state's item count, so "last" means the last item
        // of the data, not the last child on screen.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // With size 2, each row but the last gets a 2 px gap beneath it, which onDraw then
            // fills.
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Fills the gap getItemOffsets left, from the child's bottom edge down by size
                // pixels and across the child's width. onDraw runs before the children draw, so
                // the fill sits beneath the items.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // The horizontal case fills the gap to the child's right, size pixels wide and as
                // tall as the child.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
