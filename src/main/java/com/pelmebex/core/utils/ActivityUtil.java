/*
 * Finds the activity behind a context by unwrapping ContextWrapper layers. It counts a context as
 * usable when no activity lies behind it, or when that activity is neither finishing nor
 * destroyed. The dialog check and the window alpha helpers both start from findActivity and then
 * apply that same test.
 */
package com.pelmebex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Checks whether a context's activity can still show UI, and dims its window.
 */
public class ActivityUtil {

    /**
     * The activity that the context belongs to, or null.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A non-wrapper context that is not an activity has no activity behind it.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper that is its own base would loop forever, so the search stops there.
            if (base == context) {
                return null;
            }
            // A null base ends the loop on the next check and gives null.
            context = base;
        }
        return null;
    }

    /**
     * False for null, or for an activity that is finishing or destroyed; any other context is valid.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        // An application or service context has no activity, so it counts as valid.
        if (activity == null) {
            return true;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True when the context is a live AppCompatActivity, which an AppCompat dialog needs.
     */
    public static boolean isCanShowAppCompatDialog(Context context) {
        // Null gives null here and fails instanceof, so a null context answers false.
        Activity activity = findActivity(context);
        return activity instanceof AppCompatActivity && isValidContext(activity);
    }

    /**
     * Sets the alpha of the activity's window, e.g. to dim it behind a popup.
     */
    public static void addAlpha(Context context, float alpha) {
        Activity activity = findActivity(context);
        // The null check is needed because isValidContext answers true for a context with no
        // activity.
        if (activity == null || !isValidContext(activity)) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // Changing the attributes object does nothing until it is set back on the window.
        window.setAttributes(params);
    }

    /**
     * Restores the activity's window to fully opaque.
     */
    public static void removeAlpha(Context context) {
        // Alpha 1 is fully opaque.
        addAlpha(context, 1f);
    }
}
