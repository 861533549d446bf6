// Stand-in for the app's backend HTTP API: a family's message groups (core's TeamModel, /family/group/*): creating
// a group with members, its details, the member list, adding, removing and muting members, managers, renaming,
// leaving and dissolving, and the family's members not yet in a group (/family/disJoin). Each group is also an
// IM team (the listener's teamChanged), so its members get its messages. In-memory state; not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stubserver.BackendServer.ApiError;

public final class Teams {
    /** Roles as core's TeamInfo / TeamMemberInfo carry them. */
    static final int OWNER = 1, MANAGER = 2, MEMBER = 3;

    private static final class Group {
        final String chatId, tid, familyId;
        String name, icon;
        boolean verify;
        final long owner;
        final long createTime = System.currentTimeMillis();
        /** Member uid -> role, in joining order. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        /** Members who may not speak. */
        final Set<Long> disabled = new LinkedHashSet<>();
        /** Members who turned the group's prompt off. */
        final Set<Long> promptOff = new LinkedHashSet<>();

        Group(String chatId, String tid, String familyId, long owner) {
            this.chatId = chatId;
            this.tid = tid;
            this.familyId = familyId;
            this.owner = owner;
        }
    }

    private static final Map<State, Map<String, Group>> GROUPS = new WeakHashMap<>();
    private static int nextId = 1;
    private static volatile BackendServer server;

    private Teams() {
    }

    static void register(BackendServer s) {
        server = s;
        s.route("/family/group/create", r -> {
            State.User me = r.me("uid");
            String name = r.need("name");
            if (name.length() > 15) throw new ApiError(BackendServer.BAD_PARAMS, "群名称最多15字");
            Group g;
            synchronized (GROUPS) {
                int n = nextId++;
                g = new Group(String.valueOf(n), String.valueOf(600000 + n), r.need("familyId"), me.uid);
            }
            g.name = name;
            g.icon = r.s("icon");
            g.verify = Boolean.parseBoolean(r.s("isVerify"));
            g.members.put(me.uid, OWNER);
            for (long uid : uids(r, "members")) g.members.putIfAbsent(uid, MEMBER);
            groups(r.st).put(g.chatId, g);
            changed(g);
            return g.chatId;
        });
        s.route("/family/group/get", r -> info(r.st, group(r), r.me("uid").uid));
        s.route("/family/group/query", r -> {
            State.User me = r.me("uid");
            return ofFamily(r.st, r.need("familyId"), me.uid);
        });
        s.route("/family/group/queryJoin", r -> {
            State.User me = r.me("uid");
            String familyId = r.need("familyId");
            JsonArray out = new JsonArray();
            for (Group g : groups(r.st).values()) {
                if (g.familyId.equals(familyId) && g.members.containsKey(me.uid)) out.add(info(r.st, g, me.uid));
            }
            return out;
        });
        s.route("/family/group/member/count", r -> group(r).members.size());
        s.route("/family/group/member/queryMember", r -> {
            Group g = group(r);
            JsonArray list = new JsonArray();
            List<Long> all = new ArrayList<>(g.members.keySet());
            for (long uid : State.page(all, r.i("page", 1), r.i("pageSize", 10))) list.add(member(r.st, g, uid));
            JsonObject o = new JsonObject();
            o.add("memberList", list);
            o.addProperty("count", g.members.size());
            return o;
        });
        s.route("/family/group/member/queryByErbanNo", r -> {
            Group g = group(r);
            String key = r.s("key");
            JsonArray list = new JsonArray();
            for (long uid : g.members.keySet()) {
                JsonObject m = member(r.st, g, uid);
                if (key == null || key.isEmpty() || m.get("erbanNo").getAsString().contains(key)
                        || m.get("nick").getAsString().contains(key)) {
                    list.add(m);
                }
            }
            return list;
        });
        // The group's family currency of the last seven days (core's TeamTransactionInfo): the lucky money its
        // members claimed in it, newest first, narrowed to one member by erbanNo.
        s.route("/family/group/money/record/week", r -> {
            r.me("uid");
            String id = r.need("groupId");
            Group g = groups(r.st).get(id);
            if (g == null) throw new ApiError(BackendServer.NOT_FOUND, "群不存在");
            String erbanNo = r.s("erbanNo");
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            double total = 0, week = 0;
            List<JsonObject> records = new ArrayList<>();
            for (Object[] c : FamilyRedPackets.claims(r.st, g.tid)) {
                long uid = (Long) c[0];
                double amount = (Double) c[1];
                long time = (Long) c[2];
                total += amount;
                if (time < weekAgo) continue;
                week += amount;
                JsonObject info = r.st.user(uid).info;
                if (erbanNo != null && !erbanNo.isEmpty() && !info.get("erbanNo").getAsString().equals(erbanNo)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("uid", uid);
                o.add("nick", info.get("nick"));
                o.add("avatar", info.get("avatar"));
                o.addProperty("amount", amount);
                o.addProperty("time", time);
                o.addProperty("source", "群红包");
                records.add(0, o);
            }
            JsonArray page = new JsonArray();
            for (JsonObject o : State.page(records, r.i("page", 1), r.i("pageSize", 10))) page.add(o);
            JsonObject o = new JsonObject();
            o.addProperty("count", records.size());
            o.addProperty("totalAmount", Math.round(total * 100) / 100.0);
            o.addProperty("weekAmount", Math.round(week * 100) / 100.0);
            o.add("weekRecords", page);
            return o;
        });
        // The family's members who are not in the group yet (core's FamilyModel.getNotInTeamMember), for adding.
        s.route("/family/disJoin", r -> {
            State.User me = r.me("uid");
            // the create screen's picker asks with no tid: the group is not made yet, the asker will own it
            String tid = r.s("tid");
            Group g = tid == null || tid.isEmpty() ? null : groups(r.st).get(tid);
            if (g == null && tid != null && !tid.isEmpty()) {
                for (Group x : groups(r.st).values()) if (x.tid.equals(tid)) g = x;
                if (g == null) throw new ApiError(BackendServer.NOT_FOUND, "群不存在");
            }
            String key = r.s("key");
            List<Long> out = new ArrayList<>();
            List<Long> family;
            try {
                family = Families.members(g != null ? g.familyId : Families.familyIdOf(r.st, me.uid));
            } catch (RuntimeException e) {
                throw new ApiError(BackendServer.NOT_FOUND, "家族不存在");
            }
            for (long uid : family) {
                if (g != null ? g.members.containsKey(uid) : uid == me.uid) continue;
                JsonObject info = r.st.user(uid).info;
                if (key == null || key.isEmpty() || info.get("nick").getAsString().contains(key)
                        || info.get("erbanNo").getAsString().equals(key)) {
                    out.add(uid);
                }
            }
            JsonArray members = new JsonArray();
            for (long uid : State.page(out, r.i("page", 1), r.i("pageSize", 10))) {
                JsonObject info = r.st.user(uid).info;
                JsonObject m = new JsonObject();
                m.addProperty("uid", uid);
                m.add("name", info.get("nick"));
                m.add("icon", info.get("avatar"));
                m.add("erbanNo", info.get("erbanNo"));
                m.add("gender", info.get("gender"));
                members.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", out.size());
            o.add("members", members);
            return o;
        });
        s.route("/family/group/member/add", r -> {
            Group g = group(r);
            State.User me = r.me("uid");
            if (role(g, me.uid) != OWNER && role(g, me.uid) != MANAGER) throw new ApiError(BackendServer.BAD_PARAMS, "只有群主和管理员可以添加成员");
            List<Long> add = uids(r, "targetUids");
            if (add.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "请选择成员");
            for (long uid : add) g.members.putIfAbsent(uid, MEMBER);
            changed(g);
            return null;
        });
        s.route("/family/group/member/kick", r -> {
            Group g = group(r);
            long target = target(r, g);
            int mine = role(g, r.me("uid").uid);
            if (mine != OWNER && mine != MANAGER) throw new ApiError(BackendServer.BAD_PARAMS, "只有群主和管理员可以移除成员");
            if (role(g, target) == OWNER || (mine == MANAGER && role(g, target) == MANAGER)) {
                throw new ApiError(BackendServer.BAD_PARAMS, "没有权限移除该成员");
            }
            g.members.remove(target);
            g.disabled.remove(target);
            changed(g);
            return null;
        });
        s.route("/family/group/member/setManager", r -> manager(r, true));
        s.route("/family/group/member/unManager", r -> manager(r, false));
        s.route("/family/group/member/disable", r -> {
            Group g = group(r);
            long target = target(r, g);
            int mine = role(g, r.me("uid").uid);
            if (mine != OWNER && mine != MANAGER || role(g, target) == OWNER) throw new ApiError(BackendServer.BAD_PARAMS, "没有权限");
            if (Boolean.parseBoolean(r.s("mute"))) g.disabled.add(target);
            else g.disabled.remove(target);
            return null;
        });
        s.route("/family/group/member/mute", r -> {
            Group g = group(r);
            long me = r.me("uid").uid;
            if (role(g, me) == 0) throw new ApiError(BackendServer.BAD_PARAMS, "你不在该群");
            if (Boolean.parseBoolean(r.s("ope"))) g.promptOff.add(me);
            else g.promptOff.remove(me);
            return null;
        });
        s.route("/family/group/update", r -> {
            Group g = group(r);
            long me = r.me("uid").uid;
            int mine = role(g, me);
            if (mine != OWNER && mine != MANAGER) throw new ApiError(BackendServer.BAD_PARAMS, "只有群主和管理员可以修改群资料");
            String name = r.s("name");
            if (name != null) {
                if (name.trim().isEmpty() || name.length() > 15) throw new ApiError(BackendServer.BAD_PARAMS, "群名称为1到15字");
                g.name = name;
            }
            if (r.s("icon") != null) g.icon = r.s("icon");
            if (r.s("isVerify") != null) g.verify = Boolean.parseBoolean(r.s("isVerify"));
            changed(g);
            return info(r.st, g, me);
        });
        s.route("/family/group/member/leave", r -> {
            Group g = group(r);
            long me = r.me("uid").uid;
            if (role(g, me) == 0) throw new ApiError(BackendServer.BAD_PARAMS, "你不在该群");
            if (role(g, me) == OWNER) throw new ApiError(BackendServer.BAD_PARAMS, "群主不能退出群，请解散该群");
            g.members.remove(me);
            changed(g);
            return null;
        });
        s.route("/family/group/remove", r -> {
            Group g = group(r);
            if (role(g, r.me("uid").uid) != OWNER) throw new ApiError(BackendServer.BAD_PARAMS, "只有群主可以解散该群");
            groups(r.st).remove(g.chatId);
            BackendServer.listener().teamRemoved(g.tid);
            return null;
        });
    }

    /** The ids (chatId) of the groups of the running server, in creation order. */
    public static List<String> chatIds() {
        State st = server.state;
        synchronized (st) {
            return new ArrayList<>(groups(st).keySet());
        }
    }

    /** A group's member uids, in joining order. */
    public static List<Long> members(String chatId) {
        State st = server.state;
        synchronized (st) {
            return new ArrayList<>(groups(st).get(chatId).members.keySet());
        }
    }

    private static Object manager(BackendServer.Req r, boolean on) throws ApiError {
        Group g = group(r);
        long target = target(r, g);
        if (role(g, r.me("uid").uid) != OWNER) throw new ApiError(BackendServer.BAD_PARAMS, "只有群主可以设置管理员");
        if (role(g, target) == OWNER) throw new ApiError(BackendServer.BAD_PARAMS, "不能设置群主");
        g.members.put(target, on ? MANAGER : MEMBER);
        return null;
    }

    // ---- helpers

    private static Map<String, Group> groups(State st) {
        synchronized (GROUPS) {
            return GROUPS.computeIfAbsent(st, k -> new LinkedHashMap<>());
        }
    }

    /** The group a request names, by chatId (or tid, as /family/group/get sends it). */
    private static Group group(BackendServer.Req r) throws ApiError {
        String id = r.s("chatId") != null ? r.s("chatId") : r.need("tid");
        Group g = groups(r.st).get(id);
        if (g == null) {
            for (Group x : groups(r.st).values()) if (x.tid.equals(id)) g = x;
        }
        if (g == null) throw new ApiError(BackendServer.NOT_FOUND, "群不存在");
        return g;
    }

    private static long target(BackendServer.Req r, Group g) throws ApiError {
        long target = r.l("targetUid", 0);
        if (!g.members.containsKey(target)) throw new ApiError(BackendServer.BAD_PARAMS, "该用户不在群内");
        return target;
    }

    private static int role(Group g, long uid) {
        Integer role = g.members.get(uid);
        return role == null ? 0 : role;
    }

    private static List<Long> uids(BackendServer.Req r, String key) throws ApiError {
        List<Long> out = new ArrayList<>();
        String v = r.s(key);
        if (v == null || v.trim().isEmpty()) return out;
        for (String part : v.split(",")) {
            try {
                out.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(BackendServer.BAD_PARAMS, "参数错误: " + key);
            }
        }
        return out;
    }

    private static void changed(Group g) {
        List<String> accounts = new ArrayList<>();
        for (long uid : g.members.keySet()) accounts.add(String.valueOf(uid));
        BackendServer.listener().teamChanged(g.tid, g.name, String.valueOf(g.owner), accounts, 0);
    }

    /** The family's groups as {@code uid} sees them (also core's FamilyInfo.groups on the family home): isExists, joined. */
    static JsonArray ofFamily(State st, String familyId, long uid) {
        JsonArray out = new JsonArray();
        for (Group g : groups(st).values()) {
            if (!g.familyId.equals(familyId)) continue;
            JsonObject o = info(st, g, uid);
            o.addProperty("isExists", g.members.containsKey(uid));
            out.add(o);
        }
        return out;
    }

    private static JsonObject info(State st, Group g, long uid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.chatId);
        o.addProperty("tid", g.tid);
        o.addProperty("name", g.name);
        o.addProperty("uid", String.valueOf(g.owner));
        o.addProperty("familyId", g.familyId);
        o.addProperty("icon", g.icon);
        int managers = 0;
        for (int role : g.members.values()) if (role == MANAGER) managers++;
        o.addProperty("managerCount", managers);
        o.addProperty("disabledCount", g.disabled.size());
        o.addProperty("memberCount", g.members.size());
        o.addProperty("createTime", String.valueOf(g.createTime));
        o.addProperty("isExists", true);
        o.addProperty("isVerify", g.verify);
        o.addProperty("memberUid", String.valueOf(uid));
        o.addProperty("role", role(g, uid));
        o.addProperty("isPromt", g.promptOff.contains(uid)); // the app's 消息免打扰: on when the prompt is off
        return o;
    }

    private static JsonObject member(State st, Group g, long uid) {
        JsonObject u = st.users.containsKey(uid) ? st.users.get(uid).info : new JsonObject();
        JsonObject o = st.pick(u, "uid", "erbanNo", "nick", "avatar");
        if (!o.has("uid")) o.addProperty("uid", uid);
        if (!o.has("erbanNo")) o.addProperty("erbanNo", uid);
        if (!o.has("nick")) o.addProperty("nick", String.valueOf(uid));
        o.addProperty("id", g.chatId + "_" + uid);
        o.addProperty("account", String.valueOf(uid));
        o.addProperty("familyId", g.familyId);
        o.addProperty("chatId", g.chatId);
        o.addProperty("tid", g.tid);
        o.addProperty("role", role(g, uid));
        o.addProperty("isPromt", g.promptOff.contains(uid)); // the app's 消息免打扰: on when the prompt is off
        o.addProperty("isDisable", g.disabled.contains(uid));
        return o;
    }
}
