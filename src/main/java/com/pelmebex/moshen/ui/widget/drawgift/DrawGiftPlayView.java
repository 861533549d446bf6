/*
 * Replays a list of placed gift images as a timed reveal. startPlay resets the state, tells the
 * listener and posts the step runnable, which adds one image per STEP_MS to the painted prefix.
 * Once all are shown, step posts finish after HOLD_MS, and finish clears the view and reports the
 * end. Both runnables run on the view's message queue, so startPlay removes them before resetting.
 */
package com.pelmebex.moshen.ui.widget.drawgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a received doodle gift over the room: the images appear one by one at their points (in a
 * shuffled order when random), stay for HOLD_MS, and then the listener hears that it has ended.
 */
public class DrawGiftPlayView extends View {
    private static final long STEP_MS = 30;
    private static final long HOLD_MS = 2000;

    private final List<GiftDrawItem> items = new ArrayList<>();
    /**
     * Each tick raises shown by one and redraws, so 20 items take about 600 ms to appear and then
     * stay 2000 ms before finish runs; an empty list goes straight to the hold.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (shown < items.size()) {
                shown++;
                invalidate();
                postDelayed(this, STEP_MS);
            } else {
                postDelayed(finish, HOLD_MS);
            }
        }
    };
    private final Runnable finish = this::finishPlay;
    private OnDrawAnimationListener onDrawAnimationListener;
    /**
     * How many items, counted from the front of items, onDraw paints.
     */
    private int shown;

    public DrawGiftPlayView(Context context) {
        super(context);
    }

    public void setOnDrawAnimationListener(OnDrawAnimationListener onDrawAnimationListener) {
        this.onDrawAnimationListener = onDrawAnimationListener;
    }

    /** Starts playing these items, replacing any play in progress. */
    public void startPlay(List<GiftDrawItem> list, boolean isRandom) {
        removeCallbacks(step);
        removeCallbacks(finish);
        items.clear();
        // The list is copied, so shuffling or clearing it here leaves the caller's list unchanged.
        items.addAll(list);
        if (isRandom) {
            Collections.shuffle(items);
        }
        shown = 0;
        if (onDrawAnimationListener != null) {
            onDrawAnimationListener.onAnimationStart(this);
        }
        post(step);
    }

    private void finishPlay() {
        items.clear();
        // Resetting shown along with the list keeps onDraw from painting anything after the end.
        shown = 0;
        invalidate();
        if (onDrawAnimationListener != null) {
            onDrawAnimationListener.onAnimationEnd(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < shown && i < items.size(); i++) {
            GiftDrawItem item = items.get(i);
            Bitmap bitmap = item.getBitmap();
            if (bitmap != null) {
                // The bitmap is centred on the item's point.
                canvas.drawBitmap(bitmap, item.getX() - bitmap.getWidth() / 2f, item.getY() - bitmap.getHeight() / 2f, null);
            }
        }
    }

    public interface OnDrawAnimationListener {

        void onAnimationStart(DrawGiftPlayView view);

        void onAnimationEnd(DrawGiftPlayView view);
    }
}
