/*
 * Reads the current display size in pixels from the context's resources; the context must not be
 * null.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
