// Stand-in for the Alibaba security SDK's base utilities (sdk.common.base), which Maven Central does not serve.
package sdk.common.base.core.log;

import android.util.Log;

/** Writes the SDK's log lines to the Android log. */
public final class SdkLog {
    private SdkLog() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg == null ? "" : msg, t);
    }
}
