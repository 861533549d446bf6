/*
 * Trampoline activity opened from a push notification. It always starts MainActivity and finishes
 * itself at once; two seconds later it opens the screen chosen by the intent's skiptype extra on
 * top of the main screen.
 */
package com.pelmebex.moshen.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;

public class HWPushMiddleActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Log.d("HWPush", intent.toString());
            MainActivity.startMainActivity(this);
            // The delay gives MainActivity time to start before the target screen is pushed over
            // it; the runnable reads the intent captured in onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skiptype 2 opens a room, 4 a private chat and 3 a web page; any other value,
                    // including the default 0, leaves only MainActivity.
                    int skiptype = intent.getIntExtra("skiptype", 0);
                    if (skiptype == 2) {
                        String roomUid = intent.getStringExtra("roomUid");
                        AVRoomActivity.startRoom(HWPushMiddleActivity.this, Long.parseLong(roomUid));
                    } else if (skiptype == 4) {
                        String uid = intent.getStringExtra("uid");
                        NimP2PMessageActivity.start(HWPushMiddleActivity.this, uid);
                    } else if (skiptype == 3) {
                        // The web address is read from the roomUid extra, the same key that
                        // skiptype 2 parses as a number.
                        String url = intent.getStringExtra("roomUid");
                        CommonWebViewActivity.start(HWPushMiddleActivity.this, url);
                    }
                }
            }, 2000);
        }
        finish();
    }
}
