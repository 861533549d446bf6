/*
 * Glide transformation that shrinks a bitmap by the sampling factor and blurs the result, using
 * RenderScript where available and FastBlur otherwise. The output bitmap comes from Glide's bitmap
 * pool when one of the right size exists. Radius and sampling form the disk cache key, so
 * different settings are cached apart.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {
    /**
     * The application context is kept so that a blur running later does not hold on to an
     * activity.
     */
    private Context appContext;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    /**
     * Uses Glide's shared bitmap pool for the output bitmap.
     */
    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        this.appContext = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,
                                                int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth() ;
        int height = source.getHeight() ;
        // Integer division, so sampling must be at least 1. For example, a 400x300 source with
        // sampling 4 becomes a 100x75 bitmap.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // Reuses a pooled bitmap of the scaled size when one is available, or allocates a new one
        // otherwise.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and the
        // filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        // RenderScript is tried on API 18 and above, and FastBlur is the fallback when it throws
        // RSRuntimeException. Older devices go straight to FastBlur.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            try {
                bitmap = RenderScriptBlur.blur(appContext, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        }else {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }

        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text changes with radius and sampling, so Glide stores each combination under
        // its own key.
        String message = "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
        messageDigest.update(message.getBytes());
    }
}
