/*
 * Launches a transparent activity when the screen turns off. When the screen turns back on, it
 * broadcasts a "finish" action and then starts the home screen. Every other action is ignored.
 */
package com.pelmebex.moshen.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.moshen.ui.keepalive.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
            //关屏时启动透明页面
            Intent intentActivity = new Intent(context, OnePiexlActivity.class);
            // A receiver's context has no task of its own, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentActivity);
        }else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
            //开屏时结束透明页面并回到桌面
            context.sendBroadcast(new Intent("finish"));
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent2);
        }
    }
}
