/*
 * Holds the single CommonPrefs over the private "AppPrefs" preferences file, made on the first
 * getInstance call. That first call must come after BasicConfig's application context is set,
 * because a null context fails with NullPointerException.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * The "AppPrefs" preferences file of the application context.
 */
public class AppPrefs extends CommonPrefs {
    private static AppPrefs instance;

    private AppPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(BasicConfig.INSTANCE.getAppContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
