// Stand-in for the Alibaba security SDK's shared utilities (shared.sdk.common), which Maven Central does not serve.
package shared.sdk.common.core.log;

import android.util.Log;

/** Writes the SDK's log lines to the Android log. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg == null ? "" : msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
