// Stand-in for the app's backend HTTP API: the room's treasure box and radish pull (BoxModel's /box/* and
// RoomInfo.boxSwitchVo). A user opens boxes with keys (bought on the key page, outside the app's screens: seeded with
// giveKeys); each box takes one key and gives the user's next prize of the pool, whose gold goes to the user's wallet.
// The rankings (/box/rankings) order the users by the gold they won today (datetype 1) or yesterday (2).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

public final class TreasureBoxes {
    private TreasureBoxes() {
    }

    /** The pool: name, level (above 2 the app shows it on its prize wall) and the gold it is worth. */
    private static final Object[][] POOL = {{"金币", 1, 10}, {"金币", 3, 50}, {"金币", 1, 5}, {"金币", 4, 200}};
    private static final int KEY_PRICE = 20;

    private static final Map<Long, Integer> keys = new HashMap<>();
    /** Uid -> the boxes the user has opened: the next prize is the pool's one after. */
    private static final Map<Long, Integer> drawn = new HashMap<>();
    /** Day -> uid -> the gold the user won from boxes that day. */
    private static final Map<LocalDate, Map<Long, Long>> won = new HashMap<>();

    /** Keys a user has (bought on the key page, which the app opens as a web page). */
    public static synchronized void giveKeys(long uid, int n) {
        keys.merge(uid, n, Integer::sum);
    }

    public static synchronized int keys(long uid) {
        return keys.getOrDefault(uid, 0);
    }

    static void register(BackendServer s) {
        synchronized (TreasureBoxes.class) {
            keys.clear();
            drawn.clear();
            won.clear();
        }
        s.route("/box/keyInfo", r -> {
            User u = r.me("uid");
            JsonObject o = new JsonObject();
            o.addProperty("keyNum", keys(u.uid));
            o.addProperty("keyPrice", KEY_PRICE);
            o.addProperty("goldNum", (long) u.golds);
            o.addProperty("sendMessageSwitchLevel", 0);
            return o;
        });
        s.route("/box/openBox", r -> {
            User u = r.me("uid");
            int n = r.i("keyNum", 0);
            JsonArray prizes = new JsonArray();
            synchronized (TreasureBoxes.class) {
                if (n <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "开启数量不能为0!");
                if (keys(u.uid) < n) throw new ApiError(BackendServer.BAD_PARAMS, "糖果不足");
                keys.merge(u.uid, -n, Integer::sum);
                for (int k = 0; k < n; k++) {
                    Object[] p = POOL[(drawn.merge(u.uid, 1, Integer::sum) - 1) % POOL.length];
                    u.golds += (int) p[2];
                    won.computeIfAbsent(LocalDate.now(), d -> new HashMap<>()).merge(u.uid, (long) (int) p[2], Long::sum);
                    JsonObject o = new JsonObject();
                    o.addProperty("prizeName", (String) p[0]);
                    o.addProperty("prizeLevel", (int) p[1]);
                    o.addProperty("prizeNum", (int) p[2]);
                    o.addProperty("platformValue", (int) p[2]);
                    o.addProperty("prizeImgUrl", "prize/gold.png");
                    prizes.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("remainKeyNum", keys(u.uid));
            o.addProperty("specialStatus", false);
            o.add("prizeItemList", prizes);
            return o;
        });
        s.route("/box/rankings", r -> {
            r.me("uid");
            int dateType = r.i("datetype", 1);
            if (dateType != 1 && dateType != 2) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误");
            List<Map.Entry<Long, Long>> day;
            synchronized (TreasureBoxes.class) {
                day = new ArrayList<>(won.getOrDefault(LocalDate.now().minusDays(dateType - 1), Map.of()).entrySet());
            }
            day.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray ranks = new JsonArray();
            int size = Math.max(1, r.i("pageSize", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
            for (int n = from; n < Math.min(day.size(), from + size); n++) {
                JsonObject o = r.st.pick(r.st.users.get(day.get(n).getKey()).info, "uid", "erbanNo", "nick", "avatar", "gender");
                o.addProperty("amount", day.get(n).getValue());
                o.addProperty("ranking", n + 1);
                ranks.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("rankVos", ranks);
            return o;
        });
    }

    /** The dearer (至尊) box's daily open window, a setting of the server: all day. */
    static final String DIAMOND_BOX_OPEN_TIME = "00:00-23:59";

    /** RoomInfo's part: the box is open in every room, the dearer box in its window. */
    static void roomPart(JsonObject roomInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("openBoxSwitch", true);
        o.addProperty("diamondBoxSwitch", true);
        o.addProperty("openBoxIcon", "box/icon.png");
        o.addProperty("diamondBoxOpenTime", DIAMOND_BOX_OPEN_TIME);
        roomInfo.add("boxSwitchVo", o);
    }
}
