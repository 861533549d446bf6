/*
 * Guards for code that may run after a screen has gone. isValidActivity checks the activity's
 * state, and isValidContext unwraps a context down to any activity behind it. isTopActivity asks
 * ActivityManager for the front task's top activity.
 */
package com.pelmebex.xchat_android_library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public class ActivityUtils {

    /**
     * False for null and for an activity that is finishing or destroyed.
     */
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValid(Activity activity) {
        return isValidActivity(activity);
    }

    /**
     * A context that belongs to an activity is valid while that activity is; any other non-null
     * context is valid.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        // Walks the wrapper chain, so a ContextThemeWrapper around an activity reaches that
        // activity. An application context ends the walk and counts as valid.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return isValidActivity((Activity) c);
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return true;
    }

    /**
     * Whether the task's top activity is the class with the given name.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Asks for only the front task. On newer Android this list holds only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        // Compares full class names, so the name passed in must include the package.
        return className.equals(tasks.get(0).topActivity.getClassName());
    }
}
