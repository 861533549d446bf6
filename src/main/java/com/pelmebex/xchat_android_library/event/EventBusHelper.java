/*
 * A thin static layer over RxBus. post forwards any object. Each subscribe call adds one
 * main-thread subscription to the caller's CompositeDisposable, which then owns its lifetime.
 */
package com.pelmebex.xchat_android_library.event;

import com.pelmebex.xchat_android_library.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Posts to and subscribes on the app's RxBus; subscriptions end when their CompositeDisposable is
 * cleared.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void post(Object event) {
        RxBus.get().post(event);
    }

    /**
     * The consumer runs on the main thread for each event of the type; an error it throws is
     * logged and ends nothing else.
     */
    public static <T> void subscribe(Class<T> eventType, CompositeDisposable disposables, Consumer<? super T> consumer) {
        // The subscription goes into disposables at once, so clearing that container stops
        // delivery. A container that is already disposed disposes the new subscription
        // immediately.
        disposables.add(RxBus.get().toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Catching here keeps a throwing handler from reaching the error path. Without
                    // it, one bad event would end this subscription.
                    try {
                        consumer.accept(event);
                    } catch (Exception e) {
                        android.util.Log.w("EventBusHelper", "event handler failed", e);
                    }
                }));
    }
}
