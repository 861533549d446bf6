/*
 * Holds one view reference between attachMvpView and detachMvpView. getMvpView returns null before
 * the first attach and after a detach.
 */
package com.pelmebex.xchat_android_library.base.annotation;

/**
 * A presenter bound to a view of any type.
 */
public class BasePresenter<V> {
    protected V mMvpView;

    public V getMvpView() {
        return mMvpView;
    }

    public void attachMvpView(V view) {
        this.mMvpView = view;
    }

    public void detachMvpView() {
        this.mMvpView = null;
    }
}
