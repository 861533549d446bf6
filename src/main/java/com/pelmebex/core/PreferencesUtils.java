/*
 * Thin wrappers over SharedPreferenceUtils that fix the two keys, so screens read and write these
 * flags without naming the keys.
 */
package com.pelmebex.core;

import com.pelmebex.core.utils.SharedPreferenceUtils;

/**
 * Flags of the login screens, kept in the app's shared preferences.
 */
public class PreferencesUtils {

    private static final String KEY_FIRST_QQ = "key_first_qq";
    private static final String KEY_PRIVACY_STATE = "key_privacy_state";

    /**
     * Marks whether the next QQ login is the first one since logout.
     */
    public static void setFristQQ(boolean first) {
        SharedPreferenceUtils.put(KEY_FIRST_QQ, first);
    }

    /**
     * Whether the user ticked the privacy agreement on the quick login page; false until saved.
     */
    public static boolean readPrivacyState() {
        // Boolean.TRUE.equals keeps the result false when the stored value is null or not a
        // Boolean.
        return Boolean.TRUE.equals(SharedPreferenceUtils.get(KEY_PRIVACY_STATE, false));
    }

    public static void savePrivacyState(boolean checked) {
        SharedPreferenceUtils.put(KEY_PRIVACY_STATE, checked);
    }
}
