// Stand-in for NetEase quick login (com.netease.nis.quicklogin), which Maven Central does not serve. The carrier sign-in service is not rebuilt.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Quick login through the SIM's carrier. The carrier's gateway is not here, so fetching the
 * number and the token both end in their error callbacks (on the main thread), and the app falls
 * back to its other ways of signing in.
 */
public class QuickLogin {
    private static QuickLogin instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String businessId;
    private UnifyUiConfig unifyUiConfig;

    private QuickLogin(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || !instance.businessId.equals(businessId)) {
            instance = new QuickLogin(context, businessId);
        }
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        unifyUiConfig = config;
    }

    public UnifyUiConfig getUnifyUiConfig() {
        return unifyUiConfig;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        main.post(() -> listener.onGetMobileNumberError("", "carrier gateway not reachable"));
    }

    /**
     * Opens no page and never uses the UI config, unlike the SDK, which shows the carrier's
     * authorization page styled by it.
     */
    public void onePass(QuickLoginTokenListener listener) {
        main.post(() -> listener.onGetTokenError("", "carrier gateway not reachable"));
    }

    /** Closes the quick login page; this stand-in shows none. */
    public void quitActivity() {
    }
}
