// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.AudioPartyOpenListener;
import com.netease.nim.uikit.api.model.team.AvatarClickListener;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The UIKit's state: options, the message view holders, customizations, listeners, providers and observables. */
public class NimUIKitImpl {
    public static SessionCustomization commonP2PSessionCustomization;
    public static SessionCustomization commonTeamSessionCustomization;

    private static final UIKitOptions OPTIONS = new UIKitOptions();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new HashMap<>();
    private static final Map<String, AvatarClickListener> AVATAR_LISTENERS = new HashMap<>();
    private static final Map<String, AudioPartyOpenListener> AUDIO_PARTY_LISTENERS = new HashMap<>();
    private static Context context;
    private static String account;
    private static SessionEventListener sessionListener;
    private static ContactEventListener contactEventListener;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider();
    private static final TeamProvider TEAM_PROVIDER = new TeamProvider();
    private static final RobotInfoProvider ROBOT_INFO_PROVIDER = new RobotInfoProvider();
    private static final ChatRoomProvider CHAT_ROOM_PROVIDER = new ChatRoomProvider();
    private static final ContactChangedObservable CONTACT_OBSERVABLE = new ContactChangedObservable();
    private static final TeamChangedObservable TEAM_OBSERVABLE = new TeamChangedObservable();
    private static final UserInfoObservable USER_INFO_OBSERVABLE = new UserInfoObservable();
    private static final OnlineStateChangeObservable ONLINE_STATE_OBSERVABLE = new OnlineStateChangeObservable();
    private static final ImageLoaderKit IMAGE_LOADER_KIT = new ImageLoaderKit();

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return context;
    }

    public static UIKitOptions getOptions() {
        return OPTIONS;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /** The view holder registered for the attachment's class or its nearest registered super class. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        if (attachment == null) return null;
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = VIEW_HOLDERS.get(c);
            if (holder != null) return holder;
        }
        return null;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static void setAvatarClickListener(String sessionId, AvatarClickListener listener) {
        if (listener == null) AVATAR_LISTENERS.remove(sessionId);
        else AVATAR_LISTENERS.put(sessionId, listener);
    }

    public static void setAudioPartyOpenListener(String sessionId, AudioPartyOpenListener listener) {
        if (listener == null) AUDIO_PARTY_LISTENERS.remove(sessionId);
        else AUDIO_PARTY_LISTENERS.put(sessionId, listener);
    }

    public static AudioPartyOpenListener getAudioPartyOpenListener(String sessionId) {
        return AUDIO_PARTY_LISTENERS.get(sessionId);
    }

    /** A tap on a sender's head: the session's own listener first, else the app's session listener. */
    public static void onAvatarClicked(Context context, IMMessage message) {
        AvatarClickListener l = AVATAR_LISTENERS.get(message.getSessionId());
        if (l != null) l.avatarClick(message.getFromAccount());
        else if (sessionListener != null) sessionListener.onAvatarClicked(context, message);
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /** Online states show only once a content provider for them is set. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static TeamProvider getTeamProvider() {
        return TEAM_PROVIDER;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return ROBOT_INFO_PROVIDER;
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return CHAT_ROOM_PROVIDER;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return CONTACT_OBSERVABLE;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return TEAM_OBSERVABLE;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return USER_INFO_OBSERVABLE;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return ONLINE_STATE_OBSERVABLE;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return IMAGE_LOADER_KIT;
    }

    public static class UserInfoProvider {
        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }
    }

    public static class TeamProvider {
        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }

        public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
            Team team = getTeamById(teamId);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    callback.onResult(team != null, team, team != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST));
        }
    }

    /** No robot accounts are served. */
    public static class RobotInfoProvider {
        public UserInfo getRobotByAccount(String account) {
            return null;
        }
    }

    public static class ChatRoomProvider {
        public ChatRoomMember getChatRoomMember(String roomId, String account) {
            return NimCore.get().rooms().member(roomId, account);
        }
    }

    /** Friend changes of the SDK reach the contact observers. */
    public static class ContactChangedObservable {
        private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();
        private final Observer<FriendChangedNotify> relay = notify -> {
            for (ContactChangedObserver o : observers) {
                if (!notify.getAddedOrUpdatedFriends().isEmpty()) o.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriends());
                if (!notify.getDeletedFriends().isEmpty()) o.onDeletedFriends(notify.getDeletedFriends());
            }
        };
        private boolean relaying;

        public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
            if (!relaying) {
                NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(relay, true);
                relaying = true;
            }
            if (register) {
                if (!observers.contains(observer)) observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }

    /**
     * Observers registered here are only stored. Nothing in this stub ever calls them, unlike the
     * UIKit, whose observable passes the SDK's team and member updates on to them.
     */
    public static class TeamChangedObservable {
        private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
        private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

        public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
            if (register) teamObservers.add(observer);
            else teamObservers.remove(observer);
        }

        public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
            if (register) memberObservers.add(observer);
            else memberObservers.remove(observer);
        }
    }

    /**
     * Observers registered here are kept but never called in this stub, unlike the UIKit, which
     * tells them when user cards change.
     */
    public static class UserInfoObservable {
        private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

        public void registerObserver(UserInfoObserver observer, boolean register) {
            if (register) observers.add(observer);
            else observers.remove(observer);
        }
    }

    public static class OnlineStateChangeObservable {
        private final List<OnlineStateChangeObserver> observers = new CopyOnWriteArrayList<>();

        public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
            if (register) observers.add(observer);
            else observers.remove(observer);
        }
    }

    /** Avatars load on demand through Glide; nothing is kept ahead. */
    public static class ImageLoaderKit {
        public void buildImageCache() {
        }
    }
}
