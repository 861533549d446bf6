/*
 * Logs messages under the fixed tag "LogUtil2"; a null message is written as the text "null".
 */
package com.pelmebex.xchat_android_library.utils;

import android.util.Log;

public class LogUtil2 {
    private static final String TAG = "LogUtil2";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
