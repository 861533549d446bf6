/*
 * Writes error and warning logs with a tag derived from the first argument by tag, which LogUtils2
 * shares.
 */
package com.pelmebex.xchat_android_library.utils.log;

import android.util.Log;

/**
 * The tag is the caller: a String is used as it is, any other object gives its class's simple name.
 */
public class LogUtils {

    static String tag(Object tag) {
        if (tag == null) {
            return "LogUtils";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            // Passing Foo.class or a Foo instance therefore gives the same tag "Foo"; null gives
            // "LogUtils".
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    public static void error(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void warn(Object tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }
}
