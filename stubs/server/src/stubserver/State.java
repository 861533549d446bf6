// Stand-in for the app's backend HTTP API: the in-memory state (users, wallets, follows, rooms, codes, gifts) that
// the backend stand-in's requests read and change. JSON field names are those of core's beans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class State {

    static final class User {
        final long uid;
        String phone, password, accessToken, ticket, imToken;
        /** When the ticket expires (epoch ms). */
        long ticketExpires;
        /** The payment password, null until one is set. */
        String paymentPwd;
        double golds, diamonds;
        /** The public profile, as core's UserInfo names its fields. */
        final JsonObject info = new JsonObject();
        final Set<Long> following = new LinkedHashSet<>();
        final Set<Long> collectedRooms = new LinkedHashSet<>();
        /** Room owners' uids, the latest entered last. */
        final List<Long> roomHistory = new ArrayList<>();
        /** Visitor's uid -> time of the last visit, the latest last. */
        final Map<Long, Long> visitors = new LinkedHashMap<>();
        long inRoom;

        User(long uid) {
            this.uid = uid;
        }
    }

    /** A user's room (one per user, keyed by the owner's uid); roomId is its IM chat room. */
    static final class Room {
        final long uid, roomId;
        /** The settings, as core's RoomInfo names its fields. */
        final JsonObject info = new JsonObject();
        boolean valid;
        final Set<Long> online = new LinkedHashSet<>();
        /** Mic position -> uid of the user on it. */
        final Map<Integer, Long> mics = new TreeMap<>();
        final Set<Integer> lockedPositions = new LinkedHashSet<>(), mutedPositions = new LinkedHashSet<>();
        final List<Long> queue = new ArrayList<>();

        Room(long uid, long roomId) {
            this.uid = uid;
            this.roomId = roomId;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<Long, Halls.Hall> halls = new LinkedHashMap<>();
    /** Phone -> the verification code last sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Voice (its owner's uid, the profile voice) -> uids of the users who liked it. */
    final Map<Long, Set<Long>> voiceLikes = new HashMap<>();
    /** The gift catalogue (core's GiftInfo) and the home tags (HomeTagInfo). */
    final List<JsonObject> gifts = new ArrayList<>(), tags = new ArrayList<>();
    private final Random random = new SecureRandom();
    private long nextUid = 100001, nextErbanNo = 800001, nextRoomId = 30000001;

    State() {
        // id, name, price and, where not a normal gift (2), its giftType: 3 a lucky gift, 10 one drawn on the doodle pad
        Object[][] catalogue = {{1, "棒棒糖", 1}, {2, "玫瑰", 10}, {3, "爱心", 52}, {4, "跑车", 1000}, {5, "幸运星", 2, 3}, {6, "小星星", 1, 10}};
        for (Object[] g : catalogue) {
            JsonObject o = new JsonObject();
            o.addProperty("giftId", (int) g[0]);
            o.addProperty("giftName", (String) g[1]);
            o.addProperty("goldPrice", (int) g[2]);
            o.addProperty("giftType", g.length > 3 ? (int) g[3] : 2);
            o.addProperty("consumeType", 1);
            o.addProperty("giftUrl", "gift/" + g[0] + ".png");
            o.addProperty("count", 0);
            gifts.add(o);
        }
        String[] tagNames = {"聊天", "交友", "点唱", "游戏"};
        for (int i = 0; i < tagNames.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", tagNames[i]);
            tags.add(o);
        }
    }

    // ---- users

    User createUser(String phone, String password) {
        User u = new User(nextUid++);
        u.phone = phone;
        u.password = password;
        u.imToken = token();
        u.info.addProperty("uid", u.uid);
        u.info.addProperty("erbanNo", nextErbanNo++);
        u.info.addProperty("nick", "");
        u.info.addProperty("avatar", "");
        u.info.addProperty("gender", 1);
        u.info.addProperty("birth", 0L);
        u.info.addProperty("signture", "");
        u.info.addProperty("userDesc", "");
        u.info.addProperty("defUser", 1);
        u.info.addProperty("newUser", true);
        JsonObject level = new JsonObject(); // core's UserLevelVo: a new account's wealth and charm levels
        level.addProperty("experLevelSeq", 0);
        level.addProperty("charmLevelSeq", 0);
        u.info.add("userLevelVo", level);
        u.info.addProperty("createTime", System.currentTimeMillis());
        users.put(u.uid, u);
        BackendServer.listener().accountRegistered(String.valueOf(u.uid), u.imToken);
        return u;
    }

    /** The IM service keeps the user's nick and avatar (its chat room members show them). */
    void profileChanged(User u) {
        BackendServer.listener().userChanged(String.valueOf(u.uid), u.info.get("nick").getAsString(), u.info.get("avatar").getAsString());
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** For the static seeding calls. */
    User user(long uid) {
        User u = users.get(uid);
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        return u;
    }

    User existing(long uid) throws BackendServer.ApiError {
        User u = users.get(uid);
        if (u == null) throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "用户不存在");
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** "Sends" a six-digit code to the phone: it is remembered until a check uses it. */
    void sendCode(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
    }

    void checkCode(String phone, String code, boolean use) throws BackendServer.ApiError {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw new BackendServer.ApiError(3002, "验证码错误");
        if (use) smsCodes.remove(phone);
    }

    long fansCount(long uid) {
        return users.values().stream().filter(u -> u.following.contains(uid)).count();
    }

    /** core's UserInfo. */
    JsonObject userJson(User u) {
        JsonObject o = u.info.deepCopy();
        o.addProperty("followNum", u.following.size());
        o.addProperty("fansNum", fansCount(u.uid));
        o.addProperty("isBindPhone", u.phone != null);
        o.addProperty("phone", u.phone);
        o.addProperty("isBindPasswd", u.password != null);
        FirstCharges.userPart(u, o);
        halls.values().stream().filter(h -> h.roles.containsKey(u.uid)).findFirst().ifPresent(h -> o.addProperty("hallId", h.hallId));
        return o;
    }

    /** Copies the given fields of a user's profile (AttentionInfo, FansInfo, GiftReceiver, ...). */
    JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement v = from.get(k);
            if (v != null) o.add(k, v);
        }
        return o;
    }

    // ---- rooms

    /** The user's room, made (closed) on first ask. */
    Room room(User owner) {
        Room r = rooms.get(owner.uid);
        if (r == null) {
            r = new Room(owner.uid, nextRoomId++);
            r.info.addProperty("uid", owner.uid);
            r.info.addProperty("roomUid", owner.uid);
            r.info.addProperty("roomId", r.roomId);
            r.info.addProperty("title", owner.info.get("nick").getAsString() + "的房间");
            r.info.addProperty("type", 3);
            r.info.addProperty("roomDesc", "");
            r.info.addProperty("backPic", "");
            r.info.addProperty("roomPwd", "");
            r.info.addProperty("tagId", tags.get(0).get("id").getAsInt());
            r.info.addProperty("roomTag", tags.get(0).get("name").getAsString());
            r.info.addProperty("mgId", 0L);
            rooms.put(owner.uid, r);
        }
        return r;
    }

    Room roomByImId(long roomId) throws BackendServer.ApiError {
        for (Room r : rooms.values()) if (r.roomId == roomId) return r;
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "房间不存在");
    }

    List<Room> openRooms() {
        List<Room> out = new ArrayList<>();
        // a room that a super admin hid (hideFlag 1) leaves the lists
        for (Room r : rooms.values()) if (r.valid && !(r.info.has("hideFlag") && r.info.get("hideFlag").getAsInt() == 1)) out.add(r);
        out.sort((a, b) -> b.online.size() - a.online.size());
        return out;
    }

    /** core's RoomInfo (and SearchRoomInfo, which adds the owner's erbanNo). */
    JsonObject roomJson(Room r) {
        JsonObject o = r.info.deepCopy();
        JsonObject owner = users.get(r.uid).info;
        o.addProperty("valid", r.valid);
        o.addProperty("onlineNum", r.online.size());
        o.add("nick", owner.get("nick"));
        o.add("avatar", owner.get("avatar"));
        o.add("gender", owner.get("gender"));
        o.add("erbanNo", owner.get("erbanNo"));
        TreasureBoxes.roomPart(o);
        RoomGames.roomPart(o);
        return o;
    }

    /** core's HomeRoomInfo. */
    JsonObject homeRoomJson(Room r) {
        JsonObject o = pick(roomJson(r), "uid", "roomUid", "roomId", "title", "avatar", "nick", "gender", "erbanNo",
                "onlineNum", "valid", "roomTag", "roomPwd", "roomDesc", "mgId");
        JsonArray mics = new JsonArray();
        for (long uid : r.mics.values()) mics.add(pick(users.get(uid).info, "uid", "nick", "avatar", "gender"));
        o.add("micUsers", mics);
        o.addProperty("micUserCount", mics.size());
        return o;
    }

    /** A page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) return all;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    void replay(BackendServer.Listener l) {
        for (User u : users.values()) l.accountRegistered(String.valueOf(u.uid), u.imToken);
        for (User u : users.values()) l.userChanged(String.valueOf(u.uid), u.info.get("nick").getAsString(), u.info.get("avatar").getAsString());
        Accounts.official(l);
        for (Room r : rooms.values()) {
            if (r.valid) l.roomOpened(String.valueOf(r.roomId), String.valueOf(r.uid), r.info.get("title").getAsString());
        }
    }
}
