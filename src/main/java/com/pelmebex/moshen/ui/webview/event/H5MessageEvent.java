/*
 * Holds the text a page sent, fixed once by the constructor.
 */
package com.pelmebex.moshen.ui.webview.event;

/**
 * A message an H5 page sends to the app (WebViewJsBridge.onNotifyClient): the page's raw JSON text.
 */
public class H5MessageEvent {
    private final String data;

    public H5MessageEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
