/*
 * ItemTouchHelper callback for the voice card stack. It moves the card itself rather than relying
 * on the default drawing. During a swipe it scales the horizontal offset against the swipe
 * threshold and reports the clamped ratio and direction to the SwipeListener. On a completed swipe
 * it resets the view's transform so the recycled holder shows upright, then hands over the
 * position. With no listener set, cards still move but nothing is reported.
 */
package com.pelmebex.moshen.audio.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling of the voice card stack: the top card is swiped left or right, never dragged;
 * progress and the swiped card go to the {@link SwipeListener}.
 */
public class VoiceCardTouchCallback extends ItemTouchHelper.SimpleCallback {
    private SwipeListener swipeListener;

    public VoiceCardTouchCallback() {
        // Drag flags 0 turn off reordering, and the swipe flags allow left and right only.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Rotation is reset too, although this class only translates. Whatever rotates the card
        // through onSwiping would otherwise leave the recycled view tilted.
        viewHolder.itemView.setTranslationX(0f);
        viewHolder.itemView.setRotation(0f);
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder, viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The view is translated directly without calling super, so this method alone positions
        // the card.
        viewHolder.itemView.setTranslationX(dX);
        viewHolder.itemView.setTranslationY(dY);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && swipeListener != null) {
            // The swipe threshold times the list width, floored at 1 so a list of width 0 cannot
            // divide by zero. For example, width 1000 and threshold 0.5 give 500.
            float width = Math.max(1, recyclerView.getWidth() * getSwipeThreshold(viewHolder));
            // With width 500, a dX of -250 gives -0.5 and a dX of 800 gives 1.6, clamped to 1.
            float ratio = Math.max(-1f, Math.min(1f, dX / width));
            // The direction follows the sign of dX; a card back at rest reports 0.
            int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0;
            swipeListener.onSwiping(viewHolder, ratio, direction);
        }
    }
}
