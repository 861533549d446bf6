/*
 * Copies the bitmap into a RenderScript allocation, runs ScriptIntrinsicBlur into a second
 * allocation of the same type, and copies the result back over the input bitmap.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur (radius capped at 25).
 */
public class RenderScriptBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // Element.U8_4 means four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The value is clamped to 1..25, the range this intrinsic accepts: 40 becomes 25 and 0
            // becomes 1.
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                // Destroyed in finally, so the RenderScript context is released even when an
                // RSRuntimeException propagates.
                rs.destroy();
            }
        }
        return bitmap;
    }
}
