/*
 * A Glide transformation that crops a splash image to the requested output size. A source taller
 * than the output keeps its bottom rows, aligned left; otherwise a source wide enough is trimmed
 * evenly on both sides; any other source is passed through unchanged. equals, hashCode and the
 * disk cache key are all constants, so Glide treats every instance as the same transformation.
 */
package com.pelmebex.moshen.other;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class SplashBitmapTransformation extends BitmapTransformation {
    /**
     * Fixed bytes built once from the class name and fed to updateDiskCacheKey.
     */
    private static final  byte[] cacheKey = "com.pelmebex.moshen.other.SplashBitmapTransformation".getBytes( Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof SplashBitmapTransformation;

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int srcWidth = toTransform.getWidth();
        int yOffset = toTransform.getHeight() - outHeight;
        // Example: a 1080x2400 source with a 1080x1920 output gives yOffset 480, keeping rows 480
        // to 2399. A 1200x1920 source with the same output gives yOffset 0 and xOffset 60, keeping
        // columns 60 to 1139. The integer division means the width must exceed the output by at
        // least 2 pixels before any horizontal crop happens.
        int xOffset = ( srcWidth - outWidth ) / 2 ;
        Bitmap newRoundBitmap;
        if (yOffset > 0 ){
            // The crop width is limited to srcWidth, so it never runs past the source.
            newRoundBitmap = Bitmap.createBitmap(toTransform, 0, yOffset, Math.min(srcWidth, outWidth), outHeight);
        }else if (xOffset > 0 ){
            newRoundBitmap = Bitmap.createBitmap(toTransform, xOffset, 0, outWidth, Math.min(toTransform.getHeight(), outHeight));
        }else{
            // When neither branch applies, the source bitmap itself is returned.
            newRoundBitmap = toTransform;
        }
        return newRoundBitmap;
    }

    @Override
    public int hashCode() {
        // A constant that matches equals, which treats all instances as equal.
        return 57595602;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey);

    }
}
