/*
 * Lazily creates one shared CommonPrefs over the private "ObjectCache" file, taking the context
 * from BasicConfig.INSTANCE. getInstance is synchronized, so concurrent first calls build only one
 * instance.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * The "ObjectCache" preferences file of the application context.
 */
public class ObjectCache extends CommonPrefs {
    private static ObjectCache instance;

    private ObjectCache(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized ObjectCache getInstance() {
        if (instance == null) {
            instance = new ObjectCache(BasicConfig.INSTANCE.getAppContext().getSharedPreferences("ObjectCache", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
