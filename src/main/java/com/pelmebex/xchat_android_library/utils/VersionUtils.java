/*
 * Gives the version name of the context's package through BasicConfig, or "" when the package
 * manager cannot find it.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

public class VersionUtils {
    public static String getVersionName(Context context) {
        return BasicConfig.getLocalVersionName(context);
    }
}
