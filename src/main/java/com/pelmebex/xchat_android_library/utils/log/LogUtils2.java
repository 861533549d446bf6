/*
 * Logs at debug, info and error levels with tags from LogUtils.tag; log, logTagged and logFormat
 * all write at info level. Messages go through String.valueOf, so a null message prints as "null".
 */
package com.pelmebex.xchat_android_library.utils.log;

import android.util.Log;

/**
 * The tag is the caller: a String is used as it is, any other object gives its class's simple name.
 */
public class LogUtils2 {

    public static void debug(Object tag, String msg) {
        Log.d(LogUtils.tag(tag), String.valueOf(msg));
    }

    public static void info(Object tag, String msg) {
        Log.i(LogUtils.tag(tag), String.valueOf(msg));
    }

    public static void error(Object tag, String msg) {
        Log.e(LogUtils.tag(tag), String.valueOf(msg));
    }

    public static void log(Object tag, String msg) {
        Log.i(LogUtils.tag(tag), String.valueOf(msg));
    }

    public static void logTagged(Object tag, String msg) {
        Log.i(LogUtils.tag(tag), String.valueOf(msg));
    }

    public static void logError(Object tag, Throwable e) {
        // The message is the throwable's toString, and the stack trace is passed along to Log.
        Log.e(LogUtils.tag(tag), String.valueOf(e), e);
    }

    public static void logFormat(Object tag, String format, Object... args) {
        // String.format uses the default locale and throws IllegalFormatException when the
        // arguments do not fit the format.
        Log.i(LogUtils.tag(tag), String.format(format, args));
    }
}
