/*
 * Holds the app environment (Debug, Staging or Release) in static state that initEnv sets. initEnv
 * prefers an int code already saved through PrefsHelper and falls back to the channel name only
 * when none is saved, then saves that choice; because of this, changeEnv takes effect at the next
 * initEnv, not immediately. getCurrentEnv throws until initEnv has run.
 */
package com.pelmebex.core;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.prefs.PrefsHelper;

/**
 * 环境管理
 */
public class Env {

    public enum EnvType {
        Debug(0),
        Staging(1),
        Release(2);

        public int code;

        EnvType(int code) {
            this.code = code;
        }

        /**
         * Maps a saved code back to its constant, so 1 gives Staging; any other code returns null,
         * which initEnv turns into an exception.
         */
        public static EnvType create(int type) {
            if (type == Debug.code) {
                return Debug;
            } else if (type == Staging.code) {
                return Staging;
            } else if (type == Release.code) {
                return Release;
            }
            return null;
        }
    }

    public static final String KEY_ENVIRONMENT = "environment";

    private static EnvType mEnvType;
    private static boolean mRealDebug;

    private Env() {

    }

    public static void changeEnv(EnvType type) {
        // Only writes the code to preferences; mEnvType stays the same until initEnv reads the
        // code again.
        PrefsHelper.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt(KEY_ENVIRONMENT, type.code);
    }

    private static String firstChar2Up(String text) {
        if (text == null || text.length() < 1) {
            return null;
        }

        // Capitalizes only the first letter, so "staging" becomes "Staging" and matches the enum
        // name, while "STAGING" stays as it is and fails in valueOf.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static boolean isDebug() {
        // True only when the environment is Debug and the realDebug flag given to initEnv is also
        // true.
        return mEnvType == EnvType.Debug && mRealDebug;
    }

    public static boolean isRealDebug() {
        return mRealDebug;
    }

    public static EnvType getCurrentEnv() {
        if (mEnvType == null) {
            throw new RuntimeException("请先初始化环境");
        }
        return mEnvType;
    }

    public static void initEnv(String channelEnv, boolean realDebug) {

        if (channelEnv == null || channelEnv.isEmpty()) {
            throw new RuntimeException("请输入正确的环境");
        }

        EnvType envType = null;

        int code = PrefsHelper.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt(Env.KEY_ENVIRONMENT);
        // The code treats -1 as "no saved environment"; any other saved value takes priority over
        // channelEnv.
        if (code == -1) {
            // 未保存过环境时，按传入的环境名初始化并保存
            envType = EnvType.valueOf(firstChar2Up(channelEnv));
            // Saving here means later starts keep this environment even if a different channel
            // name is passed.
            changeEnv(envType);
        } else {
            envType = EnvType.create(code);
        }

        // Reached when the saved code matches no constant; an unknown channel name fails earlier,
        // in valueOf, with IllegalArgumentException.
        if (envType == null) {
            throw new RuntimeException("请输入正确的环境");
        }

        mEnvType = envType;
        mRealDebug = realDebug;
    }


}
