// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A broadcast to every client online. */
public class BroadcastMessage implements Serializable {
    private final long id;
    private final String fromAccount;
    private final String content;

    public BroadcastMessage(long id, String fromAccount, String content) {
        this.id = id;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public String getContent() { return content; }
}
