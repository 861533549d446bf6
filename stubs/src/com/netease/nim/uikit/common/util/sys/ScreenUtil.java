// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and unit conversion from the system's display metrics. */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float scaleDensity;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        scaleDensity = dm.scaledDensity;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }

    public static int dip2px(int dipValue) {
        return dip2px((float) dipValue);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * scaleDensity + 0.5f);
    }

    public static int sp2px(int spValue) {
        return sp2px((float) spValue);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(24);
    }

    /** Dialogs take most of the screen's width. */
    public static int getDialogWidth() {
        return (int) (screenWidth * 0.85f);
    }
}
