/*
 * Exposes a process-wide singleton that forwards analytics calls to a StatisticModel it owns.
 * Instance uses double-checked locking on a volatile field, so concurrent first calls still create
 * a single instance. The two onEvent overloads without a Context log the event id through
 * AbsNimLog.e and use the application context from BasicConfig. Every other method passes the
 * caller's Context straight to the model without logging.
 */
package com.pelmebex.core.statistic;

import android.content.Context;

import androidx.annotation.Keep;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.Map;

@Keep
public class StatisticManager {

    private static final String TAG = "erban_log";
    private final StatisticModel mStatisticModel = new StatisticModel();
    private static volatile StatisticManager mInstance;

    private StatisticManager() {
    }

    public static StatisticManager Instance() {
        if (mInstance == null) {
            synchronized (StatisticManager.class) {
                if (mInstance == null) {
                    mInstance = new StatisticManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Passes null values, so the model sends the label rather than an attribute map.
     */
    public void onEvent(String eventId, String label) {
            AbsNimLog.e(eventId);
            mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), eventId, label, null);

    }

    public void onEvent(String eventId, String label, Map<String, String> values) {
            AbsNimLog.e(eventId);
            mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), eventId, label, values);

    }

    public void onEvent(Context context, String eventId, String label, Map<String, String> values) {
            mStatisticModel.onEvent(context, eventId, label, values);
    }

    /**
     * The model records this as a page start keyed by eventId. It pairs with onEventEnd called
     * with the same eventId.
     */
    public void onEventStart(Context context, String eventId, String label) {

            mStatisticModel.onEventStart(context, eventId, label);

    }

    public void onEventEnd(Context context, String eventId, String label, Map<String, String> values) {

            mStatisticModel.onEventEnd(context, eventId, label, values);

    }

    /**
     * The model's page methods have empty bodies, so onPageStart and onPageEnd record nothing.
     */
    public void onPageStart(Context context, String viewName) {

            mStatisticModel.onPageStart(context, viewName);

    }

    public void onPageEnd(Context context, String viewName) {

            mStatisticModel.onPageEnd(context, viewName);

    }

    public void onPause(Context context) {

            mStatisticModel.onPause(context);

    }

    public void onResume(Context context) {

            mStatisticModel.onResume(context);

    }
}
