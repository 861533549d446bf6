// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.IMMessageImpl;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private static NimCore core() {
        return NimCore.get();
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is ignored here, so a retry is sent as if it were new; in the SDK the flag marks
        // the resending of a message that failed to send.
        return core().send(message);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        core().registerParser(parser);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        core().registerFilter(filter);
    }

    /** The session whose incoming messages count as read at once; null (NONE) for none. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        core().setChatting(account, sessionType);
    }

    public int getTotalUnreadCount() {
        return core().totalUnread();
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        core().clearUnread(account, sessionType);
    }

    /** This account's sessions, latest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success(core().recentContacts());
    }

    public void clearAllUnreadCount() {
        for (RecentContact contact : core().recentContacts()) {
            core().clearUnread(contact.getContactId(), contact.getSessionType());
        }
    }

    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return core().recentContact(account, sessionType);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        core().deleteContact(account, sessionType);
    }

    public void saveMessageToLocal(IMMessage message, boolean notify) {
        saveMessageToLocalEx(message, notify, message.getTime());
    }

    /** Stores a message in this client's mailbox only (a local tip); notify: the receive observers hear it. */
    public void saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof IMMessageImpl) core().saveLocal((IMMessageImpl) message, notify, time);
    }

    public void updateIMMessage(IMMessage message) {
        if (message instanceof IMMessageImpl) core().store((IMMessageImpl) message);
    }

    public void updateIMMessageStatus(IMMessage message) {
        if (message instanceof IMMessageImpl) core().update((IMMessageImpl) message);
    }

    public void deleteChattingHistory(IMMessage message) {
        if (message instanceof IMMessageImpl) core().delete((IMMessageImpl) message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        for (IMMessageImpl m : core().session(account, sessionType)) core().delete(m);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        if (uuids == null) return out;
        for (IMMessageImpl m : core().myMailbox()) {
            if (uuids.contains(m.getUuid()) && !core().isDeleted(m)) out.add(m);
        }
        return out;
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return InvocationFuture.success(queryMessageListByUuidBlock(uuids));
    }

    /** Messages of the anchor's session older (QUERY_OLD) or newer (QUERY_NEW) than the anchor; asc: oldest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return queryMessageListExTime(anchor, 0, direction, limit, asc);
    }

    /** As queryMessageListEx, stopping at toTime (0: no bound); newest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit) {
        return queryMessageListExTime(anchor, toTime, direction, limit, false);
    }

    private InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit, boolean asc) {
        if (anchor == null) return InvocationFuture.success((List<IMMessage>) new ArrayList<IMMessage>());
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        List<IMMessageImpl> all = core().session(anchor.getSessionId(), anchor.getSessionType());
        long anchorTime = anchor.getTime();
        List<IMMessage> out = new ArrayList<>();
        if (old) Collections.reverse(all);
        for (IMMessageImpl m : all) {
            if (m.getUuid().equals(anchor.getUuid())) continue;
            if (old ? m.getTime() > anchorTime : m.getTime() < anchorTime) continue;
            if (toTime > 0 && (old ? m.getTime() < toTime : m.getTime() > toTime)) continue;
            out.add(m);
            if (limit > 0 && out.size() >= limit) break;
        }
        // gathered nearest-first; asc wants the oldest first
        if (asc == old) Collections.reverse(out);
        return InvocationFuture.success(out);
    }

    /** The server's roaming history: here the same store, newest first before the anchor. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListExTime(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        return queryMessageListExTime(anchor, toTime, direction, limit, false);
    }

    /** Messages of one type in the anchor's session, older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> out = new ArrayList<>();
        if (anchor == null) return InvocationFuture.success(out);
        List<IMMessageImpl> all = core().session(anchor.getSessionId(), anchor.getSessionType());
        Collections.reverse(all);
        for (IMMessageImpl m : all) {
            if (m.getMsgType() != type || m.getTime() > anchor.getTime() || m.getUuid().equals(anchor.getUuid())) continue;
            out.add(m);
            if (limit > 0 && out.size() >= limit) break;
        }
        return InvocationFuture.success(out);
    }

    /** Messages of one session whose text holds the keyword, from the given accounts (all when empty), older than the anchor. */
    public InvocationFuture<List<IMMessage>> searchMessageHistory(String keyword, List<String> fromAccounts, IMMessage anchor, int limit) {
        List<IMMessage> out = new ArrayList<>();
        if (anchor == null) return InvocationFuture.success(out);
        List<IMMessageImpl> all = core().session(anchor.getSessionId(), anchor.getSessionType());
        Collections.reverse(all);
        for (IMMessageImpl m : all) {
            if (m.getTime() > anchor.getTime() || !matches(m, keyword)) continue;
            if (fromAccounts != null && !fromAccounts.isEmpty() && !fromAccounts.contains(m.getFromAccount())) continue;
            out.add(m);
            if (limit > 0 && out.size() >= limit) break;
        }
        return InvocationFuture.success(out);
    }

    /** Messages of any session whose text holds the keyword, sent by the given accounts (all when empty), older than toTime. */
    public InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts, long toTime, int limit) {
        List<IMMessage> out = new ArrayList<>();
        List<IMMessageImpl> all = new ArrayList<>(core().myMailbox());
        Collections.reverse(all);
        for (IMMessageImpl m : all) {
            if (core().isDeleted(m) || !matches(m, keyword)) continue;
            if (toTime > 0 && m.getTime() > toTime) continue;
            if (fromAccounts != null && !fromAccounts.isEmpty() && !fromAccounts.contains(m.getFromAccount())) continue;
            out.add(m);
            if (limit > 0 && out.size() >= limit) break;
        }
        return InvocationFuture.success(out);
    }

    private static boolean matches(IMMessage m, String keyword) {
        return keyword == null || (m.getContent() != null && m.getContent().contains(keyword));
    }
}
