// Stand-in for the app's backend HTTP API: the party room's modes that its managers open from the more panel.
// PK mode (core's PkModel, /room/pk/*): turned on for the room (RoomInfo.roomModeType 3), a PK is created with its
// mode, how it counts votes and its duration, begun with its two teams, counts the gifts sent to the teams' members
// (their gold, or the number of people who gave each member), and ends with its result when its time is up; members
// queue for a team. Each step reaches the room as a PK chat room message (core's RoomPkAttachment, first 31: 313
// created, 314 closed, 315 begun, 316 result). Blind-date mode (core's HomePartyModel, /blind-date/*; roomModeType 5)
// is granted by a real server to some rooms only: the operator's setting grantBlindDate; its rounds go through the
// states 1 (talk), 2 (pick), 3 (reveal). The room's managers are kept by the IM service's chat room, which this
// stand-in does not see: the owner or a member in the room may run the modes, as the app offers them to its managers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Req;
import stubserver.State.Room;
import stubserver.State.User;

public final class RoomModes {
    private RoomModes() {
    }

    /** RoomInfo.roomModeType of a room in PK mode and in blind-date mode. */
    private static final int MODE_PK = 3, MODE_DATING = 5;

    private static final class Pk {
        final String pkId;
        final long roomUid, operUid, duration, createTime = System.currentTimeMillis();
        final int pkMode, voteMode;
        /** 1 created, 2 in PK, 3 finished, 4 stopped while in PK (RoomPkData.pkStatus). */
        int status = 1;
        long beginTime, endTime;
        /** The winning team (1 blue, 2 red), 0 a draw. */
        int result;
        /** uid -> team (1 blue, 2 red), in the order they were named. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        /** team -> score: gold given, or the people who gave. */
        final Map<Integer, Long> scores = new LinkedHashMap<>();
        /** team -> receiver -> the people who gave them something (RoomPkData.sendGiftUids). */
        final Map<Integer, Map<Long, Set<Long>>> givers = new LinkedHashMap<>();

        Pk(String pkId, long roomUid, long operUid, int pkMode, int voteMode, long duration) {
            this.pkId = pkId;
            this.roomUid = roomUid;
            this.operUid = operUid;
            this.pkMode = pkMode;
            this.voteMode = voteMode;
            this.duration = duration;
        }
    }

    /** roomUid -> its latest PK; every PK by its id. */
    private static final Map<Long, Pk> current = new LinkedHashMap<>();
    private static final Map<String, Pk> pks = new LinkedHashMap<>();
    /** roomUid -> the members queuing for a PK team: uid -> team. */
    private static final Map<Long, Map<Long, Integer>> queues = new LinkedHashMap<>();
    /** roomUid -> the blind date's picks: elector -> chosen. */
    private static final Map<Long, Map<Long, Long>> picks = new LinkedHashMap<>();
    private static final Timer timer = new Timer("room-modes", true);
    private static State state;
    private static int nextPk = 1;

    /** The operator lets a room open blind-date mode (RoomInfo.canOpenBlindDate), as a real server grants some rooms. */
    public static void grantBlindDate(long roomUid) {
        synchronized (state) {
            state.room(state.user(roomUid)).info.addProperty("canOpenBlindDate", true);
        }
    }

    /** The running PK of room {@code roomUid} reaches its end time now, as its clock would at the end of its duration. */
    public static void timeUp(long roomUid) {
        synchronized (state) {
            Pk pk = current.get(roomUid);
            if (pk != null && pk.status == 2) finish(state, pk);
        }
    }

    static void register(BackendServer s) {
        state = s.state;
        synchronized (RoomModes.class) {
            current.clear();
            pks.clear();
            queues.clear();
            picks.clear();
        }
        // POST turns PK mode on, DELETE off (which closes the PK that is not over)
        s.route("/room/pk/enable", r -> {
            Room room = managed(r);
            if ("DELETE".equals(r.method)) {
                if (room.info.has("roomModeType") && room.info.get("roomModeType").getAsInt() == MODE_PK) setMode(r.st, room, 0);
                Pk pk = current.remove(room.uid);
                queues.remove(room.uid);
                if (pk != null) {
                    if (pk.status == 2) pk.status = 4;
                    send(r.st, pk, 314);
                }
                return "关闭PK模式成功";
            }
            int mode = room.info.has("roomModeType") ? room.info.get("roomModeType").getAsInt() : 0;
            if (mode == MODE_DATING) throw new ApiError(BackendServer.BAD_PARAMS, "相亲中不可以开启PK模式!");
            if (mode != MODE_PK) setMode(r.st, room, MODE_PK);
            return "开启PK模式成功";
        });
        s.route("/room/pk/create", r -> {
            Room room = managed(r);
            if (!inMode(room, MODE_PK)) throw new ApiError(BackendServer.BAD_PARAMS, "请先开启PK模式");
            int pkMode = r.i("pkMode", 0), voteMode = r.i("voteMode", 0);
            long duration = r.l("duration", 0);
            if (pkMode != 1 && pkMode != 2) throw new ApiError(BackendServer.BAD_PARAMS, "请选择Pk 模式");
            if (voteMode != 1 && voteMode != 2) throw new ApiError(BackendServer.BAD_PARAMS, "请选择PK的投票模式");
            if (duration <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "请选择PK的时间");
            Pk old = current.get(room.uid);
            Pk pk = new Pk(String.valueOf(nextPk++), room.uid, r.me().uid, pkMode, voteMode, duration);
            // the teams of the one before stay named until the new one begins with its own
            if (old != null) pk.members.putAll(old.members);
            current.put(room.uid, pk);
            pks.put(pk.pkId, pk);
            send(r.st, pk, 313);
            return json(r.st, pk);
        });
        s.route("/room/pk/begin", r -> {
            Room room = managed(r);
            Pk pk = pks.get(r.need("pkId"));
            if (pk == null || pk.roomUid != room.uid || current.get(room.uid) != pk) throw new ApiError(BackendServer.NOT_FOUND, "PK不存在");
            if (pk.status != 1) throw new ApiError(BackendServer.BAD_PARAMS, "PK没有创建或者PK状态异常");
            Map<Long, Integer> members = new LinkedHashMap<>();
            for (JsonElement e : BackendServer.GSON.fromJson(r.need("joinUsers"), JsonArray.class)) {
                JsonObject m = e.getAsJsonObject();
                int team = m.get("type").getAsInt();
                long uid = Long.parseLong(m.get("uid").getAsString());
                if (team == 1 || team == 2) {
                    if (!room.online.contains(r.st.existing(uid).uid)) throw new ApiError(BackendServer.BAD_PARAMS, "用户不在房间内");
                    members.put(uid, team);
                }
            }
            if (!members.containsValue(1) || !members.containsValue(2)) throw new ApiError(BackendServer.BAD_PARAMS, "PK还没准备好");
            pk.members.clear();
            pk.members.putAll(members);
            pk.status = 2;
            pk.beginTime = System.currentTimeMillis();
            pk.endTime = pk.beginTime + pk.duration * 1000;
            queues.remove(room.uid);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (state) {
                        if (pk.status == 2) finish(state, pk);
                    }
                }
            }, pk.duration * 1000);
            send(r.st, pk, 315);
            return json(r.st, pk);
        });
        // core's RespPKData: the room's latest PK (none before one is created) and the server's time
        s.route("/room/pk/get", r -> {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            Pk pk = current.get(room.uid);
            JsonObject o = new JsonObject();
            o.addProperty("now", System.currentTimeMillis());
            o.add("roomPK", pk == null ? null : json(r.st, pk));
            return o;
        });
        s.route("/room/pk/query", r -> {
            Pk pk = pks.get(r.need("pkId"));
            if (pk == null) throw new ApiError(BackendServer.NOT_FOUND, "PK不存在");
            return json(r.st, pk);
        });
        // the members queuing for a team (POST joins, DELETE leaves), in core's PKRespQueuingMicListInfo
        s.route("/room/pk/join", r -> {
            User u = r.me("operUid");
            Room room = inRoom(r, u);
            Map<Long, Integer> queue = queues.computeIfAbsent(room.uid, k -> new LinkedHashMap<>());
            if ("DELETE".equals(r.method)) {
                queue.remove(u.uid);
            } else {
                if (!inMode(room, MODE_PK)) throw new ApiError(BackendServer.BAD_PARAMS, "房间未开启PK模式");
                Pk pk = current.get(room.uid);
                if (pk != null && pk.status == 2) throw new ApiError(BackendServer.BAD_PARAMS, "PK已开始暂时无法排麦");
                int team = r.i("groupType", 0);
                if (team != 1 && team != 2) throw new ApiError(BackendServer.BAD_PARAMS, "请选择队伍");
                queue.put(u.uid, team);
            }
            return queue(r, room, u.uid);
        });
        s.route("/room/pk/queue/list", r -> {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            return queue(r, room, r.l("operUid", 0));
        });
        s.route("/room/pk/queue/size", r -> {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            return String.valueOf(queues.getOrDefault(room.uid, Map.of()).size());
        });

        // blind-date mode; its rounds' states and the picks
        s.route("/blind-date/enable", r -> {
            Room room = managed(r);
            if (!room.info.has("canOpenBlindDate") || !room.info.get("canOpenBlindDate").getAsBoolean()) {
                throw new ApiError(BackendServer.BAD_TICKET, "该房间没有开启相亲模式的权限");
            }
            if (inMode(room, MODE_PK)) throw new ApiError(BackendServer.BAD_PARAMS, "PK中不可以开启相亲模式!");
            // the room's gift values are cleared and shown: the blind date counts them
            Gifts.clearValues(room);
            room.info.addProperty("showGiftValue", true);
            room.info.addProperty("blindDateState", "1");
            picks.remove(room.uid);
            setMode(r.st, room, MODE_DATING);
            return "开启相亲模式成功";
        });
        s.route("/blind-date/disable", r -> {
            Room room = managed(r);
            if (!inMode(room, MODE_DATING)) throw new ApiError(BackendServer.BAD_PARAMS, "房间未开启相亲模式");
            room.info.remove("blindDateState");
            picks.remove(room.uid);
            setMode(r.st, room, 0);
            return "关闭相亲模式成功";
        });
        // the next step of the round: 1 talk -> 2 pick -> 3 reveal -> 1 (a new round, its picks cleared)
        s.route("/blind-date/state", r -> {
            Room room = dating(r, r.l("roomUserId", 0));
            managed(r, room);
            String next;
            switch (room.info.get("blindDateState").getAsString()) {
                case "1":
                    next = "2";
                    break;
                case "2":
                    next = "3";
                    break;
                default:
                    next = "1";
                    picks.remove(room.uid);
            }
            room.info.addProperty("blindDateState", next);
            BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return next;
        });
        // in the pick step, a guest picks another guest
        s.route("/blind-date/connection", r -> {
            Room room = dating(r, r.l("roomUserId", 0));
            User elector = r.me("electorUserId");
            long chosen = r.st.existing(r.l("chosenUserId", 0)).uid;
            if (!"2".equals(room.info.get("blindDateState").getAsString())) throw new ApiError(BackendServer.BAD_PARAMS, "当前不是心动选人环节");
            if (chosen == elector.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能选择自己");
            // the seats are kept by the IM service's chat room queue: both must be in the room
            if (!room.online.contains(elector.uid) || !room.online.contains(chosen)) throw new ApiError(BackendServer.BAD_PARAMS, "该用户已不在房间内");
            picks.computeIfAbsent(room.uid, k -> new LinkedHashMap<>()).put(elector.uid, chosen);
            return "选择成功";
        });
    }

    /** The picks of a room's blind-date round: elector -> chosen. */
    public static Map<Long, Long> picks(long roomUid) {
        synchronized (state) {
            return new LinkedHashMap<>(picks.getOrDefault(roomUid, Map.of()));
        }
    }

    /** A gift sent in a room: a running PK counts it for the team of each receiver in it. */
    static void gave(State st, Room room, long from, Iterable<User> to, double gold) {
        Pk pk = current.get(room.uid);
        if (pk == null || pk.status != 2) return;
        boolean changed = false;
        for (User u : to) {
            Integer team = pk.members.get(u.uid);
            if (team == null) continue;
            changed = true;
            Set<Long> givers = pk.givers.computeIfAbsent(team, k -> new LinkedHashMap<>()).computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
            givers.add(from);
            if (pk.voteMode == 1) {
                pk.scores.merge(team, (long) gold, Long::sum);
            } else {
                long people = 0;
                for (Set<Long> g : pk.givers.get(team).values()) people += g.size();
                pk.scores.put(team, people);
            }
        }
    }

    private static void finish(State st, Pk pk) {
        pk.status = 3;
        long blue = pk.scores.getOrDefault(1, 0L), red = pk.scores.getOrDefault(2, 0L);
        pk.result = blue == red ? 0 : blue > red ? 1 : 2;
        send(st, pk, 316);
    }

    /** core's RoomPkData. */
    private static JsonObject json(State st, Pk pk) {
        JsonObject o = new JsonObject();
        o.addProperty("pkId", pk.pkId);
        o.addProperty("pkMode", pk.pkMode);
        o.addProperty("voteMode", pk.voteMode);
        o.addProperty("roomUid", pk.roomUid);
        o.addProperty("operUid", pk.operUid);
        o.addProperty("duration", pk.duration);
        o.addProperty("beginTime", pk.beginTime);
        o.addProperty("endTime", pk.endTime);
        o.addProperty("createTime", pk.createTime);
        o.addProperty("result", pk.result);
        o.addProperty("pkStatus", pk.status);
        JsonArray teams = new JsonArray();
        JsonObject givers = new JsonObject();
        for (int team : new int[]{1, 2}) {
            JsonObject t = new JsonObject();
            t.addProperty("team", team);
            t.addProperty("score", pk.scores.getOrDefault(team, 0L));
            JsonArray members = new JsonArray();
            long mvp = 0, best = -1;
            for (Map.Entry<Long, Integer> m : pk.members.entrySet()) {
                if (m.getValue() != team) continue;
                JsonObject info = st.users.get(m.getKey()).info;
                JsonObject member = st.pick(info, "nick", "gender", "avatar", "erbanNo", "userDesc");
                member.addProperty("uid", String.valueOf(m.getKey()));
                members.add(member);
                int got = pk.givers.getOrDefault(team, Map.of()).getOrDefault(m.getKey(), Set.of()).size();
                if (got > best) {
                    best = got;
                    mvp = m.getKey();
                }
            }
            t.add("teamMembers", members);
            if (mvp != 0) t.addProperty("mvp", String.valueOf(mvp));
            teams.add(t);
            JsonObject byReceiver = new JsonObject();
            for (Map.Entry<Long, Set<Long>> e : pk.givers.getOrDefault(team, Map.of()).entrySet()) {
                byReceiver.add(String.valueOf(e.getKey()), BackendServer.GSON.toJsonTree(e.getValue()));
            }
            givers.add(String.valueOf(team), byReceiver);
        }
        o.add("teams", teams);
        o.add("sendGiftUids", givers);
        return o;
    }

    private static void send(State st, Pk pk, int second) {
        JsonObject m = new JsonObject();
        m.addProperty("first", 31);
        m.addProperty("second", second);
        m.add("data", json(st, pk));
        BackendServer.listener().roomMessage(String.valueOf(st.rooms.get(pk.roomUid).roomId), m.toString());
    }

    /** core's PKRespQueuingMicListInfo; myPos is the operator's 1-based place, -1 when not queuing. */
    private static JsonObject queue(Req r, Room room, long operUid) throws ApiError {
        Map<Long, Integer> queue = queues.getOrDefault(room.uid, Map.of());
        java.util.List<JsonObject> members = new java.util.ArrayList<>();
        int pos = -1, n = 0;
        for (Map.Entry<Long, Integer> e : queue.entrySet()) {
            n++;
            if (e.getKey() == operUid) pos = n;
            JsonObject m = r.st.pick(r.st.users.get(e.getKey()).info, "uid", "nick", "avatar", "gender", "erbanNo");
            m.addProperty("groupType", e.getValue());
            members.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("queue", BackendServer.GSON.toJsonTree(State.page(members, r.i("page", 1), r.i("pageSize", 0))));
        o.addProperty("count", queue.size());
        o.addProperty("myPos", pos);
        return o;
    }

    private static boolean inMode(Room room, int mode) {
        return room.info.has("roomModeType") && room.info.get("roomModeType").getAsInt() == mode;
    }

    /** The room's mode changed: its members hear the room's info. */
    private static void setMode(State st, Room room, int mode) {
        room.info.addProperty("roomModeType", mode);
        if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), st.roomJson(room).toString());
    }

    /** The room named by roomUid, run by its owner or a member in it (operUid, when sent, is the caller). */
    private static Room managed(Req r) throws ApiError {
        Room room = r.st.rooms.get(r.l("roomUid", 0));
        if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
        return managed(r, room);
    }

    private static Room managed(Req r, Room room) throws ApiError {
        User u = r.me("operUid");
        if (room.uid != u.uid && !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        return room;
    }

    private static Room inRoom(Req r, User u) throws ApiError {
        Room room = r.st.rooms.get(r.l("roomUid", 0));
        if (room == null || !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "用户不在房间内");
        return room;
    }

    private static Room dating(Req r, long roomUid) throws ApiError {
        Room room = r.st.rooms.get(roomUid);
        if (room == null || !inMode(room, MODE_DATING)) throw new ApiError(BackendServer.BAD_PARAMS, "房间未开启相亲模式");
        return room;
    }
}
