// Stand-in for the app's backend HTTP API: giving gold to another user with the payment password (core's
// PayModel.giveGold and UserModel.getGiveUserList), the decoration store (buying and giving) and the headwear and cars a user owns and
// wears (core's DecorationModel, HeadwearModel and CarModel), the daily sign-in, its reminder and its replenish paid in radishes (core's
// SignInModel), a user's cards and chat bubbles and the one in use of each (HeadwearModel's userInfoCard and
// userChatBubble), the task centre that pays radishes and the radish wallet (core's TaskModel, RadishModel), a user's
// skill cards (moshen's SkillApi: the card types, a card's properties, saving, listing and deleting a user's cards), and the
// VIP page (core's VipModel: the levels, their rights, the user's level and score, the product that opens VIP, opening
// VIP with diamonds).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
    /** The car a user drives: uid -> store item id (0 or none: parked). */
    private static final Map<Long, Integer> carInUse = new HashMap<>();
    /** The user card (store type 3) and the chat bubble (type 4) a user uses: uid -> store item id. */
    private static final Map<Long, Integer> cardInUse = new HashMap<>(), bubbleInUse = new HashMap<>();
    /** The days a user signed in on. */
    private static final Map<Long, Set<LocalDate>> signDays = new HashMap<>();

    private static final int SIGN_GOLD = 10;
    /** The days a user made up (replenished); one a round. */
    private static final Map<Long, Set<LocalDate>> replenished = new HashMap<>();
    /** The users reminded to sign in each day. */
    private static final Set<Long> remind = new HashSet<>();
    /** A user's radishes, and the tasks whose prize was taken (daily ones keyed with the day). */
    private static final Map<Long, Long> radishes = new HashMap<>();
    private static final Set<String> prizesTaken = new HashSet<>();
    private static final int REPLENISH_RADISH = 10, TASK_RADISH = 20;
    private static final int RADISH_SHORT = 881201; // core's RadishNotEnoughException.code

    /** The skill card types, as core's SkillPropertyEntity names their fields (props: the items to fill). */
    private static final Map<Integer, JsonObject> skillTypes = new LinkedHashMap<>();
    /** A user's saved skill cards: uid -> card record id -> the posted SkillPostServerEntity. */
    private static final Map<Long, Map<Integer, JsonObject>> skillCards = new HashMap<>();
    private static int nextSkillId = 1;

    /** A user's VIP level and score (power value); no entry: no VIP. */
    private static final Map<Long, int[]> vips = new HashMap<>();
    /** The VIP levels: name, score to reach the next level, score to keep the level. */
    private static final Object[][] VIP_LEVELS = {{"骑士", 1000, 500}, {"男爵", 3000, 1000}, {"子爵", 8000, 3000}};
    /** The rights: name, authType, the lowest level that owns it (13 and 16: VipMainActivity's settings). */
    private static final Object[][] VIP_RIGHTS = {{"专属勋章", 1, 1}, {"进房特效", 2, 2}, {"隐身进房", 13, 3}, {"隐身访问", 16, 3}};
    /** The price (yuan) of the product that opens VIP. */
    private static final int VIP_PRICE = 30;
    /** A VIP's settings: uid -> {hidden entering rooms, hidden visiting homepages}. */
    private static final Map<Long, boolean[]> vipHidden = new HashMap<>();

    /** 房间小喇叭: the horns a VIP level gives a day; uid -> sent today, last sent at. */
    private static final int HORNS_A_LEVEL = 3;
    private static final Map<Long, Integer> hornsSent = new HashMap<>();
    private static final Map<Long, Long> hornSentAt = new HashMap<>();

    private static JsonObject horns(User u) {
        int total = vips.getOrDefault(u.uid, new int[]{0, 0})[0] * HORNS_A_LEVEL;
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", total);
        o.addProperty("remainCount", Math.max(0, total - hornsSent.getOrDefault(u.uid, 0)));
        o.addProperty("lastSendTime", hornSentAt.getOrDefault(u.uid, 0L));
        return o;
    }

    private static void skillType(int cardId, String name, String... items) {
        JsonObject o = new JsonObject();
        o.addProperty("cardId", cardId);
        o.addProperty("name", name);
        o.addProperty("icon", "");
        o.addProperty("pic", "");
        o.addProperty("type", 1);
        JsonArray props = new JsonArray();
        for (int n = 0; n < items.length; n++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", cardId * 100 + n + 1);
            p.addProperty("cardId", cardId);
            p.addProperty("propVal", items[n]);
            p.addProperty("state", 1);
            p.addProperty("isMust", n == 0 ? 1 : 0);
            p.add("propDictVos", new JsonArray());
            p.addProperty("checkLimitNum", 1);
            props.add(p);
        }
        o.add("props", props);
        skillTypes.put(cardId, o);
    }

    /** core's vip RankInfo of a user: the profile, the VIP level and score (none when not a VIP). */
    private static JsonObject rankJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        for (String k : new String[]{"erbanNo", "nick", "avatar"}) o.add(k, u.info.get(k));
        int[] vip = vips.get(u.uid);
        if (vip != null) {
            o.addProperty("vipLevel", vip[0]);
            o.addProperty("score", vip[1]);
            o.addProperty("vipLogo", "");
            o.addProperty("vipIcon", "");
        }
        return o;
    }

    /** core's SkillRecordEntity: the type's items with the values the user posted. */
    private static JsonObject skillRecord(int id, JsonObject posted) throws ApiError {
        JsonObject type = skillTypes.get(posted.get("cardId").getAsInt());
        if (type == null) throw new ApiError(BackendServer.NOT_FOUND, "技能卡不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String k : new String[]{"cardId", "name", "icon", "pic", "type"}) o.add(k, type.get(k));
        o.addProperty("status", 1);
        JsonArray records = new JsonArray();
        for (com.google.gson.JsonElement e : type.getAsJsonArray("props")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject rec = new JsonObject();
            rec.add("parentId", p.get("id"));
            rec.add("parentVal", p.get("propVal"));
            rec.add("checkLimitNum", p.get("checkLimitNum"));
            rec.add("state", p.get("state"));
            rec.add("isMust", p.get("isMust"));
            JsonArray refs = new JsonArray();
            for (com.google.gson.JsonElement v : posted.getAsJsonArray("propRecordVo")) {
                if (v.getAsJsonObject().get("parentId").getAsInt() == p.get("id").getAsInt()) {
                    refs = v.getAsJsonObject().getAsJsonArray("refPropVos");
                }
            }
            rec.add("refPropVos", refs);
            records.add(rec);
        }
        o.add("propRecordVo", records);
        return o;
    }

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

    /** A page of the caller's bought decorations of {@code dressType}, as core's UserCardWearInfo or ChatBubbleInfo. */
    private static List<JsonObject> mine(BackendServer.Req r, int dressType, Map<Long, Integer> inUse, String idKey,
                                         String picKey, String usedKey) throws ApiError {
        User u = r.me();
        List<JsonObject> out = new ArrayList<>();
        for (int id : otherDecorations.getOrDefault(u.uid, Set.of())) {
            JsonObject item = catalogue.get(id);
            if (item.get("dressType").getAsInt() != dressType) continue;
            JsonObject o = new JsonObject();
            o.addProperty(idKey, String.valueOf(id));
            o.add("name", item.get("name"));
            o.add(picKey, item.get("pic"));
            o.add("expireDays", item.get("dressDay"));
            o.addProperty("hasExpired", false);
            o.addProperty("labelType", 0);
            o.addProperty(usedKey, inUse.getOrDefault(u.uid, 0) == id);
            out.add(o);
        }
        return State.page(out, r.i("page", 1), r.i("pageSize", 20));
    }

    /** The caller uses a bought decoration of {@code dressType} (the parameter {@code idKey}); none: takes it off. */
    private static String use(BackendServer.Req r, int dressType, Map<Long, Integer> inUse, String idKey) throws ApiError {
        User u = r.me();
        int id = r.i(idKey, 0);
        if (id == 0) {
            inUse.remove(u.uid);
            return "已取消使用";
        }
        JsonObject item = catalogue.get(id);
        if (item == null || item.get("dressType").getAsInt() != dressType || !otherDecorations.getOrDefault(u.uid, Set.of()).contains(id)) {
            throw new ApiError(BackendServer.BAD_PARAMS, "未拥有该装扮");
        }
        inUse.put(u.uid, id);
        return "使用成功";
    }

    /** The round starts on the user's first sign-in (today when none); its seven days. */
    private static LocalDate roundStart(User u) {
        return signDays.getOrDefault(u.uid, Set.of()).stream().min(LocalDate::compareTo).orElse(LocalDate.now());
    }

    /** A day of the round before today that the user missed, else an error. */
    private static LocalDate missedDay(User u, int signDay) throws ApiError {
        LocalDate d = roundStart(u).plusDays(signDay - 1);
        if (signDay < 1 || !d.isBefore(LocalDate.now()) || signDays.getOrDefault(u.uid, Set.of()).contains(d)) {
            throw new ApiError(BackendServer.BAD_PARAMS, "该天无需补签");
        }
        if (!replenished.getOrDefault(u.uid, Set.of()).isEmpty()) {
            throw new ApiError(BackendServer.BAD_PARAMS, "本轮已用完补签机会");
        }
        return d;
    }

    private static String taskKey(User u, long id) {
        return u.uid + ":" + id + (id == 1 ? ":" + LocalDate.now() : ""); // signing is a daily task
    }

    /** core's TaskInfo: done when current reaches target; its prize taken once (a day when daily). */
    private static JsonObject task(User u, int id, String name, int current, int target) {
        JsonObject o = new JsonObject();
        o.addProperty("configId", id);
        o.addProperty("name", name);
        o.addProperty("description", name + " " + Math.min(current, target) + "/" + target);
        o.addProperty("current", current);
        o.addProperty("target", target);
        o.addProperty("status", prizesTaken.contains(taskKey(u, id)) ? 2 : current >= target ? 1 : 0);
        o.addProperty("skipType", 1);
        o.addProperty("routerType", 26);
        o.addProperty("routerValue", "");
        o.addProperty("support", 1);
        o.addProperty("prizeType", 12); // PrizeType.RADISH
        o.addProperty("prizeNum", TASK_RADISH);
        o.addProperty("prizeName", "萝卜");
        o.addProperty("prizeStr", TASK_RADISH + "萝卜");
        return o;
    }

    private static List<JsonObject> tasks(User u, boolean daily) {
        Set<LocalDate> days = signDays.getOrDefault(u.uid, Set.of());
        if (!daily) return List.of(task(u, 3, "累计签到7天", days.size(), 7));
        return List.of(task(u, 1, "每日签到", days.contains(LocalDate.now()) ? 1 : 0, 1),
                task(u, 2, "本轮补签一次", replenished.getOrDefault(u.uid, Set.of()).size(), 1));
    }

    private static JsonObject signDetail(User u) {
        Set<LocalDate> days = signDays.getOrDefault(u.uid, Set.of());
        JsonObject o = new JsonObject();
        boolean today = days.contains(LocalDate.now());
        o.addProperty("isSign", today ? 1 : 0);
        o.addProperty("isSignRemind", remind.contains(u.uid) ? 1 : 0);
        o.addProperty("isDrawGold", 0);
        o.addProperty("totalDay", days.size());
        o.addProperty("todaySignDay", java.time.temporal.ChronoUnit.DAYS.between(roundStart(u), LocalDate.now()) + 1);
        o.addProperty("needSignDialog", false);
        o.addProperty("canReplenishSign", replenished.getOrDefault(u.uid, Set.of()).isEmpty());
        o.addProperty("showText", "每日签到可得" + SIGN_GOLD + "金币");
        return o;
    }

    static void register(BackendServer s) {
        // the state lives as long as the server that registers it
        recentGiven.clear();
        catalogue.clear();
        headwear.clear();
        otherDecorations.clear();
        carInUse.clear();
        cardInUse.clear();
        bubbleInUse.clear();
        signDays.clear();
        replenished.clear();
        remind.clear();
        radishes.clear();
        prizesTaken.clear();
        skillTypes.clear();
        skillCards.clear();
        nextSkillId = 1;
        skillType(1, "王者荣耀", "段位", "擅长位置");
        skillType(2, "唱歌", "擅长曲风");
        vips.clear();
        vipHidden.clear();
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
            Bills.record(u, 4, to, gold).addProperty("showStr", "转赠");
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
            pay(r, u, u);
            return "购买成功";
        });
        // giving: the giver pays the price and the decoration goes to the friend's
        s.route("/dress/shop/give", r -> {
            User u = r.me();
            pay(r, u, r.st.existing(r.l("targetUid", 0)));
            return "赠送成功";
        });
        s.route("/headwear/v2/user/list", r -> {
            User u = r.st.existing(r.l("uid", 0));
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Boolean> e : headwear.getOrDefault(u.uid, Map.of()).entrySet()) {
                out.add(headwearJson(catalogue.get(e.getKey()), e.getValue()));
            }
            return out;
        });
        // wearing one headwear takes off the others; wearing the worn one again, or id 0, takes it off
        s.route("/v1/user/headwear/use", r -> {
            User u = r.me("uid");
            Map<Integer, Boolean> mine = headwear.getOrDefault(u.uid, new HashMap<>());
            int id = r.i("headwearId", 0);
            if (id == 0) { // 0: the app takes off the worn one
                mine.replaceAll((k, v) -> false);
                return "已取消佩戴";
            }
            if (!mine.containsKey(id)) throw new ApiError(BackendServer.BAD_PARAMS, "未拥有该头饰");
            boolean wear = !mine.get(id);
            mine.replaceAll((k, v) -> false);
            mine.put(id, wear);
            return wear ? "佩戴成功" : "已取消佩戴";
        });

        // CarModel.getMyCars: the cars (store type 1) a user bought, as core's CarInfo names their fields
        s.route("/car/carport/v2/list", r -> {
            User u = r.st.existing(r.l("uid", 0));
            JsonArray out = new JsonArray();
            for (int id : otherDecorations.getOrDefault(u.uid, Set.of())) {
                JsonObject item = catalogue.get(id);
                if (item.get("dressType").getAsInt() != 1) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("name", item.get("name"));
                o.add("price", item.get("dressPrice"));
                o.addProperty("pic", "");
                o.addProperty("status", 3); // CarInfo.STATUS_USER_CAN_USE
                o.add("days", item.get("dressDay"));
                o.add("expireDate", item.get("dressDay"));
                o.add("expireDays", item.get("dressDay"));
                o.addProperty("using", carInUse.getOrDefault(u.uid, 0) == id ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        // CarModel.driveThisCar: drives an owned car; id 0 parks the one in use
        s.route("/car/carport/use", r -> {
            User u = r.me("uid");
            int id = r.i("carId", 0);
            if (id != 0 && !otherDecorations.getOrDefault(u.uid, Set.of()).contains(id)) {
                throw new ApiError(BackendServer.BAD_PARAMS, "未拥有该座驾");
            }
            carInUse.put(u.uid, id);
            return null;
        });

        // HeadwearModel's user cards and chat bubbles: those a user bought (store types 3 and 4), a page at a time, and
        // the one in use of each; no id takes the one in use off
        s.route("/userInfoCard/listByPage", r -> mine(r, 3, cardInUse, "cardId", "pic", "used"));
        s.route("/userChatBubble/listByPage", r -> mine(r, 4, bubbleInUse, "bubbleId", "bubbleUrl", "hasUsed"));
        s.route("/userInfoCard/optUserInfoCard", r -> use(r, 3, cardInUse, "cardId"));
        s.route("/userChatBubble/optUserChatBubble", r -> use(r, 4, bubbleInUse, "bubbleId"));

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
        // the daily reminder: each request turns it on or off
        s.route("/sign/remind", r -> {
            User u = r.me("operUid");
            if (!remind.remove(u.uid)) remind.add(u.uid);
            return null;
        });
        // the round's seven days: signed, made up, or missed and open to a replenish
        s.route("/sign/rewardTodayNotice", r -> {
            User u = r.me("uid");
            Set<LocalDate> days = signDays.getOrDefault(u.uid, Set.of());
            JsonArray out = new JsonArray();
            for (int k = 1; k <= 7; k++) {
                LocalDate d = roundStart(u).plusDays(k - 1);
                JsonObject o = new JsonObject();
                o.addProperty("signRewardConfigId", k);
                o.addProperty("signRewardName", SIGN_GOLD + "金币");
                o.addProperty("signDays", k);
                o.addProperty("icon", "");
                o.addProperty("isReceive", days.contains(d) ? 1 : 0);
                o.addProperty("canReplenishSign", d.isBefore(LocalDate.now()) && !days.contains(d));
                o.addProperty("signType", replenished.getOrDefault(u.uid, Set.of()).contains(d) ? 2 : 1);
                out.add(o);
            }
            return out;
        });
        s.route("/sign/replenish/info", r -> {
            missedDay(r.me("uid"), r.i("signDay", 0));
            JsonObject o = new JsonObject();
            o.addProperty("type", 2); // ReplenishSignInfo.TYPE_RADISH
            o.addProperty("price", REPLENISH_RADISH);
            return o;
        });
        s.route("/sign/replenish", r -> {
            User u = r.me("uid");
            LocalDate d = missedDay(u, r.i("signDay", 0));
            long have = radishes.getOrDefault(u.uid, 0L);
            if (have < REPLENISH_RADISH) throw new ApiError(RADISH_SHORT, "萝卜不足");
            radishes.put(u.uid, have - REPLENISH_RADISH);
            signDays.get(u.uid).add(d);
            replenished.computeIfAbsent(u.uid, k -> new HashSet<>()).add(d);
            u.golds += SIGN_GOLD;
            JsonObject o = new JsonObject();
            o.addProperty("signGoldNum", SIGN_GOLD);
            o.addProperty("prizeName", SIGN_GOLD + "金币");
            o.addProperty("replenishSignNum", 0);
            return o;
        });

        // ---- the task centre and the radish wallet
        s.route("/mission/list", r -> tasks(r.me("uid"), true));
        s.route("/mission/achievement/list", r -> tasks(r.me("uid"), false));
        s.route("/mission/receive", r -> {
            User u = r.me("uid");
            List<JsonObject> all = new ArrayList<>(tasks(u, true));
            all.addAll(tasks(u, false));
            for (JsonObject t : all) {
                if (t.get("configId").getAsLong() != r.l("configId", 0)) continue;
                if (t.get("status").getAsInt() == 0) throw new ApiError(BackendServer.BAD_PARAMS, "任务未完成");
                if (!prizesTaken.add(taskKey(u, r.l("configId", 0)))) throw new ApiError(BackendServer.BAD_PARAMS, "奖励已领取");
                radishes.merge(u.uid, (long) TASK_RADISH, Long::sum);
                return "领取成功";
            }
            throw new ApiError(BackendServer.NOT_FOUND, "任务不存在");
        });
        s.route("/wallet/get", r -> {
            User u = r.me("uid");
            if (!"1".equals(r.need("currencyType"))) throw new ApiError(BackendServer.BAD_PARAMS, "不支持的币种");
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("amount", radishes.getOrDefault(u.uid, 0L));
            o.addProperty("currencyType", 1);
            return o;
        });
        s.route("/sign/rewardTotalNotice", r -> {
            r.me("uid");
            return new JsonArray();
        });
        s.route("/sign/drawNotice", r -> new JsonArray());

        // ---- VIP
        s.route("/vip/getVipPageInfo", r -> {
            int[] vip = vips.getOrDefault(r.me().uid, new int[]{0, 0});
            JsonArray levels = new JsonArray();
            for (int n = 0; n < VIP_LEVELS.length; n++) {
                JsonObject o = new JsonObject();
                o.addProperty("vipLevel", n + 1);
                o.addProperty("vipName", (String) VIP_LEVELS[n][0]);
                o.addProperty("levelUpScore", (Integer) VIP_LEVELS[n][1]);
                o.addProperty("levelKeepScore", (Integer) VIP_LEVELS[n][2]);
                o.addProperty("vipIcon", "");
                o.addProperty("vipLogo", "");
                o.addProperty("comingSoon", 0);
                JsonArray own = new JsonArray();
                for (Object[] right : VIP_RIGHTS) if ((Integer) right[2] <= n + 1) own.add((Integer) right[1]);
                o.add("ownAuthTypes", own);
                levels.add(o);
            }
            JsonArray rights = new JsonArray();
            for (int k = 0; k < VIP_RIGHTS.length; k++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", k + 1);
                o.addProperty("authType", (Integer) VIP_RIGHTS[k][1]);
                o.addProperty("authName", (String) VIP_RIGHTS[k][0]);
                o.addProperty("authIcon", "");
                o.addProperty("authIntro", (String) VIP_RIGHTS[k][0]);
                rights.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("vipInfos", levels);
            o.add("vipAuthInfos", rights);
            o.addProperty("currLevel", vip[0]);
            o.addProperty("currScore", vip[1]);
            o.addProperty("remainSeconds", vip[0] == 0 ? 0 : 30 * 24 * 3600);
            o.addProperty("isMaxLevel", vip[0] == VIP_LEVELS.length);
            return o;
        });
        // the VIPs by score, highest first, and the caller's own place (no rankNo when not a VIP)
        s.route("/vip/listRank", r -> {
            User me = r.me();
            List<Long> uids = new ArrayList<>(vips.keySet());
            uids.sort((a, b) -> Integer.compare(vips.get(b)[1], vips.get(a)[1]));
            JsonArray ranks = new JsonArray();
            JsonObject mine = null;
            for (int n = 0; n < uids.size(); n++) {
                JsonObject o = rankJson(r.st.users.get(uids.get(n)));
                o.addProperty("rankNo", n + 1);
                ranks.add(o);
                if (uids.get(n) == me.uid) mine = o;
            }
            JsonObject o = new JsonObject();
            o.add("ranks", ranks);
            o.add("myRank", mine != null ? mine : rankJson(me));
            return o;
        });
        s.route("/vip/listUpgrade", r -> new JsonArray());
        // the hiding settings, for a level that owns them
        for (String path : new String[]{"/vip/changeInvisibleInRoom", "/vip/changeInvisibleLookHomepage"}) {
            s.route(path, r -> {
                User u = r.me();
                int right = path.endsWith("InRoom") ? 2 : 3;
                if (vips.getOrDefault(u.uid, new int[]{0, 0})[0] < (Integer) VIP_RIGHTS[right][2]) {
                    throw new ApiError(BackendServer.BAD_PARAMS, "贵族等级不足");
                }
                vipHidden.computeIfAbsent(u.uid, k -> new boolean[2])[right - 2] = Boolean.parseBoolean(r.need("open"));
                return "设置成功";
            });
        }
        s.route("/vip/getOpenVipProd", r -> {
            r.me();
            JsonObject o = new JsonObject();
            o.addProperty("chargeProdId", "vip_month");
            o.addProperty("prodName", "魔力贵族");
            o.addProperty("money", VIP_PRICE);
            o.addProperty("oriPrice", String.valueOf(VIP_PRICE));
            return o;
        });
        // VipModel.openVipWithDiamond: the product's price in diamonds (ten a yuan, as the pay dialog shows it) opens
        // the first level for a user without VIP; a VIP keeps the level held
        s.route("/vip/openWithDiamond", r -> {
            User u = r.me();
            int diamonds = VIP_PRICE * 10;
            if (u.diamonds < diamonds) throw new ApiError(BackendServer.BAD_PARAMS, "钻石不足");
            u.diamonds -= diamonds;
            vips.putIfAbsent(u.uid, new int[]{1, 0});
            return "开通成功";
        });

        // 房间小喇叭 (core's VipBroadcastInfo): a VIP's horns a day, a few for each level; one sent reaches the room (85/857)
        s.route("/vip/getUserVipRoomHorn", r -> horns(r.me()));
        s.route("/vip/sendRoomHorn", r -> {
            User u = r.me();
            State.Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            String content = r.need("content").trim();
            JsonObject left = horns(u);
            if (left.get("totalCount").getAsInt() == 0) throw new ApiError(BackendServer.BAD_PARAMS, "开通贵族后才能使用房间小喇叭");
            if (left.get("remainCount").getAsInt() <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "今日小喇叭次数已用完");
            hornsSent.merge(u.uid, 1, Integer::sum);
            hornSentAt.put(u.uid, System.currentTimeMillis());
            JsonObject data = r.st.pick(u.info, "uid", "nick", "avatar");
            data.addProperty("content", content);
            data.addProperty("roomUid", room.uid);
            JsonObject m = new JsonObject();
            m.addProperty("first", 85);
            m.addProperty("second", 857);
            m.add("data", data);
            BackendServer.listener().roomMessage(String.valueOf(room.roomId), m.toString());
            return "发送成功";
        });

        // ---- skill cards
        s.route("/skillCard/getTypeList", r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (JsonObject t : skillTypes.values()) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cardId", "name", "icon"}) o.add(k, t.get(k));
                out.add(o);
            }
            return out;
        });
        s.route("/skillCard/getCardInfoById", r -> {
            r.me();
            JsonObject t = skillTypes.get(r.i("cardId", 0));
            if (t == null) throw new ApiError(BackendServer.NOT_FOUND, "技能卡不存在");
            return t;
        });
        // the body is core's SkillPostServerEntity as JSON; id -1 adds a card, else it replaces the user's card
        s.route("/skillCard/saveOrUpdate", r -> {
            User u = r.me();
            JsonObject posted = BackendServer.GSON.fromJson(r.body, JsonObject.class);
            if (posted == null || !posted.has("cardId") || !posted.has("propRecordVo")) {
                throw new ApiError(BackendServer.BAD_PARAMS, "参数错误");
            }
            Map<Integer, JsonObject> mine = skillCards.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
            int id = posted.has("id") ? posted.get("id").getAsInt() : -1;
            if (id > 0 && !mine.containsKey(id)) throw new ApiError(BackendServer.NOT_FOUND, "技能卡不存在");
            skillRecord(1, posted);
            if (id <= 0) id = nextSkillId++;
            mine.put(id, posted);
            return null;
        });
        s.route("/skillCard/getUserAllSkillCardDetail", r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : skillCards.getOrDefault(r.l("uid", 0), Map.of()).entrySet()) {
                out.add(skillRecord(e.getKey(), e.getValue()));
            }
            return out;
        });
        // the profile's skill list: each card with the values chosen on it
        s.route("/skillCard/cardList", r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : skillCards.getOrDefault(r.l("uid", 0), Map.of()).entrySet()) {
                JsonObject rec = skillRecord(e.getKey(), e.getValue());
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cardId", "icon", "id", "name"}) o.add(k, rec.get(k));
                JsonArray vals = new JsonArray();
                for (com.google.gson.JsonElement p : rec.getAsJsonArray("propRecordVo")) {
                    for (com.google.gson.JsonElement v : p.getAsJsonObject().getAsJsonArray("refPropVos")) {
                        vals.add(v.getAsJsonObject().get("propVal"));
                    }
                }
                o.add("propVals", vals);
                out.add(o);
            }
            return out;
        });
        s.route("/skillCard/get", r -> {
            r.me();
            int id = r.i("id", 0);
            for (Map<Integer, JsonObject> cards : skillCards.values()) {
                if (cards.containsKey(id)) return skillRecord(id, cards.get(id));
            }
            throw new ApiError(BackendServer.NOT_FOUND, "技能卡不存在");
        });
        s.route("/skillCard/delete", r -> {
            User u = r.me();
            if (skillCards.getOrDefault(u.uid, new HashMap<>()).remove(r.i("id", 0)) == null) {
                throw new ApiError(BackendServer.NOT_FOUND, "技能卡不存在");
            }
            return null;
        });
    }

    /** Makes the user a VIP of the given level (1 to 3) with the given score (for tests). */
    public static void setVip(long uid, int level, int score) {
        synchronized (Goods.class) {
            vips.put(uid, new int[]{level, score});
        }
    }

    /** A VIP's settings: {hidden entering rooms, hidden visiting homepages} (for tests). */
    public static boolean[] vipHidden(long uid) {
        return vipHidden.getOrDefault(uid, new boolean[2]);
    }

    /** Whether the user has signed in today (for tests). */
    public static boolean signedToday(long uid) {
        return signDays.getOrDefault(uid, Set.of()).contains(LocalDate.now());
    }

    /** Marks the user signed in on {@code day} (for tests: a round begun days ago). */
    public static void signedOn(long uid, LocalDate day) {
        signDays.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(day);
    }

    /** The user's radishes (for tests). */
    public static long radishes(long uid) {
        return radishes.getOrDefault(uid, 0L);
    }

    /** The store item ids of the headwear the user owns (for tests). */
    public static Set<Integer> headwearOf(long uid) {
        return headwear.getOrDefault(uid, Map.of()).keySet();
    }

    /** The payer pays the catalogue's price of the asked decoration, which goes to the owner's decorations. */
    private static void pay(BackendServer.Req r, User payer, User owner) throws ApiError {
        JsonObject item = catalogue.get(r.i("id", 0));
        if (item == null || item.get("dressType").getAsInt() != r.i("dressType", -1)) {
            throw new ApiError(BackendServer.NOT_FOUND, "装扮不存在");
        }
        int price = item.get("dressPrice").getAsInt();
        if (price > payer.golds) throw new ApiError(BackendServer.BAD_PARAMS, "金币不足");
        payer.golds -= price;
        int id = item.get("id").getAsInt();
        if (item.get("dressType").getAsInt() == 0) headwear.computeIfAbsent(owner.uid, k -> new LinkedHashMap<>()).putIfAbsent(id, false);
        else otherDecorations.computeIfAbsent(owner.uid, k -> new LinkedHashSet<>()).add(id);
    }
}
