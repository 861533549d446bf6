// Stand-in for the app's backend HTTP API: halls (a hall's info, its members and the managers its owner appoints), from
// in-memory state, for module_hall's admin screens. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Halls {

    /** Role types as core's MemberInfo carries them: 1 the hall's owner, 2 a manager, 3 a member. */
    static final int OWNER = 1, MANAGER = 2, MEMBER = 3;

    static final class Hall {
        final long hallId, ownerUid;
        String name;
        /** Member uid -> role type, in joining order. */
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        /** Manager uid -> the right codes its owner gave him (absent: a new manager's). */
        final Map<Long, java.util.Set<String>> rights = new LinkedHashMap<>();

        Hall(long hallId, long ownerUid, String name) {
            this.hallId = hallId;
            this.ownerUid = ownerUid;
            this.name = name;
        }
    }

    private Halls() {
    }

    static void register(BackendServer s) {
        // HallModel.getHallInfo: a hall (hallId 0: the caller's own) with the caller's role in it; core's HallInfo
        s.route("/hall/getHallInfo", r -> {
            State.User me = r.me("uid");
            long id = r.l("hallId", 0);
            Hall h = id != 0 ? r.st.halls.get(id) : r.st.halls.values().stream()
                    .filter(x -> x.roles.containsKey(me.uid)).findFirst().orElse(null);
            if (h == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, id != 0 ? "厅不存在" : "你还没有加入公会");
            State.User owner = r.st.user(h.ownerUid);
            JsonObject o = new JsonObject();
            o.addProperty("hallId", h.hallId);
            o.addProperty("hallName", h.name);
            o.addProperty("roleType", h.roles.getOrDefault(me.uid, 0));
            o.addProperty("ownerUid", h.ownerUid);
            if (owner.info.has("erbanNo")) o.add("ownerErbanNo", owner.info.get("erbanNo"));
            o.add("ownerNick", owner.info.get("nick"));
            o.add("ownerAvatar", owner.info.get("avatar"));
            o.addProperty("memberCount", h.roles.size());
            return o;
        });
        s.route("/hall/getAllMembers", r -> {
            Hall h = hall(r);
            int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", 20));
            JsonArray members = new JsonArray();
            int i = 0;
            for (Map.Entry<Long, Integer> e : h.roles.entrySet()) {
                if (i++ >= (page - 1) * size && members.size() < size) members.add(member(r.st, h, e.getKey(), e.getValue()));
            }
            return list(members, h.roles.size());
        });
        s.route("/hall/getHallManager", r -> {
            Hall h = hall(r);
            JsonArray members = new JsonArray();
            for (Map.Entry<Long, Integer> e : h.roles.entrySet()) {
                if (e.getValue() == MANAGER) members.add(member(r.st, h, e.getKey(), e.getValue()));
            }
            return list(members, members.size());
        });
        s.route("/hall/setManager", r -> changeRole(r, MEMBER, MANAGER));
        s.route("/hall/removeManager", r -> changeRole(r, MANAGER, MEMBER));
    }

    /** Only the owner appoints or dismisses, and only a member holding role {@code from}. */
    private static Object changeRole(BackendServer.Req r, int from, int to) throws BackendServer.ApiError {
        State.User me = r.me("uid");
        Hall h = hall(r);
        if (h.ownerUid != me.uid) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "只有厅主可以设置高管");
        long target = r.l("targetUid", 0);
        Integer role = h.roles.get(target);
        if (role == null) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "该用户不是本厅成员");
        if (role != from) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, to == MANAGER ? "该用户已是高管" : "该用户不是高管");
        h.roles.put(target, to);
        h.rights.remove(target);
        return null;
    }

    private static Hall hall(BackendServer.Req r) throws BackendServer.ApiError {
        Hall h = r.st.halls.get(r.l("hallId", 0));
        if (h == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "厅不存在");
        return h;
    }

    private static JsonObject member(State st, Hall h, long uid, int role) {
        JsonObject o = st.pick(st.user(uid).info, "uid", "nick", "avatar", "erbanNo", "gender");
        o.addProperty("uid", uid);
        o.addProperty("hallId", h.hallId);
        o.addProperty("hallName", h.name);
        o.addProperty("roleType", role);
        return o;
    }

    private static JsonObject list(JsonArray members, int count) {
        JsonObject o = new JsonObject();
        o.add("members", members);
        o.addProperty("count", count);
        return o;
    }
}
