/*
 * onCreate shrinks this activity's window to 1 by 1 pixel at the top-left corner and registers a
 * receiver for the "finish" action. Any such broadcast closes the activity, and onDestroy
 * unregisters the receiver. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this
 * app.
 */
package com.pelmebex.moshen.ui.keepalive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The one-pixel page that OnePixelReceiver opens while the screen is off, so the process keeps a
 * visible activity; it closes on the "finish" broadcast sent when the screen comes on.
 */
public class OnePiexlActivity extends Activity {
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // START|TOP gravity makes x and y count from the top-left corner, so position 0,0 with
        // size 1 covers just the corner pixel.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        registerReceiver(finishReceiver, new IntentFilter("finish"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in onCreate; it runs before
        // super.onDestroy.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
