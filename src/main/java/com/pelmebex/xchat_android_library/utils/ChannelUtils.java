/*
 * Uses the app context held by BasicConfig rather than a caller's. Until that context is set, it
 * returns the empty string.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * The distribution channel, read from the manifest's "CHANNEL" meta-data; "" when there is none.
 */
public class ChannelUtils {
    public static String getChannel() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both end as the empty string. A numeric
            // value comes back as text through String.valueOf.
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
