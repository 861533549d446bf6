/*
 * Thin wrappers over android.util.Log; the one-argument forms log under TAG.
 */
package com.pelmebex.core.utils;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtils {

    private static final String TAG = "moshen";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
