/*
 * getItemOffsets gives every item horizontalSpace on its right and verticalSpace below it. With
 * includeEdge, it also works out from the layout manager whether the item is in the first row or
 * column and adds the leading space. onDraw fills the space below each attached child, but only
 * when there is a paint.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item: horizontalSpace to its right and verticalSpace below it; with includeEdge the same space
 * also comes before the items of the first row and column. A colour other than 0 paints the space below each item
 * as a divider line, inset by leftPadding and rightPadding.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;
    private final int leftPadding;
    private final int rightPadding;
    private final Paint paint;

    /**
     * spaceDp (in dp) to the right of each item, no colour.
     */
    public SpaceItemDecoration(Context context, int spaceDp) {
        // Math.round gives whole pixels: 5dp at density 2.75 is 13.75, which becomes 14.
        this(0, Math.round(spaceDp * context.getResources().getDisplayMetrics().density), 0, false);
    }

    public SpaceItemDecoration(int color, int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this(color, horizontalSpace, verticalSpace, includeEdge, 0, 0);
    }

    public SpaceItemDecoration(int color, int horizontalSpace, int verticalSpace, boolean includeEdge,
                               int leftPadding, int rightPadding) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        // A colour of 0 creates no paint, so no divider is drawn.
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.right = horizontalSpace;
        outRect.bottom = verticalSpace;
        if (includeEdge) {
            // This can be NO_POSITION, which never counts as position 0.
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            boolean firstColumn;
            boolean firstRow;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                // The span index comes from the view's layout params, so it is known even when the
                // adapter position is not.
                boolean firstSpan = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
                boolean firstGroup = position != RecyclerView.NO_POSITION
                        && grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
                // The span group is the row in a vertical grid and the column in a horizontal one,
                // hence the swap.
                boolean vertical = grid.getOrientation() == RecyclerView.VERTICAL;
                firstColumn = vertical ? firstSpan : firstGroup;
                firstRow = vertical ? firstGroup : firstSpan;
            } else if (layoutManager instanceof LinearLayoutManager) {
                boolean vertical = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
                // In a vertical list every item sits in the only column and gets left space, and
                // only position 0 gets top space; a horizontal list is the mirror case.
                firstColumn = vertical || position == 0;
                firstRow = !vertical || position == 0;
            } else {
                // Other layout managers fall back on where the view sits against the parent's
                // padding, which reflects its last layout.
                firstColumn = view.getLeft() <= parent.getPaddingLeft() || position == 0;
                firstRow = position == 0 || view.getTop() <= parent.getPaddingTop();
            }
            if (firstColumn) {
                outRect.left = horizontalSpace;
            }
            if (firstRow) {
                outRect.top = verticalSpace;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null || verticalSpace <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + leftPadding;
        // The divider spans the parent inside its padding, inset further by leftPadding and
        // rightPadding; it does not follow each item's own width.
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar starts at the child's bottom edge and is verticalSpace tall, so it fills
            // exactly the gap that getItemOffsets made; the last child gets one too.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + verticalSpace, paint);
        }
    }
}
