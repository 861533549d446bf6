/*
 * Static helpers over the context's display metrics. Every dp overload widens its argument to
 * double and ends in dip2px(Context, double), so all of them round the same way. The navigation
 * bar helpers look up platform resources by name.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.util;

import android.content.Context;
import android.content.res.Resources;

/** Converts dp to pixels, rounded, and reads the screen's size and its navigation bar. */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds half up for positive values: 10dp at density 2.75 is
        // 27.5, plus 0.5 gives 28. The cast truncates toward zero, so -1dp at density 2 gives
        // -1.5, which becomes -1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int dip2px(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, (double) dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, (double) dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system navigation bar, 0 when the device has none. */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such resource, and the id check then
        // gives a height of 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Same lookup: a missing config resource counts as having no navigation bar.
        return id > 0 && resources.getBoolean(id);
    }
}
