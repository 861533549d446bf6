// Stand-in for the app's backend HTTP API: the lucky money of a family's group chat (core's TeamModel,
// /family/red_packet/*, LuckyMoneyInfo). A member sends the family currency he holds (Families' balance) into
// shares, split at random at once; each member of the family claims one share. In-memory state; not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import stubserver.BackendServer.ApiError;

/**
 * Dispatch, claim and record all read a packet map kept per State in a WeakHashMap, while ids come
 * from one counter shared by all states. Dispatch takes 1 to 500 shares and at least a cent per
 * share, debits the sender's family balance, then splits the cents at once: each share gets one
 * cent plus a random extra below twice an even split of what remains, and the last share takes the
 * rest. For 1.00 in 3 shares, 97 cents are spare; if the first extra is 40 and the second 30, the
 * shares are 0.41, 0.31 and 0.28. Claims hand out shares in that order and credit the claimer, and
 * record marks the luckiest only once every share is claimed.
 */
final class FamilyRedPackets {
    /** LuckyMoneyInfo's result codes: no such packet, already claimed, none left. */
    private static final int NOT_EXIST = 7016, HAS_TAKEN = 7018, HAS_GONE = 7019;
    /** LuckyMoneyInfo's states: open, claimed, none left; and the most shares the creation screen allows. */
    private static final int NOT_OPEN = 1, DID_OPEN = 2, OUT_BONUS = 4, MAX_COUNT = 500;

    private static final class Packet {
        int id;
        long sender;
        String familyId, tid, message;
        double amount;
        final List<Double> shares = new ArrayList<>();
        /** Claimer's uid -> share, in claiming order. */
        final Map<Long, Double> claimed = new LinkedHashMap<>();
        final Map<Long, Long> times = new LinkedHashMap<>();
    }

    private static final Map<State, Map<Integer, Packet>> PACKETS = new WeakHashMap<>();
    private static int nextId = 1;

    private FamilyRedPackets() {
    }

    static void register(BackendServer s) {
        s.route("/family/red_packet/dispatch", r -> {
            State.User me = r.me("uid");
            String familyId = Families.familyIdOf(r.st, me.uid);
            int count = r.i("count", 0);
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount"));
            } catch (NumberFormatException e) {
                throw new ApiError(BackendServer.BAD_PARAMS, "参数错误: amount");
            }
            if (count < 1 || count > MAX_COUNT) throw new ApiError(BackendServer.BAD_PARAMS, "红包个数为1-" + MAX_COUNT + "个");
            long cents = Math.round(amount * 100);
            if (amount < 1 || cents < count) throw new ApiError(BackendServer.BAD_PARAMS, "每个红包不少于0.01" + Families.MONEY_NAME);
            if (Families.balance(r.st, familyId, me.uid) < amount) {
                throw new ApiError(Gifts.BALANCE_NOT_ENOUGH, Families.MONEY_NAME + "余额不足");
            }
            Families.addBalance(r.st, familyId, me.uid, -amount);
            Packet p = new Packet();
            synchronized (PACKETS) {
                p.id = nextId++;
            }
            p.sender = me.uid;
            p.familyId = familyId;
            p.tid = r.need("tid");
            p.message = r.s("message");
            p.amount = amount;
            // each share at least a cent, the rest spread at random
            Random random = new Random();
            long[] split = new long[count];
            long rest = cents - count;
            for (int i = 0; i < count; i++) {
                long extra = i == count - 1 ? rest : (long) (random.nextDouble() * rest * 2 / (count - i));
                extra = Math.min(extra, rest);
                split[i] = 1 + extra;
                rest -= extra;
            }
            for (long c : split) p.shares.add(c / 100.0);
            packets(r.st).put(p.id, p);
            return info(r.st, p, me.uid);
        });
        s.route("/family/red_packet/claim", r -> {
            State.User me = r.me("uid");
            Packet p = packet(r);
            if (!p.familyId.equals(Families.familyIdOf(r.st, me.uid))) throw new ApiError(BackendServer.BAD_PARAMS, "您不是该家族成员");
            if (p.claimed.containsKey(me.uid)) throw new ApiError(HAS_TAKEN, "您已领取过该红包");
            if (p.claimed.size() >= p.shares.size()) throw new ApiError(HAS_GONE, "红包已被领完");
            double share = p.shares.get(p.claimed.size());
            p.claimed.put(me.uid, share);
            p.times.put(me.uid, System.currentTimeMillis());
            Families.addBalance(r.st, p.familyId, me.uid, share);
            JsonObject o = info(r.st, p, me.uid);
            o.addProperty("amount", share);
            return o;
        });
        s.route("/family/red_packet/record", r -> {
            State.User me = r.me("uid");
            Packet p = packet(r);
            double best = 0;
            for (double v : p.claimed.values()) best = Math.max(best, v);
            JsonArray records = new JsonArray();
            for (Map.Entry<Long, Double> e : p.claimed.entrySet()) {
                JsonObject info = r.st.user(e.getKey()).info;
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(e.getKey()));
                o.add("nick", info.get("nick"));
                o.add("avatar", info.get("avatar"));
                o.addProperty("amount", e.getValue());
                o.addProperty("luckiest", p.claimed.size() == p.shares.size() && e.getValue() == best);
                o.addProperty("createTime", p.times.get(e.getKey()));
                o.addProperty("updateTime", p.times.get(e.getKey()));
                records.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("redPacket", info(r.st, p, me.uid));
            o.add("records", records);
            return o;
        });
    }

    /** The shares claimed from the lucky money sent in group {@code tid}: {uid, amount, time} each, in claiming order. */
    static List<Object[]> claims(State st, String tid) {
        List<Object[]> out = new ArrayList<>();
        for (Packet p : packets(st).values()) {
            if (!p.tid.equals(tid)) continue;
            for (Map.Entry<Long, Double> e : p.claimed.entrySet()) out.add(new Object[]{e.getKey(), e.getValue(), p.times.get(e.getKey())});
        }
        return out;
    }

    private static Map<Integer, Packet> packets(State st) {
        synchronized (PACKETS) {
            return PACKETS.computeIfAbsent(st, k -> new LinkedHashMap<>());
        }
    }

    private static Packet packet(BackendServer.Req r) throws ApiError {
        Packet p = packets(r.st).get(r.i("redPacketId", 0));
        if (p == null) throw new ApiError(NOT_EXIST, "红包不存在");
        return p;
    }

    /** core's LuckyMoneyInfo as {@code viewer} sees the packet. */
    private static JsonObject info(State st, Packet p, long viewer) {
        JsonObject sender = st.user(p.sender).info;
        double claimedAmount = 0;
        for (double v : p.claimed.values()) claimedAmount += v;
        boolean gone = p.claimed.size() >= p.shares.size();
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("senderUid", p.sender);
        o.addProperty("uid", p.sender);
        o.add("nick", sender.get("nick"));
        o.add("avatar", sender.get("avatar"));
        o.addProperty("familyId", p.familyId);
        o.addProperty("tId", p.tid);
        o.addProperty("amount", p.amount);
        o.addProperty("num", p.shares.size());
        o.addProperty("coinName", Families.MONEY_NAME);
        o.addProperty("message", p.message);
        o.addProperty("fee", 0);
        o.addProperty("claimedAmount", Math.round(claimedAmount * 100) / 100.0);
        o.addProperty("claimedNum", p.claimed.size());
        o.addProperty("status", p.claimed.containsKey(viewer) ? DID_OPEN : gone ? OUT_BONUS : NOT_OPEN);
        o.addProperty("claimStatus", p.claimed.containsKey(viewer) ? DID_OPEN : gone ? OUT_BONUS : NOT_OPEN);
        return o;
    }
}
