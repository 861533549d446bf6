/*
 * Converts dp to pixels using the density, rounding by adding 0.5 and truncating: 3dp at density
 * 1.5 gives 4.5 + 0.5 = 5px.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager;

import android.content.Context;

/** Sizes for the roll pager's hints: dp to pixels, rounded. */
public final class RollViewPagerUtil {

    private RollViewPagerUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
