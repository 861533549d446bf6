// Stand-in for the app's backend HTTP API: room red packets (core's RedPackageModel, InitInfo.redEnvelopeConfig and
// RoomInfo.redEnvelopeOpen). A member sends a packet of gold into a room with the payment password; the gold is split
// into its shares at once; the room's members list the packets still open there and grab one share each.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

/**
 * Every room packet sits in one static map, which register empties, and the class lock guards that
 * map and the id counter. Sending a packet checks the payment password, the limits and the
 * balance, then takes the gold and splits it at once. For example, 105 gold in 10 shares gives
 * nine shares of 10 and a last share of 15. Listing returns the room's packets that still have
 * shares and that the caller has not grabbed. Opening a packet hands out the next share in order,
 * or gives state 3 once every share is taken.
 */
public final class RedPackets {
    private RedPackets() {
    }

    /** The room packets' limits (InitInfo.redEnvelopeConfig): shares, gold, and the part of the gold handed out. */
    private static final int MIN_NUM = 1, MAX_NUM = 100, MIN_AMOUNT = 10, MAX_AMOUNT = 100000;
    /** RedEnvelopeState: the share was grabbed, none is left. */
    private static final int SUCCESS = 4, REMAIN_ZERO = 3;

    private static final class Packet {
        final String id;
        final long sender, roomUid;
        final int type, total;
        final String message;
        final double amount;
        final List<Double> shares = new ArrayList<>();
        /** Grabber's uid -> the gold grabbed, in order. */
        final Map<Long, Double> picked = new LinkedHashMap<>();
        final long createTime = System.currentTimeMillis();

        Packet(String id, long sender, long roomUid, int type, int total, String message, double amount) {
            this.id = id;
            this.sender = sender;
            this.roomUid = roomUid;
            this.type = type;
            this.total = total;
            this.message = message;
            this.amount = amount;
        }
    }

    private static final Map<String, Packet> packets = new LinkedHashMap<>();
    private static int nextId = 1;

    static void register(BackendServer s) {
        synchronized (RedPackets.class) {
            packets.clear();
        }
        // 开启/关闭红包通知: the room's switch of the whole server's red packet notices (RoomInfo.serverRedEnvelopeSwitch),
        // turned over by the room's owner or a member in it (its managers are kept by the IM service); gives the new state
        s.route("/red-envelope/switch/*", r -> {
            User u = r.me();
            State.Room room = r.st.rooms.get(Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            if (room.uid != u.uid && !room.online.contains(u.uid)) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            boolean on = !(room.info.has("serverRedEnvelopeSwitch") && room.info.get("serverRedEnvelopeSwitch").getAsBoolean());
            room.info.addProperty("serverRedEnvelopeSwitch", on);
            return on;
        });
        s.route("/red-envelope", r -> {
            User u = r.me();
            if (u.paymentPwd == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先设置支付密码");
            if (!u.paymentPwd.equals(r.decrypted("password"))) throw new ApiError(BackendServer.BAD_PARAMS, "支付密码错误");
            long gold = r.l("goldNum", 0), roomUid = r.l("roomUId", 0);
            int num = r.i("num", 0);
            if (num < MIN_NUM || num > MAX_NUM || gold < MIN_AMOUNT || gold > MAX_AMOUNT) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误");
            State.Room room = r.st.rooms.get(roomUid);
            if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            if (gold > u.golds) throw new ApiError(BackendServer.BAD_PARAMS, "金币不足");
            u.golds -= gold;
            Packet p;
            synchronized (RedPackets.class) {
                p = new Packet(String.valueOf(nextId++), u.uid, roomUid, r.i("type", 1), num, r.s("message"), gold);
                packets.put(p.id, p);
            }
            // equal shares of whole gold, the last one takes what the division leaves
            long left = gold;
            for (int k = num; k > 1; k--) {
                p.shares.add((double) (gold / num));
                left -= gold / num;
            }
            p.shares.add((double) left);
            return p.id;
        });
        s.route("/room/red-envelop", r -> {
            long me = r.me().uid, roomUid = r.l("uid", 0);
            JsonArray out = new JsonArray();
            synchronized (RedPackets.class) {
                for (Packet p : packets.values()) {
                    if (p.roomUid == roomUid && p.picked.size() < p.total && !p.picked.containsKey(me)) out.add(vo(r.st, p));
                }
            }
            return out;
        });
        s.route("/red-envelope/open", r -> {
            User u = r.me();
            Packet p;
            synchronized (RedPackets.class) {
                p = packets.get(r.need("redEnvelopeId"));
            }
            if (p == null) throw new ApiError(BackendServer.NOT_FOUND, "红包不存在");
            if (p.picked.containsKey(u.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "你已领取过这个红包");
            int state = REMAIN_ZERO;
            if (p.picked.size() < p.total) {
                double share = p.shares.get(p.picked.size());
                p.picked.put(u.uid, share);
                u.golds += share;
                state = SUCCESS;
            }
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            for (Map.Entry<Long, Double> e : p.picked.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("amount", String.valueOf(e.getValue().longValue()));
                item.add("userVO", r.st.pick(r.st.users.get(e.getKey()).info, "uid", "nick", "avatar", "gender"));
                items.add(item);
            }
            o.add("redEnvelopeItemVOs", items);
            o.add("redEnvelopeVO", vo(r.st, p));
            o.addProperty("redEnvelopeState", state);
            return o;
        });
    }

    /** core's RedEnvelopeVO. */
    private static JsonObject vo(State st, Packet p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("message", p.message);
        o.addProperty("redEnvelopeAmount", p.amount);
        o.addProperty("roomUId", p.roomUid);
        o.addProperty("type", p.type);
        o.addProperty("userId", p.sender);
        o.addProperty("createTime", p.createTime);
        o.addProperty("totalNum", String.valueOf(p.total));
        o.addProperty("pickNum", String.valueOf(p.picked.size()));
        o.add("userVO", st.pick(st.users.get(p.sender).info, "uid", "nick", "avatar", "gender"));
        return o;
    }

    /** /client/init's part: the room packets' limits. */
    static void init(JsonObject initInfo) {
        JsonObject c = initInfo.getAsJsonObject("redEnvelopeConfig");
        c.addProperty("open", true);
        c.addProperty("roomRedEnvelopeMinNum", MIN_NUM);
        c.addProperty("roomRedEnvelopeMaxNum", MAX_NUM);
        c.addProperty("roomRedEnvelopeMinAmount", MIN_AMOUNT);
        c.addProperty("roomRedEnvelopeMaxAmount", MAX_AMOUNT);
        c.addProperty("exchangeDiamondsRate", 1.0);
    }
}
