/*
 * Manages one gift-drawing overlay for an Activity. createView builds a DrawGiftView and attaches
 * it to the activity window, the other methods forward to that view, and removeFromWindow detaches
 * it. Gift images load asynchronously through Glide, are shrunk to a 20dp square once per gift id
 * and handed to the view. Nearly every method checks the view for null, so calls made before
 * createView or after removeFromWindow do nothing or return 0 or null.
 */
package com.pelmebex.moshen.ui.widget.drawgift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class DrawGiftController {

    private final Activity activity;
    private DrawGiftView view;
    /**
     * Scaled bitmaps keyed by gift id; the cache lives as long as the controller, so it outlasts
     * removeFromWindow.
     */
    private final SparseArray<Bitmap> bitmapCache;

    public DrawGiftController(Activity mActivity) {
        this.activity = mActivity;
        bitmapCache = new SparseArray<>();
    }

    /**
     * Only the first bitmap seen for an id is scaled; later calls for that id return the cached
     * copy and ignore the bitmap passed in.
     */
    private Bitmap scaleAndCacheBitmap(int giftId, Bitmap bitmap) {
        Bitmap scaleBitmap = bitmapCache.get(giftId);
        if (scaleBitmap == null) {
            int dip2px = ScreenUtil.dip2px(20.0F);
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, dip2px, dip2px, true);
            bitmapCache.put(giftId, scaleBitmap);
        }
        return scaleBitmap;
    }

    public void stopDrawing() {
        if (view != null) {
            view.stopDraw();
        }
    }

    @Nullable
    public List<List<Integer>> getDrawPoints() {
        if (view != null) {
            return view.getDrawPoints(activity);
        }
        return null;
    }

    public int getDrawGiftCount() {
        return view == null ? 0 : view.getAllDrawGiftArray().size();
    }

    /**
     * Adds up the per-item counts, so two placed items with counts 2 and 3 give 5, while
     * getDrawGiftCount gives 2.
     */
    public int getTotalSize() {
        int totalSize = 0;
        for (GiftDrawItem item : view.getAllDrawGiftArray()) {
            totalSize += item.getCount();
        }
        return totalSize;
    }

    /**
     * Does nothing if a view already exists, so the layout style and listener of the first call
     * stay in effect until removeFromWindow.
     */
    public void createView(int mWindowLayoutStyle, DrawGiftView.OnDrawGiftListener onDrawGiftListener) {
        if (view == null) {
            view = new DrawGiftView(activity);
            int gridStrokeSize = ScreenUtil.dip2px(10.0F);
            view.setDrawStrokeInterval(gridStrokeSize);
            view.setOnDrawGiftListener(onDrawGiftListener);
            view.attach(activity, mWindowLayoutStyle);
            view.setPlaceHolderText("滑动手指，绘制图形");
        }
    }

    /** Takes back the gift placed last. */
    public void removeLast() {
        if (view != null && !view.getAllDrawGiftArray().isEmpty()) {
            // Edits the view's own list in place, and invalidate then redraws the view without
            // that item.
            view.getAllDrawGiftArray().remove(view.getAllDrawGiftArray().size() - 1);
            view.invalidate();
        }
    }

    public void clearDrawing() {
        if (view != null) {
            view.clearDraw();
        }
    }

    public void removeFromWindow() {
        if (view != null) {
            WindowManager windowManager = activity.getWindowManager();
            windowManager.removeView(view);
            // Clearing the reference lets the next createView build and attach a fresh view.
            view = null;
        }
    }

    public void loadGiftImage(final int giftId, String giftUrl, final int allCount) {
        if (view == null) {
            return;
        }
        GlideApp.with(activity)
                .asBitmap()
                .load(giftUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // Checked again because the view may have been removed while the image was
                        // loading, in which case the result is dropped.
                        if (view != null) {
                            Bitmap scaleBitmap = scaleAndCacheBitmap(giftId, resource);
                            view.setGiftBitmap(giftId, scaleBitmap, allCount);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public void setDrawEnabled(boolean enabled) {
        if (view != null) {
            view.setDrawEnable(enabled);
        }
    }

    public void setMaxDraw(int maxSize) {
        if (view != null) {
            view.setMaxDrawSize(maxSize);
        }
    }
}
