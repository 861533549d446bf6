/*
 * Reuses the whole web screen set up by CommonWebViewActivity.onCreate, then reshapes the window
 * into a bottom panel. It hides the title bar, closes on an outside touch and, when asked, makes
 * the web view and its container see-through.
 */
package com.pelmebex.moshen.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

/**
 * A web page in a panel over the lower part of the screen (rules, rankings, histories), without a title bar;
 * a touch outside closes it. With transparent set the page draws its own panel on a see-through background.
 */
public class DialogWebViewActivity extends CommonWebViewActivity {
    public static final String EXTRA_TRANSPARENT = "transparent";

    /**
     * Defaults to a transparent panel.
     */
    public static void start(Context context, String url) {
        start(context, url, true);
    }

    public static void start(Context context, String url, boolean transparent) {
        Intent intent = new Intent(context, DialogWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TRANSPARENT, transparent);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first: the title bar and webView exist only after the parent's onCreate.
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
        Window window = getWindow();
        // The panel takes 70% of the screen height, rounded; a 2340 px screen gives a 1638 px
        // panel.
        int height = Math.round(getResources().getDisplayMetrics().heightPixels * 0.7f);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
        // Defaulting to true matches start's default, so an intent without the extra also gets a
        // transparent panel.
        if (getIntent().getBooleanExtra(EXTRA_TRANSPARENT, true)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            ((View) webView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
