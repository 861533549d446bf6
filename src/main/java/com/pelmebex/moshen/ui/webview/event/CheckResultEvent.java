/*
 * Carries one int result. setResult returns the event itself, so it can be built and posted in one
 * expression.
 */
package com.pelmebex.moshen.ui.webview.event;

/**
 * The result an H5 check page reports when it finishes (WebViewJsBridge.checkResultFinish).
 */
public class CheckResultEvent {
    private int result;

    public int getResult() {
        return result;
    }

    public CheckResultEvent setResult(int result) {
        this.result = result;
        return this;
    }
}
