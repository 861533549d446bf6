/*
 * Forwards statistics calls to Umeng's MobclickAgent. The methods are package-private, so only
 * code in this package, such as StatisticManager, can call them.
 */
package com.pelmebex.core.statistic;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@Keep
public class StatisticModel {

    /**
     * Empty body; page start and end are not recorded.
     */
    void onPageEnd(Context context, String viewName) {
    }

    void onPageStart(Context context, String viewName) {
    }

    /**
     * A non-null map is sent as the event's attributes and the label is dropped. Otherwise only
     * the label is sent.
     */
    void onEvent(Context context, String eventId, String label, Map<String, String> values) {
        if (values != null) {
            MobclickAgent.onEvent(context, eventId, values);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * Ends page timing under eventId, matching onEventStart. The label and values are ignored.
     */
    void onEventEnd(Context context, String eventId, String label, Map<String, String> values) {
        MobclickAgent.onPageEnd(eventId);
    }

    void onEventStart(Context context, String eventId, String label) {
        MobclickAgent.onPageStart(eventId);
    }

    void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    void onResume(Context context) {
        MobclickAgent.onResume(context);
    }


}
