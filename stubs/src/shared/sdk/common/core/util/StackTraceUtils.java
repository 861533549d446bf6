// Stand-in for the Alibaba security SDK's shared utilities (shared.sdk.common), which Maven Central does not serve.
package shared.sdk.common.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Turns a throwable's stack trace into text. */
public final class StackTraceUtils {
    private StackTraceUtils() {
    }

    public static String getStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
