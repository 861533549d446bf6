// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

/** Meizu push is not rebuilt: the receiver takes no messages. */
public class MeiZuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String pushId) {
    }

    /** The outcome of registering with Meizu push; the SDK does nothing with it. */
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }
}
