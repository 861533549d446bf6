/*
 * Drawable that loads one image when constructed, scales it to fit inside width by height with its
 * aspect ratio kept, and draws it centered. loadBitmap blocks on a Glide load. An empty path or a
 * failed load leaves item null, and draw then paints nothing.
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
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.concurrent.Future;

/**
 * 支持1张表情的动画
 */
public class SingleFaceDrawable extends Drawable {

    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private String path;
    private Paint paint;
    private Context context;
    /**
     * Stays null until a bitmap loads; draw checks it.
     */
    private SingleBitmapItem item;
    private float scale;


    SingleFaceDrawable(Context context, String path, int w, int h){
        this.path = path;
        width = w;
        height = h;
        this.context = context;
        // With an empty path nothing is loaded, so item and paint stay null.
        if (!TextUtils.isEmpty(path)){
            loadBitmap();
        }
    }

    private Rect computeRect(Bitmap bitmap){
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = 0 + bitmap.getWidth();
        rect.bottom = bitmap.getHeight();
        return rect;
    }


    private class SingleBitmapItem {
        private Bitmap bitmap;
        private Rect rect; //表示在哪个位置
        SingleBitmapItem(Bitmap bm, Rect r){
            bitmap = bm;
            rect = r;
        }
    }


    private void loadBitmap(){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the source size without allocating pixels.
        BitmapFactory.decodeFile(path, options);



        // 解析图片 设置bitmap
        float f1 = (width + 0.0f)/options.outWidth;
        float f2 = (height + 0.0f)/options.outHeight;
        // The smaller ratio fits the whole image. For example, a 100x100 box and a 200x50 image
        // give f1 0.5 and f2 2, so scale 0.5 yields 100x25.
        scale = f1 > f2 ? f2 : f1;
        Future<Bitmap> future = GlideApp.with(context).asBitmap().dontTransform().dontAnimate()
                .override((int) (options.outWidth * scale),(int) (options.outHeight*scale))
                .load(path)
                .submit();

        Bitmap bitmap = null;
        try {
            // Blocks until Glide delivers the bitmap, so the constructor must run off the main
            // thread.
            bitmap = future.get();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The method returns before the offsets and paint are set, so a failed load leaves the
        // drawable empty.
        if (bitmap == null){
            return;
        }

        item = new SingleBitmapItem(bitmap, computeRect(bitmap));
        offsetX = (width - item.bitmap.getWidth())/2;
        // Centers the bitmap; in the 100x25 example, offsetX is 0 and offsetY is 37.
        offsetY = (height - item.bitmap.getHeight())/2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }



    @Override
    public void draw(@NonNull Canvas canvas) {
        // Guards the empty-path and failed-load cases.
        if (item != null && item.bitmap != null){
            canvas.drawBitmap(item.bitmap, offsetX + item.rect.left,offsetY + item.rect.top, paint);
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
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
