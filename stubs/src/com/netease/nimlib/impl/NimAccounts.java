// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Collection;

/**
 * The IM server's side of the stand-in, for the backend stand-in to call: it registers accounts and their
 * tokens (login checks them), user cards, friendships, teams and chat rooms, and sends messages as the server.
 */
public final class NimAccounts {
    private NimAccounts() {
    }

    /** Registers an account or changes its token. */
    public static void register(String account, String token) {
        NimCore.get().registerAccount(account, token);
    }

    public static void unregister(String account) {
        NimCore.get().unregisterAccount(account);
    }

    public static boolean isRegistered(String account) {
        return NimCore.get().tokens.containsKey(account);
    }

    /** The name, avatar and gender that UserService hands out for an account. */
    public static void setUserInfo(String account, String name, String avatar, GenderEnum gender) {
        NimCore.get().setUserInfo(account, name, avatar, gender);
    }

    public static void addFriend(String account, String friend) {
        NimCore.get().setFriend(account, friend, true);
    }

    public static void removeFriend(String account, String friend) {
        NimCore.get().setFriend(account, friend, false);
    }

    /** Creates or replaces a team with its owner and members (the owner is a member) and its type (the app's TeamExt). */
    public static void putTeam(String teamId, String name, String owner, Collection<String> members, int type) {
        NimCore.get().putTeam(teamId, name, owner, members, type);
    }

    public static void removeTeam(String teamId) {
        NimCore.get().removeTeam(teamId);
    }

    /** Opens a chat room that accounts may enter; the creator enters as CREATOR. */
    public static void createChatRoom(String roomId, String creator, String name) {
        NimCore.get().rooms.createRoom(roomId, creator, name);
    }

    /** Closes a chat room: its members are kicked out with CHAT_ROOM_INVALID. */
    public static void closeChatRoom(String roomId) {
        NimCore.get().rooms.closeRoom(roomId);
    }

    /** The app's server makes an account a manager (opt 1) or black-lists it (opt -1) in a chat room, or undoes it. */
    public static void setChatRoomRole(String roomId, String account, int opt, boolean isSet, java.util.Map<String, Object> notifyExt) {
        NimCore.get().rooms.serverMark(roomId, account, opt == -1, isSet, notifyExt);
    }

    /** Hands each message that a member sends in a chat room to the app server, as the IM service's message copy does. */
    public static void copyRoomMessagesTo(java.util.function.Consumer<com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage> server) {
        NimCore.get().rooms.copy = server;
    }

    /** Sends a custom message as the server (or as any account) to an account or a team; the app's parser reads attachJson. */
    public static void sendCustomMessage(String from, String to, SessionTypeEnum type, String attachJson) {
        NimCore.get().sendFromServer(from, to, type, attachJson);
    }

    /** A custom message from the server into a chat room; the members in it hear it. */
    public static void sendRoomMessage(String roomId, String attachJson) {
        NimCore.get().rooms.serverMessage(roomId, attachJson);
    }

    /** The server changed a room's settings (roomInfoJson, core's RoomInfo); the members in it hear it. */
    public static void sendRoomInfo(String roomId, String roomInfoJson) {
        NimCore.get().rooms.serverRoomInfo(roomId, roomInfoJson);
    }

    /** The server changed a mic position's lock or mute (micInfoJson, core's RoomMicInfo); the members in it hear it. */
    public static void sendMicInfo(String roomId, String micInfoJson) {
        NimCore.get().rooms.serverInfo(roomId, 2, "micInfo", micInfoJson);
    }

    /** A broadcast to every logged-in client. */
    public static void broadcast(String from, String content) {
        NimCore.get().broadcast(from, content);
    }
}
