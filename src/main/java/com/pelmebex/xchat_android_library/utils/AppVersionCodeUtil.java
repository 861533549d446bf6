/*
 * Looks up the running app's own package with no flags. Only the name-not-found case is turned
 * into 0, and other exceptions pass through.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionCodeUtil {
    /**
     * versionCode from the package manager, or 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
