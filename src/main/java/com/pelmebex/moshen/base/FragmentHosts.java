/*
 * Unwraps ContextWrapper layers until it reaches a FragmentActivity and returns that activity's
 * support fragment manager. It returns null when the chain ends elsewhere or the activity is
 * finishing or destroyed.
 */
package com.pelmebex.moshen.base;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Finds the fragment manager of the live activity behind a context (for dialogs shown from a
 * context).
 */
final class FragmentHosts {
    private FragmentHosts() {
    }

    @Nullable
    static FragmentManager managerOf(@Nullable Context context) {
        Context c = context;
        // For example, a ContextThemeWrapper around an activity is unwrapped once. The application
        // context's base is no wrapper, so the loop stops on it and null is returned.
        while (c instanceof ContextWrapper && !(c instanceof FragmentActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity activity = (FragmentActivity) c;
        return activity.isFinishing() || activity.isDestroyed() ? null : activity.getSupportFragmentManager();
    }
}
