// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NimUIKit";

    public static void print(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String message, Object value) {
        Log.d(TAG, message + value);
    }
}
