// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private long messageId;
    private String fromAccount;
    private String targetId;
    private String content;
    private long time = System.currentTimeMillis();

    public long getMessageId() { return messageId; }
    public String getFromAccount() { return fromAccount; }
    public String getTargetId() { return targetId; }
    public String getContent() { return content; }
    public long getTime() { return time; }
}
