// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The chat rooms of the in-process server: members, the room queue (mic queue), messages and notifications. */
public class ChatRooms {
    public static final int RES_ROOM_CLOSED = 13002;
    public static final int RES_NOT_IN_ROOM = 13001;

    static class Room {
        final String id;
        final String creator;
        String name;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        final List<ChatRoomMessageImpl> messages = new ArrayList<>();
        /** Mic positions whose state the server changed (locked or muted), by position. */
        final Map<String, String> micStates = new HashMap<>();
        /** The queue entries offered as transient, by key: the account that offered each; they go when it leaves. */
        final Map<String, String> transientOf = new HashMap<>();

        Room(String id, String creator, String name) {
            this.id = id;
            this.creator = creator;
            this.name = name;
        }

        int online() {
            int n = 0;
            for (ChatRoomMember m : members.values()) if (m.isOnline()) n++;
            return n;
        }
    }

    private final NimCore core;
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, Integer> enterErrors = new HashMap<>();

    public final ObserverList<List<ChatRoomMessage>> receiveMessage = new ObserverList<>();
    public final ObserverList<ChatRoomMessage> msgStatus = new ObserverList<>();
    public final ObserverList<ChatRoomStatusChangeData> onlineStatus = new ObserverList<>();
    public final ObserverList<ChatRoomKickOutEvent> kickOut = new ObserverList<>();
    /** The app server's copy of each message that a member sends (NimAccounts.copyRoomMessagesTo). */
    java.util.function.Consumer<ChatRoomMessage> copy;

    ChatRooms(NimCore core) {
        this.core = core;
    }

    synchronized void createRoom(String roomId, String creator, String name) {
        Room r = rooms.get(roomId);
        if (r == null || !r.creator.equals(creator)) rooms.put(roomId, new Room(roomId, creator, name));
        else r.name = name;
    }

    synchronized void closeRoom(String roomId) {
        Room r = rooms.remove(roomId);
        if (r != null && inRoom(r)) {
            kickOut.notify(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID, null));
        }
    }

    /** The account leaves each chat room that it is in. */
    synchronized void exitAll() {
        for (Room r : new ArrayList<>(rooms.values())) if (inRoom(r)) exit(r.id);
    }

    private ChatRoomMember me(Room r) {
        String account = core.account();
        return account == null ? null : r.members.get(account);
    }

    private boolean inRoom(Room r) {
        ChatRoomMember m = me(r);
        return m != null && m.isOnline();
    }

    private static boolean manages(ChatRoomMember m) {
        return m != null && (m.getMemberType() == MemberType.CREATOR || m.getMemberType() == MemberType.ADMIN);
    }

    public synchronized InvocationFuture<EnterChatRoomResultData> enter(EnterChatRoomData data) {
        String roomId = data.getRoomId();
        Room r = rooms.get(roomId);
        int code = ResponseCode.RES_SUCCESS;
        if (!core.loggedIn()) code = NimCore.RES_TIMEOUT;
        else if (r == null) code = ResponseCode.RES_ENONEXIST;
        else {
            ChatRoomMember old = r.members.get(core.account());
            if (old != null && old.isInBlackList()) code = ResponseCode.RES_CHATROOM_BLACKLIST;
        }
        enterErrors.put(roomId, code);
        if (code != ResponseCode.RES_SUCCESS) {
            onlineStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
            return InvocationFuture.failed(code);
        }
        String account = core.account();
        ChatRoomMember m = r.members.get(account);
        if (m == null) {
            m = new ChatRoomMember();
            m.setRoomId(roomId);
            m.setAccount(account);
            m.setMemberType(account.equals(r.creator) ? MemberType.CREATOR : MemberType.GUEST);
            r.members.put(account, m);
        }
        UserInfoImpl u = core.user(account);
        m.setNick(data.getNick() != null ? data.getNick() : (u == null ? account : u.getName()));
        m.setAvatar(data.getAvatar() != null ? data.getAvatar() : (u == null ? null : u.getAvatar()));
        m.setExtension(data.getExtension());
        m.setOnline(true);
        m.setEnterTime(System.currentTimeMillis());
        m.setUpdateTime(System.currentTimeMillis());
        onlineStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        notifyMembers(r, NotificationType.ChatRoomMemberIn, Collections.singletonList(m), data.getNotifyExtension());
        return InvocationFuture.success(new EnterChatRoomResultData(roomId, info(r), m.copy(), ResponseCode.RES_SUCCESS));
    }

    public synchronized void exit(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) return;
        ChatRoomMember m = me(r);
        if (m == null) return;
        m.setOnline(false);
        if (m.getMemberType() == MemberType.GUEST) r.members.remove(m.getAccount());
        dropTransient(r, m);
    }

    /** A member left the room (exit, logout, kick): its transient queue entries go, and the room hears which. */
    private void dropTransient(Room r, ChatRoomMember m) {
        Map<String, String> dropped = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : new ArrayList<>(r.transientOf.entrySet())) {
            if (!e.getValue().equals(m.getAccount())) continue;
            r.transientOf.remove(e.getKey());
            dropped.put(e.getKey(), r.queue.remove(e.getKey()));
        }
        if (!dropped.isEmpty()) notifyRoom(r, m, new ChatRoomPartClearAttachment(m.getAccount(), dropped));
    }

    public synchronized ChatRoomMember member(String roomId, String account) {
        Room r = rooms.get(roomId);
        ChatRoomMember m = r == null ? null : r.members.get(account);
        return m == null ? null : m.copy();
    }

    public synchronized int enterError(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    private ChatRoomInfo info(Room r) {
        ChatRoomInfo info = new ChatRoomInfo(r.id);
        info.setName(r.name);
        info.setCreator(r.creator);
        info.setOnlineUserCount(r.online());
        // the room's mic positions as the app's backend lays them out on a new chat room: the owner's (-1) and 0..7, open
        Map<String, String> micQueue = new LinkedHashMap<>();
        for (int p = -1; p < 8; p++) micQueue.put(String.valueOf(p), "{\"position\":" + p + ",\"posState\":0,\"micState\":0}");
        micQueue.putAll(r.micStates);
        Map<String, Object> ext = new HashMap<>();
        ext.put("micQueue", new com.google.gson.Gson().toJson(micQueue));
        info.setExtension(ext);
        return info;
    }

    public synchronized InvocationFuture<ChatRoomInfo> fetchInfo(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? InvocationFuture.<ChatRoomInfo>failed(ResponseCode.RES_ENONEXIST) : InvocationFuture.success(info(r));
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchMembers(String roomId, MemberQueryType type, long time, int limit) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        List<ChatRoomMember> out = new ArrayList<>();
        for (ChatRoomMember m : r.members.values()) {
            boolean guest = m.getMemberType() == MemberType.GUEST && !m.isInBlackList();
            boolean fits = type == MemberQueryType.GUEST ? guest && m.isOnline()
                    : type == MemberQueryType.ONLINE_NORMAL ? !guest && m.isOnline() : !guest;
            long stamp = guest ? m.getEnterTime() : m.getUpdateTime();
            if (fits && (time <= 0 || stamp < time)) out.add(m.copy());
        }
        final boolean guests = type == MemberQueryType.GUEST;
        Collections.sort(out, new Comparator<ChatRoomMember>() {
            @Override
            public int compare(ChatRoomMember a, ChatRoomMember b) {
                return guests ? Long.compare(b.getEnterTime(), a.getEnterTime()) : Long.compare(b.getUpdateTime(), a.getUpdateTime());
            }
        });
        if (limit > 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, limit));
        return InvocationFuture.success(out);
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchMembersByIds(String roomId, List<String> accounts) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        List<ChatRoomMember> out = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                ChatRoomMember m = r.members.get(a);
                if (m != null) out.add(m.copy());
            }
        }
        return InvocationFuture.success(out);
    }

    public synchronized InvocationFuture<Void> send(ChatRoomMessage message) {
        if (!(message instanceof ChatRoomMessageImpl)) return InvocationFuture.failed(ResponseCode.RES_EUNKNOWN);
        ChatRoomMessageImpl m = (ChatRoomMessageImpl) message;
        Room r = rooms.get(m.getSessionId());
        // Here only the member's own mute or temporary mute stops a send; the NetEase chat room
        // server also rejects non-managers while the whole room is muted.
        int code = ResponseCode.RES_SUCCESS;
        if (r == null) code = ResponseCode.RES_ENONEXIST;
        else if (!inRoom(r)) code = RES_NOT_IN_ROOM;
        else if (me(r).isMuted() || me(r).getTempMuteDuration() > 0) code = ResponseCode.RES_CHATROOM_MUTED;
        if (code != ResponseCode.RES_SUCCESS) {
            m.setStatus(MsgStatusEnum.fail);
            msgStatus.notify(m);
            return InvocationFuture.failed(code);
        }
        ChatRoomMember me = me(r);
        m.setFromAccount(me.getAccount());
        m.fromNick = me.getNick();
        m.extension = extensionOf(me);
        m.assignServerId();
        m.setStatus(MsgStatusEnum.success);
        if (!r.messages.contains(m)) r.messages.add(m);
        if (copy != null) copy.accept(m);
        msgStatus.notify(m);
        return InvocationFuture.success(null);
    }

    private static ChatRoomMessageExtension extensionOf(ChatRoomMember m) {
        ChatRoomMessageExtension e = new ChatRoomMessageExtension();
        if (m != null) {
            e.setSenderNick(m.getNick());
            e.setSenderAvatar(m.getAvatar());
            e.setSenderExtension(m.getExtension());
        }
        return e;
    }

    /** A notification from the room; this client hears it while it is in the room. */
    private void notifyRoom(Room r, ChatRoomMember operator, MsgAttachment attachment) {
        post(r, operator, attachment, MsgTypeEnum.notification);
    }

    /** A custom message that the server posts into a room; the app's own parser reads attachJson. */
    public synchronized void serverMessage(String roomId, String attachJson) {
        Room r = rooms.get(roomId);
        if (r != null) post(r, null, core.attachmentParser == null ? null : core.attachmentParser.parse(attachJson), MsgTypeEnum.custom);
    }

    /** The server changed a room's settings: its members hear ChatRoomInfoUpdated carrying the room info (type 1). */
    public synchronized void serverRoomInfo(String roomId, String roomInfoJson) {
        serverInfo(roomId, 1, "roomInfo", roomInfoJson);
    }

    /** ChatRoomInfoUpdated of the given type (1 room info, 2 one mic position) carrying json under key. */
    public synchronized void serverInfo(String roomId, int type, String key, String json) {
        Room r = rooms.get(roomId);
        if (r == null) return;
        if (type == 2) r.micStates.put(String.valueOf(new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("position").getAsInt()), json);
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", type);
        ext.put(key, json);
        ChatRoomNotificationAttachment a = new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated, null, null,
                new ArrayList<String>(), new ArrayList<String>());
        a.setExtension(ext);
        notifyRoom(r, null, a);
    }

    private void post(Room r, ChatRoomMember operator, MsgAttachment attachment, MsgTypeEnum type) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(r.id, type);
        m.setFromAccount(operator == null ? r.creator : operator.getAccount());
        m.extension = extensionOf(operator);
        m.setAttachment(attachment);
        m.assignServerId();
        m.setStatus(MsgStatusEnum.success);
        m.setDirect(com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum.In);
        r.messages.add(m);
        if (inRoom(r)) {
            List<ChatRoomMessage> list = new ArrayList<>();
            list.add(m);
            receiveMessage.notify(list);
        }
    }

    private void notifyMembers(Room r, NotificationType type, List<ChatRoomMember> targets, Map<String, Object> extension) {
        List<String> accounts = new ArrayList<>();
        List<String> nicks = new ArrayList<>();
        for (ChatRoomMember t : targets) {
            accounts.add(t.getAccount());
            nicks.add(t.getNick());
        }
        ChatRoomMember op = me(r);
        ChatRoomNotificationAttachment a = new ChatRoomNotificationAttachment(type, op == null ? null : op.getAccount(),
                op == null ? null : op.getNick(), accounts, nicks);
        a.setExtension(extension);
        notifyRoom(r, op, a);
    }

    public synchronized InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        List<Entry<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : r.queue.entrySet()) out.add(new Entry<>(e.getKey(), e.getValue()));
        return InvocationFuture.success(out);
    }

    public synchronized InvocationFuture<Void> updateQueue(String roomId, String key, String value, boolean isTransient) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        if (!inRoom(r)) return InvocationFuture.failed(RES_NOT_IN_ROOM);
        r.queue.put(key, value);
        if (isTransient) r.transientOf.put(key, me(r).getAccount());
        else r.transientOf.remove(key);
        notifyRoom(r, me(r), new ChatRoomQueueChangeAttachment(me(r).getAccount(), ChatRoomQueueChangeType.OFFER, key, value));
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        if (!inRoom(r)) return InvocationFuture.failed(RES_NOT_IN_ROOM);
        if (r.queue.isEmpty() || (key != null && !r.queue.containsKey(key))) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        String k = key != null ? key : r.queue.keySet().iterator().next();
        String v = r.queue.remove(k);
        r.transientOf.remove(k);
        notifyRoom(r, me(r), new ChatRoomQueueChangeAttachment(me(r).getAccount(), ChatRoomQueueChangeType.POLL, k, v));
        return InvocationFuture.success(new Entry<>(k, v));
    }

    public synchronized InvocationFuture<Void> kick(String roomId, String account, Map<String, Object> notifyExt) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        ChatRoomMember op = me(r);
        ChatRoomMember target = r.members.get(account);
        if (!inRoom(r) || !manages(op)) return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        if (target == null || !target.isOnline()) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        if (target.getMemberType() == MemberType.CREATOR) return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        target.setOnline(false);
        if (target.getMemberType() == MemberType.GUEST) r.members.remove(account);
        dropTransient(r, target);
        notifyMembers(r, NotificationType.ChatRoomMemberKicked, Collections.singletonList(target), notifyExt);
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<ChatRoomMember> mark(boolean blackList, boolean mark, MemberOption option) {
        Room r = rooms.get(option.getRoomId());
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        ChatRoomMember op = me(r);
        if (!inRoom(r) || !manages(op)) return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        if (!blackList && op.getMemberType() != MemberType.CREATOR) return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        return setRole(r, option.getAccount(), blackList, mark, option.getNotifyExtension());
    }

    /** The app's server sets a member's role (a platform super admin acts through it): manager or black list. */
    public synchronized void serverMark(String roomId, String account, boolean blackList, boolean mark, Map<String, Object> notifyExt) {
        Room r = rooms.get(roomId);
        if (r != null) setRole(r, account, blackList, mark, notifyExt);
    }

    private InvocationFuture<ChatRoomMember> setRole(Room r, String account, boolean blackList, boolean mark, Map<String, Object> notifyExt) {
        MemberOption option = new MemberOption(r.id, account);
        ChatRoomMember target = r.members.get(option.getAccount());
        if (target == null) {
            target = new ChatRoomMember();
            target.setRoomId(r.id);
            target.setAccount(option.getAccount());
            UserInfoImpl u = core.user(option.getAccount());
            if (u != null) {
                target.setNick(u.getName());
                target.setAvatar(u.getAvatar());
            }
            r.members.put(option.getAccount(), target);
        }
        if (target.getMemberType() == MemberType.CREATOR) return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        NotificationType type;
        if (blackList) {
            target.setInBlackList(mark);
            if (mark) {
                target.setOnline(false);
                dropTransient(r, target);
            }
            type = mark ? NotificationType.ChatRoomMemberBlackAdd : NotificationType.ChatRoomMemberBlackRemove;
        } else {
            target.setMemberType(mark ? MemberType.ADMIN : MemberType.NORMAL);
            type = mark ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove;
        }
        target.setUpdateTime(System.currentTimeMillis());
        if (!target.isOnline() && !target.isInBlackList() && target.getMemberType() == MemberType.GUEST) r.members.remove(target.getAccount());
        notifyMembers(r, type, Collections.singletonList(target), notifyExt);
        return InvocationFuture.success(target.copy());
    }

    public synchronized InvocationFuture<Void> updateMyRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExt) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        ChatRoomMember m = me(r);
        if (!inRoom(r)) return InvocationFuture.failed(RES_NOT_IN_ROOM);
        if (update.getNick() != null) m.setNick(update.getNick());
        if (update.getAvatar() != null) m.setAvatar(update.getAvatar());
        if (update.getExtension() != null) m.setExtension(update.getExtension());
        if (needNotify) notifyMembers(r, NotificationType.ChatRoomMyRoomRoleUpdated, Collections.singletonList(m), notifyExt);
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<List<ChatRoomMessage>> history(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        Room r = rooms.get(roomId);
        if (r == null) return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        List<MsgTypeEnum> wanted = types == null ? null : Arrays.asList(types);
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        List<ChatRoomMessage> out = new ArrayList<>();
        List<ChatRoomMessageImpl> all = new ArrayList<>(r.messages);
        if (old) Collections.reverse(all);
        for (ChatRoomMessageImpl m : all) {
            if (wanted != null && !wanted.contains(m.getMsgType())) continue;
            if (time > 0 && (old ? m.getTime() >= time : m.getTime() <= time)) continue;
            // each member's copy: the messages of others are received ones
            out.add(m.getFromAccount().equals(core.account()) ? m : (ChatRoomMessage) m.copyFor(roomId, MsgDirectionEnum.In));
            if (limit > 0 && out.size() >= limit) break;
        }
        return InvocationFuture.success(out);
    }
}
