/*
 * Holds the activity and the global layout listener from KeyboardObserver.observe only through
 * weak references, so this subscription object keeps neither of them alive by itself.
 */
package com.pelmebex.xchat_android_library.utils.keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A subscription holding weak references to the activity and its layout listener
 */
public class WeakKeyboardSubscription implements KeyboardSubscription {
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakKeyboardSubscription(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
    }
}
