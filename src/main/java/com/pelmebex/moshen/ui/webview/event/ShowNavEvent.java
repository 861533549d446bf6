/*
 * Holds a fixed flag, where true shows the title bar; CommonWebViewActivity.onShowNavEvent reads
 * it on the main thread.
 */
package com.pelmebex.moshen.ui.webview.event;

/**
 * An H5 page asks to show or hide the web screen's title bar (WebViewJsBridge.initShowNav).
 */
public class ShowNavEvent {
    private final boolean show;

    public ShowNavEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
