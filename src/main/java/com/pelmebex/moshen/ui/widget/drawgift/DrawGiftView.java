/*
 * Lets the user paint a gift pattern by dragging. Touches create GiftDrawItem entries at the
 * finger, at least drawStrokeInterval apart, up to a limit taken from allCount and maxDrawSize.
 * onTouchEvent drives place(), which adds the item, hides the placeholder, redraws and reports the
 * running count; at the limit it ends the stroke and reports onLimitReached instead. The pad lives
 * in its own window added by attach, and getDrawPoints turns the items into screen-relative
 * coordinates. setGiftBitmap must be called before touches place anything.
 */
package com.pelmebex.moshen.ui.widget.drawgift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The doodle pad for doodle gifts, shown in its own window over the room. Dragging a finger places
 * the current gift's image along the path, one image each time the finger has moved
 * drawStrokeInterval pixels, until maxDrawSize images (or the gift's allCount, when it is set) are
 * placed. The listener hears each placement, the limit and the close button.
 */
public class DrawGiftView extends FrameLayout {
    /**
     * Placed images in placement order; getAllDrawGiftArray hands out this same list, not a copy.
     */
    private final List<GiftDrawItem> items = new ArrayList<>();
    private final TextView placeHolderView;
    private OnDrawGiftListener onDrawGiftListener;
    private Bitmap giftBitmap;
    private int giftId;
    private int allCount;
    /**
     * Least finger travel in pixels between images within one stroke; the default 0 places an
     * image on every move event.
     */
    private int drawStrokeInterval;
    private int maxDrawSize = Integer.MAX_VALUE;
    private boolean drawEnable = true;
    /**
     * True only from a down event until its stroke ends, so moves after the limit or after
     * stopDraw place nothing until the next touch down.
     */
    private boolean drawing;
    /**
     * Point of the last placed image, used as the origin for the spacing test on moves.
     */
    private float lastX;
    private float lastY;

    public DrawGiftView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; this turns it on so the placed images are
        // painted.
        setWillNotDraw(false);
        setBackgroundColor(0x66000000);
        placeHolderView = new TextView(context);
        placeHolderView.setTextColor(Color.WHITE);
        addView(placeHolderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(24);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setOnClickListener(v -> {
            if (onDrawGiftListener != null) {
                onDrawGiftListener.onClose(this);
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Puts the pad in the activity's window manager, topOffset pixels below the top of the screen. */
    public void attach(Activity activity, int topOffset) {
        // FLAG_NOT_FOCUSABLE keeps the pad's window from taking key focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // With gravity TOP|START, y is an offset down from the top of the screen, so the pad
        // begins topOffset pixels down.
        params.y = topOffset;
        activity.getWindowManager().addView(this, params);
    }

    public void setOnDrawGiftListener(OnDrawGiftListener onDrawGiftListener) {
        this.onDrawGiftListener = onDrawGiftListener;
    }

    public void setDrawStrokeInterval(int drawStrokeInterval) {
        this.drawStrokeInterval = drawStrokeInterval;
    }

    public void setPlaceHolderText(String text) {
        placeHolderView.setText(text);
    }

    /** The gift whose image is placed from now on; allCount above 0 also caps how many are placed. */
    public void setGiftBitmap(int giftId, Bitmap bitmap, int allCount) {
        this.giftId = giftId;
        this.giftBitmap = bitmap;
        this.allCount = allCount;
    }

    public void setDrawEnable(boolean drawEnable) {
        this.drawEnable = drawEnable;
        if (!drawEnable) {
            // Turning drawing off also ends any stroke in progress; images already placed remain.
            stopDraw();
        }
    }

    public void setMaxDrawSize(int maxDrawSize) {
        this.maxDrawSize = maxDrawSize;
    }

    /** Ends the stroke in progress; what is placed stays. */
    public void stopDraw() {
        drawing = false;
    }

    /**
     * Removes every placed image and shows the placeholder again; the gift and the limits stay as
     * set.
     */
    public void clearDraw() {
        items.clear();
        drawing = false;
        placeHolderView.setVisibility(View.VISIBLE);
        invalidate();
    }

    public List<GiftDrawItem> getAllDrawGiftArray() {
        return items;
    }

    /**
     * Each placed image's centre on the screen, in thousandths of the screen's width and height,
     * as [x, y] pairs.
     */
    public List<List<Integer>> getDrawPoints(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int[] location = new int[2];
        getLocationOnScreen(location);
        List<List<Integer>> points = new ArrayList<>();
        for (GiftDrawItem item : items) {
            // Adds the view's screen offset, then scales by the screen size: with the view at (0,
            // 100), an item at (540, 400) on a 1080 × 2000 screen gives [500, 250].
            int x = Math.round((location[0] + item.getX()) * 1000f / dm.widthPixels);
            int y = Math.round((location[1] + item.getY()) * 1000f / dm.heightPixels);
            points.add(Arrays.asList(x, y));
        }
        return points;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing off or no gift set, touches go to the default handling, so no stroke
        // starts.
        if (!drawEnable || giftBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                // A down always tries to place, without checking the spacing from the previous
                // stroke's last image.
                place(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the last placed image, not from the previous event, so
                // a slow drag still places once the total travel reaches the interval.
                if (drawing && Math.hypot(event.getX() - lastX, event.getY() - lastY) >= drawStrokeInterval) {
                    place(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDraw();
                return true;
            default:
                // Other actions are consumed as well, so the gesture stays with this view.
                return true;
        }
    }

    private void place(float x, float y) {
        // allCount above 0 tightens the limit: allCount 5 with maxDrawSize 10 allows 5 images,
        // while allCount 0 leaves maxDrawSize.
        int limit = allCount > 0 ? Math.min(allCount, maxDrawSize) : maxDrawSize;
        // At the limit nothing is added; the stroke stops, and onLimitReached fires again on every
        // later touch down.
        if (items.size() >= limit) {
            stopDraw();
            if (onDrawGiftListener != null) {
                onDrawGiftListener.onLimitReached();
            }
            return;
        }
        GiftDrawItem item = new GiftDrawItem();
        item.setX(x);
        item.setY(y);
        item.setBitmap(giftBitmap);
        item.setType(giftId);
        // Each placed image counts as one gift.
        item.setCount(1);
        items.add(item);
        lastX = x;
        lastY = y;
        placeHolderView.setVisibility(View.GONE);
        invalidate();
        if (onDrawGiftListener != null) {
            // count is the total placed so far, including earlier strokes.
            onDrawGiftListener.onDraw(this, items.size());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (GiftDrawItem item : items) {
            Bitmap bitmap = item.getBitmap();
            canvas.drawBitmap(bitmap, item.getX() - bitmap.getWidth() / 2f, item.getY() - bitmap.getHeight() / 2f, null);
        }
    }

    public interface OnDrawGiftListener {

        void onDraw(DrawGiftView drawView, int count);

        void onLimitReached();

        void onClose(DrawGiftView drawView);
    }
}
