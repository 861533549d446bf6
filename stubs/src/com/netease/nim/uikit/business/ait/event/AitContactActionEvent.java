// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.ait.event;

/** Posted (EventBus) as the text of a team input changes, so the page can offer members when it ends with "@". */
public class AitContactActionEvent {
    private final String content;

    public AitContactActionEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
