// Stand-in for the app's backend HTTP API: the room monsters (core's MonsterHuntingModel and the chat room's monster
// status messages, first 17). The backend's schedule is the seeding call schedule(roomUid, seconds): the room's
// members are told the monster comes; appear(roomUid) brings it out, and the room asks for the monster that is out.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer.ApiError;

public final class Monsters {
    private Monsters() {
    }

    /** MonsterProtocol.DataBean's monsterStatus: coming, out. */
    private static final int COMING = 1, OUT = 2;
    /** How long a monster stays out, and its blood. */
    private static final int DURATION = 300, BLOOD = 1000;

    private static final class Monster {
        final int id;
        final long roomUid, appearTime;
        int status = COMING;

        Monster(int id, long roomUid, long appearTime) {
            this.id = id;
            this.roomUid = roomUid;
            this.appearTime = appearTime;
        }
    }

    private static BackendServer server;
    /** Room owner's uid -> its monster. */
    private static final Map<Long, Monster> monsters = new HashMap<>();
    private static int nextId = 1;

    /** The backend's schedule: a monster will come into the room in {@code seconds}; its members are told. */
    public static void schedule(long roomUid, long seconds) {
        State st = server.state;
        synchronized (st) {
            Monster m = new Monster(nextId++, roomUid, System.currentTimeMillis() + seconds * 1000);
            monsters.put(roomUid, m);
            post(st, m, 171);
        }
    }

    /** The scheduled monster comes out in its room. */
    public static void appear(long roomUid) {
        State st = server.state;
        synchronized (st) {
            Monster m = monsters.get(roomUid);
            m.status = OUT;
            post(st, m, 172);
        }
    }

    static void register(BackendServer s) {
        server = s;
        monsters.clear();
        s.route("/v1/monster/ongoing", r -> {
            r.me();
            Monster m = monsters.get(r.l("roomUid", 0));
            if (m == null || m.status != OUT) throw new ApiError(BackendServer.NOT_FOUND, "房间暂无怪兽");
            return bean(m);
        });
    }

    private static void post(State st, Monster m, int second) {
        JsonObject msg = new JsonObject();
        msg.addProperty("first", 17);
        msg.addProperty("second", second);
        msg.add("data", bean(m));
        BackendServer.listener().roomMessage(String.valueOf(st.rooms.get(m.roomUid).roomId), msg.toString());
    }

    /** core's MonsterProtocol.DataBean (MonsterInfo). */
    private static JsonObject bean(Monster m) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("monsterId", m.id);
        o.addProperty("monsterName", "年兽");
        o.addProperty("monsterImg", "monster/" + m.id + ".png");
        o.addProperty("appearRoomUid", m.roomUid);
        o.addProperty("monsterStatus", m.status);
        o.addProperty("appearTime", m.appearTime);
        o.addProperty("appearDuration", DURATION);
        o.addProperty("disappearTime", m.appearTime + DURATION * 1000L);
        o.addProperty("beforeAppearSeconds", Math.max(0, (m.appearTime - now) / 1000));
        o.addProperty("beforeDisappearSeconds", Math.max(0, (m.appearTime + DURATION * 1000L - now) / 1000));
        o.addProperty("totalBlood", BLOOD);
        o.addProperty("remainBlood", BLOOD);
        o.addProperty("serverTime", now);
        o.addProperty("notifyMessage", m.status == COMING ? "年兽即将出现在本房间，快叫上好友一起打怪兽！" : "年兽出现了！");
        return o;
    }
}
