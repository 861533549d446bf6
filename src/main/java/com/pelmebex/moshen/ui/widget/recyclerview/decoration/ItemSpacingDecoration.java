/*
 * getItemOffsets puts one space after every item except the last. The last item's trailing space
 * and the first item's leading space depend on the edge flags. The space goes on left and right or
 * on top and bottom, depending on orientation.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space between the items of a list, along the list's own direction (a horizontal LinearLayoutManager
 * spaces left to right, anything else top to bottom); the space also comes before the first item when firstEdge
 * is set and after the last when lastEdge is set.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean firstEdge;
    private final boolean lastEdge;

    public ItemSpacingDecoration(int space, boolean firstEdge, boolean lastEdge) {
        this.space = space;
        this.firstEdge = firstEdge;
        this.lastEdge = lastEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // With space 8 and three items, firstEdge off and lastEdge on, each item gets 0 before and
        // 8 after; with lastEdge off, the last item gets 0 and 0. A single item is both first and
        // last.
        int before = position == 0 ? (firstEdge ? space : 0) : 0;
        int after = position == count - 1 ? (lastEdge ? space : 0) : space;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid is also spaced left
        // to right.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
