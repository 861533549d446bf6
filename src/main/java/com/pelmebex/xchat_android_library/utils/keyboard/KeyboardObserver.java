/*
 * Detects the soft keyboard showing or hiding by watching global layout passes of the activity's
 * content view. On each pass it compares the window's visible frame with the root view's height.
 * The listener hears only about transitions, and observe returns a subscription that holds weak
 * references to the activity and the layout listener.
 */
package com.pelmebex.xchat_android_library.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Objects;

public class KeyboardObserver {

    static View getRootChildView(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Takes the first child of the android.R.id.content frame, the root of the layout the
        // activity set.
        return content.getChildAt(0);
    }

    public static KeyboardSubscription observe(final Activity activity, final OnKeyboardListener listener) {
        Objects.requireNonNull(activity, "Parameter:activity must not be null");
        Objects.requireNonNull(listener, "Parameter:listener must not be null");

        final View contentView = getRootChildView(activity);

        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            // This is 100 dp converted to pixels and rounded; a covered height at or below it
            // counts as no keyboard.
            private final int keyboardHeightThreshold = Math.round(DisplayUtils.dpToPx(activity, 100.0F));
            private boolean keyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                // Example: a root height of 2000 px and a visible frame of 1200 px leave a gap of
                // 800 px, so with a 300 px threshold the keyboard counts as shown.
                boolean visible = contentView.getRootView().getHeight() - visibleFrame.height() > keyboardHeightThreshold;
                // The state starts as hidden, so nothing is reported until the keyboard first
                // appears.
                if (visible == keyboardVisible) return;
                keyboardVisible = visible;
                listener.onKeyboardChanged(visible);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        return new WeakKeyboardSubscription(activity, layoutListener);
    }

}
