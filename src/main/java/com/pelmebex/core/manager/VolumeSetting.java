/*
 * Persists two volume levels as ints in the app's shared preferences, each read and write going
 * through the instance obtained from the application context.
 */
package com.pelmebex.core.manager;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.prefs.SharedPreferenceUtils;

public class VolumeSetting {
    public static void putMusicVolume(int volume) {
        SharedPreferenceUtils.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("volume" ,volume);
    }

    public static int getMusicVolume() {
        // Returns 25 when no music volume has been saved yet.
        return SharedPreferenceUtils.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt("volume", 25);
    }

    public static void putVoiceVolume(int volume) {
        SharedPreferenceUtils.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("recordingVolume" ,volume);
    }

    public static int getVoiceVolume() {
        // Uses a key separate from the music volume and falls back to 100 if nothing was ever
        // saved.
        return SharedPreferenceUtils.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt("recordingVolume",100);
    }
}
