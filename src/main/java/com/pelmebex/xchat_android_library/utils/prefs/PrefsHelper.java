/*
 * Holds one shared CommonPrefs over the private "PrefsHelper" file, built on the first
 * synchronized getInstance call. Only that first call's context is used; later calls ignore
 * theirs.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "PrefsHelper" preferences file of the application.
 */
public class PrefsHelper extends CommonPrefs {
    private static PrefsHelper instance;

    private PrefsHelper(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context.getApplicationContext().getSharedPreferences("PrefsHelper", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
