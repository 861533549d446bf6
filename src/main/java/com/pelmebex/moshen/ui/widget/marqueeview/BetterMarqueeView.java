/*
 * A ViewFlipper whose children are rebuilt in full from a MarqueeAdapter. setAdapter links the
 * adapter back to this view, and the adapter's notifyDataSetChanged calls rebuild. rebuild drops
 * every row, creates and binds a fresh holder per item, and resumes flipping if it was running.
 * Call startScroll after the adapter has rows, because flipping starts only with two or more
 * children.
 */
package com.pelmebex.moshen.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A one-line notice board that rolls its items upward one after another. The items come from a
 * MarqueeAdapter, one view holder each; when the adapter's data changes the rows are built again.
 */
public class BetterMarqueeView extends ViewFlipper {
    /**
     * Rows change every 3 seconds, and each slide lasts half a second.
     */
    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    private MarqueeAdapter<?> adapter;

    public BetterMarqueeView(Context context) {
        this(context, null);
    }

    public BetterMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        // Offsets are fractions of the row's own height: the new row rises into place from one
        // height below, while the old one leaves to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    public void setAdapter(MarqueeAdapter<?> adapter) {
        // The old adapter loses its back reference, so its notifyDataSetChanged no longer touches
        // this view.
        if (this.adapter != null) {
            this.adapter.marqueeView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.marqueeView = this;
        }
        rebuild();
    }

    /** Starts rolling; a board with one item or none stays still. */
    public void startScroll() {
        startFlipping();
    }

    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    private void rebuild() {
        // The flipping state is read before stopFlipping so it can be restored once the new rows
        // are in.
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // getItemCount is called on every pass, and each item gets a new holder; views are never
        // reused.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.createAndBind(this, i).itemView);
        }
        if (flipping) {
            startFlipping();
        }
    }

    /** Gives the board its rows: one holder per item, bound once. */
    public abstract static class MarqueeAdapter<VH extends MarqueeViewHolder> {
        private BetterMarqueeView marqueeView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Builds the board's rows again from the current data. */
        public void notifyDataSetChanged() {
            if (marqueeView != null) {
                marqueeView.rebuild();
            }
        }

        private VH createAndBind(BetterMarqueeView parent, int position) {
            VH holder = onCreateViewHolder(parent);
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public static class MarqueeViewHolder {
        public final View itemView;

        public MarqueeViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
