/*
 * Converts dp to pixels; e.g. 16 dp at density 2.0 gives 32.0, with no rounding, which is left to
 * the caller.
 */
package com.pelmebex.xchat_android_library.utils.keyboard;

import android.content.Context;

final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * dp in pixels for the context's display density.
     */
    static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
