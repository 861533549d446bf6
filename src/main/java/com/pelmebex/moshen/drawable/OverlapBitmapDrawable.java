/*
 * Draws several images in one row, each starting a fraction of an image width after the previous
 * one so that they overlap, with the row centred in a fixed width and height. The constructor does
 * all the loading: loadBitmaps sizes every image from the first file's bounds, chooses the overlap
 * step, waits on one Glide request per path and pairs each bitmap with its offset rectangle. draw
 * paints them in list order with shared offsets, so each later image covers part of the one
 * before.
 */
package com.pelmebex.moshen.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 将多张图片横向重叠绘制到一张的drawable
 * 1.加载bitmap,算出图片的尺寸及x偏移量（图片在drawable中纵向居中）
 */
public class OverlapBitmapDrawable extends Drawable {

    private Paint paint;
    private List<PositionedBitmap> bitmaps;
    private List<String> paths;
    private int width;
    private int height;
    private Context context;

    /**
     * offsetX and offsetY centre the whole row; scale is the step between left edges as a fraction
     * of one image's width.
     */
    private int offsetY;
    private float scale;
    private int offsetX;

    OverlapBitmapDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;

        // Only more than one path triggers loading; each Glide future is waited on, so
        // construction blocks until every load has finished or failed and belongs on a background
        // thread.
        if (paths.size() > 1) {
            loadBitmaps();
        }
    }

    private Rect computeBitmapRect(Bitmap bitmap, int index) {
        Rect rightRect = new Rect();
        // Left edge is index × scale × bitmap width: with scale 0.5 and 140-px bitmaps the images
        // start at 0, 70, 140 and so on.
        rightRect.left = (int) (index * scale * bitmap.getWidth());
        rightRect.top = 0;
        rightRect.right = rightRect.left + bitmap.getWidth();
        rightRect.bottom = bitmap.getHeight();

        return rightRect;
    }

    /**
     * 加载bitmap数据
     */
    private void loadBitmaps() {
        bitmaps = new ArrayList<>();
        final int count = paths.size();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the first file's dimensions, no pixels; its aspect ratio then sizes all the
        // images.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // Height is 35 dp, capped at that image's own height; width follows the ratio, e.g. 70 px
        // for a 200×100 image gives 140.
        int intrinsicHeight = com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil.dip2px(context, 35f);
        if (intrinsicHeight > outHeight) {
            intrinsicHeight = outHeight;
        }
        int intrinsicWidth = (int) (intrinsicHeight / (outHeight + 0.0f) * outWidth);

        scale = 0.50f;
        // The step shrinks when count/2 rounded half up images side by side exceed the width:
        // width 250, count 4, image 140 gives 2 × 140 = 280 > 250, so scale = (110 / 3 in integers
        // = 36) / 140 ≈ 0.257.
        if ((int)(count / 2f + 0.5f) * intrinsicWidth > width) {
            scale = ((width - intrinsicWidth) / (count - 1) + 0.0f) / intrinsicWidth;
        }

        for (int i = 0; i < count; i++) {
            Future<Bitmap> futureTarget = GlideApp.with(context)
                    .asBitmap()
                    .dontAnimate()
                    .dontTransform()
                    .override(intrinsicWidth, intrinsicHeight)
                    .load(paths.get(i))
                    .submit();

            Bitmap originBitmap = null;
            try {
                originBitmap = futureTarget.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PositionedBitmap positionedBitmap = new PositionedBitmap(originBitmap, computeBitmapRect(originBitmap, i));
            bitmaps.add(positionedBitmap);
        }
        // Row width is intrinsicWidth × (1 + (count − 1) × scale); in the example above 140 ×
        // 1.771 ≈ 248, so offsetX = 1, and offsetY centres the images vertically.
        offsetX = (int) ((width - intrinsicWidth * (1 + (count - 1) * scale)) / 2);
        offsetY = (height - intrinsicHeight) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i).bitmap, bitmaps.get(i).rect.left + offsetX,
                    bitmaps.get(i).rect.top + offsetY, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private class PositionedBitmap {
        private Bitmap bitmap;
        private Rect rect; // 这里存的是相对于 当前 Drawable 的相对位移
        PositionedBitmap(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
