/*
 * Only a launcher: it opens the dialog-style web panel under this class with transparent always
 * set, and inherits all behaviour from DialogWebViewActivity.
 */
package com.pelmebex.moshen.ui.webview;

import android.content.Context;
import android.content.Intent;

/**
 * The dating mode's rules, shown as a web panel over the room.
 */
public class DatingRuleWebViewActivity extends DialogWebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DatingRuleWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Always true here, so the rules page draws its own panel.
        intent.putExtra(EXTRA_TRANSPARENT, true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
