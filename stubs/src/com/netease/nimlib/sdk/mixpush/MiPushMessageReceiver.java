// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

/** Xiaomi push is not rebuilt: the receiver takes no messages. */
public class MiPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** The result of a command sent to Xiaomi push (such as register); the SDK does nothing with it. */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
