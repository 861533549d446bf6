// Stand-in for Tencent Bugly (com.tencent.bugly), which Maven Central does not serve. Crash reporting is not rebuilt.
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logs the caught exceptions that would be reported and keeps them; nothing is sent. */
public class CrashReport {
    private static final List<Throwable> caught = Collections.synchronizedList(new ArrayList<>());

    public static void postCatchedException(Throwable thr) {
        if (thr == null) {
            return;
        }
        caught.add(thr);
        Log.w("CrashReport", "caught exception", thr);
    }

    /**
     * This method is not part of Bugly's CrashReport; it returns a copy of what this stub kept.
     */
    public static List<Throwable> getCaughtExceptions() {
        return new ArrayList<>(caught);
    }
}
