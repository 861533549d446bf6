// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment {
    private String fromRobotAccount;
    private String responseForMessageId;
    private String response;
    private boolean robotSend;

    public RobotAttachment(String fromRobotAccount, String response, boolean robotSend) {
        this.fromRobotAccount = fromRobotAccount;
        this.response = response;
        this.robotSend = robotSend;
    }

    public String getFromRobotAccount() { return fromRobotAccount; }
    public String getResponseForMessageId() { return responseForMessageId; }
    public String getResponse() { return response; }
    public boolean isRobotSend() { return robotSend; }

    @Override
    public String toJson(boolean send) {
        return "{\"robot\":\"" + fromRobotAccount + "\"}";
    }
}
