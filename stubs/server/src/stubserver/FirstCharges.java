// Stand-in for the app's backend HTTP API: the first-charge offer (PayModel's /first/charge/list and
// /chargeRecord/isFirstCharge, UserInfo.isFirstCharge) and the new user's offer for a limited time after registering
// (/first/charge/limit/list, UserInfo.showLimitCharge and limitChargeEndTime). Payments answer unpaid here, so no user
// ever has a paid charge and every user is offered the first charge.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.BackendServer.ApiError;

public final class FirstCharges {
    private FirstCharges() {
    }

    /** Charge product, money (yuan), gold given with it, and the rewards: name and how long they last. */
    private static final Object[][] GOODS = {
            {"first_6", "6", "60金币", new String[][]{{"金币", "x60"}, {"头饰", "3天"}}},
            {"first_30", "30", "300金币", new String[][]{{"金币", "x300"}, {"座驾", "7天"}}}};

    /** How long after registering a new user is offered the limited-time charge (a setting of the server). */
    static final long LIMIT_MILLIS = 24 * 3600_000L;

    /** A user has a paid charge: never, while payments answer unpaid. */
    private static boolean charged(State.User u) {
        return false;
    }

    static void register(BackendServer s) {
        s.route("/chargeRecord/isFirstCharge", r -> !charged(r.me()));
        s.route("/first/charge/list", r -> goods(charged(r.me())));
        s.route("/first/charge/limit/list", r -> {
            State.User u = r.me();
            if (!limited(u)) throw new ApiError(BackendServer.BAD_PARAMS, "活动已结束");
            JsonObject o = new JsonObject();
            o.addProperty("limitEndTime", limitEnd(u));
            o.add("limitFirstChargeTaskList", goods(charged(u)));
            return o;
        });
    }

    /** The offers, as core's FirstChargeGoods names their fields. */
    private static JsonArray goods(boolean done) {
        JsonArray out = new JsonArray();
        for (Object[] g : GOODS) {
            JsonObject o = new JsonObject();
            o.addProperty("chargeProdId", (String) g[0]);
            o.addProperty("chargeMoney", (String) g[1]);
            o.addProperty("giveMoney", (String) g[2]);
            o.addProperty("chargeProdTitle", "首充" + g[1] + "元送" + g[2]);
            o.addProperty("chargeProdDesc", "首次充值" + g[1] + "元可得" + g[2]);
            o.addProperty("finishCharge", done);
            JsonArray rewards = new JsonArray();
            for (String[] w : (String[][]) g[3]) {
                JsonObject reward = new JsonObject();
                reward.addProperty("showText", w[0]);
                reward.addProperty("showTime", w[1]);
                reward.addProperty("showPir", "reward/" + w[0] + ".png");
                rewards.add(reward);
            }
            o.add("firstChargeRewardList", rewards);
            out.add(o);
        }
        return out;
    }

    private static long limitEnd(State.User u) {
        return u.info.get("createTime").getAsLong() + LIMIT_MILLIS;
    }

    /** The limited-time offer stands: not charged yet, within the time after registering. */
    private static boolean limited(State.User u) {
        return !charged(u) && System.currentTimeMillis() < limitEnd(u);
    }

    /** UserInfo's part. */
    static void userPart(State.User u, JsonObject userInfo) {
        userInfo.addProperty("isFirstCharge", !charged(u));
        userInfo.addProperty("showLimitCharge", limited(u));
        userInfo.addProperty("limitChargeEndTime", limitEnd(u));
    }
}
