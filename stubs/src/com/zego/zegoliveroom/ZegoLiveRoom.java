// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoliveroom;

import java.util.LinkedHashMap;
import java.util.Map;

/** The engine's global settings: test environment and "key=value" configs. */
public class ZegoLiveRoom {
    private static boolean testEnv;
    private static final Map<String, String> configs = new LinkedHashMap<>();

    public static void setTestEnv(boolean useTestEnv) {
        testEnv = useTestEnv;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    /** Takes "key=value"; a later value for a key replaces the earlier one. */
    public static void setConfig(String config) {
        int eq = config.indexOf('=');
        if (eq > 0) {
            configs.put(config.substring(0, eq), config.substring(eq + 1));
        }
    }

    public static String getConfig(String key) {
        return configs.get(key);
    }
}
