/*
 * Holds one process-wide hook that ResponseBodyConverter runs on each decoded, non-null response
 * object. setHook must come before enable(); after that it throws, while apply() keeps running
 * whichever hook was set.
 */
package com.pelmebex.xchat_android_library.gson;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public class GsonConverterPlugins {
    static volatile boolean enabled;
    private static Function1<Object, Object> hook;

    public static void enable() {
        enabled = true;
    }

    public static void apply(@Nullable Object data) {
        // Reading the field once means the null check and the call use the same hook. The hook's
        // return value is discarded.
        Function1<Object, Object> hook = GsonConverterPlugins.hook;
        if (hook != null && data != null) {
            hook.invoke(data);
        }
    }

    public static void setHook(Function1<Object, Object> hook) {
        if (enabled) {
            throw new IllegalStateException("GsonConverterPlugins can't be changed anymore");
        }
        GsonConverterPlugins.hook = hook;
    }
}
