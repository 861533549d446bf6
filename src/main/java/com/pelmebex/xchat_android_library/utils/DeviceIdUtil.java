/*
 * Gives a per-device id string: the platform's ANDROID_ID when it is non-empty, else a
 * 32-hex-digit random id created on the first call and kept in the private "device_id" preferences
 * file.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    /**
     * The device's ANDROID_ID; where there is none, a random id made once and kept in the app's
     * preferences, so the same device always gives the same id.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY, null);
        // The method is synchronized on the class, so two threads calling it first never each
        // create and store a different random id; apply updates the in-memory preferences at once,
        // so the next call reads the stored id.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
