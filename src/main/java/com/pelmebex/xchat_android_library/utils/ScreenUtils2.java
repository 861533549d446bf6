/*
 * Returns the same screen width and height as ScreenUtils, passed straight through, so both
 * classes always agree.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;

public class ScreenUtils2 {
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
