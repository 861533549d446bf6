/*
 * A plain Activity that forwards its launching intent, extras included, and finishes within
 * onCreate.
 */
package com.pelmebex.moshen;

import android.app.Activity;
import android.os.Bundle;

/**
 * Pass-through screen for notification taps: hands its intent on to the main screen and closes.
 * While the splash is showing, the splash opens the main screen itself, so this one only closes.
 */
public class NimMiddleActivity extends Activity {
    /**
     * True from the splash screen's start until it hands over to the main screen.
     */
    public static boolean isSplashShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isSplashShowing) {
            MainActivity.startMainActivityWithIntent(this, getIntent());
        }
        // The screen finishes in onCreate on both paths, so it never shows.
        finish();
    }
}
