/*
 * Adds a horizontal gap between the left and right halves of a GridLayoutManager grid by padding
 * only the two columns next to the middle. Other layout managers, odd span counts and items
 * without an adapter position get no offsets.
 */
package com.pelmebex.moshen.ui.widget.decoration.dating;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The dating mode's mic grid: a gap down the middle between the two sides of the grid.
 */
public class DatingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (!(lm instanceof GridLayoutManager) || position < 0) {
            return;
        }
        int spanCount = ((GridLayoutManager) lm).getSpanCount();
        // 12 dp in pixels; at density 3 this is 36, split as 18 on the right of the last left-half
        // column and 18 on the left of the first right-half column.
        int gap = Math.round(12 * view.getResources().getDisplayMetrics().density);
        // The column comes from the position alone, which holds when every item takes one span;
        // with 4 spans, position 5 is column 1, which gets the right inset.
        int column = position % spanCount;
        if (spanCount % 2 == 0) {
            if (column == spanCount / 2 - 1) {
                outRect.right = gap / 2;
            } else if (column == spanCount / 2) {
                outRect.left = gap / 2;
            }
        }
    }
}
