// Stand-in for the Umeng analytics SDK (com.umeng), which Maven Central does not serve. Analytics is not rebuilt.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK's setup. The device's OAID comes from a vendor service that is not here: it is null. */
public class UMConfigure {
    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
    }
}
