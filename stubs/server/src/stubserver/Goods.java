// Stand-in for the app's backend HTTP API: giving gold to another user with the payment password (core's
// PayModel.giveGold and UserModel.getGiveUserList), the decoration store and the headwear a user owns and wears
// (core's DecorationModel and HeadwearModel), and the daily sign-in (core's SignInModel).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

public final class Goods {
    private Goods() {
    }

    /** Giver's uid -> the users gold was given to, the latest last. */
    private static final Map<Long, LinkedHashSet<Long>> recentGiven = new HashMap<>();
    /** The store's items by id, as core's DecorationInfo names its fields. */
    private static final Map<Integer, JsonObject> catalogue = new LinkedHashMap<>();
    /** A user's bought headwear: uid -> store item id -> whether it is worn. */
    private static final Map<Long, Map<Integer, Boolean>> headwear = new HashMap<>();
    /** A user's bought decorations of the other kinds: uid -> store item ids. */
    private static final Map<Long, Set<Integer>> otherDecorations = new HashMap<>();
    /** The days a user signed in on. */
    private static final Map<Long, Set<LocalDate>> signDays = new HashMap<>();

    private static final int SIGN_GOLD = 10;

    private static void item(int id, int dressType, String name, int price, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("dressId", id);
        o.addProperty("dressType", dressType);
        o.addProperty("name", name);
        o.addProperty("dressPrice", price);
        o.addProperty("dressDay", days);
        o.addProperty("dressSeq", id);
        o.addProperty("pic", "");
        o.addProperty("iosPic", "");
        o.addProperty("dressLimitStatus", 0);
        catalogue.put(id, o);
    }

    private static JsonObject headwearJson(JsonObject item, boolean used) {
        JsonObject o = new JsonObject();
        o.addProperty("headwearId", item.get("id").getAsInt());
        o.addProperty("headwearName", item.get("name").getAsString());
        o.addProperty("pic", "");
        o.addProperty("effect", "");
        o.addProperty("days", item.get("dressDay").getAsInt());
        o.addProperty("expireDays", item.get("dressDay").getAsInt());
        o.addProperty("enable", true);
        o.addProperty("status", 1);
        o.addProperty("used", used);
        return o;
    }

    private static JsonObject signDetail(User u) {
        Set<LocalDate> days = signDays.getOrDefault(u.uid, Set.of());
        JsonObject o = new JsonObject();
        boolean today = days.contains(LocalDate.now());
        o.addProperty("isSign", today ? 1 : 0);
        o.addProperty("isSignRemind", 0);
        o.addProperty("isDrawGold", 0);
        o.addProperty("totalDay", days.size());
        o.addProperty("todaySignDay", days.size() + (today ? 0 : 1));
        o.addProperty("needSignDialog", false);
        o.addProperty("canReplenishSign", false);
        o.addProperty("showText", "每日签到可得" + SIGN_GOLD + "金币");
        return o;
    }

    static void register(BackendServer s) {
        // the state lives as long as the server that registers it
        recentGiven.clear();
        catalogue.clear();
        headwear.clear();
        otherDecorations.clear();
        signDays.clear();
        item(101, 0, "星光头饰", 100, 7);
        item(102, 0, "皇冠头饰", 500, 30);
        item(201, 1, "跑车座驾", 300, 7);
        item(202, 1, "飞船座驾", 2000, 30);
        item(301, 2, "闪耀铭牌", 200, 7);
        item(401, 3, "星空资料卡", 150, 7);
        item(501, 4, "彩虹气泡", 80, 7);

        // ---- giving gold
        s.route("/user/gold/give/recent", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<Long> uids = new ArrayList<>(recentGiven.getOrDefault(r.me().uid, new LinkedHashSet<>()));
            for (int n = uids.size() - 1; n >= 0; n--) out.add(r.st.users.get(uids.get(n)).info);
            return out;
        });
        s.route("/user/gold/give", r -> {
            User u = r.me();
            User to = r.st.existing(r.l("toUid", 0));
            if (to.uid == u.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能转赠给自己");
            long gold = r.l("goldNum", 0);
            if (gold <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "请输入正确钻石数量");
            if (u.paymentPwd == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先设置支付密码");
            if (!u.paymentPwd.equals(r.need("password"))) throw new ApiError(BackendServer.BAD_PARAMS, "支付密码错误");
            if (gold > u.golds) throw new ApiError(BackendServer.BAD_PARAMS, "余额不足");
            u.golds -= gold;
            to.golds += gold;
            LinkedHashSet<Long> recent = recentGiven.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
            recent.remove(to.uid);
            recent.add(to.uid);
            return "转赠成功";
        });

        // ---- decorations
        s.route("/dress/shop/list", r -> {
            r.me();
            int type = r.i("dressType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : catalogue.values()) if (o.get("dressType").getAsInt() == type) out.add(o);
            return out;
        });
        s.route("/dress/shop/buy", r -> {
            User u = r.me();
            JsonObject item = catalogue.get(r.i("id", 0));
            if (item == null || item.get("dressType").getAsInt() != r.i("dressType", -1)) {
                throw new ApiError(BackendServer.NOT_FOUND, "装扮不存在");
            }
            int price = item.get("dressPrice").getAsInt();
            if (price > u.golds) throw new ApiError(BackendServer.BAD_PARAMS, "金币不足");
            u.golds -= price;
            int id = item.get("id").getAsInt();
            if (item.get("dressType").getAsInt() == 0) headwear.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).putIfAbsent(id, false);
            else otherDecorations.computeIfAbsent(u.uid, k -> new LinkedHashSet<>()).add(id);
            return "购买成功";
        });
        s.route("/headwear/v2/user/list", r -> {
            User u = r.st.existing(r.l("uid", 0));
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Boolean> e : headwear.getOrDefault(u.uid, Map.of()).entrySet()) {
                out.add(headwearJson(catalogue.get(e.getKey()), e.getValue()));
            }
            return out;
        });
        // wearing one headwear takes off the others; wearing the worn one again takes it off
        s.route("/v1/user/headwear/use", r -> {
            User u = r.me("uid");
            Map<Integer, Boolean> mine = headwear.getOrDefault(u.uid, new HashMap<>());
            int id = r.i("headwearId", 0);
            if (!mine.containsKey(id)) throw new ApiError(BackendServer.BAD_PARAMS, "未拥有该头饰");
            boolean wear = !mine.get(id);
            mine.replaceAll((k, v) -> false);
            mine.put(id, wear);
            return wear ? "佩戴成功" : "已取消佩戴";
        });

        // ---- daily sign-in
        s.route("/sign/signDetail", r -> signDetail(r.me("uid")));
        s.route("/sign/sign", r -> {
            User u = r.me("uid");
            Set<LocalDate> days = signDays.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
            if (!days.add(LocalDate.now())) throw new ApiError(BackendServer.BAD_PARAMS, "今天已经签到过了");
            u.golds += SIGN_GOLD;
            JsonObject o = new JsonObject();
            o.addProperty("signGoldNum", SIGN_GOLD);
            o.addProperty("prizeName", SIGN_GOLD + "金币");
            o.addProperty("replenishSignNum", 0);
            return o;
        });
        s.route("/sign/rewardTodayNotice", r -> {
            r.me("uid");
            return new JsonArray();
        });
        s.route("/sign/rewardTotalNotice", r -> {
            r.me("uid");
            return new JsonArray();
        });
        s.route("/sign/drawNotice", r -> new JsonArray());
    }

    /** Whether the user has signed in today (for tests). */
    public static boolean signedToday(long uid) {
        return signDays.getOrDefault(uid, Set.of()).contains(LocalDate.now());
    }

    /** The store item ids of the headwear the user owns (for tests). */
    public static Set<Integer> headwearOf(long uid) {
        return headwear.getOrDefault(uid, Map.of()).keySet();
    }
}
