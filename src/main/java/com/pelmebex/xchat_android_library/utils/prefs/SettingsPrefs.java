/*
 * A singleton over the "SettingsPrefs" preferences file that adds to CommonPrefs a string lookup
 * with a fallback default. getInstance is synchronized, so concurrent first calls create only one
 * instance, and the no-argument form uses BasicConfig's app context.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * 系统设置
 */
public class SettingsPrefs extends CommonPrefs {

    private static SettingsPrefs instance;

    private SettingsPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    public static SettingsPrefs getInstance(){
        return getInstance(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static synchronized SettingsPrefs getInstance(Context context) {
        // The context from the first call fixes the instance; later arguments are ignored.
        if (instance == null) {
            SharedPreferences pref = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
            instance = new SettingsPrefs(pref);
        }
        return instance;
    }


    /**
     * 如果有值,就取值,没值就用默认值
     * @param param
     * @param defValue
     * @return
     */
    public String getStringOrDefault(String param, String defValue) {
        // Returns defValue whenever getString gives null; getString is called a second time to
        // fetch the value it returns.
        if (this.getString(param) != null) {
            return this.getString(param);
        }
        return defValue;
    }

}
