/*
 * A process-wide singleton over the "share_data" preferences file, offering the BasePrefs reads
 * and writes, including serialized objects. The no-argument getInstance uses the app context from
 * BasicConfig.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * 这个prefs里面保存的数据可以是字符串也可以是对象
 */
public class ObjectPrefs extends BasePrefs {


    private static ObjectPrefs instance;

    private ObjectPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    public static ObjectPrefs getInstance(){
        return getInstance(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static synchronized ObjectPrefs getInstance(Context context) {
        // Only the first call's context is used; once the instance exists, later contexts are
        // ignored. ShareDataPrefs opens the same "share_data" name, so both see the same keys.
        if (instance == null) {
            SharedPreferences pref = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            instance = new ObjectPrefs(pref);
        }
        return instance;
    }

}
