// Stand-in for the app's backend HTTP API: families (the plaza's ranking, search, a family's home, joining,
// its members and their removal by the family's leader, renaming, its games, the customer service that disbands
// it), from in-memory state. Paths and fields are those of core's FamilyModel. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Families {

    /** A member's position as core's FamilyInfo / FamilyMemberInfo carry it: 10 is the leader. */
    static final int LEADER = 10, MEMBER = 0;

    static final class Family {
        final String id;
        String name;
        final long leaderUid;
        /** 0: anyone may join at once; above 0: joining needs the leader's approval. */
        final int verifyType;
        /** Member uid -> position, in joining order. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        /** Users whose application waits for the leader. */
        final List<Long> applicants = new ArrayList<>();
        final List<JsonObject> games = new ArrayList<>();
        long charm;
        /** The family's currency pool, each member's own currency, and the trades, the latest last. */
        double money;
        final Map<Long, Double> memberMoney = new LinkedHashMap<>();
        final List<JsonObject> trades = new ArrayList<>();

        Family(String id, String name, long leaderUid, int verifyType) {
            this.id = id;
            this.name = name;
            this.leaderUid = leaderUid;
            this.verifyType = verifyType;
        }
    }

    /** The families of each running server, by id in creation order. */
    private static final Map<State, Map<String, Family>> FAMILIES = new WeakHashMap<>();
    private static volatile BackendServer server;

    private Families() {
    }

    static void register(BackendServer s) {
        server = s;
        s.route("/family/charm/rank", r -> {
            List<Family> all = new ArrayList<>(families(r.st).values());
            all.sort((a, b) -> Long.compare(b.charm, a.charm));
            JsonArray out = new JsonArray();
            for (Family f : State.page(all, r.i("page", 1), r.i("pageSize", 20))) out.add(rankJson(f));
            JsonObject o = new JsonObject();
            o.addProperty("count", all.size());
            o.add("familys", out);
            return o;
        });
        s.route("/family/family/search", r -> {
            r.me("uid");
            String key = r.need("key").trim();
            List<Family> found = new ArrayList<>();
            for (Family f : families(r.st).values()) if (f.id.equals(key) || f.name.contains(key)) found.add(f);
            return familyList(r, found);
        });
        s.route("/family/list", r -> {
            r.me("uid");
            return familyList(r, new ArrayList<>(families(r.st).values()));
        });
        s.route("/family/userFamily", r -> {
            State.User me = r.me("uid");
            Family f = familyOf(r.st, me.uid);
            if (f == null) return null;
            JsonObject o = new JsonObject();
            o.addProperty("familyId", f.id);
            return o;
        });
        s.route("/family/detail", r -> {
            State.User me = r.me("uid");
            return detail(r.st, family(r, "familyId"), me.uid);
        });
        s.route("/family/familyInfo", r -> detail(r.st, family(r, "familyId"), 0));
        s.route("/family/apply", r -> {
            State.User me = r.me("uid");
            Family f = family(r, "familyId");
            if (familyOf(r.st, me.uid) != null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您已加入家族");
            if (f.verifyType > 0) {
                if (!f.applicants.contains(me.uid)) {
                    f.applicants.add(me.uid);
                    askLeader(r.st, f, me);
                }
                return new BackendServer.Reply("申请已提交，请等待族长审核", null);
            }
            f.members.put(me.uid, MEMBER);
            return new BackendServer.Reply("加入家族成功", null);
        });
        // the leader's answer from the system message (SysMsgV2ViewHolder): type 1 agrees, 0 refuses; ApproveMsgInfo's
        // status 2 agreed, 3 refused, 4 out of date (the applicant joined a family meanwhile)
        s.route(APPROVE_PATH, r -> {
            State.User me = r.me("uid");
            Family f = family(r, "familyId");
            if (f.leaderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有族长可以审核");
            long applicant = r.l("applyUid", 0);
            if (!f.applicants.remove(applicant)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该申请已处理");
            int status = r.i("type", 0) != 1 ? 3 : familyOf(r.st, applicant) != null ? 4 : 2;
            if (status == 2) f.members.put(applicant, MEMBER);
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("approverUid", String.valueOf(me.uid));
            o.add("approverNick", me.info.get("nick"));
            return o;
        });
        s.route("/family/quit", r -> {
            State.User me = r.me("uid");
            Family f = family(r, "familyId");
            if (!f.members.containsKey(me.uid)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您不是该家族成员");
            if (f.leaderUid == me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "族长不能退出家族");
            f.members.remove(me.uid);
            return "退出成功";
        });
        s.route("/family/allFamilymembers", r -> {
            r.me("uid");
            return memberList(r, family(r, "familyId"), null);
        });
        s.route("/family/familymember", r -> {
            r.me("uid");
            return memberList(r, family(r, "familyId"), r.need("key").trim());
        });
        s.route("/family/kick", r -> {
            State.User me = r.me("uid");
            Family f = familyOf(r.st, me.uid);
            if (f == null || f.leaderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有族长可以移除成员");
            long target = r.l("targetId", 0);
            if (target == me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "不能移除自己");
            if (f.members.remove(target) == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是家族成员");
            return "踢出成功";
        });
        s.route("/family/modify", r -> {
            State.User me = r.me("uid");
            Family f = family(r, "familyId");
            if (f.leaderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有族长可以修改家族资料");
            String name = r.s("familyName");
            if (name != null && !name.trim().isEmpty()) {
                for (Family other : families(r.st).values()) {
                    if (other != f && other.name.equals(name.trim())) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "家族名称已存在");
                }
                f.name = name.trim();
            }
            return detail(r.st, f, me.uid);
        });
        // the family currency (core's FamilyMoneyManagementInfo, TradeMoneyRecord)
        s.route("/family/money/summary", r -> {
            State.User me = r.me("targetUid");
            Family f = mine(r.st, me.uid);
            JsonObject o = new JsonObject();
            o.addProperty("totalAmount", f.leaderUid == me.uid ? f.money : f.memberMoney.getOrDefault(me.uid, 0d));
            o.addProperty("moneyName", MONEY_NAME);
            o.addProperty("count", String.valueOf(f.members.size()));
            o.addProperty("position", f.members.get(me.uid));
            double income = 0, cost = 0;
            for (JsonObject t : f.trades) {
                double amount = t.get("amount").getAsDouble();
                if (t.get("type").getAsInt() == 1) income += amount;
                else cost += amount;
            }
            JsonObject ic = new JsonObject();
            ic.addProperty("income", income);
            ic.addProperty("cost", cost);
            o.add("incomeAndCost", ic);
            return o;
        });
        s.route("/family/money/donate", r -> {
            State.User me = r.me("uid");
            Family f = mine(r.st, me.uid);
            double amount = amount(r);
            double own = f.memberMoney.getOrDefault(me.uid, 0d);
            if (own < amount) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, MONEY_NAME + "余额不足");
            f.memberMoney.put(me.uid, own - amount);
            f.money += amount;
            trade(r.st, f, me.uid, "贡献" + MONEY_NAME, amount, 1, "成员贡献");
            return "贡献成功";
        });
        s.route("/family/money/trade", r -> {
            State.User me = r.me("uid");
            Family f = mine(r.st, me.uid);
            if (f.leaderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有族长可以转让" + MONEY_NAME);
            long target = r.l("targetUid", 0);
            if (!f.members.containsKey(target)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是家族成员");
            double amount = amount(r);
            if (f.money < amount) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, MONEY_NAME + "余额不足");
            f.money -= amount;
            f.memberMoney.merge(target, amount, Double::sum);
            trade(r.st, f, target, "转让" + MONEY_NAME, amount, 2, "族长转让");
            return new BackendServer.Reply("转让成功", "转让成功");
        });
        s.route("/family/member/money/record", r -> {
            State.User me = r.me();
            Family f = mine(r.st, me.uid);
            long target = r.l("targetUid", me.uid);
            long time = r.l("time", 0);
            List<JsonObject> all = new ArrayList<>();
            for (int i = f.trades.size() - 1; i >= 0; i--) {
                JsonObject t = f.trades.get(i);
                // the leader sees the family's trades; a member (or the leader on a member's page) his own
                boolean whole = target == f.leaderUid && target == me.uid;
                if (whole || t.get("uid").getAsLong() == target) {
                    if (time < 1_000_000_000_000L || month(t.get("time").getAsLong()) == month(time)) all.add(t);
                }
            }
            Map<Long, JsonObject> months = new LinkedHashMap<>();
            for (JsonObject t : State.page(all, r.i("page", 1), r.i("pageSize", 20))) {
                JsonObject m = months.computeIfAbsent(month(t.get("time").getAsLong()), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("moneyName", MONEY_NAME);
                    o.addProperty("month", k);
                    o.addProperty("income", 0d);
                    o.addProperty("cost", 0d);
                    o.add("list", new JsonArray());
                    return o;
                });
                String key = t.get("type").getAsInt() == 1 ? "income" : "cost";
                m.addProperty(key, m.get(key).getAsDouble() + t.get("amount").getAsDouble());
                m.getAsJsonArray("list").add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", all.size());
            JsonArray list = new JsonArray();
            months.values().forEach(list::add);
            o.add("recordMonVos", list);
            return o;
        });
        // the customer service that disbands a family (core's FamilyCustomServiceInfo): the secretary's chat, type 1
        s.route("/family/customservice", r -> {
            r.me("uid");
            JsonObject service = new JsonObject();
            service.addProperty("id", "1");
            service.addProperty("type", 1);
            service.addProperty("content", Accounts.OFFICIAL[2][1] + "（ID：" + Accounts.OFFICIAL[2][0] + "）");
            service.addProperty("uid", Accounts.OFFICIAL[2][0]);
            JsonArray services = new JsonArray();
            services.add(service);
            JsonObject o = new JsonObject();
            o.add("services", services);
            return o;
        });
        s.route("/family/game/list", r -> {
            r.me("uid");
            Family f = family(r, "familyId");
            JsonObject o = new JsonObject();
            JsonArray games = new JsonArray();
            for (JsonObject g : State.page(f.games, r.i("page", 1), r.i("pageSize", 20))) games.add(g);
            o.add("games", games);
            return o;
        });
    }

    // ---- seeding, for tests and the start runner

    /** Opens a family led by {@code leaderUid} with the given members; gives its id. */
    public static String open(long leaderUid, String name, int verifyType, long charm, long... memberUids) {
        State st = server.state;
        synchronized (st) {
            Map<String, Family> all = families(st);
            Family f = new Family(String.valueOf(1000 + all.size() + 1), name, st.user(leaderUid).uid, verifyType);
            f.charm = charm;
            f.members.put(leaderUid, LEADER);
            for (long uid : memberUids) f.members.put(st.user(uid).uid, MEMBER);
            all.put(f.id, f);
            return f.id;
        }
    }

    /** Sets a member's own family currency. */
    public static void setMemberMoney(String familyId, long uid, double amount) {
        State st = server.state;
        synchronized (st) {
            families(st).get(familyId).memberMoney.put(uid, amount);
        }
    }

    /** The family's currency pool. */
    public static double money(String familyId) {
        State st = server.state;
        synchronized (st) {
            return families(st).get(familyId).money;
        }
    }

    /** Adds a game to a family's game list. */
    public static void addGame(String familyId, String name, String link) {
        State st = server.state;
        synchronized (st) {
            Family f = families(st).get(familyId);
            JsonObject g = new JsonObject();
            g.addProperty("id", f.games.size() + 1);
            g.addProperty("name", name);
            g.addProperty("icon", "");
            g.addProperty("link", link);
            f.games.add(g);
        }
    }

    /** The uids of a family's members, leader first. */
    public static List<Long> members(String familyId) {
        State st = server.state;
        synchronized (st) {
            return new ArrayList<>(families(st).get(familyId).members.keySet());
        }
    }

    public static String name(String familyId) {
        State st = server.state;
        synchronized (st) {
            return families(st).get(familyId).name;
        }
    }

    /** A member's currency as /family/money/summary shows it (the leader's is the family's pool). */
    public static double balance(String familyId, long uid) {
        State st = server.state;
        synchronized (st) {
            return balance(st, familyId, uid);
        }
    }

    // ---- for the family group chat's lucky money (FamilyRedPackets)

    static String familyIdOf(State st, long uid) throws BackendServer.ApiError {
        return mine(st, uid).id;
    }

    /** The family a user belongs to, null when none (the me tab's family entry). */
    static String userFamilyId(State st, long uid) {
        Family f = familyOf(st, uid);
        return f == null ? null : f.id;
    }

    static double balance(State st, String familyId, long uid) {
        Family f = families(st).get(familyId);
        return f.leaderUid == uid ? f.money : f.memberMoney.getOrDefault(uid, 0d);
    }

    static void addBalance(State st, String familyId, long uid, double delta) {
        Family f = families(st).get(familyId);
        double v = Math.round((balance(st, familyId, uid) + delta) * 100) / 100.0;
        if (f.leaderUid == uid) f.money = v;
        else f.memberMoney.put(uid, v);
    }

    // ---- helpers

    static final String APPROVE_PATH = "/family/apply/approve";

    /**
     * Tells the leader of an application through the notice account: a system message (57/572, core's
     * SysMsgV2Attachment) whose 同意/拒绝 post to APPROVE_PATH with the family and the applicant.
     */
    private static void askLeader(State st, Family f, State.User applicant) {
        JsonObject layout = new JsonObject();
        layout.add("title", component("家族申请", "#333333", 15, true));
        layout.add("time", component(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()), "#999999", 12, false));
        JsonArray contents = new JsonArray();
        contents.add(component(applicant.info.get("nick").getAsString() + "（ID:" + applicant.info.get("erbanNo").getAsString() + "）",
                "#32A8CC", 14, true));
        contents.add(component("申请加入你的家族「" + f.name + "」", "#333333", 14, false));
        JsonObject params = new JsonObject();
        params.addProperty("familyId", f.id);
        params.addProperty("applyUid", String.valueOf(applicant.uid));
        JsonObject data = new JsonObject();
        data.addProperty("url", BackendServer.url() + APPROVE_PATH.substring(1));
        data.addProperty("state", 1);
        data.addProperty("routerType", 0);
        data.add("params", params);
        layout.add("contents", contents);
        data.addProperty("layout", layout.toString());
        JsonObject attach = new JsonObject();
        attach.addProperty("first", 57);
        attach.addProperty("second", 572);
        attach.add("data", data);
        BackendServer.listener().userMessage(Accounts.OFFICIAL[1][0], String.valueOf(f.leaderUid), attach.toString());
    }

    /** core's ErbanSysMsgV2Component. */
    private static JsonObject component(String content, String color, int size, boolean bold) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("fontColor", color);
        o.addProperty("fontSize", size);
        o.addProperty("fontBold", bold);
        o.addProperty("routerType", 0);
        return o;
    }

    private static Map<String, Family> families(State st) {
        synchronized (FAMILIES) {
            return FAMILIES.computeIfAbsent(st, k -> new LinkedHashMap<>());
        }
    }

    private static Family familyOf(State st, long uid) {
        for (Family f : families(st).values()) if (f.members.containsKey(uid)) return f;
        return null;
    }

    private static Family family(BackendServer.Req r, String key) throws BackendServer.ApiError {
        Family f = families(r.st).get(r.need(key));
        if (f == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "家族不存在");
        return f;
    }

    static final String MONEY_NAME = "家族币";

    private static Family mine(State st, long uid) throws BackendServer.ApiError {
        Family f = familyOf(st, uid);
        if (f == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您还没有加入家族");
        return f;
    }

    private static double amount(BackendServer.Req r) throws BackendServer.ApiError {
        try {
            double amount = Double.parseDouble(r.need("amount"));
            if (amount < 0.01) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "最低操作" + MONEY_NAME + "不少于 0.01");
            return amount;
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "参数错误: amount");
        }
    }

    /** A trade of the family's currency (core's MonthlyRecord.RecordItem): type 1 into the pool, 2 out of it. */
    private static void trade(State st, Family f, long uid, String title, double amount, int type, String source) {
        JsonObject info = st.user(uid).info;
        JsonObject t = new JsonObject();
        t.addProperty("uid", uid);
        t.add("nick", info.get("nick"));
        t.add("avatar", info.get("avatar"));
        t.addProperty("title", title);
        t.addProperty("amount", amount);
        t.addProperty("time", System.currentTimeMillis());
        t.addProperty("type", type);
        t.addProperty("source", source);
        f.trades.add(t);
    }

    /** The first millisecond of the month holding {@code millis}. */
    private static long month(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JsonObject rankJson(Family f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("icon", "");
        o.addProperty("leader", f.leaderUid);
        o.addProperty("verifyType", f.verifyType);
        o.addProperty("familyCharm", f.charm);
        o.addProperty("memberCount", f.members.size());
        o.addProperty("openMoney", true);
        o.addProperty("openGame", !f.games.isEmpty());
        return o;
    }

    /** core's RespFamily, one page of families as FamilyInfo. */
    private static JsonObject familyList(BackendServer.Req r, List<Family> all) throws BackendServer.ApiError {
        JsonArray out = new JsonArray();
        for (Family f : State.page(all, r.i("page", 1), r.i("pageSize", 20))) out.add(summary(f));
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("familys", out);
        return o;
    }

    private static JsonObject summary(Family f) {
        JsonObject o = new JsonObject();
        o.addProperty("familyId", f.id);
        o.addProperty("familyName", f.name);
        o.addProperty("familyIcon", "");
        o.addProperty("memberCount", f.members.size());
        o.addProperty("verifyType", f.verifyType);
        o.addProperty("openMoney", true);
        o.addProperty("openGame", !f.games.isEmpty());
        return o;
    }

    /** core's FamilyInfo as {@code viewer} sees it: enterStatus 1 and their position when they belong to it. */
    private static JsonObject detail(State st, Family f, long viewer) {
        JsonObject o = summary(f);
        Integer position = f.members.get(viewer);
        o.addProperty("enterStatus", position == null ? 0 : 1);
        o.addProperty("position", position == null ? 0 : position);
        o.addProperty("familyMoney", f.money);
        o.addProperty("moneyName", MONEY_NAME);
        o.add("leader", member(st, f.leaderUid, LEADER));
        JsonArray members = new JsonArray();
        for (Map.Entry<Long, Integer> e : f.members.entrySet()) members.add(member(st, e.getKey(), e.getValue()));
        o.add("members", members);
        o.add("groups", Teams.ofFamily(st, f.id, viewer));
        JsonArray games = new JsonArray();
        for (JsonObject g : f.games) games.add(g);
        o.add("games", games);
        return o;
    }

    /** core's FamilyMemberInfo. */
    private static JsonObject member(State st, long uid, int position) {
        JsonObject info = st.user(uid).info;
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.add("name", info.get("nick"));
        o.add("icon", info.get("avatar"));
        o.add("erbanNo", info.get("erbanNo"));
        o.add("gender", info.get("gender"));
        o.addProperty("position", position);
        return o;
    }

    /** core's RespFamilymember: a page of the family's members, those matching {@code key} if given. */
    private static JsonObject memberList(BackendServer.Req r, Family f, String key) throws BackendServer.ApiError {
        List<Map.Entry<Long, Integer>> matching = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : f.members.entrySet()) {
            JsonObject info = r.st.user(e.getKey()).info;
            if (key == null || info.get("nick").getAsString().contains(key) || info.get("erbanNo").getAsString().equals(key)) {
                matching.add(e);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Integer> e : State.page(matching, r.i("page", 1), r.i("pageSize", 20))) {
            out.add(member(r.st, e.getKey(), e.getValue()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", matching.size());
        o.add("members", out);
        return o;
    }
}
