// Stand-in for the Umeng analytics SDK (com.umeng), which Maven Central does not serve. Analytics is not rebuilt.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records the events and page times that would be reported; nothing is sent. */
public class MobclickAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Long> openPages = new HashMap<>();
    private static boolean resumed;

    public static void onEvent(Context context, String eventId, String label) {
        events.add(label == null ? eventId : eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId + ":" + map);
    }

    public static synchronized void onPageStart(String viewName) {
        openPages.put(viewName, System.currentTimeMillis());
    }

    /** Closes the page timer opened by onPageStart; an unopened page is ignored. */
    public static synchronized void onPageEnd(String viewName) {
        Long start = openPages.remove(viewName);
        if (start != null) {
            events.add("page:" + viewName + ":" + (System.currentTimeMillis() - start));
        }
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    /**
     * This method is not part of Umeng's MobclickAgent; it returns a copy of what this stub
     * recorded.
     */
    public static List<String> getRecordedEvents() {
        return new ArrayList<>(events);
    }
}
