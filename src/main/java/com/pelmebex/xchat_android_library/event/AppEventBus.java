/*
 * get and getDefault both return the same RxBus singleton. Nothing is stored here, and the class
 * cannot be instantiated.
 */
package com.pelmebex.xchat_android_library.event;

import com.pelmebex.xchat_android_library.rxbus.RxBus;

/**
 * Another name for the app's RxBus.
 */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static RxBus get() {
        return RxBus.get();
    }

    public static RxBus getDefault() {
        return RxBus.get();
    }
}
