/*
 * Receives Xiaomi push command results through the NIM base receiver, which runs first, then logs
 * the registration ID when a register command succeeds.
 */
package com.pelmebex.moshen.push;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.List;

public class MiPushReceiver extends MiPushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        Logger.e("小米推送....");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Result code 0 counts as success, and the first argument is logged as the ID.
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0L) {
            //注册成功
            Logger.e("小米推送mRegID:" + arguments.get(0));
        }
    }
}
