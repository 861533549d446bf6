// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Starts a face verification for a token from the app's server. The verification service is not
 * here, so no one is verified: an empty token ends in AUDIT_EXCEPTION, any other in AUDIT_NOT,
 * told to the listener on the main thread.
 */
public final class RPVerify {
    private RPVerify() {
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        final boolean noToken = TextUtils.isEmpty(verifyToken);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (noToken) {
                listener.onFinish(RPResult.AUDIT_EXCEPTION, "-1", "verify token is empty");
            } else {
                listener.onFinish(RPResult.AUDIT_NOT, "0", "verification service not reachable");
            }
        });
    }
}
