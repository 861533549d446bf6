/*
 * Wraps one parsed WebJsBeanInfo for posting on an event bus; setInfo returns the holder so it can
 * be built and posted in one expression.
 */
package com.pelmebex.moshen.ui.webview;

import com.pelmebex.core.web.bean.WebJsBeanInfo;

public class WebNavInfoHolder {
    public WebJsBeanInfo getInfo() {
        return info;
    }

    public WebNavInfoHolder setInfo(WebJsBeanInfo info) {
        this.info = info;
        return this;
    }

    private WebJsBeanInfo info;
}
