// Stand-in for the app's backend HTTP API: the new user's gift on entering a room (AvRoomModel.getNewUserGift,
// /gift/newUser/inRoom). A new account (UserInfo.newUser) that enters someone else's room is given the catalogue's
// cheapest gift, once; after that, or for others, the answer is a gift with nothing in it.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import stubserver.State.User;

public final class NewUserGifts {
    private NewUserGifts() {
    }

    /** Uids of the users given their gift. */
    private static final Set<Long> given = new HashSet<>();

    static void register(BackendServer s) {
        given.clear();
        s.route("/gift/newUser/inRoom", r -> {
            User u = r.me();
            State.Room room = r.st.rooms.get(r.l("roomUid", 0));
            boolean due = room != null && room.uid != u.uid && u.info.get("newUser").getAsBoolean() && given.add(u.uid);
            if (!due) return new JsonObject();
            JsonObject gift = r.st.gifts.get(0);
            for (JsonObject g : r.st.gifts) if (g.get("goldPrice").getAsInt() < gift.get("goldPrice").getAsInt()) gift = g;
            return gift;
        });
    }
}
