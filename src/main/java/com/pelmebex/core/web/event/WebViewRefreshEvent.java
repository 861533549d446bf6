/*
 * Carries no data; the class alone identifies the event.
 */
package com.pelmebex.core.web.event;

public class WebViewRefreshEvent {

    public WebViewRefreshEvent() {
    }
}
