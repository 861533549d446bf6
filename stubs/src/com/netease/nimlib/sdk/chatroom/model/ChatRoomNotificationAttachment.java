// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private String operator;
    private String operatorNick;
    private List<String> targets = new ArrayList<>();
    private List<String> targetNicks = new ArrayList<>();

    public ChatRoomNotificationAttachment(NotificationType type, String operator, String operatorNick, List<String> targets, List<String> targetNicks) {
        super(type);
        this.operator = operator;
        this.operatorNick = operatorNick;
        if (targets != null) this.targets = targets;
        if (targetNicks != null) this.targetNicks = targetNicks;
    }

    public String getOperator() { return operator; }
    public String getOperatorNick() { return operatorNick; }
    public List<String> getTargets() { return targets; }
    public List<String> getTargetNicks() { return targetNicks; }
}
