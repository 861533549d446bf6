// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage m = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment, CustomMessageConfig config) {
        IMMessage m = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        m.setConfig(config);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, java.io.File file, String displayName) {
        IMMessage m = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.image);
        com.netease.nimlib.sdk.msg.attachment.ImageAttachment a = new com.netease.nimlib.sdk.msg.attachment.ImageAttachment();
        a.setPath(file.getPath());
        a.setSize(file.length());
        a.setDisplayName(displayName);
        m.setAttachment(a);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A question to a robot account: text is shown, content is what the robot reads. */
    public static IMMessage createRobotMessage(String sessionId, SessionTypeEnum sessionType, String robotAccount, String text,
                                               String type, String content, String target, String params) {
        // type, target and params are ignored here, and only robotAccount and content go into the
        // attachment; the SDK's robot message carries all of them to the robot.
        IMMessage m = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.robot);
        m.setContent(text);
        m.setAttachment(new RobotAttachment(robotAccount, content, false));
        return m;
    }
}
