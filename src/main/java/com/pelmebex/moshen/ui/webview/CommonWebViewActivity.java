/*
 * Loads the URL from the "url" extra in a WebView that has JavaScript, DOM storage and a script
 * bridge. Links decide per host whether to stay in the WebView or open in the browser. The page's
 * load progress drives a progress bar, and its title fills the title bar. A ShowNavEvent from
 * EventBus shows or hides the title bar. Share data arrives as WebNavInfoHolder objects on
 * AppEventBus and is kept in navInfo for getShareInfo. Back and the title bar's left button step
 * back through the page history before they leave the screen.
 */
package com.pelmebex.moshen.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.web.bean.WebJsBeanInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.webview.event.ShowNavEvent;

import com.pelmebex.xchat_android_library.event.AppEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's in-app web page: the page at the "url" extra, its title in the title bar, a load progress
 * line, back through the page history, and the title bar shown or hidden as the page asks (ShowNavEvent).
 */
public class CommonWebViewActivity extends BaseActivity {
    /**
     * Set by start and read in onCreate.
     */
    public static final String EXTRA_URL = "url";
    /**
     * The name the pages call the app's bridge by.
     */
    public static final String JS_BRIDGE_NAME = "androidJsObj";

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * The launch URL: its host decides which links stay in the WebView, and it is the share link
     * when the WebView reports no URL.
     */
    protected String url;
    /**
     * The share info a page set through the bridge (initNav / openSharePage), if any.
     */
    private WebJsBeanInfo navInfo;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A subclass's layout must still contain R.id.webview and R.id.progress_bar, which onCreate
     * looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Starts with an empty title, which onReceivedTitle fills once the page reports one.
        initTitleBar("");
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        url = getIntent().getStringExtra(EXTRA_URL);
        initWebView();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The subscription ends with the activity's lifecycle, and each holder posted replaces the
        // last one.
        AppEventBus.get().toObservable(WebNavInfoHolder.class)
                .compose(bindToLifecycle())
                .subscribe(holder -> navInfo = holder.getInfo());
        // An empty or missing URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The bridge is added before the first load, so the first page can already call it.
        webView.addJavascriptInterface(createJsBridge(), JS_BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Other schemes return false, which lets the WebView handle them itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // Only the opened page's host and the app's web host get the bridge; other hosts open in the browser.
                    String host = Uri.parse(link).getHost();
                    // For example, a link on the launch URL's host loads here, while a link to any
                    // other host is handed to an ACTION_VIEW intent; a link without a host also
                    // goes to the intent.
                    if (host != null && (host.equals(Uri.parse(url).getHost()) || host.equals(Uri.parse(UriProvider.JAVA_WEB_URL).getHost()))) {
                        view.loadUrl(link);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                    // Returns true in both cases because the link has been dealt with here.
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar stays visible until progress reaches 100.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles, and titles that start with "http" and so look like a URL, are kept
                // out of the title bar.
                if (mTitleBar != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTitleBar.setTitle(title);
                }
            }
        });
    }

    /**
     * The object the page's script calls.
     */
    protected Object createJsBridge() {
        // Subclasses can return another object, which is added under JS_BRIDGE_NAME.
        return new WebViewJsBridge(webView, this);
    }

    /**
     * What the share menu shares for this page: the page's own share data when it gave one, else its title and URL.
     */
    public WebJsBeanInfo.DataBean getShareInfo() {
        // Without share data from the page, the fallback uses the current title and the current
        // URL, or the launch URL when the WebView has none.
        if (navInfo != null && navInfo.getData() != null) {
            return navInfo.getData();
        }
        WebJsBeanInfo.DataBean page = new WebJsBeanInfo.DataBean();
        page.setTitle(webView.getTitle());
        page.setLink(webView.getUrl() != null ? webView.getUrl() : url);
        return page;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNavEvent(ShowNavEvent event) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onLeftClickListener() {
        // The left button goes through onBackPressed, so it walks back through the history too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back a page while there is history, and leaves the screen only from the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the WebView is destroyed, so no ShowNavEvent reaches a finished
        // screen.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
