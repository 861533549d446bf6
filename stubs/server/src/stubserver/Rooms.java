// Stand-in for the app's backend HTTP API: rooms (get, open, update, close, enter, leave, history), the home room
// lists and tags, collected rooms, room search, mic positions and the mic queue. Paths and fields are those of
// core's RoomBaseModel, RoomSettingModel, HomeModel, CollectionRoomModel, HomePartyModel and MicQueueModel.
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
        s.route("/room/close", r -> {
            Room room = r.st.room(r.me("uid"));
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
            for (Room room : r.st.openRooms()) {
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
            User u = r.me();
            if (!u.info.has("platformRole") || u.info.get("platformRole").getAsInt() != 1) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            room.info.addProperty("roomPwd", r.s("roomPwd") == null ? "" : r.s("roomPwd"));
            room.info.addProperty("limitType", r.s("limitType") == null ? "" : r.s("limitType"));
            return null;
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
        s.route("/room/queue/enable", r -> {
            owned(r).queueMode = true;
            return null;
        });
        s.route("/room/queue", r -> {
            User u = r.me("operUid");
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null || !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "用户不在房间内");
            if (!room.queue.contains(u.uid) && !room.mics.containsValue(u.uid)) room.queue.add(u.uid);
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

    /** core's RespQueuingMicListInfo; myPos is the operator's 1-based place in the queue, 0 when not queuing. */
    private static JsonObject queue(Req r, Room room, long operUid) throws ApiError {
        List<JsonObject> members = new ArrayList<>();
        for (long uid : room.queue) {
            JsonObject m = r.st.pick(r.st.users.get(uid).info, "uid", "nick", "avatar", "gender");
            m.addProperty("erbanNo", r.st.users.get(uid).info.get("erbanNo").getAsString());
            members.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("queue", BackendServer.GSON.toJsonTree(State.page(members, r.i("page", 1), r.i("pageSize", 0))));
        o.addProperty("count", room.queue.size());
        o.addProperty("myPos", room.queue.indexOf(operUid) + 1);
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
