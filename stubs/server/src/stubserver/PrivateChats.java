// Stand-in for the app's backend HTTP API: the private-chat level limit (the app's PrivateChatLimitModel). A user
// may start a private chat once the wealth or the charm level in the profile reaches the limit.
package stubserver;

import com.google.gson.JsonObject;

import stubserver.BackendServer.ApiError;

final class PrivateChats {
    private PrivateChats() {
    }

    /** The levels a new chat needs; a new account has level 0. */
    static final int WEALTH_LEVEL = 0, CHARM_LEVEL = 0;

    private static int level(State.User u, String key) {
        JsonObject vo = u.info.has("userLevelVo") && u.info.get("userLevelVo").isJsonObject() ? u.info.getAsJsonObject("userLevelVo") : null;
        return vo != null && vo.has(key) ? vo.get(key).getAsInt() : 0;
    }

    static void register(BackendServer s) {
        s.route("/privateChat/limit", r -> {
            State.User me = r.me();
            if (!r.st.users.containsKey(r.l("receiverUid", 0))) throw new ApiError(BackendServer.NOT_FOUND, "用户不存在");
            boolean chat = level(me, "experLevelSeq") >= WEALTH_LEVEL || level(me, "charmLevelSeq") >= CHARM_LEVEL;
            JsonObject o = new JsonObject();
            o.addProperty("chat", chat);
            o.addProperty("message", chat ? "" : "暂未达到可发起私聊等级");
            o.addProperty("wealthLevel", WEALTH_LEVEL);
            o.addProperty("charmLevel", CHARM_LEVEL);
            return o;
        });
    }
}
