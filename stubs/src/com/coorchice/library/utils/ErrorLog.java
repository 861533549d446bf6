// Stand-in for SuperTextView (com.coorchice.library): its error log, written to the Android log.
package com.coorchice.library.utils;

import android.util.Log;

public class ErrorLog {
    private static final String TAG = "SuperTextView";

    public static void log(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
