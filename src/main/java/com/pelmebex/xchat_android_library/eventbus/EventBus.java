/*
 * Returns the shared RxBus on every get call. It keeps no state, and its private constructor
 * forbids instances.
 */
package com.pelmebex.xchat_android_library.eventbus;

import com.pelmebex.xchat_android_library.rxbus.RxBus;

/**
 * The app's RxBus under the name that fully qualified calls in core and moshen use.
 */
public final class EventBus {
    private EventBus() {
    }

    public static RxBus get() {
        return RxBus.get();
    }
}
