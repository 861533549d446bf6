// Stand-in for the app's backend HTTP API: a user's bill records (core's BillModel, /billrecord/get by type:
// 1 gifts sent, 2 gifts received, 3 chat income, 4 gold bought or moved (charge, exchange, giving gold),
// 5 withdrawals), written by the areas that move gold (Gifts, Goods, Money) as they move it. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.User;

final class Bills {
    private Bills() {
    }

    /** uid -> bill type -> the records (core's IncomeInfo / ExpendInfo fields), the latest last. */
    static final Map<Long, Map<Integer, List<JsonObject>>> bills = new HashMap<>();

    /** Records a bill of {@code type} for {@code owner}, with {@code other} as the target side. */
    static JsonObject record(User owner, int type, User other, long goldNum) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", owner.uid);
        if (other != null) {
            o.addProperty("targetUid", other.uid);
            o.add("targetNick", other.info.get("nick"));
            o.add("targetAvatar", other.info.get("avatar"));
        }
        o.addProperty("goldNum", goldNum);
        o.addProperty("recordTime", System.currentTimeMillis());
        bills.computeIfAbsent(owner.uid, k -> new HashMap<>()).computeIfAbsent(type, k -> new ArrayList<>()).add(o);
        return o;
    }

    /** A gift of {@code gold} from {@code from} to {@code to}: an expense of the one, an income of the other. */
    static void gift(User from, User to, JsonObject gift, int num, double gold) {
        for (JsonObject o : new JsonObject[]{record(from, 1, to, (long) gold), record(to, 2, from, (long) gold)}) {
            o.add("giftId", gift.get("giftId"));
            o.add("giftName", gift.get("giftName"));
            o.addProperty("giftNum", num);
            o.addProperty("diamondNum", gold);
        }
    }

    static void register(BackendServer s) {
        bills.clear();
        // the records of one type up to the end of the day {@code date}, the latest first, grouped by day
        s.route("/billrecord/get", r -> {
            User me = r.me("uid");
            long until = r.l("date", System.currentTimeMillis()) / 86_400_000L * 86_400_000L + 86_400_000L;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : bills.getOrDefault(me.uid, Map.of()).getOrDefault(r.i("type", 0), List.of())) {
                if (o.get("recordTime").getAsLong() < until) all.add(0, o);
            }
            int size = r.i("pageSize", 50), from = (r.i("pageNo", 1) - 1) * size;
            Map<String, JsonArray> byDay = new java.util.LinkedHashMap<>(); // keyed by the day's start in millis
            for (JsonObject o : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                long t = o.get("recordTime").getAsLong();
                byDay.computeIfAbsent(String.valueOf(t - t % 86_400_000L), k -> new JsonArray()).add(o);
            }
            JsonArray list = new JsonArray();
            byDay.forEach((k, v) -> {
                JsonObject m = new JsonObject();
                m.add(k, v);
                list.add(m);
            });
            JsonObject o = new JsonObject();
            o.addProperty("pageCount", (all.size() + size - 1) / size);
            o.add("billList", list);
            return o;
        });
    }
}
