// Stand-in for the app's backend HTTP API: a user's recommend cards (core's RecommendCardModel, recommend/backpack).
// Cards are given outside the app's screens (an activity's prize: seeded with give); each is unused until its valid
// days are over, then invalid. In-memory state; not the real service.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecommendCards {
    private RecommendCards() {
    }

    /** core's RcmdCardType: the statuses the backpack lists by. */
    private static final int UN_USE = 1, INVALID = 4;

    /** Uid -> the user's cards, as core's RecommendCard names their fields. */
    private static final Map<Long, List<JsonObject>> cards = new HashMap<>();

    /** Gives the user {@code count} cards named {@code name}, valid for {@code days} days from now. */
    public static synchronized void give(long uid, String name, int count, int days) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("cardName", name);
        o.addProperty("count", count);
        o.addProperty("days", days);
        o.addProperty("validStartTime", now);
        o.addProperty("validEndTime", now + days * 24L * 3600 * 1000);
        cards.computeIfAbsent(uid, k -> new ArrayList<>()).add(o);
    }

    static void register(BackendServer s) {
        synchronized (RecommendCards.class) {
            cards.clear();
        }
        s.route("/recommend/backpack", r -> {
            long uid = r.me("uid").uid;
            int status = r.i("status", UN_USE);
            List<JsonObject> out = new ArrayList<>();
            synchronized (RecommendCards.class) {
                for (JsonObject c : cards.getOrDefault(uid, List.of())) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("status", c.get("validEndTime").getAsLong() < System.currentTimeMillis() ? INVALID : UN_USE);
                    if (o.get("status").getAsInt() == status) out.add(o);
                }
            }
            return State.page(out, r.i("page", 1), r.i("pageSize", 20));
        });
    }
}
