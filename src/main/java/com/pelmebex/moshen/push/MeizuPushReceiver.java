/*
 * Receives Meizu push callbacks through the NIM mixed-push base receiver and only adds a log of
 * the push ID when the registration status arrives.
 */
package com.pelmebex.moshen.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;
import com.orhanobut.logger.Logger;

public class MeizuPushReceiver extends MeiZuPushReceiver {
    @Override
    public void onRegister(Context context, String pushId) {
        super.onRegister(context, pushId);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
        Logger.e("魅族推送ID:" + registerStatus.getPushId());
    }
}
