// Stand-in for the app's backend HTTP API: the room mini games (core's GameModel and RoomInfo.mgName / mgMicNum).
// The catalogue of games a room can play; a user asks for a game code (the SUD SDK's login code), which lasts an hour
// and is kept per user until a new one is asked for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.State.User;

/**
 * Each user's latest code sits in a map that register empties, and every request replaces it. The
 * expiry appears only in the reply; code returns the last code whatever its age. roomPart sets
 * mgName and mgMicNum only when the room's mgId matches a catalogue entry.
 */
public final class RoomGames {
    private RoomGames() {
    }

    /** mgId, name, seats. */
    private static final Object[][] GAMES = {{1461227817776713818L, "你画我猜", 6}, {1468180338417074177L, "飞行棋", 4}};
    private static final long CODE_LIFE = 3_600_000L;

    /** Uid -> the game code last issued. */
    private static final Map<Long, String> codes = new HashMap<>();

    /** The code last issued to a user (null if none). */
    public static synchronized String code(long uid) {
        return codes.get(uid);
    }

    static void register(BackendServer s) {
        synchronized (RoomGames.class) {
            codes.clear();
        }
        s.route("/miniGame/getCode", r -> {
            User u = r.me("uid");
            String code = r.st.token();
            synchronized (RoomGames.class) {
                codes.put(u.uid, code);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("expireDate", System.currentTimeMillis() + CODE_LIFE);
            return o;
        });
        s.route("/miniGame/record/miniGameList", r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (int i = 0; i < GAMES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("mgId", String.valueOf(GAMES[i][0]));
                o.addProperty("name", (String) GAMES[i][1]);
                o.addProperty("pic", "game/" + GAMES[i][0] + ".png");
                o.addProperty("isShow", true);
                o.addProperty("seq", i + 1);
                out.add(o);
            }
            return out;
        });
    }

    /** RoomInfo's part: the name and seats of the game a room plays. */
    static void roomPart(JsonObject roomInfo) {
        long mgId = roomInfo.has("mgId") ? roomInfo.get("mgId").getAsLong() : 0;
        for (Object[] g : GAMES) {
            if ((long) g[0] == mgId) {
                roomInfo.addProperty("mgName", (String) g[1]);
                roomInfo.addProperty("mgMicNum", (int) g[2]);
            }
        }
    }
}
