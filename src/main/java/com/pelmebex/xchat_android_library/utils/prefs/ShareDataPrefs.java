/*
 * A lazily created singleton over the "share_data" preferences file, built on CommonPrefs.
 * ObjectPrefs opens the same name, so both share the stored keys.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareDataPrefs extends CommonPrefs {

    /**
     * volatile, so the double-checked locking below publishes a fully built instance to other
     * threads.
     */
    private static volatile ShareDataPrefs instance = null;
    
    private ShareDataPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * 获取ShareDataPrefs实例
     * @param context
     */
    public static ShareDataPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareDataPrefs.class) {
                if (instance == null) {
                    // Only the application context of the argument is used to open the file.
                    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
                    instance = new ShareDataPrefs(preferences);
                }
            }
        }

        return instance;
    }
}
