// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.log.core.writer;

import android.util.Log;

public class LogWriter {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
