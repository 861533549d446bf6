// Stand-in for StickyHeaders (com.jay.widget): a LinearLayoutManager that keeps the header of the topmost
// section drawn at the top of the list while its items scroll under it.
package com.jay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {
    private final StickyDecoration decoration = new StickyDecoration();

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    public StickyHeadersLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * The header is only drawn over the list and is never added as a child view, so it takes no
     * touches, and it always sticks to the top edge. In the library the sticky header is a real
     * child view of the layout manager, and horizontal lists are supported too.
     */
    private class StickyDecoration extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder headerHolder;
        private int headerType = -1;

        @SuppressWarnings("unchecked")
        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (!(adapter instanceof StickyHeaders) || parent.getChildCount() == 0) {
                return;
            }
            StickyHeaders sticky = (StickyHeaders) adapter;
            View first = parent.getChildAt(0);
            int firstPosition = parent.getChildAdapterPosition(first);
            if (firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int headerPosition = firstPosition;
            while (headerPosition >= 0 && !sticky.isStickyHeader(headerPosition)) {
                headerPosition--;
            }
            if (headerPosition < 0) {
                return;
            }
            if (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop()) {
                return;
            }
            int type = adapter.getItemViewType(headerPosition);
            if (headerHolder == null || headerType != type) {
                headerHolder = adapter.createViewHolder(parent, type);
                headerType = type;
            }
            adapter.bindViewHolder(headerHolder, headerPosition);
            View header = headerHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // The next section's header pushes this one up as it arrives.
            int top = parent.getPaddingTop();
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && sticky.isStickyHeader(position)) {
                    if (child.getTop() < top + header.getMeasuredHeight()) {
                        top = child.getTop() - header.getMeasuredHeight();
                    }
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
