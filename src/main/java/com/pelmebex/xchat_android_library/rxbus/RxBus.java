/*
 * One instance, created eagerly, wraps a PublishSubject. post pushes into it and toObservable
 * filters it by class. An event posted while no one of its type is subscribed is lost.
 */
package com.pelmebex.xchat_android_library.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one in-process event bus: whatever is posted reaches the observers of its type that
 * are subscribed at that moment.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets several threads call post at once while each observer still gets events
     * one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of the given type (or a subtype) posted from now on.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return toObservable(eventType);
    }
}
