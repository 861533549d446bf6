package com.pelmebex.moshen.usercard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Detects the soft keyboard by watching changes in the height of the window's visible frame on
 * every global layout.
 */
public class SoftKeyboardWatcher {

    public interface KeyboardListener {
        /**
         * Callback for keyboard show action.
         *
         * @param heightDiff the estimated shown keyboard height.
         */
        void onKeyboardShown(int heightDiff);

        /**
         * Callback for keyboard hide action.
         *
         * @param heightDiff the estimated hidden keyboard height.
         */
        void onKeyboardHidden(int heightDiff);
    }

    /**
     * Held weakly so the watcher does not keep the listener's owner alive. Only observe() sets it
     * before any layout callback reads it.
     */
    private WeakReference<KeyboardListener> listener;   // a listener
    private View rootView;  // the root view of an activity
    private int lastHeight; // the last visible display frame height

    public SoftKeyboardWatcher(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        // The listener is never removed, so it lives as long as the decor view's tree observer.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardListener listener = SoftKeyboardWatcher.this.listener.get();
                if (listener == null) return;

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int h = r.height();

                // first time to set the height.
                if (lastHeight == 0) {
                    lastHeight = h;
                    return;
                }

                // no change then ignore.
                if (lastHeight == h) return;

                // decide the event for keyboard.
                if (lastHeight - h > 200) {
                    listener.onKeyboardShown(lastHeight - h);
                    lastHeight = h;
                } else if (h - lastHeight > 200) {
                    listener.onKeyboardHidden(h - lastHeight);
                    lastHeight = h;
                }
            }
        });
    }

    /**
     * Observe keyboard state for the specific activity.
     *
     * @param activity a target activity.
     * @param listener a callback listener.
     */
    public static void observe(Activity activity, KeyboardListener listener) {
        if (activity == null)
            return;
        new SoftKeyboardWatcher(activity).setListener(listener);
    }


    private void setListener(KeyboardListener listener) {
        this.listener = new WeakReference<>(listener);
    }
}
