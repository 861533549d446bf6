package com.alibaba.security.realidentity.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.security.realidentity.R;
import com.alibaba.security.realidentity.jsbridge.core.BridgeWebView;
import com.alibaba.security.realidentity.jsbridge.core.FetchQueueCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * h5页面js交互事件
 */
public class BridgeWebViewClient extends WebViewClient {
    /**
     * Bridge view this client serves, holding the startup queue and the bridge handlers; the
     * callbacks' own WebView parameter is not used for these.
     */
    private final BridgeWebView webView;

    /**
     * Inflated lazily on the first load error and reused on later errors, so the layout is only
     * added once.
     */
    private View errorView;

    /**
     * 唯一构造
     *
     * @param webView h5页面实例
     */
    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        //加载完成后，将缓存中的js消息投递给h5页面
        if (this.webView.getStartupMessage() != null) {

            // Delivers each buffered message in its queued order, now that the page's bridge
            // script can receive it.
            for (PendingMessage m : this.webView.getStartupMessage()) {
                this.webView.dispatchMessage(m);
            }

            // Clearing the queue means a later onPageFinished, for example after a reload, finds
            // null and sends nothing twice.
            this.webView.setStartupMessage(null);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(final WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        ViewGroup parent = (ViewGroup) this.webView.getRootView();
        if (errorView == null) {
            // Passing the root view as parent attaches the error layout to it immediately.
            errorView = LayoutInflater.from(this.webView.getContext()).inflate(R.layout.net_work_error,
                    parent);
        }

        if (this.webView != null) {
            this.webView.setVisibility(View.INVISIBLE);
        }

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * 拦截url请求
     *
     * @param view 当前h5页面
     * @param url  请求url
     * @return true为拦截，false为在h5页面中正常打开
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) { // 如果是返回数据
            webView.handleReturnData(url);
            return true;
        }
        if (url.startsWith("yy://")) {
            BridgeWebView bridgeWebView = webView;
            // 只在主线程中拉取h5页面的消息队列
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // Only runs on the main thread; on any other thread the URL is still consumed by
                // returning true, but no fetch happens.
                bridgeWebView.loadJsWithCallback("javascript:WebViewJavaScriptBridge._fetchQueue();",
                        new FetchQueueCallback(bridgeWebView));
            }
            return true;
        }
        // Non-bridge URLs load normally in the page.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
