/*
 * A holder for one process-wide settings object. ConfigInstance is built once when its class loads
 * and is shared by every caller; for example, RpcCallback adds a TrackLog to it on each network
 * failure.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.common.track.model.TrackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the current verification: its token, when it started, which engine runs it,
 * and the tracking logs collected since it started.
 */
public final class ConfigManager {

    private ConfigManager() {
    }

    public static final class ConfigInstance {
        private static final ConfigInstance INSTANCE = new ConfigInstance();

        public long startTime;
        public String verifyToken;
        /**
         * Final and always true, so isPrimaryEngineEnabled never returns false.
         */
        private final boolean primaryEngineEnabled = true;
        private final List<TrackLog> logs = new ArrayList<>();

        public static ConfigInstance getInstance() {
            return INSTANCE;
        }

        /** A new verification starts: the logs of the last one are dropped. */
        public synchronized void refresh() {
            logs.clear();
        }

        /**
         * Synchronized on the same lock as refresh, so a log added during a refresh lands either
         * before the clear or after it, never during it.
         */
        public synchronized void addLog(TrackLog log) {
            logs.add(log);
        }

        public boolean isPrimaryEngineEnabled() {
            return primaryEngineEnabled;
        }
    }
}
