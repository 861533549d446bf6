// Stand-in for the app's backend HTTP API: the first-charge offer (PayModel's /first/charge/list and
// /chargeRecord/isFirstCharge, UserInfo.isFirstCharge). Payments answer unpaid here, so no user ever has a paid
// charge and every user is offered the first charge.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class FirstCharges {
    private FirstCharges() {
    }

    /** Charge product, money (yuan), gold given with it, and the rewards: name and how long they last. */
    private static final Object[][] GOODS = {
            {"first_6", "6", "60金币", new String[][]{{"金币", "x60"}, {"头饰", "3天"}}},
            {"first_30", "30", "300金币", new String[][]{{"金币", "x300"}, {"座驾", "7天"}}}};

    /** A user has a paid charge: never, while payments answer unpaid. */
    private static boolean charged(State.User u) {
        return false;
    }

    static void register(BackendServer s) {
        s.route("/chargeRecord/isFirstCharge", r -> !charged(r.me()));
        s.route("/first/charge/list", r -> {
            boolean done = charged(r.me());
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
        });
    }

    /** UserInfo's part. */
    static void userPart(State.User u, JsonObject userInfo) {
        userInfo.addProperty("isFirstCharge", !charged(u));
    }
}
