/*
 * A static log for network calls. Messages are built with String.format and go to logcat under one
 * tag.
 */
package com.pelmebex.xchat_android_library.http.rxnet.log;

import android.util.Log;

/**
 * Network log switch: nothing is written unless debug is on.
 */
public class Logger {
    private static final String TAG = "RxNet";
    public static boolean debug = false;

    public static void log(String format, Object... args) {
        // While debug is off, the message is not formatted at all, so callers pay only for the
        // argument array.
        if (debug) {
            Log.d(TAG, String.format(format, args));
        }
    }
}
