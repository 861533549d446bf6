/*
 * Holds one shared CommonPrefs over the private "SharedPreferenceUtils" file, created on the first
 * synchronized getInstance call.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "SharedPreferenceUtils" preferences file of the application.
 */
public class SharedPreferenceUtils extends CommonPrefs {
    private static SharedPreferenceUtils instance;

    private SharedPreferenceUtils(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context matters, reduced to its application context; every
            // later call returns the same instance.
            instance = new SharedPreferenceUtils(context.getApplicationContext().getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
