package com.pelmebex.moshen.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.lottery.LotteryDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The in-app web page: a promo dialog's button opens the page at its URL with the app's bridge on it, and the
 * page's own script can close the page through that bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void lotteryButtonOpensThePageWhichItsScriptCanClose() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LotteryDialog dialog = new LotteryDialog(host);
        dialog.show();
        AppHost.tap(dialog.findViewById(R.id.go_right_now));
        AppHost.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity page = AppHost.follow(host);
        assertTrue(page instanceof CommonWebViewActivity);
        assertTrue(!dialog.isShowing());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(UriProvider.getLotteryActivityPage(), Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // a link on the app's web host loads in the page; one to another host opens in the browser, away from the bridge
        android.webkit.WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        String own = UriProvider.JAVA_WEB_URL + "/help.html";
        assertTrue(client.shouldOverrideUrlLoading(webView, own));
        assertEquals(own, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals(own, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals(android.content.Intent.ACTION_VIEW, Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // what the page's script calls under the bridge's name
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface(CommonWebViewActivity.JS_BRIDGE_NAME);
        bridge.getClass().getMethod("closeWebView").invoke(bridge);
        assertTrue(page.isFinishing());
    }
}
