// Stand-in for the app's backend HTTP API: a hall's group chats (core's HTeamModel, /hall/group/*): a group's details
// for its chat and settings, its members, and each member's message prompt. Each group is also an IM team (the
// listener's teamChanged), so its members get its messages. In-memory state; not the real service.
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

/**
 * Keeps one map of groups per State in a weak map, so each server state has its own groups and
 * drops them when that state is gone. open numbers each new group from 500001 by the count already
 * held, adds the hall's owner as OWNER and only those given uids that already have a role in the
 * hall, then reports the team to the listener. The routes read that same map: chat details by tid,
 * members paged by chatId, and a member's prompt switch, which promptOff later reads. register
 * must run before open or promptOff, since both read its server.
 */
public final class HallGroups {

    /** Roles as core's HTeamInfo and HTeamMember carry them. */
    static final int OWNER = 1, MANAGER = 2, MEMBER = 3;

    /** A group; its IM team id is its chatId, which the group's settings send for either. */
    private static final class Group {
        final long chatId;
        final String tid, name;
        final long hallId;
        /** Member uid -> role, in joining order. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        /** Members who turned the group's prompt off. */
        final Set<Long> promptOff = new LinkedHashSet<>();

        Group(long chatId, String name, long hallId) {
            this.chatId = chatId;
            this.tid = String.valueOf(chatId);
            this.name = name;
            this.hallId = hallId;
        }
    }

    private static final Map<State, Map<Long, Group>> GROUPS = new WeakHashMap<>();
    private static volatile BackendServer server;

    private HallGroups() {
    }

    static void register(BackendServer s) {
        server = s;
        // the group chat's and its settings' details (HTeamModel.getDetailHTeamInfo)
        s.route("/hall/group/getGroupChat", r -> {
            State.User me = r.me("uid");
            String tid = r.need("tid");
            for (Group g : groups(r.st).values()) if (g.tid.equals(tid)) return info(r.st, g, me.uid);
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "群聊不存在");
        });
        s.route("/hall/group/getAllMembers", r -> {
            Group g = group(r);
            List<Long> uids = State.page(new ArrayList<>(g.members.keySet()), Math.max(1, r.i("page", 1)), Math.max(1, r.i("pageSize", 50)));
            JsonArray members = new JsonArray();
            for (long uid : uids) {
                JsonObject o = r.st.pick(r.st.user(uid).info, "uid", "nick", "avatar", "gender", "erbanNo");
                o.addProperty("chatId", g.chatId);
                o.addProperty("roleType", g.members.get(uid));
                o.addProperty("bannedStatus", false);
                members.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("members", members);
            o.addProperty("count", g.members.size());
            o.addProperty("managerCount", (int) g.members.values().stream().filter(role -> role == MANAGER).count());
            o.addProperty("muteCount", 0);
            return o;
        });
        s.route("/hall/group/prompt", r -> {
            State.User me = r.me("uid");
            Group g = group(r);
            if (!g.members.containsKey(me.uid)) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "您不在该群聊中");
            if (Boolean.parseBoolean(r.need("promptStatus"))) g.promptOff.remove(me.uid);
            else g.promptOff.add(me.uid);
            return null;
        });
    }

    private static Map<Long, Group> groups(State st) {
        synchronized (GROUPS) {
            return GROUPS.computeIfAbsent(st, k -> new LinkedHashMap<>());
        }
    }

    private static Group group(BackendServer.Req r) throws BackendServer.ApiError {
        Group g = groups(r.st).get(r.l("chatId", 0));
        if (g == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "群聊不存在");
        return g;
    }

    /** core's HTeamInfo as {@code uid} sees it. */
    private static JsonObject info(State st, Group g, long uid) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", g.tid);
        o.addProperty("chatId", g.chatId);
        o.addProperty("name", g.name);
        o.addProperty("icon", "");
        o.addProperty("notice", "");
        o.addProperty("type", 1);
        o.addProperty("inChat", g.members.containsKey(uid));
        o.addProperty("role", g.members.getOrDefault(uid, 0));
        o.addProperty("promptStatus", !g.promptOff.contains(uid));
        JsonArray avatars = new JsonArray(), managers = new JsonArray();
        for (Map.Entry<Long, Integer> e : g.members.entrySet()) {
            avatars.add(st.user(e.getKey()).info.get("avatar"));
            if (e.getValue() != MEMBER) managers.add(st.user(e.getKey()).info.get("avatar"));
        }
        o.add("memberAvatars", avatars);
        o.add("managerAvatars", managers);
        return o;
    }

    // ---- seeding, for tests and the start runner

    /** Opens a group of hall {@code hallId}, owned by its owner, with the given members; gives its IM team id. */
    public static String open(long hallId, String name, long... memberUids) {
        State st = server.state;
        synchronized (st) {
            Halls.Hall h = st.halls.get(hallId);
            Map<Long, Group> all = groups(st);
            Group g = new Group(500001 + all.size(), name, h.hallId);
            g.members.put(h.ownerUid, OWNER);
            for (long uid : memberUids) if (h.roles.containsKey(uid)) g.members.put(uid, MEMBER);
            all.put(g.chatId, g);
            List<String> accounts = new ArrayList<>();
            for (long uid : g.members.keySet()) accounts.add(String.valueOf(uid));
            BackendServer.listener().teamChanged(g.tid, g.name, String.valueOf(h.ownerUid), accounts, 1);
            return g.tid;
        }
    }

    /** Whether {@code uid} turned the group's prompt off. */
    public static boolean promptOff(String tid, long uid) {
        State st = server.state;
        synchronized (st) {
            return groups(st).values().stream().anyMatch(g -> g.tid.equals(tid) && g.promptOff.contains(uid));
        }
    }
}
