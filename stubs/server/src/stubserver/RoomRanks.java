// Stand-in for the app's backend HTTP API: a room's contribution ranking (core's RoomContributeListModel,
// GET /room/rankings). Every gift sent in a room (Gifts' /gift/sendV4 with roomUid) adds its gold to the sender's
// contribution there; the stand-in keeps no clock, so the day, week, month and total lists are the same.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Req;
import stubserver.State.Room;
import stubserver.State.User;

final class RoomRanks {
    private RoomRanks() {
    }

    private static final Map<Long, Map<Long, Double>> given = new HashMap<>(), received = new HashMap<>();

    /** Called by /gift/sendV4 once the gold has moved. */
    static synchronized void gave(Req r, User from, double golds) {
        String room = r.s("roomUid");
        if (room == null || room.isEmpty() || "0".equals(room)) return;
        given.computeIfAbsent(Long.valueOf(room), k -> new LinkedHashMap<>()).merge(from.uid, golds, Double::sum);
    }

    /** Called by /gift/sendV4 for each receiver: the gold a gift in the room brought them (the room's charm list). */
    static synchronized void got(Req r, User to, double golds) {
        String room = r.s("roomUid");
        if (room == null || room.isEmpty() || "0".equals(room)) return;
        received.computeIfAbsent(Long.valueOf(room), k -> new LinkedHashMap<>()).merge(to.uid, golds, Double::sum);
    }

    static void register(BackendServer s) {
        // core's RoomContributeDataInfo: rankings of RoomContributeUserInfo, most gold first
        s.route("/room/rankings", r -> ranking(r, given));
        // core's RoomCharmModel: the same list of the gold that the room's gifts brought their receivers
        s.route("/room/recive/rankings", r -> ranking(r, received));
    }

    private static JsonObject ranking(Req r, Map<Long, Map<Long, Double>> book) throws ApiError {
        {
            Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            if (!Arrays.asList("day", "week", "month", "total").contains(r.s("type"))) throw new ApiError(BackendServer.BAD_PARAMS, "榜单类型错误");
            List<Map.Entry<Long, Double>> sorted;
            synchronized (RoomRanks.class) {
                sorted = new ArrayList<>(book.getOrDefault(room.uid, new HashMap<>()).entrySet());
            }
            sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<JsonObject> rankings = new ArrayList<>();
            for (Map.Entry<Long, Double> e : sorted) {
                User u = r.st.users.get(e.getKey());
                JsonObject o = r.st.pick(u.info, "uid", "nick", "avatar", "gender");
                o.addProperty("erbanNo", u.info.get("erbanNo").getAsString());
                o.addProperty("goldAmount", e.getValue().intValue());
                o.addProperty("ranking", rankings.size() + 1);
                rankings.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("rankings", BackendServer.GSON.toJsonTree(State.page(rankings, r.i("page", 1), r.i("pageSize", 10))));
            return out;
        }
    }
}
