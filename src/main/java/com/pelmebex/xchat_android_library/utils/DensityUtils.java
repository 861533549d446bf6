/*
 * Converts dp and sp to pixels from the context's display metrics. The three dp names share one
 * formula.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result follows the user's font size setting as well as screen
        // density.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
