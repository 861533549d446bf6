/*
 * Launches the common web screen under this class and swaps the bridge: createJsBridge returns
 * SimpleWebJsBridge instead of WebViewJsBridge. The parent's initWebView calls createJsBridge
 * during onCreate, so the swap is in place before the first page loads.
 */
package com.pelmebex.moshen.ui.webview;

import android.content.Context;
import android.content.Intent;

/**
 * A web page shown before or without login (agreements, privacy policy): the bridge it offers carries no
 * account data (SimpleWebJsBridge).
 */
public class SimpleWebViewActivity extends CommonWebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Object createJsBridge() {
        return new SimpleWebJsBridge(this);
    }
}
