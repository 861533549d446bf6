// Stand-in for the app's backend HTTP API: the public chat hall (core's PublicChatHallModel and InitInfo). The hall
// is one IM chat room whose id /client/init hands out (publicChatRoomId); the IM service copies each message sent
// there to this server (copy), which lists a user's own messages and those that @ the user (/public/chatroom/getMsg).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class PublicChatHall {
    private PublicChatHall() {
    }

    /** The hall's chat room id, a setting of the server (PublicChatHallMessage.roomId is an int). */
    static final long ROOM_ID = 20000001;
    /** getMsg's types (PublicChatHallModel): the messages that @ the user, the ones the user sent. */
    private static final int AIT_ME = 1, SENT_BY_ME = 2;

    /** The hall's messages as the IM service copied them (core's PublicChatHallMessage), the newest first. */
    private static final List<JsonObject> messages = new ArrayList<>();

    static void register(BackendServer s) {
        synchronized (PublicChatHall.class) {
            messages.clear();
        }
        s.route("/public/chatroom/getMsg", r -> {
            long uid = r.me("uid").uid;
            int type = r.i("type", 0);
            if (type != AIT_ME && type != SENT_BY_ME) throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "参数错误: type");
            List<JsonObject> out = new ArrayList<>();
            synchronized (PublicChatHall.class) {
                for (JsonObject m : messages) {
                    if (type == SENT_BY_ME ? m.get("fromAccount").getAsLong() == uid : aits(m, uid)) out.add(m);
                }
            }
            return State.page(out, r.i("page", 1), r.i("pageSize", 20));
        });
    }

    /** /client/init's part: the hall's chat room id; the IM service holds the room from then on. */
    static void init(JsonObject initInfo) {
        initInfo.addProperty("publicChatRoomId", ROOM_ID);
        BackendServer.listener().roomOpened(String.valueOf(ROOM_ID), "hall" + ROOM_ID, "公聊大厅");
    }

    /** A custom message (attach: {first, second, data}) of @-friends (28/282) whose atUids name the user. */
    private static boolean aits(JsonObject m, long uid) {
        if (!"CUSTOM".equals(m.get("msgType").getAsString())) return false;
        JsonObject attach = JsonParser.parseString(m.get("attach").getAsString()).getAsJsonObject();
        JsonElement data = attach.get("data");
        if (attach.get("first").getAsInt() != 28 || attach.get("second").getAsInt() != 282 || data == null) return false;
        JsonArray uids = data.getAsJsonObject().getAsJsonArray("atUids");
        if (uids != null) for (JsonElement u : uids) if (u.getAsString().equals(String.valueOf(uid))) return true;
        return false;
    }

    /**
     * The IM service's copy of a message sent in a chat room: type TEXT (attach is the text) or CUSTOM (attach is the
     * attachment's JSON). Only the hall's messages are kept.
     */
    public static void copy(String roomId, String fromAccount, String fromNick, String msgType, String attach, long time, String msgId) {
        if (!String.valueOf(ROOM_ID).equals(roomId)) return;
        JsonObject m = new JsonObject();
        m.addProperty("roomId", ROOM_ID);
        m.addProperty("fromAccount", Long.parseLong(fromAccount));
        m.addProperty("fromNick", fromNick);
        m.addProperty("msgType", msgType);
        m.addProperty("attach", attach);
        m.addProperty("msgTimestamp", time);
        m.addProperty("msgidClient", msgId);
        synchronized (PublicChatHall.class) {
            messages.add(0, m);
        }
    }
}
