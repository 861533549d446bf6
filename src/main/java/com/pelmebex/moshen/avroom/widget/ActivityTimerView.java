/*
 * LinearLayout that holds an RxJava disposable for a timer and disposes it, when one is set, as
 * the view is detached from its window.
 */
package com.pelmebex.moshen.avroom.widget;

import android.widget.LinearLayout;

import io.reactivex.disposables.Disposable;

public class ActivityTimerView extends LinearLayout {

    private Disposable timerDisposable;

    protected ActivityTimerView() {
        super(null);
    }

    private void disposeTimer() {
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeTimer();
    }
}
