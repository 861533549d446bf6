// Stand-in for the app's backend HTTP API: rooms (get, open, update, close, enter, leave, history), the home room
// lists and tags, collected rooms, room search, mic positions and the mic queue, and a platform super admin's tools
// (a member's role in the chat room, hiding, the entry limit, the operations log). Paths and fields are those of
// core's RoomBaseModel, RoomSettingModel, HomeModel, CollectionRoomModel, HomePartyModel, MicQueueModel and
// SuperAdminModel.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Req;
import stubserver.State.Room;
import stubserver.State.User;

final class Rooms {
    private Rooms() {
    }

    /** "uid/roomUid" -> when the user last entered the room (core's RoomHistoryInfo.updateTime). */
    private static final java.util.Map<String, Long> ENTERED = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(BackendServer s) {
        // a party room's owner may give wish gifts in it (RoomInfo.hasWishGiftPermit), as the caller asking for the room
        s.route("/room/get", r -> {
            Room room = r.st.room(r.st.existing(r.l("uid", 0)));
            JsonObject o = r.st.roomJson(room);
            long caller;
            try {
                caller = r.me().uid;
            } catch (ApiError notLoggedIn) {
                caller = 0;
            }
            o.addProperty("hasWishGiftPermit", caller == room.uid && o.get("type").getAsInt() == 3);
            return o;
        });
        s.route("/room/open", r -> {
            User u = r.me("uid");
            Room room = r.st.room(u);
            if (room.valid) throw new ApiError(1500, "房间已开启", r.st.roomJson(room));
            room.info.addProperty("type", r.i("type", 3));
            room.info.addProperty("mgId", r.l("mgId", 0));
            room.info.addProperty("redEnvelopeOpen", true);
            for (String k : new String[]{"title", "roomDesc", "backPic"}) {
                if (r.s(k) != null && !r.s(k).isEmpty()) room.info.addProperty(k, r.s(k));
            }
            room.valid = true;
            BackendServer.listener().roomOpened(String.valueOf(room.roomId), String.valueOf(u.uid), room.info.get("title").getAsString());
            return r.st.roomJson(room);
        });
        s.route("/room/update", r -> {
            Room room = r.st.room(r.me("uid"));
            for (String k : new String[]{"title", "roomDesc", "roomPwd", "roomTag", "introduction", "limitType"}) {
                if (r.s(k) != null) room.info.addProperty(k, r.s(k));
            }
            for (String k : new String[]{"tagId", "audioQuality", "type", "mgId"}) {
                if (r.s(k) != null) room.info.addProperty(k, r.l(k, 0));
            }
            for (String k : new String[]{"hasAnimationEffect", "isPureMode"}) {
                if (r.s(k) != null) room.info.addProperty(k, Boolean.parseBoolean(r.s(k)));
            }
            // the room's members hear of the change (a switched game or mode shows for them)
            if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return r.st.roomJson(room);
        });
        // the owner closes the room; a platform super admin (platformRole 1) closes the one uid names
        s.route("/room/close", r -> {
            User u = r.me();
            Room room = r.st.room(r.st.existing(r.l("uid", u.uid)));
            if (room.uid != u.uid && !isSuperAdmin(u)) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            if (room.valid) {
                room.valid = false;
                for (long uid : room.online) r.st.users.get(uid).inRoom = 0;
                room.online.clear();
                room.mics.clear();
                room.queue.clear();
                BackendServer.listener().roomClosed(String.valueOf(room.roomId));
            }
            return null;
        });
        s.route("/userroom/inV2", r -> {
            User u = r.me("uid");
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间已关闭");
            leave(r.st, u);
            room.online.add(u.uid);
            u.inRoom = room.uid;
            u.roomHistory.remove(room.uid);
            u.roomHistory.add(room.uid);
            ENTERED.put(u.uid + "/" + room.uid, System.currentTimeMillis());
            return r.st.roomJson(room);
        });
        s.route("/userroom/outV2", Rooms::out);
        s.route("/userroom/out", Rooms::out);
        s.route("/userroom/get", r -> {
            User u = r.st.existing(r.l("uid", 0));
            return u.inRoom == 0 ? null : r.st.roomJson(r.st.rooms.get(u.inRoom));
        });
        s.route("/userroom/getInRoomRecord", r -> {
            User u = r.st.existing(r.l("uid", 0));
            List<JsonObject> out = new ArrayList<>();
            for (long owner : u.roomHistory) {
                JsonObject o = r.st.pick(r.st.roomJson(r.st.rooms.get(owner)), "roomUid", "roomId", "erbanNo", "title", "avatar", "valid");
                o.addProperty("updateTime", ENTERED.getOrDefault(u.uid + "/" + owner, 0L));
                out.add(0, o);
            }
            return out;
        });
        s.route("/userroom/deleteInRoomRecord", r -> {
            String rooms = r.s("roomUid");
            User u = r.me("uid");
            if (rooms == null || rooms.isEmpty()) u.roomHistory.clear();
            else for (String id : rooms.split(",")) u.roomHistory.remove(Long.valueOf(id.trim()));
            return null;
        });

        // home lists
        s.route("/home/tagV2", r -> r.st.tags);
        s.route("/home/hotRoom", r -> homeRooms(r.st, r.st.openRooms()));
        s.route("/home/tab/mapV2", r -> {
            List<Room> tagged = new ArrayList<>();
            for (Room room : r.st.openRooms()) if (room.info.get("tagId").getAsInt() == r.i("tabId", 0)) tagged.add(room);
            return State.page(homeRooms(r.st, tagged), r.i("pageNum", 1), r.i("pageSize", 20));
        });
        // game rooms: open rooms that play a mini game (mgId set)
        s.route("/home/miniGameTabList", r -> State.page(homeRooms(r.st, gameRooms(r.st)), r.i("pageNum", 1), r.i("pageSize", 20)));
        s.route("/home/playV2", r -> homeRooms(r.st, gameRooms(r.st)));
        s.route("/fans/partTabFollowList", r -> {
            User u = r.me();
            List<Room> rooms = new ArrayList<>();
            // a hidden room (hideFlag 1) stays here, for those who follow it
            for (Room room : r.st.rooms.values()) {
                if (!room.valid) continue;
                if (u.following.contains(room.uid) || room.online.stream().anyMatch(u.following::contains)) rooms.add(room);
            }
            return homeRooms(r.st, rooms);
        });
        s.route("/fans/fansRoomList", r -> {
            User u = r.st.existing(r.l("uid", 0));
            List<Room> rooms = new ArrayList<>();
            for (long owner : u.collectedRooms) rooms.add(r.st.rooms.get(owner));
            int size = Math.max(1, r.i("pageSize", 20));
            JsonObject o = new JsonObject();
            List<JsonObject> page = State.page(homeRooms(r.st, rooms), r.i("page", 1), size);
            // the collected room's row (CollectionRoomAdapter) reads the room's name, picture and online count under these names
            for (JsonObject room : page) {
                room.add("roomName", room.get("title"));
                room.add("roomAvatar", room.get("avatar"));
                room.add("roomOnlineNum", room.get("onlineNum"));
            }
            o.add("fansRoomList", BackendServer.GSON.toJsonTree(page));
            o.addProperty("totalPage", (rooms.size() + size - 1) / size);
            return o;
        });
        // type 1 collects roomUid, type 2 drops roomUids (comma separated)
        s.route("/fans/fansRoom", r -> {
            User u = r.me("uid");
            if (r.i("type", 1) == 2) {
                for (String id : r.need("roomUids").split(",")) u.collectedRooms.remove(Long.valueOf(id.trim()));
            } else {
                Room room = r.st.rooms.get(r.l("roomUid", 0));
                if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
                u.collectedRooms.add(room.uid);
            }
            return null;
        });
        // type 2 searches users, any other type rooms (by title, owner's nick or number)
        s.route("/search/room", r -> {
            String key = r.need("key");
            List<JsonObject> out = new ArrayList<>();
            if (r.i("type", 1) == 2) {
                for (User u : r.st.users.values()) if (Accounts.matches(u, key)) out.add(Accounts.searchUser(r.st, u));
            } else {
                for (Room room : r.st.rooms.values()) {
                    if (room.info.get("title").getAsString().contains(key) || Accounts.matches(r.st.users.get(room.uid), key)) {
                        out.add(r.st.roomJson(room));
                    }
                }
            }
            return out;
        });

        // a super admin (platformRole 1) lifts a room's entry limit: its password and limit type
        s.route("/super/update/room/limit", r -> {
            Room room = superAdminRoom(r);
            room.info.addProperty("roomPwd", r.s("roomPwd") == null ? "" : r.s("roomPwd"));
            room.info.addProperty("limitType", r.s("limitType") == null ? "" : r.s("limitType"));
            return null;
        });

        // hides the room from the home lists (type 1) or shows it again (0); search and the followers' list still find it
        s.route("/super/hide/room", r -> {
            Room room = superAdminRoom(r);
            room.info.addProperty("hideFlag", r.i("type", 0) == 1 ? 1 : 0);
            if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return null;
        });
        // sets a member's role in the room's chat room (opt 1 a manager, -1 the black list, which leaves the room)
        s.route("/super/set/chatroom/role", r -> {
            Room room = superAdminRoom(r);
            User target = r.st.existing(r.l("targetUid", 0));
            int opt = r.i("opt", 0);
            boolean set = Boolean.parseBoolean(r.s("isSet"));
            if (opt != 1 && opt != -1) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误: opt");
            if (!room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间已关闭");
            if (opt == -1 && set && target.inRoom == room.uid) leave(r.st, target);
            BackendServer.listener().roomRoleChanged(String.valueOf(room.roomId), String.valueOf(target.uid), opt, set, r.s("notifyExt"));
            return null;
        });
        // the super admins' operations, kept as "uid roomUid targetUid operateType" (SuperAdminModel's types)
        s.route("/super/admin/operate/save", r -> {
            Room room = superAdminRoom(r);
            SUPER_ADMIN_OPERATIONS.add(r.me("uid").uid + " " + room.uid + " " + r.l("targetUid", 0) + " " + r.i("operateType", 0));
            return null;
        });

        // the more panel's room tools (RoomOperationDialog); the room's managers are kept by the IM service's chat
        // room, which this stand-in does not see: the owner or a member in the room may use them, as the app offers
        // them to its managers
        // 发布广播 (core's BroadcastInfo; type 1, a room's broadcast): the owner's broadcasts left today and the word limits
        s.route("/broad/getMsg", r -> broadcastInfo(r.me()));
        s.route("/broad/send", r -> {
            User u = r.me();
            Room room = r.st.roomByImId(r.l("roomId", 0));
            if (room.uid != u.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            String msg = r.need("msg").trim();
            if (msg.length() < BROADCAST_MIN_WORDS || msg.length() > BROADCAST_MAX_WORDS) {
                throw new ApiError(BackendServer.BAD_PARAMS, "广播内容需" + BROADCAST_MIN_WORDS + "-" + BROADCAST_MAX_WORDS + "个字");
            }
            int sent = BROADCASTS_SENT.getOrDefault(u.uid, 0);
            if (sent >= BROADCASTS_A_DAY) throw new ApiError(BackendServer.BAD_PARAMS, "今日广播次数已用完");
            BROADCASTS_SENT.put(u.uid, sent + 1);
            BROADCASTS.add(room.uid + ": " + msg);
            return "发送成功";
        });
        // 邀请粉丝 (core's RoomInviteFansInfo): the users who collected the room get a reminder (IM 70/701), a few
        // times a day with a wait between
        s.route("/room/inviteFans", r -> {
            User u = r.me();
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            if (room.uid != u.uid && !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            int left = INVITES_A_DAY - INVITES_SENT.getOrDefault(room.uid, 0);
            long wait = Math.max(0, (INVITED_AT.getOrDefault(room.uid, 0L) + INVITE_INTERVAL * 1000 - System.currentTimeMillis() + 999) / 1000);
            List<User> fans = new ArrayList<>();
            for (User f : r.st.users.values()) if (f.collectedRooms.contains(room.uid)) fans.add(f);
            if ("POST".equals(r.method)) {
                if (left <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "今日次数已用完");
                if (wait > 0) throw new ApiError(BackendServer.BAD_PARAMS, "邀请太频繁，请稍后再试");
                INVITES_SENT.merge(room.uid, 1, Integer::sum);
                INVITED_AT.put(room.uid, System.currentTimeMillis());
                left--;
                wait = INVITE_INTERVAL;
                JsonObject payload = new JsonObject();
                payload.addProperty("roomUid", room.uid);
                payload.addProperty("content", room.info.get("title").getAsString() + "邀请你进房");
                JsonObject inner = new JsonObject();
                inner.add("data", payload);
                JsonObject info = new JsonObject();
                info.add("data", inner);
                info.addProperty("skiptype", 1);
                info.addProperty("pushTitle", "房间邀请");
                JsonObject m = new JsonObject();
                m.addProperty("first", 70);
                m.addProperty("second", 701);
                m.add("data", info);
                for (User f : fans) BackendServer.listener().userMessage(String.valueOf(u.uid), String.valueOf(f.uid), m.toString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("inviteTimes", left);
            o.addProperty("inviteInterval", wait);
            o.addProperty("fansNum", fans.size());
            return o;
        });
        // 关闭公屏 / 开启公屏 (roomId is the room's IM chat room id): the room info with the switch, which its members hear
        s.route("/room/setCloseScreen", r -> {
            Room room = member(r, r.st.roomByImId(r.l("roomId", 0)));
            room.info.addProperty("isCloseScreen", Boolean.parseBoolean(r.need("isCloseScreen")));
            if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return r.st.roomJson(room);
        });
        // 清空公屏: the history before now is gone for those who enter (RoomInfo.clearScreenTime); the room hears it (20/206)
        s.route("/room/clear/history/recrod", r -> {
            Room room = member(r, r.st.rooms.get(r.l("roomUid", 0)));
            User u = r.me("uid");
            room.info.addProperty("clearScreenTime", System.currentTimeMillis());
            JsonObject who = r.st.pick(u.info, "uid", "nick");
            who.addProperty("roleType", room.uid == u.uid ? 1 : 2);
            JsonObject m = new JsonObject();
            m.addProperty("first", 20);
            m.addProperty("second", 206);
            m.add("data", who);
            if (room.valid) BackendServer.listener().roomMessage(String.valueOf(room.roomId), m.toString());
            return "清空公屏成功";
        });

        // mic positions (roomId is the room's IM chat room id)
        s.route("/room/mic/upmic", r -> {
            r.me();
            Room room = r.st.roomByImId(r.l("roomId", 0));
            long uid = r.st.existing(r.l("micUid", 0)).uid;
            int pos = r.i("position", 0);
            if (!room.online.contains(uid)) throw new ApiError(BackendServer.BAD_PARAMS, "用户不在房间内");
            if (room.lockedPositions.contains(pos)) throw new ApiError(BackendServer.BAD_PARAMS, "该麦位已被锁");
            Long on = room.mics.get(pos);
            if (on != null && on != uid) throw new ApiError(BackendServer.BAD_PARAMS, "该麦位已有人");
            room.mics.values().remove(uid);
            room.mics.put(pos, uid);
            room.queue.remove(uid);
            return null;
        });
        s.route("/room/mic/downmic", r -> {
            r.me();
            Room room = r.st.roomByImId(r.l("roomId", 0));
            room.mics.remove(r.i("position", 0), r.l("micUid", 0));
            return null;
        });
        s.route("/room/mic/lockpos", r -> setFlag(r, true));
        s.route("/room/mic/lockmic", r -> setFlag(r, false));

        // mic queue
        // POST turns the queue mode on (RoomInfo.roomModeType 1), DELETE off; the room's members hear it
        s.route("/room/queue/enable", r -> {
            Room room = owned(r);
            boolean on = !"DELETE".equals(r.method);
            if (on) room.info.addProperty("roomModeType", 1);
            else if (room.info.has("roomModeType") && room.info.get("roomModeType").getAsInt() == 1) room.info.addProperty("roomModeType", 0);
            if (!on) room.queue.clear();
            if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return null;
        });
        s.route("/room/queue", r -> {
            User u = r.me("operUid");
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null || !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "用户不在房间内");
            // POST applies, DELETE cancels
            if ("DELETE".equals(r.method)) room.queue.remove(u.uid);
            else if (!room.queue.contains(u.uid) && !room.mics.containsValue(u.uid)) {
                room.queue.add(u.uid);
                QUEUE_GROUPS.put(room.uid + "/" + u.uid, r.i("groupType", 0));
            }
            return queue(r, room, u.uid);
        });
        s.route("/room/queue/list", r -> {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            return queue(r, room, r.l("operUid", 0));
        });
        s.route("/room/queue/size", r -> {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            return String.valueOf(room.queue.size());
        });
    }

    /** A room's broadcasts (发布广播): a day's number for an owner, the words' limits; the sent ones, "roomUid: words". */
    private static final int BROADCASTS_A_DAY = 3, BROADCAST_MIN_WORDS = 2, BROADCAST_MAX_WORDS = 30;
    private static final java.util.Map<Long, Integer> BROADCASTS_SENT = new java.util.concurrent.ConcurrentHashMap<>();
    static final List<String> BROADCASTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** 邀请粉丝: a room's invitations a day and the seconds between two; roomUid -> sent today, last sent at. */
    private static final int INVITES_A_DAY = 3, INVITE_INTERVAL = 60;
    private static final java.util.Map<Long, Integer> INVITES_SENT = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<Long, Long> INVITED_AT = new java.util.concurrent.ConcurrentHashMap<>();

    private static JsonObject broadcastInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("availableTimes", BROADCASTS_A_DAY - BROADCASTS_SENT.getOrDefault(u.uid, 0));
        o.addProperty("total", BROADCASTS_A_DAY);
        o.addProperty("minWords", BROADCAST_MIN_WORDS);
        o.addProperty("maxWords", BROADCAST_MAX_WORDS);
        com.google.gson.JsonArray words = new com.google.gson.JsonArray();
        words.add("快来我的房间一起聊天吧");
        words.add("新人进房有惊喜，等你来");
        o.add("recommends", words);
        return o;
    }

    /** The room, which the caller owns or is in (the managers' tools). */
    private static Room member(Req r, Room room) throws ApiError {
        User u = r.me();
        if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
        if (room.uid != u.uid && !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        return room;
    }

    private static Object out(Req r) throws ApiError {
        leave(r.st, r.me("uid"));
        return null;
    }

    private static void leave(State st, User u) {
        Room old = u.inRoom == 0 ? null : st.rooms.get(u.inRoom);
        if (old != null) {
            old.online.remove(u.uid);
            old.mics.values().remove(u.uid);
            old.queue.remove(u.uid);
        }
        u.inRoom = 0;
    }

    static final List<String> SUPER_ADMIN_OPERATIONS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static boolean isSuperAdmin(User u) {
        return u.info.has("platformRole") && u.info.get("platformRole").getAsInt() == 1;
    }

    /** The room named by roomUid, for a caller with the platform's super-admin role. */
    private static Room superAdminRoom(Req r) throws ApiError {
        if (!isSuperAdmin(r.me())) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        Room room = r.st.rooms.get(r.l("roomUid", 0));
        if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
        return room;
    }

    /** The caller's own room, named by roomUid. */
    private static Room owned(Req r) throws ApiError {
        User u = r.me();
        Room room = r.st.rooms.get(r.l("roomUid", 0));
        if (room == null || room.uid != u.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        return room;
    }

    /** lockpos / lockmic: state 1 sets the position's flag, 0 clears it; only the owner may. */
    private static Object setFlag(Req r, boolean lock) throws ApiError {
        Room room = owned(r);
        Set<Integer> flags = lock ? room.lockedPositions : room.mutedPositions;
        int pos = r.i("position", 0);
        if (r.i("state", 0) == 1) flags.add(pos);
        else flags.remove(pos);
        BackendServer.listener().roomMicChanged(String.valueOf(room.roomId), "{\"position\":" + pos + ",\"posState\":"
                + (room.lockedPositions.contains(pos) ? 1 : 0) + ",\"micState\":" + (room.mutedPositions.contains(pos) ? 1 : 0) + "}");
        return null;
    }

    /** "roomUid/uid" -> the seat a queuing member asked for in blind-date mode (groupType: 1 a man's, 2 a woman's). */
    private static final java.util.Map<String, Integer> QUEUE_GROUPS = new java.util.concurrent.ConcurrentHashMap<>();

    /** core's RespQueuingMicListInfo; myPos is the operator's 1-based place in the queue, -1 when not queuing. */
    private static JsonObject queue(Req r, Room room, long operUid) throws ApiError {
        List<JsonObject> members = new ArrayList<>();
        for (long uid : room.queue) {
            JsonObject m = r.st.pick(r.st.users.get(uid).info, "uid", "nick", "avatar", "gender");
            m.addProperty("erbanNo", r.st.users.get(uid).info.get("erbanNo").getAsString());
            m.addProperty("groupType", QUEUE_GROUPS.getOrDefault(room.uid + "/" + uid, 0));
            members.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("queue", BackendServer.GSON.toJsonTree(State.page(members, r.i("page", 1), r.i("pageSize", 0))));
        o.addProperty("count", room.queue.size());
        o.addProperty("myPos", room.queue.contains(operUid) ? room.queue.indexOf(operUid) + 1 : -1);
        return o;
    }

    private static List<Room> gameRooms(State st) {
        List<Room> out = new ArrayList<>();
        for (Room room : st.openRooms()) if (room.info.get("mgId").getAsLong() != 0) out.add(room);
        return out;
    }

    private static List<JsonObject> homeRooms(State st, List<Room> rooms) {
        List<JsonObject> out = new ArrayList<>();
        for (Room room : rooms) out.add(st.homeRoomJson(room));
        return out;
    }
}
