/*
 * Keeps one SecretCodeInfo in memory for the whole process, parsed from JSON stored in shared
 * preferences under emoji_code_json. getInstance returns the single instance from the lazy holder
 * class. preload parses the stored JSON into cachedInfo once. clearCache drops the in-memory copy
 * and writes an empty string to the stored key, so a later preload finds nothing to parse.
 */
package com.pelmebex.moshen.module_hall.secretcode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmebex.core.module_hall.secretcode.bean.SecretCodeInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;

public class SecretCodeManager {

    private SecretCodeInfo cachedInfo = null;

    public static SecretCodeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class, and so creates INSTANCE, only on the first
     * getInstance call, and it does so exactly once.
     */
    private static final class InstanceHolder {
        public static final SecretCodeManager INSTANCE = new SecretCodeManager();
    }

    public void preload() {
        loadFromPrefs();
    }

    public void clearCache() {
        cachedInfo = null;
        SharedPreferenceUtils.put("emoji_code_json", "");
    }

    private void loadFromPrefs() {
        try {
            // Parsing happens only while nothing is cached, so repeated preload calls keep the
            // first result until clearCache resets it.
            if (cachedInfo == null) {
                String json = (String) SharedPreferenceUtils.get("emoji_code_json", "");
                // An empty string is both the default and what clearCache writes, so either case
                // means there is no stored code.
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    cachedInfo = gson.fromJson(json, SecretCodeInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
