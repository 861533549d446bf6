/*
 * Keeps the attached view and a BehaviorSubject of lifecycle events. Each on*Presenter method
 * emits its event, and RxLifecycle transformers built from that subject complete their streams
 * when the chosen event is emitted. The owner must forward the lifecycle calls in order for the
 * bindings to fire.
 */
package com.pelmebex.xchat_android_library.base.annotation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The P of MVP. The screen that owns it attaches its view and forwards its lifecycle; streams
 * composed with bindUntilEvent or bindToLifecycle end at that lifecycle event.
 */
public class MvpPresenter<V extends MvpView> {
    protected V mMvpView;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a binding made late
     * still sees where the presenter stands.
     */
    private final BehaviorSubject<PresenterEvent> lifecycle = BehaviorSubject.create();

    public V getMvpView() {
        return mMvpView;
    }

    public void attachMvpView(V view) {
        this.mMvpView = view;
    }

    public void detachMvpView() {
        this.mMvpView = null;
    }

    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        lifecycle.onNext(PresenterEvent.CREATE);
    }

    public void onStartPresenter() {
        lifecycle.onNext(PresenterEvent.START);
    }

    public void onResumePresenter() {
        lifecycle.onNext(PresenterEvent.RESUME);
    }

    public void onPausePresenter() {
        lifecycle.onNext(PresenterEvent.PAUSE);
    }

    public void onStopPresenter() {
        lifecycle.onNext(PresenterEvent.STOP);
    }

    /**
     * Does nothing here. A subclass overrides it to save state.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPresenter() {
        lifecycle.onNext(PresenterEvent.DESTROY);
        // The view is cleared only after DESTROY is emitted, so streams that end on that event
        // still see the view set.
        detachMvpView();
    }

    /**
     * Ends the stream when the presenter reaches the given event.
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(PresenterEvent event) {
        // Completes the upstream once the subject emits an event equal to this one. The subject
        // replays its latest event, so binding to the event it last emitted ends the stream at
        // once.
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /**
     * Ends the stream when the presenter is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindUntilEvent(PresenterEvent.DESTROY);
    }
}
