// Stand-in for the app's backend HTTP API: a hall's home (its owner, the user's rights, those its owner gives each
// manager, renaming), its member management beyond its managers (searching members, removing one), its income
// statistics (the gifts its members
// received, by period, by member and by room) and clans with their halls, members, income and super admins (and the
// rooms each manages), from in-memory state. Paths and fields are those of
// core's HallModel, HallNameModel and IncomeModel. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Serves hall, clan and income routes from receipts and clans held per State in weak maps;
 * register must run before the seeding methods, which read its server. Rights come from holds: an
 * owner has all but hall_exit, a manager has hall_exit plus what the owner set for him (or
 * NEW_MANAGER when nothing is set), and a plain member has only hall_exit. Income routes sum
 * goldPrice times giftNum over the hall's receipts from the start of the start day to 24 hours
 * after the start of the end day, so 3 gifts priced 10 add 30.
 */
public final class HallMembers {

    /** A gift a hall member received, as core's IncomeGiftInfo counts it. */
    static final class Receipt {
        final long hallId, senderUid, receiverUid, time;
        final int giftId, giftNum;
        final String giftName;
        final long goldPrice;

        Receipt(long hallId, long senderUid, long receiverUid, int giftId, String giftName, long goldPrice, int giftNum, long time) {
            this.hallId = hallId;
            this.senderUid = senderUid;
            this.receiverUid = receiverUid;
            this.giftId = giftId;
            this.giftName = giftName;
            this.goldPrice = goldPrice;
            this.giftNum = giftNum;
            this.time = time;
        }
    }

    private static final Map<State, List<Receipt>> RECEIPTS = new WeakHashMap<>();
    private static volatile BackendServer server;

    private HallMembers() {
    }

    static void register(BackendServer s) {
        server = s;
        registerHome(s);
        registerClan(s);
        registerRooms(s);
        HallGroups.register(s);
        // core's HallModel.removeFromHall: the owner removes anyone but himself; a manager only plain members
        s.route("/hall/remove", r -> {
            State.User me = r.me("uid");
            Halls.Hall h = hall(r);
            Integer myRole = h.roles.get(me.uid);
            long target = r.l("targetUid", 0);
            Integer role = h.roles.get(target);
            if (myRole == null || !holds(h, me.uid, "member_exit_manager")) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您没有移除成员的权限");
            if (role == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是本厅成员");
            if (role == Halls.OWNER) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "不能移除厅主");
            if (myRole == Halls.MANAGER && role != Halls.MEMBER) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "高管只能移除普通成员");
            h.roles.remove(target);
            return memberList(r.st, h, new ArrayList<>(h.roles.keySet()));
        });
        // core's HallModel.queryMembers (uid: the caller, queryStr: nick or ID) and getClanAllMembers (uid: the clan
        // home's user; the members of his clan's halls)
        s.route("/clan/listMember", r -> {
            String query = r.s("queryStr");
            if (query == null) {
                Clan c = clanOf(r.st, r.st.existing(r.l("uid", 0)).uid);
                if (c == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "公会不存在");
                List<Long> all = new ArrayList<>();
                for (long hallId : c.hallIds) all.addAll(r.st.halls.get(hallId).roles.keySet());
                JsonObject o = memberList(r.st, r.st.halls.get(c.hallIds.get(0)), page(r, all));
                o.addProperty("count", all.size());
                return o;
            }
            State.User me = r.me("uid");
            Halls.Hall h = hallOf(r.st, me.uid);
            Clan c = clanOf(r.st, me.uid);
            if (h == null && c == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您还没有加入厅");
            if (h == null) h = r.st.halls.get(c.hallIds.get(0));
            List<Long> all = new ArrayList<>();
            for (long hallId : c != null ? c.hallIds : List.of(h.hallId)) all.addAll(r.st.halls.get(hallId).roles.keySet());
            String q = query.trim();
            List<Long> found = new ArrayList<>();
            for (Long uid : all) {
                JsonObject info = r.st.user(uid).info;
                if (info.get("nick").getAsString().contains(q) || info.get("erbanNo").getAsString().equals(q)) found.add(uid);
            }
            return memberList(r.st, h, page(r, found));
        });
        // core's IncomeModel.incomeTotal: the hall's members by the diamonds their gifts brought, for its owner and managers
        s.route("/income/incomeTotal", r -> {
            State.User me = r.me("uid");
            Halls.Hall h = hall(r);
            checkIncomeRight(h, me.uid);
            long[] range = range(r, "startTimeStr", "endTimeStr");
            Map<Long, Long> byMember = new LinkedHashMap<>();
            for (Receipt t : receipts(r.st)) {
                if (t.hallId == h.hallId && t.time >= range[0] && t.time < range[1]) {
                    byMember.merge(t.receiverUid, t.goldPrice * t.giftNum, Long::sum);
                }
            }
            List<Map.Entry<Long, Long>> rows = new ArrayList<>(byMember.entrySet());
            rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray vos = new JsonArray();
            long total = 0;
            for (Map.Entry<Long, Long> e : rows) {
                JsonObject info = r.st.user(e.getKey()).info;
                JsonObject o = r.st.pick(info, "nick", "avatar", "erbanNo");
                o.addProperty("rowNum", String.valueOf(vos.size() + 1));
                o.addProperty("reciveUid", e.getKey());
                o.addProperty("totalGoldNum", e.getValue());
                vos.add(o);
                total += e.getValue();
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.add("vos", vos);
            return o;
        });
        // core's IncomeModel.incomeDetail: one member's gifts in the period, per gift
        s.route("/income/incomeDetail", r -> {
            State.User me = r.me("uid");
            Halls.Hall h = hall(r);
            checkIncomeRight(h, me.uid);
            long member = r.l("memberId", 0);
            long[] range = range(r, "startTimeStr", "endTimeStr");
            Map<Integer, JsonObject> byGift = new LinkedHashMap<>();
            for (Receipt t : receipts(r.st)) {
                if (t.hallId != h.hallId || t.receiverUid != member || t.time < range[0] || t.time >= range[1]) continue;
                JsonObject g = byGift.computeIfAbsent(t.giftId, id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("giftId", id);
                    o.addProperty("giftName", t.giftName);
                    o.addProperty("goldPrice", t.goldPrice);
                    o.addProperty("picUrl", "");
                    o.addProperty("giftNum", 0);
                    o.addProperty("totalGoldNum", 0L);
                    return o;
                });
                g.addProperty("giftNum", g.get("giftNum").getAsInt() + t.giftNum);
                g.addProperty("totalGoldNum", g.get("totalGoldNum").getAsLong() + t.goldPrice * t.giftNum);
            }
            return new ArrayList<>(byGift.values());
        });
    }

    /** The rights of the hall's manage menu (core's AuthInfo codes) by role: the owner all, a manager some. */
    private static final String[][] RIGHTS = {
            {"member_join_manager", "邀请成员"}, {"member_exit_manager", "移除成员"}, {"hall_manager_set", "设置高管"},
            {"look_hall_income", "查看收入"}, {"single_room_income", "单厅收入"}, {"hall_name_set", "修改厅名"},
            {"hall_exit", "退出公会"}};

    /** The rights an owner may give a manager, and those a new manager holds. */
    private static final List<String> ASSIGNABLE = List.of("member_join_manager", "member_exit_manager", "look_hall_income", "single_room_income");
    private static final java.util.Set<String> NEW_MANAGER = java.util.Set.of("member_join_manager", "member_exit_manager", "look_hall_income");

    private static boolean holds(Halls.Hall h, long uid, String code) {
        Integer role = h.roles.get(uid);
        if (role != null && role == Halls.OWNER) return !code.equals("hall_exit");
        if (role != null && role == Halls.MANAGER) return code.equals("hall_exit") || h.rights.getOrDefault(uid, NEW_MANAGER).contains(code);
        return role != null && code.equals("hall_exit");
    }

    static void registerHome(BackendServer s) {
        // core's HallModel.getUserHallAndClan: the hall a user belongs to, and whether the caller manages it
        s.route("/clan/getUserHallAndClan", r -> {
            State.User me = r.me();
            long uid = r.l("uid", me.uid);
            Halls.Hall h = hallOf(r.st, uid);
            JsonObject o = new JsonObject();
            if (h != null) {
                State.User owner = r.st.user(h.ownerUid);
                JsonObject hall = new JsonObject();
                hall.addProperty("hallId", h.hallId);
                hall.addProperty("hallName", h.name);
                hall.addProperty("roleType", h.roles.get(uid));
                hall.addProperty("ownerUid", h.ownerUid);
                hall.add("ownerErbanNo", owner.info.get("erbanNo"));
                hall.add("ownerAvatar", owner.info.get("avatar"));
                hall.add("ownerNick", owner.info.get("nick"));
                hall.addProperty("memberCount", h.roles.size());
                o.add("hall", hall);
                Integer myRole = h.roles.get(me.uid);
                o.addProperty("manageHall", myRole != null && myRole != Halls.MEMBER);
            } else {
                o.addProperty("manageHall", false);
            }
            for (Clan c : clans(r.st).values()) {
                if (c.elderUid == uid || (h != null && c.hallIds.contains(h.hallId))) {
                    JsonObject clan = new JsonObject();
                    clan.addProperty("id", c.clanId);
                    clan.addProperty("name", c.name);
                    clan.addProperty("elderUid", c.elderUid);
                    clan.add("elderName", r.st.user(c.elderUid).info.get("nick"));
                    clan.add("elderErbanNo", r.st.user(c.elderUid).info.get("erbanNo"));
                    clan.addProperty("userIsElder", c.elderUid == uid);
                    if (h != null) clan.addProperty("hallId", h.hallId);
                    o.add("clan", clan);
                }
            }
            return o;
        });
        // core's HallModel.getHallAuths: the caller's rights in the hall
        s.route("/hallAuth/getHallAuths", r -> {
            State.User me = r.me("uid");
            Halls.Hall h = hall(r);
            Integer role = h.roles.get(me.uid);
            if (role == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您不是本厅成员");
            List<JsonObject> out = new ArrayList<>();
            for (String[] right : RIGHTS) {
                JsonObject o = new JsonObject();
                o.addProperty("code", right[0]);
                o.addProperty("name", right[1]);
                o.addProperty("status", holds(h, me.uid, right[0]) ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        // core's HallModel.getHallManagerAuths / setHallManagerAuths: the rights a hall's owner gives one of its managers
        s.route("/hallAuth/getHallManagerAuths", r -> {
            long manager = r.l("managerUid", 0);
            Halls.Hall h = managedHall(r, manager);
            List<JsonObject> out = new ArrayList<>();
            for (String[] right : RIGHTS) {
                if (!ASSIGNABLE.contains(right[0])) continue;
                JsonObject o = new JsonObject();
                o.addProperty("code", right[0]);
                o.addProperty("name", right[1]);
                o.addProperty("status", holds(h, manager, right[0]) ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        s.route("/hallAuth/setHallManagerAuths", r -> {
            long manager = r.l("managerUid", 0);
            Halls.Hall h = managedHall(r, manager);
            if (h.hallId != r.l("hallId", 0)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是本厅高管");
            java.util.Set<String> given = new java.util.LinkedHashSet<>();
            for (String code : r.need("authStr").split(",")) {
                if (code.isEmpty()) continue;
                if (!ASSIGNABLE.contains(code)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "参数错误: authStr");
                given.add(code);
            }
            h.rights.put(manager, given);
            return "设置成功";
        });
        // core's HallNameModel.updateHallName: the owner renames the hall
        s.route("/hall/updateHallName", r -> {
            State.User me = r.me("uid");
            Halls.Hall h = hall(r);
            if (h.ownerUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有厅主可以修改厅名称");
            String name = r.need("hallName").trim();
            if (name.isEmpty() || name.length() > 15) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "厅名称长度为1-15个字");
            h.name = name;
            return null;
        });
    }

    /** A clan: its elder (president), its halls, and its super admins with the halls' rooms each manages. */
    static final class Clan {
        final long clanId, elderUid;
        final String name;
        final List<Long> hallIds = new ArrayList<>();
        /** Super admin uid -> room uids (a hall's room is its owner's), in appointing order. */
        final Map<Long, List<Long>> superAdmins = new LinkedHashMap<>();

        Clan(long clanId, long elderUid, String name) {
            this.clanId = clanId;
            this.elderUid = elderUid;
            this.name = name;
        }
    }

    private static final Map<State, Map<Long, Clan>> CLANS = new WeakHashMap<>();

    private static Map<Long, Clan> clans(State st) {
        synchronized (CLANS) {
            return CLANS.computeIfAbsent(st, k -> new LinkedHashMap<>());
        }
    }

    /** The clan whose elder is the caller: only he appoints super admins. */
    private static Clan elderClan(BackendServer.Req r) throws BackendServer.ApiError {
        State.User me = r.me();
        for (Clan c : clans(r.st).values()) if (c.elderUid == me.uid) return c;
        throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有会长可以设置超级管理员");
    }

    /** core's SuperAdminHall for each hall of the clan; hasManage when {@code admin} manages its room. */
    private static List<JsonObject> clanHalls(State st, Clan c, long admin) {
        List<Long> rooms = c.superAdmins.getOrDefault(admin, new ArrayList<>());
        List<JsonObject> out = new ArrayList<>();
        for (long hallId : c.hallIds) {
            Halls.Hall h = st.halls.get(hallId);
            JsonObject o = new JsonObject();
            o.addProperty("hallName", h.name);
            o.add("hallAvatar", st.user(h.ownerUid).info.get("avatar"));
            o.addProperty("hallRoomUid", h.ownerUid);
            o.addProperty("hallRoomId", String.valueOf(h.ownerUid));
            o.addProperty("hasManage", rooms.contains(h.ownerUid));
            out.add(o);
        }
        return out;
    }

    /** core's SuperAdminInfo. */
    private static JsonObject superAdmin(State st, Clan c, long uid) {
        JsonObject o = st.pick(st.user(uid).info, "uid", "nick", "avatar", "gender");
        o.addProperty("erbanNo", st.user(uid).info.get("erbanNo").getAsString());
        o.addProperty("hasSet", c.superAdmins.containsKey(uid));
        JsonArray rooms = new JsonArray();
        for (JsonObject h : clanHalls(st, c, uid)) if (h.get("hasManage").getAsBoolean()) rooms.add(h);
        o.add("roomList", rooms);
        return o;
    }

    static void registerClan(BackendServer s) {
        s.route("/hall/superManager/listSuperManageInClan", r -> {
            r.me();
            Clan c = clans(r.st).get(r.l("clanId", 0));
            if (c == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "公会不存在");
            List<JsonObject> out = new ArrayList<>();
            for (long uid : c.superAdmins.keySet()) out.add(superAdmin(r.st, c, uid));
            return out;
        });
        s.route("/hall/superManager/search", r -> {
            Clan c = elderClan(r);
            String no = r.need("erbanNo");
            for (State.User u : r.st.users.values()) {
                if (u.info.get("erbanNo").getAsString().equals(no)) return superAdmin(r.st, c, u.uid);
            }
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "用户不存在");
        });
        s.route("/hall/superManager/listHallInClan", r -> {
            r.me();
            Clan c = clans(r.st).get(r.l("clanId", 0));
            if (c == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "公会不存在");
            return clanHalls(r.st, c, r.l("uid", 0));
        });
        s.route("/hall/superManager/setSuperManage", r -> {
            Clan c = elderClan(r);
            long admin = r.st.existing(r.l("uid", 0)).uid;
            List<Long> clanRooms = new ArrayList<>();
            for (long hallId : c.hallIds) clanRooms.add(r.st.halls.get(hallId).ownerUid);
            List<Long> rooms = new ArrayList<>();
            for (String id : r.need("roomUids").split(",")) {
                long room;
                try {
                    room = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "参数错误: roomUids");
                }
                if (!clanRooms.contains(room)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该房间不属于本公会");
                rooms.add(room);
            }
            c.superAdmins.put(admin, rooms);
            return "设置成功";
        });
        s.route("/hall/superManager/remove", r -> {
            Clan c = elderClan(r);
            if (c.superAdmins.remove(r.l("targetUid", 0)) == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是超级管理员");
            return "移除成功";
        });
    }

    /** The clan that {@code uid} leads or whose hall he belongs to. */
    static Clan clanOf(State st, long uid) {
        Halls.Hall h = hallOf(st, uid);
        for (Clan c : clans(st).values()) if (c.elderUid == uid || (h != null && c.hallIds.contains(h.hallId))) return c;
        return null;
    }

    /** The diamonds that the members of {@code h} received in [range[0], range[1]), of {@code receiver} alone when not 0. */
    private static long received(State st, Halls.Hall h, long[] range, long receiver) {
        long sum = 0;
        for (Receipt t : receipts(st)) {
            if (t.hallId == h.hallId && t.time >= range[0] && t.time < range[1] && (receiver == 0 || t.receiverUid == receiver)) {
                sum += t.goldPrice * t.giftNum;
            }
        }
        return sum;
    }

    static void registerRooms(BackendServer s) {
        // core's HallModel.getClanHallList: the clan home's halls
        s.route("/clan/listHall", r -> {
            r.me();
            Clan c = clans(r.st).get(r.l("clanId", 0));
            if (c == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "公会不存在");
            List<JsonObject> out = new ArrayList<>();
            for (long hallId : c.hallIds) {
                Halls.Hall h = r.st.halls.get(hallId);
                JsonObject owner = r.st.user(h.ownerUid).info;
                JsonObject o = new JsonObject();
                o.addProperty("hallId", h.hallId);
                o.addProperty("hallName", h.name);
                o.addProperty("ownerUid", h.ownerUid);
                o.add("ownerNick", owner.get("nick"));
                o.add("ownerAvatar", owner.get("avatar"));
                o.addProperty("memberCount", h.roles.size());
                out.add(o);
            }
            return out;
        });
        // core's HallModel.getRoomSuperAdminList: the super admins who manage the room of owner roomUid
        s.route("/hall/superManager/listSuperManageInRoom", r -> {
            long room = r.l("roomUid", 0);
            List<JsonObject> out = new ArrayList<>();
            for (Clan c : clans(r.st).values()) {
                for (Map.Entry<Long, List<Long>> e : c.superAdmins.entrySet()) {
                    if (e.getValue().contains(room)) out.add(superAdmin(r.st, c, e.getKey()));
                }
            }
            return out;
        });
        // core's IncomeModel.getSingleRoomIncomeList: each room (a hall's, its owner's) of the clan (for its elder)
        // or of one hall (for its owner), with the diamonds the hall's members and its owner received
        s.route("/income/singleroom/incomeTotalV2", r -> {
            State.User me = r.me();
            long[] range = range(r, "startTime", "endTime");
            List<Halls.Hall> halls = new ArrayList<>();
            Clan c = clans(r.st).get(r.l("clanId", 0));
            if (c != null) {
                if (c.elderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有会长可以查看单厅收入");
                for (long hallId : c.hallIds) halls.add(r.st.halls.get(hallId));
            } else {
                Halls.Hall h = hall(r);
                if (!holds(h, me.uid, "single_room_income")) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您没有查看单厅收入的权限");
                halls.add(h);
            }
            JsonArray incomes = new JsonArray();
            long total = 0;
            for (Halls.Hall h : halls) {
                JsonObject o = r.st.pick(r.st.user(h.ownerUid).info, "nick", "avatar");
                o.addProperty("uid", String.valueOf(h.ownerUid));
                o.addProperty("erbanNo", r.st.user(h.ownerUid).info.get("erbanNo").getAsString());
                o.addProperty("roomDiamondNum", received(r.st, h, range, 0));
                o.addProperty("anchorDiamondNum", received(r.st, h, range, h.ownerUid));
                incomes.add(o);
                total += received(r.st, h, range, 0);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalDiamond", total);
            o.add("incomes", incomes);
            return o;
        });
        // core's IncomeModel.getClanIncomeList: the clan's halls by the diamonds their rooms took, for its elder
        s.route("/clan/income/totalList", r -> {
            State.User me = r.me("uid");
            Clan c = clans(r.st).get(r.l("clanId", 0));
            if (c == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "公会不存在");
            if (c.elderUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有会长可以查看公会收入");
            long[] range = range(r, "startTime", "endTime");
            JsonArray income = new JsonArray();
            long total = 0;
            for (long hallId : c.hallIds) {
                Halls.Hall h = r.st.halls.get(hallId);
                long room = received(r.st, h, range, 0);
                JsonObject o = new JsonObject();
                o.addProperty("hallName", h.name);
                o.add("hallAvatar", r.st.user(h.ownerUid).info.get("avatar"));
                o.addProperty("roomIncome", room);
                o.addProperty("normalGiftIncome", room);
                o.addProperty("bagIncome", 0);
                // the users who sent the hall's members gifts in the period, and those of them who registered in it
                java.util.Set<Long> senders = new java.util.LinkedHashSet<>();
                for (Receipt t : receipts(r.st)) {
                    if (t.hallId == h.hallId && t.senderUid != 0 && t.time >= range[0] && t.time < range[1]) senders.add(t.senderUid);
                }
                long fresh = senders.stream().map(uid -> r.st.user(uid).info.get("createTime").getAsLong())
                        .filter(at -> at >= range[0] && at < range[1]).count();
                o.addProperty("giftUv", String.valueOf(senders.size()));
                o.addProperty("newUserSendGiftNum", String.valueOf(fresh));
                income.add(o);
                total += room;
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.add("income", income);
            return o;
        });
    }

    /** Opens a clan led by {@code elderUid} holding the given halls; gives its id. */
    public static long openClan(long elderUid, String name, long... hallIds) {
        State st = server.state;
        synchronized (st) {
            Map<Long, Clan> all = clans(st);
            Clan c = new Clan(all.size() + 1, st.user(elderUid).uid, name);
            for (long id : hallIds) c.hallIds.add(st.halls.get(id).hallId);
            all.put(c.clanId, c);
            return c.clanId;
        }
    }

    /** A user's public ID (erbanNo), which the app's searches take. */
    public static String erbanNo(long uid) {
        State st = server.state;
        synchronized (st) {
            return st.user(uid).info.get("erbanNo").getAsString();
        }
    }

    /** A super admin's room uids in the clan (empty when he is none). */
    public static List<Long> superAdminRooms(long clanId, long uid) {
        State st = server.state;
        synchronized (st) {
            return new ArrayList<>(clans(st).get(clanId).superAdmins.getOrDefault(uid, new ArrayList<>()));
        }
    }

    // ---- seeding, for tests and the start runner

    /** Records that a member of {@code hallId} received {@code giftNum} of a gift at {@code time}. */
    public static void giftReceived(long hallId, long receiverUid, int giftId, String giftName, long goldPrice, int giftNum, long time) {
        giftReceived(hallId, 0, receiverUid, giftId, giftName, goldPrice, giftNum, time);
    }

    /** As above, from {@code senderUid} (0: a sender not known, whom the clan income's sender counts leave out). */
    public static void giftReceived(long hallId, long senderUid, long receiverUid, int giftId, String giftName, long goldPrice, int giftNum, long time) {
        State st = server.state;
        synchronized (st) {
            receipts(st).add(new Receipt(hallId, senderUid, receiverUid, giftId, giftName, goldPrice, giftNum, time));
        }
    }

    /** The uids of a hall's members, the owner first. */
    public static List<Long> members(long hallId) {
        State st = server.state;
        synchronized (st) {
            return new ArrayList<>(st.halls.get(hallId).roles.keySet());
        }
    }

    // ---- helpers

    private static List<Receipt> receipts(State st) {
        synchronized (RECEIPTS) {
            return RECEIPTS.computeIfAbsent(st, k -> new ArrayList<>());
        }
    }

    private static Halls.Hall hall(BackendServer.Req r) throws BackendServer.ApiError {
        Halls.Hall h = r.st.halls.get(r.l("hallId", 0));
        if (h == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "厅不存在");
        return h;
    }

    /** The hall where {@code manager} is a manager, when the caller owns it. */
    private static Halls.Hall managedHall(BackendServer.Req r, long manager) throws BackendServer.ApiError {
        State.User me = r.me("uid");
        Halls.Hall h = hallOf(r.st, manager);
        if (h == null || h.roles.get(manager) != Halls.MANAGER) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是高管");
        if (h.ownerUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有厅主可以设置高管权限");
        return h;
    }

    private static Halls.Hall hallOf(State st, long uid) {
        for (Halls.Hall h : st.halls.values()) if (h.roles.containsKey(uid)) return h;
        return null;
    }

    private static void checkIncomeRight(Halls.Hall h, long uid) throws BackendServer.ApiError {
        Integer role = h.roles.get(uid);
        if (role == null || !holds(h, uid, "look_hall_income")) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您没有查看厅收入的权限");
    }

    /** [start of startTimeStr, end of endTimeStr (or of the start day when empty)) in millis. */
    private static long[] range(BackendServer.Req r, String startKey, String endKey) throws BackendServer.ApiError {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String start = r.need(startKey);
        String end = r.s(endKey);
        try {
            long from = day.parse(start).getTime();
            long to = day.parse(end == null || end.isEmpty() ? start : end).getTime() + 24L * 3600 * 1000;
            return new long[]{from, to};
        } catch (ParseException e) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "参数错误: " + startKey);
        }
    }

    private static List<Long> page(BackendServer.Req r, List<Long> all) throws BackendServer.ApiError {
        return State.page(all, Math.max(1, r.i("page", 1)), Math.max(1, r.i("pageSize", 20)));
    }

    /** core's ListMemberInfo of the given members of {@code h}; count is the hall's member count. */
    private static JsonObject memberList(State st, Halls.Hall h, List<Long> uids) {
        JsonArray members = new JsonArray();
        for (long uid : uids) {
            JsonObject o = st.pick(st.user(uid).info, "uid", "nick", "avatar", "erbanNo", "gender");
            Halls.Hall in = h.roles.containsKey(uid) ? h : hallOf(st, uid);
            o.addProperty("hallId", in.hallId);
            o.addProperty("hallName", in.name);
            o.addProperty("roleType", in.roles.get(uid));
            members.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("members", members);
        o.addProperty("count", h.roles.size());
        return o;
    }
}
