// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** The state of the in-process IM server and of this client: accounts, login, mailboxes, teams, friends. */
public class NimCore {
    public static final int RES_TIMEOUT = 408;
    private static final NimCore INSTANCE = new NimCore();

    public boolean notificationOn = true;
    public StatusBarNotificationConfig notificationConfig;

    final Map<String, String> tokens = new HashMap<>();
    final Map<String, UserInfoImpl> users = new HashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, Set<String>> blackLists = new HashMap<>();
    final Map<String, Set<String>> mutedAccounts = new HashMap<>();
    final Map<String, TeamImpl> teams = new HashMap<>();
    final Map<String, List<IMMessageImpl>> mailboxes = new HashMap<>();
    /** The messages that reached an account's inbox while it was not logged in here: handed on at its login. */
    final Map<String, List<IMMessageImpl>> waiting = new HashMap<>();
    final Set<String> deletedContacts = new HashSet<>();
    final ChatRooms rooms = new ChatRooms(this);
    private final AtomicLong broadcastIds = new AtomicLong(1);

    String account;
    StatusCode status = StatusCode.UNLOGIN;
    MsgAttachmentParser attachmentParser;
    IMMessageFilter messageFilter;
    String chattingAccount;
    SessionTypeEnum chattingType = SessionTypeEnum.None;

    public final ObserverList<StatusCode> onlineStatus = new ObserverList<>();
    public final ObserverList<List<IMMessage>> receiveMessage = new ObserverList<>();
    public final ObserverList<IMMessage> msgStatus = new ObserverList<>();
    public final ObserverList<List<RecentContact>> recentContact = new ObserverList<>();
    public final ObserverList<RecentContact> recentContactDeleted = new ObserverList<>();
    public final ObserverList<CustomNotification> customNotification = new ObserverList<>();
    public final ObserverList<BroadcastMessage> broadcastMessage = new ObserverList<>();
    public final ObserverList<List<MessageReceipt>> messageReceipt = new ObserverList<>();
    public final ObserverList<FriendChangedNotify> friendChanged = new ObserverList<>();

    public static NimCore get() {
        return INSTANCE;
    }

    public ChatRooms rooms() {
        return rooms;
    }

    public synchronized String account() {
        return account;
    }

    public synchronized StatusCode status() {
        return status;
    }

    public synchronized boolean loggedIn() {
        return status == StatusCode.LOGINED && account != null;
    }

    // ---- accounts and login

    synchronized void registerAccount(String account, String token) {
        tokens.put(account, token);
    }

    synchronized void unregisterAccount(String account) {
        tokens.remove(account);
        if (account.equals(this.account)) {
            setStatus(StatusCode.KICKOUT);
            this.account = null;
        }
    }

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null) return InvocationFuture.failed(ResponseCode.RES_EUIDPASS);
        setStatus(StatusCode.LOGINING);
        String token = tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return InvocationFuture.failed(ResponseCode.RES_EUIDPASS);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        List<IMMessageImpl> arrived = waiting.remove(account);
        if (arrived != null) {
            List<IMMessage> list = new ArrayList<>();
            for (IMMessageImpl m : arrived) {
                if (!m.deleted && (messageFilter == null || !messageFilter.shouldIgnore(m))) list.add(m);
            }
            if (!list.isEmpty()) receiveMessage.notify(list);
            for (IMMessage m : list) notifyRecent(m.getSessionId(), m.getSessionType());
        }
        return InvocationFuture.success(info);
    }

    public synchronized void logout() {
        rooms.exitAll();
        account = null;
        chattingAccount = null;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        status = code;
        onlineStatus.notify(code);
    }

    // ---- users, friends, black lists, teams

    synchronized void setUserInfo(String account, String name, String avatar, GenderEnum gender) {
        users.put(account, new UserInfoImpl(account, name, avatar, gender));
    }

    public synchronized UserInfoImpl user(String account) {
        UserInfoImpl u = users.get(account);
        return u != null ? u : (tokens.containsKey(account) ? new UserInfoImpl(account, account, null, GenderEnum.UNKNOWN) : null);
    }

    static Set<String> setOf(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new HashSet<>();
            map.put(key, s);
        }
        return s;
    }

    synchronized void setFriend(String a, String b, boolean friend) {
        if (friend) {
            setOf(friends, a).add(b);
            setOf(friends, b).add(a);
        } else {
            setOf(friends, a).remove(b);
            setOf(friends, b).remove(a);
        }
        if (a.equals(account) || b.equals(account)) {
            String other = a.equals(account) ? b : a;
            List<String> one = Collections.singletonList(other);
            friendChanged.notify(friend ? new FriendChangedNotify(one, null) : new FriendChangedNotify(null, one));
        }
    }

    public synchronized List<String> friendsOf(String a) {
        return new ArrayList<>(setOf(friends, a));
    }

    public synchronized Set<String> blackListOf(String a) {
        return setOf(blackLists, a);
    }

    public synchronized Set<String> mutedOf(String a) {
        return setOf(mutedAccounts, a);
    }

    synchronized void putTeam(String teamId, String name, String owner, Collection<String> members, int type) {
        TeamImpl t = new TeamImpl(teamId, name, owner, type);
        t.members.add(owner);
        if (members != null) t.members.addAll(members);
        teams.put(teamId, t);
    }

    synchronized void removeTeam(String teamId) {
        teams.remove(teamId);
    }

    public synchronized Team team(String teamId) {
        TeamImpl t = teams.get(teamId);
        return t == null ? null : t.viewFor(account);
    }

    public synchronized TeamImpl teamImpl(String teamId) {
        return teams.get(teamId);
    }

    public synchronized com.netease.nimlib.sdk.team.model.TeamMember teamMember(TeamImpl team, String account) {
        return team.member(account);
    }

    // ---- messages

    public synchronized void registerParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    public synchronized void registerFilter(IMMessageFilter filter) {
        messageFilter = filter;
    }

    /** Custom attachments travel as their JSON and are read again by the app's own parser on the receiving side. */
    synchronized MsgAttachment reparse(MsgTypeEnum type, MsgAttachment a) {
        if (a == null || type != MsgTypeEnum.custom || attachmentParser == null) return a;
        MsgAttachment parsed = attachmentParser.parse(a.toJson(false));
        return parsed != null ? parsed : a;
    }

    synchronized List<IMMessageImpl> mailbox(String account) {
        List<IMMessageImpl> box = mailboxes.get(account);
        if (box == null) {
            box = new ArrayList<>();
            mailboxes.put(account, box);
        }
        return box;
    }

    public synchronized List<IMMessageImpl> myMailbox() {
        return account == null ? new ArrayList<IMMessageImpl>() : mailbox(account);
    }

    public synchronized InvocationFuture<Void> send(IMMessage message) {
        if (!(message instanceof IMMessageImpl)) return InvocationFuture.failed(ResponseCode.RES_EUNKNOWN);
        IMMessageImpl m = (IMMessageImpl) message;
        if (!loggedIn()) {
            m.status = MsgStatusEnum.fail;
            msgStatus.notify(m);
            return InvocationFuture.failed(RES_TIMEOUT);
        }
        m.fromAccount = account;
        UserInfoImpl me = user(account);
        m.fromNick = me == null ? account : me.getName();
        m.direct = MsgDirectionEnum.Out;
        List<String> receivers = new ArrayList<>();
        if (m.sessionType == SessionTypeEnum.Team) {
            TeamImpl t = teams.get(m.sessionId);
            if (t == null || !t.members.contains(account)) return failSend(m, ResponseCode.RES_ENONEXIST);
            for (String member : t.members) if (!member.equals(account)) receivers.add(member);
        } else if (m.sessionType == SessionTypeEnum.P2P) {
            if (setOf(blackLists, m.sessionId).contains(account)) return failSend(m, ResponseCode.RES_IN_BLACK_LIST);
            if (!m.sessionId.equals(account)) receivers.add(m.sessionId);
        } else {
            return failSend(m, ResponseCode.RES_EUNKNOWN);
        }
        m.assignServerId();
        m.status = MsgStatusEnum.success;
        List<IMMessageImpl> box = mailbox(account);
        if (!box.contains(m)) box.add(m);
        deletedContacts.remove(account + "|" + key(m.sessionId, m.sessionType));
        msgStatus.notify(m);
        for (String r : receivers) deliver(m, r);
        notifyRecent(m.sessionId, m.sessionType);
        return InvocationFuture.success(null);
    }

    private InvocationFuture<Void> failSend(IMMessageImpl m, int code) {
        m.status = MsgStatusEnum.fail;
        List<IMMessageImpl> box = mailbox(account);
        if (!box.contains(m)) box.add(m);
        msgStatus.notify(m);
        return InvocationFuture.failed(code);
    }

    /**
     * A copy of the message reaches the receiver's inbox; when the receiver is this client's account, its observers
     * hear it, else they hear it at the receiver's next login here.
     */
    synchronized void deliver(IMMessageImpl m, String receiver) {
        String session = m.sessionType == SessionTypeEnum.Team ? m.sessionId : m.fromAccount;
        IMMessageImpl copy = m.copyFor(session, MsgDirectionEnum.In);
        boolean chatting = receiver.equals(account) && session.equals(chattingAccount) && m.sessionType == chattingType;
        copy.unread = !chatting && (m.config == null || m.config.enableUnreadCount);
        mailbox(receiver).add(copy);
        deletedContacts.remove(receiver + "|" + key(session, m.sessionType));
        if (receiver.equals(account) && loggedIn()) {
            // The copy has already been added to the receiver's mailbox before this check, so an
            // ignored message still shows up in session(), recentContacts() and totalUnread(). The
            // SDK's message filter also keeps an ignored message out of local storage, not only
            // away from the observers.
            if (messageFilter != null && messageFilter.shouldIgnore(copy)) return;
            List<IMMessage> list = new ArrayList<>();
            list.add(copy);
            receiveMessage.notify(list);
            notifyRecent(session, m.sessionType);
        } else {
            List<IMMessageImpl> box = waiting.get(receiver);
            if (box == null) waiting.put(receiver, box = new ArrayList<>());
            box.add(copy);
        }
    }

    synchronized void sendFromServer(String from, String to, SessionTypeEnum type, String attachJson) {
        IMMessageImpl m = new IMMessageImpl(to, type, MsgTypeEnum.custom);
        m.fromAccount = from;
        UserInfoImpl u = user(from);
        m.fromNick = u == null ? from : u.getName();
        m.attachment = attachmentParser == null ? null : attachmentParser.parse(attachJson);
        m.assignServerId();
        m.status = MsgStatusEnum.success;
        mailbox(from).add(m);
        if (type == SessionTypeEnum.Team) {
            TeamImpl t = teams.get(to);
            if (t == null) return;
            for (String member : t.members) if (!member.equals(from)) deliver(m, member);
        } else {
            deliver(m, to);
        }
    }

    synchronized void broadcast(String from, String content) {
        if (loggedIn()) broadcastMessage.notify(new BroadcastMessage(broadcastIds.getAndIncrement(), from, content));
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type + ":" + sessionId;
    }

    /** The messages of one session in this client's mailbox, oldest first. */
    public synchronized List<IMMessageImpl> session(String sessionId, SessionTypeEnum type) {
        List<IMMessageImpl> out = new ArrayList<>();
        for (IMMessageImpl m : myMailbox()) {
            if (m.sessionId.equals(sessionId) && m.sessionType == type && !m.deleted) out.add(m);
        }
        return out;
    }

    public synchronized List<RecentContact> recentContacts() {
        Map<String, RecentContactImpl> map = new LinkedHashMap<>();
        for (IMMessageImpl m : myMailbox()) {
            if (m.deleted) continue;
            String k = key(m.sessionId, m.sessionType);
            if (deletedContacts.contains(account + "|" + k)) continue;
            RecentContactImpl c = map.get(k);
            if (c == null || m.time >= c.last.time) {
                int unread = c == null ? 0 : c.unread;
                c = new RecentContactImpl(m, unread);
                map.put(k, c);
            }
            if (m.unread) c.unread++;
        }
        List<RecentContact> list = new ArrayList<RecentContact>(map.values());
        Collections.sort(list, new java.util.Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    public synchronized RecentContact recentContact(String sessionId, SessionTypeEnum type) {
        for (RecentContact c : recentContacts()) {
            if (c.getContactId().equals(sessionId) && c.getSessionType() == type) return c;
        }
        return null;
    }

    synchronized void notifyRecent(String sessionId, SessionTypeEnum type) {
        RecentContact c = recentContact(sessionId, type);
        if (c != null) recentContact.notify(Collections.singletonList(c));
    }

    public synchronized void clearUnread(String sessionId, SessionTypeEnum type) {
        boolean changed = false;
        for (IMMessageImpl m : session(sessionId, type)) {
            if (m.unread) {
                m.unread = false;
                changed = true;
            }
        }
        if (changed) notifyRecent(sessionId, type);
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (IMMessageImpl m : myMailbox()) if (m.unread && !m.deleted) n++;
        return n;
    }

    public synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        chattingAccount = sessionId;
        chattingType = type == null ? SessionTypeEnum.None : type;
        if (sessionId != null && type != null && type != SessionTypeEnum.None) clearUnread(sessionId, type);
    }

    public synchronized void deleteContact(String sessionId, SessionTypeEnum type) {
        RecentContact c = recentContact(sessionId, type);
        deletedContacts.add(account + "|" + key(sessionId, type));
        if (c != null) recentContactDeleted.notify(c);
    }

    /** A message kept in this client's mailbox only. */
    public synchronized void saveLocal(IMMessageImpl m, boolean notify, long time) {
        if (account == null) return;
        m.time = time;
        if (m.status == MsgStatusEnum.sending) m.status = MsgStatusEnum.success;
        List<IMMessageImpl> box = mailbox(account);
        if (!box.contains(m)) box.add(m);
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(m);
            receiveMessage.notify(list);
        }
        notifyRecent(m.sessionId, m.sessionType);
    }

    /** The stored message takes the status and local extension of the given one. */
    public synchronized void update(IMMessageImpl m) {
        store(m);
        msgStatus.notify(m);
    }

    /** Keeps a message's status and local extension without telling the observers (MsgService.updateIMMessage). */
    public synchronized void store(IMMessageImpl m) {
        for (IMMessageImpl stored : myMailbox()) {
            if (stored.uuid.equals(m.uuid) && stored != m) {
                stored.status = m.status;
                stored.localExtension = m.localExtension;
            }
        }
    }

    public synchronized void delete(IMMessageImpl m) {
        for (IMMessageImpl stored : myMailbox()) {
            if (stored.uuid.equals(m.uuid)) stored.deleted = true;
        }
        m.deleted = true;
    }

    public synchronized boolean isDeleted(IMMessageImpl m) {
        return m.deleted;
    }
}
