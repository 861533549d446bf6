/*
 * Blurs by reading all pixels into an int array, running a horizontal box pass into a second array
 * and a vertical pass back, then writing the result into the chosen bitmap. Each output pixel is
 * the plain average of its window, clipped at the image edges.
 */
package com.pelmebex.moshen.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: a horizontal then a vertical box blur of the given radius over the
 * ARGB channels.
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true to write into the given bitmap, false to blur a copy
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // An immutable input is always copied even when reuse is requested, because setPixels
        // needs a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns the bitmap unblurred, though it may already be a copy.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pix, tmp, w, h, radius, true);
        boxPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window shrinks at the edges instead of padding: with r = 2 at i = 0 it
                // covers k = 0..2, so n = 3 rather than 5. Each pass sums up to 2r + 1 pixels per
                // output.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    // >>> and the mask take the top byte as alpha without sign extension.
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each average is at most 255, so shifting and OR-ing rebuilds a packed ARGB int:
                // averages 255, 10, 20, 30 give 0xFF0A141E.
                int out = (int) ((a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n));
                if (horizontal) {
                    dst[line * w + i] = out;
                } else {
                    dst[i * w + line] = out;
                }
            }
        }
    }
}
