// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Map;

public class NotificationAttachment implements MsgAttachment {
    private NotificationType type;
    private Map<String, Object> extension;

    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() { return type; }
    public void setType(NotificationType type) { this.type = type; }
    public Map<String, Object> getExtension() { return extension; }
    public void setExtension(Map<String, Object> extension) { this.extension = extension; }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":\"" + type + "\"}";
    }
}
