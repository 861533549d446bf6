// Stand-in for the app's backend HTTP API: room PK (core's RoomPKModel and SingleRoomPKModel). A room owner searches
// the rooms that may be challenged (permit rooms for room-vs-room PK, open single rooms for single-room PK), invites
// one, the other owner accepts or refuses, the round runs for its duration and ends with its result; single rooms can
// also be matched with another single room that is waiting. Each step reaches the rooms as a PK chat room message
// (core's RoomPKAttachment, first 83), each room seeing itself as "c" and the other as "a".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.BackendServer.ApiError;
import stubserver.State.Room;

public final class RoomPks {
    private RoomPks() {
    }

    private static final class Round {
        final String id;
        final long inviteUid, acceptUid;
        final int duration, pkType;
        final String desc;
        /** 0 invited, 2 refused (a single-room round: its time is up, the result shown until an owner ends it), 4 in PK, 5 finished (RoomPkBean.pkState). */
        int state;
        long beginTime, endTime, penaltyEndTime;
        final Map<Long, Integer> micStatus = new LinkedHashMap<>();
        /** The gold of the gifts each side's anchor got during the PK, by room (owner uid), and by sender for each side. */
        final Map<Long, Long> amount = new LinkedHashMap<>();
        final Map<Long, Map<Long, Long>> senders = new LinkedHashMap<>();

        Round(String id, long inviteUid, long acceptUid, int duration, int pkType, String desc) {
            this.id = id;
            this.inviteUid = inviteUid;
            this.acceptUid = acceptUid;
            this.duration = duration;
            this.pkType = pkType;
            this.desc = desc;
        }

        long other(long roomUid) {
            return roomUid == inviteUid ? acceptUid : inviteUid;
        }

        /** The second type of a step: the single-room PK has its own for invite, refuse and start. */
        int second(int cross, int single) {
            return pkType == 2 ? single : cross;
        }
    }

    private static final Map<String, Round> rounds = new LinkedHashMap<>();
    /** Single rooms (owner uids) waiting to be matched. */
    private static final Set<Long> waiting = new LinkedHashSet<>();
    private static final Timer timer = new Timer("room-pk", true);
    /** Minutes after a single-room round's time is up before its loser may end it (RoomPkBean.penaltyEndTime). */
    private static final int PENALTY_MINUTES = 5;
    private static State state;
    private static int nextRound = 1;

    /** The operator marks a room as a permit room, the rooms that may take part in room-vs-room PK. */
    public static void permit(long roomUid) {
        synchronized (state) {
            state.room(state.user(roomUid)).info.addProperty("isPermitRoom", 1);
        }
    }

    /** The owner of room {@code roomUid} answers the PK invitation sent to it, as on their own phone. */
    public static void answer(long roomUid, boolean accept) {
        synchronized (state) {
            for (Round round : rounds.values()) {
                if (round.acceptUid == roomUid && round.state == 0) reply(state, round, accept);
            }
        }
    }

    /** The owner of single room {@code roomUid} starts matching on their own phone, as 随机匹配 does. */
    public static void match(long roomUid) {
        synchronized (state) {
            try {
                match(state, roomUid);
            } catch (ApiError e) {
                throw new IllegalStateException(e.getMessage());
            }
        }
    }

    /** The PK round of room {@code roomUid} reaches its end time now, as the server's clock would after its duration. */
    public static void timeUp(long roomUid) {
        synchronized (state) {
            Round round = active(roomUid);
            if (round != null && round.state == 4) timeUp(state, round);
        }
    }

    /** A gift of {@code gold} to {@code toUid} in room {@code roomUid}: during a PK a gift to the anchor counts for that room's side. */
    static void gave(State st, long roomUid, State.User from, long toUid, long gold) {
        Round round = active(roomUid);
        if (round == null || round.state != 4 || toUid != roomUid) return;
        round.amount.merge(roomUid, gold, Long::sum);
        round.senders.computeIfAbsent(roomUid, k -> new LinkedHashMap<>()).merge(from.uid, gold, Long::sum);
        for (long uid : new long[]{round.inviteUid, round.acceptUid}) send(st, round, uid, round.second(834, 8310), null);
    }

    private static Round active(long roomUid) {
        for (Round r : rounds.values()) {
            if ((r.inviteUid == roomUid || r.acceptUid == roomUid) && (r.state == 0 || r.state == 4 || r.state == 2 && r.penaltyEndTime > 0)) return r;
        }
        return null;
    }

    private static Room openRoom(State st, long uid) throws ApiError {
        Room room = st.rooms.get(uid);
        if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
        return room;
    }

    /** core's RoomPkBean as the room {@code roomUid} sees the round. */
    private static JsonObject bean(State st, Round round, long roomUid) {
        JsonObject o = new JsonObject();
        o.addProperty("roundId", round.id);
        o.addProperty("pkDuration", round.duration);
        o.addProperty("pkDesc", round.desc);
        o.addProperty("pkState", round.state);
        o.addProperty("beginTime", round.beginTime);
        o.addProperty("endTime", round.endTime);
        o.addProperty("inviteUid", round.inviteUid);
        o.add("inviteNick", st.users.get(round.inviteUid).info.get("nick"));
        o.add("inviteRoomTitle", st.rooms.get(round.inviteUid).info.get("title"));
        side(st, o, "c", roomUid, round);
        side(st, o, "a", round.other(roomUid), round);
        o.addProperty("aMicStatus", round.micStatus.getOrDefault(roomUid, 1));
        long mine = round.amount.getOrDefault(roomUid, 0L), theirs = round.amount.getOrDefault(round.other(roomUid), 0L);
        float percent = mine + theirs == 0 ? 0.5f : (float) mine / (mine + theirs);
        o.addProperty("allAmount", mine + theirs);
        o.addProperty("cPercent", percent);
        o.addProperty("aPercent", String.valueOf(1 - percent));
        // the side with more gold wins once the time is up; even sides are a draw (0)
        boolean over = round.state == 2 || round.state == 5;
        o.addProperty("winUid", !over || mine == theirs ? 0L : mine > theirs ? roomUid : round.other(roomUid));
        if (round.penaltyEndTime > 0) o.addProperty("penaltyEndTime", round.penaltyEndTime);
        return o;
    }

    private static void side(State st, JsonObject o, String c, long uid, Round round) {
        JsonObject room = st.roomJson(st.rooms.get(uid));
        o.addProperty(c + "Uid", uid);
        o.add(c + "RoomId", room.get("roomId"));
        o.add(c + "Title", room.get("title"));
        o.add(c + "Nick", room.get("nick"));
        o.add(c + "Avatar", room.get("avatar"));
        o.addProperty(c + "Amount", round.amount.getOrDefault(uid, 0L));
        // core's RankBean lists: the senders to this side's anchor, most gold first, and the anchor who got it
        JsonArray sent = new JsonArray(), got = new JsonArray();
        round.senders.getOrDefault(uid, new LinkedHashMap<>()).entrySet().stream()
                .sorted((x, y) -> Long.compare(y.getValue(), x.getValue()))
                .forEach(e -> sent.add(rank(st, e.getKey(), e.getValue())));
        if (round.amount.getOrDefault(uid, 0L) > 0) got.add(rank(st, uid, round.amount.get(uid)));
        o.add(c + "sRank", sent);
        o.add(c + "rRank", got);
    }

    private static JsonObject rank(State st, long uid, long amount) {
        JsonObject r = st.pick(st.users.get(uid).info, "uid", "nick", "avatar");
        r.addProperty("amount", String.valueOf(amount));
        return r;
    }

    private static void send(State st, Round round, long roomUid, int second, String msg) {
        JsonObject bean = bean(st, round, roomUid);
        if (msg != null) bean.addProperty("msg", msg);
        JsonObject m = new JsonObject();
        m.addProperty("first", 83);
        m.addProperty("second", second);
        m.add("data", bean);
        BackendServer.listener().roomMessage(String.valueOf(st.rooms.get(roomUid).roomId), m.toString());
    }

    /** A room in a PK is in mode 7 (RoomInfo.roomModeType), which shows the PK board; its members hear it. */
    private static void mode(State st, Round round, int mode) {
        for (long uid : new long[]{round.inviteUid, round.acceptUid}) {
            Room room = st.rooms.get(uid);
            room.info.addProperty("roomModeType", mode);
            BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), st.roomJson(room).toString());
        }
    }

    private static void start(State st, Round round) {
        round.state = 4;
        mode(st, round, 7);
        round.beginTime = System.currentTimeMillis();
        round.endTime = round.beginTime + round.duration * 60_000L;
        for (long uid : new long[]{round.inviteUid, round.acceptUid}) send(st, round, uid, round.second(834, 8310), null);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (st) {
                    if (round.state == 4) timeUp(st, round);
                }
            }
        }, round.duration * 60_000L);
    }

    /** A room-vs-room round ends at its time; a single-room round shows its result (8311, state 2) until an owner ends it. */
    private static void timeUp(State st, Round round) {
        if (round.pkType != 2) {
            finish(st, round);
            return;
        }
        round.state = 2;
        round.endTime = Math.min(round.endTime, System.currentTimeMillis());
        round.penaltyEndTime = round.endTime + PENALTY_MINUTES * 60_000L;
        for (long uid : new long[]{round.inviteUid, round.acceptUid}) send(st, round, uid, 8311, null);
    }

    /** The round is over: both rooms leave PK mode and hear its finish (835, or 8313 for a single-room round). */
    private static void finish(State st, Round round) {
        round.state = 5;
        mode(st, round, 0);
        for (long uid : new long[]{round.inviteUid, round.acceptUid}) send(st, round, uid, round.second(835, 8313), null);
    }

    private static void reply(State st, Round round, boolean accept) {
        if (accept) {
            start(st, round);
        } else {
            round.state = 2;
            send(st, round, round.inviteUid, round.second(832, 838), "对方拒绝了你的PK邀请");
        }
    }

    private static String match(State st, long roomUid) throws ApiError {
        Room room = openRoom(st, roomUid);
        if (room.info.get("type").getAsInt() != 6) throw new ApiError(BackendServer.BAD_PARAMS, "仅单人房可匹配PK");
        if (active(roomUid) != null) throw new ApiError(BackendServer.BAD_PARAMS, "正在PK中");
        long now = System.currentTimeMillis();
        for (long other : waiting) {
            if (other == roomUid || !st.rooms.get(other).valid) continue;
            waiting.remove(other);
            Round round = new Round(String.valueOf(nextRound++), other, roomUid, 10, 2, "");
            rounds.put(round.id, round);
            start(st, round);
            return String.valueOf(now);
        }
        waiting.add(roomUid);
        return String.valueOf(now);
    }

    private static List<JsonObject> search(BackendServer.Req r, boolean single) throws ApiError {
        String keyword = r.s("erbanNo");
        long mine = r.l("roomUid", 0);
        List<JsonObject> out = new ArrayList<>();
        for (Room room : r.st.openRooms()) {
            JsonObject info = r.st.roomJson(room);
            boolean fits = single ? info.get("type").getAsInt() == 6
                    : info.has("isPermitRoom") && info.get("isPermitRoom").getAsInt() == 1;
            if (!fits || room.uid == mine) continue;
            if (keyword != null && !keyword.isEmpty() && !info.get("erbanNo").getAsString().equals(keyword)
                    && !info.get("title").getAsString().contains(keyword)) continue;
            JsonObject o = r.st.pick(info, "title", "nick", "erbanNo", "avatar", "valid");
            o.addProperty("roomUid", room.uid);
            o.addProperty("crossPking", active(room.uid) != null);
            out.add(o);
        }
        return State.page(out, r.i("pageNum", 1), r.i("pageSize", 20));
    }

    private static Round round(BackendServer.Req r) throws ApiError {
        Round round = rounds.get(r.need("roundId"));
        long me = r.me().uid;
        if (round == null) throw new ApiError(BackendServer.NOT_FOUND, "PK不存在");
        if (round.inviteUid != me && round.acceptUid != me) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        return round;
    }

    static void register(BackendServer s) {
        state = s.state;
        rounds.clear();
        waiting.clear();
        s.route("/search/permitRoom", r -> search(r, false));
        s.route("/search/singleRoom", r -> search(r, true));
        s.route("/crossroompkround/initiateChallenge", r -> {
            State.User me = r.me("operateUid");
            long invite = r.l("inviteUid", 0), accept = r.l("acceptUid", 0);
            int duration = r.i("duration", 0);
            if (invite != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            openRoom(r.st, invite);
            openRoom(r.st, accept);
            if (accept == invite) throw new ApiError(BackendServer.BAD_PARAMS, "不能和自己的房间PK");
            if (duration < 5 || duration > 180) throw new ApiError(BackendServer.BAD_PARAMS, "PK时长在5-180分钟内,请重新输入!");
            if (active(invite) != null) throw new ApiError(BackendServer.BAD_PARAMS, "正在PK中");
            if (active(accept) != null) throw new ApiError(BackendServer.BAD_PARAMS, "对方正在PK中");
            Round round = new Round(String.valueOf(nextRound++), invite, accept, duration, r.i("pkType", 1), r.s("playDesc"));
            rounds.put(round.id, round);
            send(r.st, round, accept, round.second(831, 837), null);
            return round.id;
        });
        s.route("/crossroompkround/replyChallenge", r -> {
            Round round = round(r);
            if (round.acceptUid != r.me("roomUid").uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            if (round.state != 0) throw new ApiError(BackendServer.BAD_PARAMS, "邀请已失效");
            reply(r.st, round, Boolean.parseBoolean(r.need("isAccept")));
            return "";
        });
        s.route("/crossroompkround/getCrossPkData", r -> {
            long roomUid = r.l("roomUid", 0);
            Round round = active(roomUid);
            return round == null || round.state == 0 ? null : bean(r.st, round, roomUid);
        });
        s.route("/crossroompkround/endSingleRoomPk", r -> {
            Round round = round(r);
            if (round.state == 4 || round.state == 2) finish(r.st, round);
            return "";
        });
        s.route("/crossroompkround/otherMic", r -> {
            Round round = round(r);
            long roomUid = r.me("roomUid").uid;
            round.micStatus.put(roomUid, r.i("micStatus", 1));
            send(r.st, round, roomUid, 8316, null);
            return "";
        });
        s.route("/crossroompkround/getSingleRoomPkRule", r ->
                "1. 单人房房主可邀请或匹配另一单人房进行PK，PK时长5-180分钟；\n2. PK期间双方房间收到的礼物金币计入PK值，时间到时PK值高者胜。");
        s.route("/crossroompkround/match/init", r -> {
            return match(r.st, r.me("roomUid").uid);
        });
        s.route("/crossroompkround/match/cancel", r -> {
            waiting.remove(r.me("roomUid").uid);
            return "";
        });
    }
}
