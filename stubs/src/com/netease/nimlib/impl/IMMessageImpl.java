// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** One message as the stand-in keeps it; copied per mailbox on delivery. */
public class IMMessageImpl implements IMMessage {
    private static final AtomicLong SERVER_IDS = new AtomicLong(1);

    String uuid = UUID.randomUUID().toString();
    long serverId;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType;
    MsgStatusEnum status = MsgStatusEnum.sending;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    long time = System.currentTimeMillis();
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    String pushContent;
    Map<String, Object> pushPayload;
    CustomMessageConfig config;
    MemberPushOption memberPushOption;
    NIMAntiSpamOption antiSpamOption;
    boolean remoteRead;
    boolean deleted;
    boolean unread;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = NimCore.get().account();
    }

    /** An anchor for history queries: an empty message of a session at the given time. */
    public static IMMessageImpl anchor(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl m = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }

    /** A copy for another mailbox: the attachment travels as its JSON, parsed again by the registered parser. */
    IMMessageImpl copyFor(String sessionId, MsgDirectionEnum direct) {
        IMMessageImpl m = newInstance();
        fillCopy(m, sessionId, direct);
        return m;
    }

    IMMessageImpl newInstance() {
        return new IMMessageImpl(sessionId, sessionType, msgType);
    }

    void fillCopy(IMMessageImpl m, String sessionId, MsgDirectionEnum direct) {
        m.uuid = uuid;
        m.serverId = serverId;
        m.sessionId = sessionId;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.status = MsgStatusEnum.success;
        m.direct = direct;
        m.content = content;
        m.time = time;
        m.attachment = NimCore.get().reparse(msgType, attachment);
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.pushPayload = pushPayload;
        m.config = config;
        m.memberPushOption = memberPushOption;
    }

    void assignServerId() {
        serverId = SERVER_IDS.getAndIncrement();
        time = System.currentTimeMillis();
    }

    @Override public String getUuid() { return uuid; }
    @Override public boolean isTheSame(IMMessage message) { return message != null && uuid.equals(message.getUuid()); }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromNick() { return fromNick; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public void setContent(String content) { this.content = content; }
    @Override public String getContent() { return content; }
    @Override public long getTime() { return time; }
    @Override public void setFromAccount(String account) { this.fromAccount = account; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public MemberPushOption getMemberPushOption() { return memberPushOption; }
    @Override public void setMemberPushOption(MemberPushOption pushOption) { this.memberPushOption = pushOption; }
    @Override public NIMAntiSpamOption getNIMAntiSpamOption() { return antiSpamOption; }
    @Override public void setNIMAntiSpamOption(NIMAntiSpamOption option) { this.antiSpamOption = option; }
    @Override public boolean isRemoteRead() { return remoteRead; }
    /**
     * Every message reports client type 1 here, whoever sent it and from whatever client; the SDK
     * reports the type of the client that sent the message.
     */
    @Override public int getFromClientType() { return 1; }
    @Override public long getServerId() { return serverId; }
    /**
     * This is always null here; the SDK gives the result of the server's anti-spam check on the
     * message.
     */
    @Override public String getYidunAntiSpamRes() { return null; }
}
