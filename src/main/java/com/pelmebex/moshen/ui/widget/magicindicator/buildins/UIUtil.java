/*
 * Converts dp sizes to pixels and reads the screen width, both from the context's display metrics.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins;

import android.content.Context;

/** Sizes for the indicator's pieces: dp to pixels, rounded, and the screen's width. */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 1.5 dp at
        // density 3 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
