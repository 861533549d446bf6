// Stand-in for SuperTextView (com.coorchice.library): its log helper, written to the Android log.
package com.coorchice.library.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "SuperTextView";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
