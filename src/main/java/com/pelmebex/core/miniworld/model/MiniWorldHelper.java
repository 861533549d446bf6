/*
 * Limits mini world reports per world. The static reportMap, keyed by the world id as a string,
 * holds the last report time, and setReportMap also stores that time in shared preferences under
 * the prefix, the current uid and the world id joined together. getReportMap loads the stored time
 * into the map, canReport compares it with the current time, and report records the time before it
 * sends the request.
 */
package com.pelmebex.core.miniworld.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Mini World Report
 *
 */
public class MiniWorldHelper {
    public static final String REPORT_MAP = "mw_rm_";
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_AUDIO_PARTY_CREATE = 3;
    public static final int TYPE_AUDIO_PARTY_JOIN = 4;
    public static Map<String, Long> reportMap = new HashMap<>();

    /**
     * 是否可以上报
     *
     * @param worldId 世界id
     * @return
     */
    public static boolean canReport(long worldId) {
        if (reportMap.containsKey(worldId + "")) {
            Long reportTime = reportMap.get(worldId + "");
            if (reportTime != null) {
                long delta = System.currentTimeMillis() - reportTime;
                // The window is 24*60*1000 = 1,440,000 ms, so after a report at t=0 the next one
                // is allowed only from t=1,440,001.
                return delta > 24 * 60 * 1000;
            }
        }
        // A world with no map entry, or with a null time, may report.
        return true;
    }

    /**
     * 获取上报记录
     *
     * @param worldId 世界id
     */
    public static void getReportMap(long worldId) {
        // 0L is passed as the default, and a stored time of 0 makes canReport return true.
        Long reportTime = (Long) SharedPreferenceUtils.get(REPORT_MAP + AuthModel.get().getCurrentUid() + worldId, 0L);
        if (reportTime != null) {
            reportMap.put(worldId + "", reportTime);
        }
    }

    /**
     * 上报
     *
     * @param worldId 世界id
     */
    public static void report(long worldId, int action) {
        if (canReport(worldId)) {
            // The time is saved before the request is sent, so it stays saved even if the request
            // fails.
            setReportMap(worldId);
            MiniWorldModel.getInstance().report(worldId, action).subscribe();
        }
    }

    /**
     * 记录上报时间
     *
     * @param worldId 世界id
     */
    public static void setReportMap(long worldId) {
        long time = System.currentTimeMillis();
        reportMap.put(worldId + "", time);
        SharedPreferenceUtils.put(REPORT_MAP + AuthModel.get().getCurrentUid() + worldId, System.currentTimeMillis());
    }

}
