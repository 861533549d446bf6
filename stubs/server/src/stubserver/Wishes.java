// Stand-in for the app's backend HTTP API: a room's wish list (core's WishListModel). The room owner picks up to
// three gifts with target counts from the catalogue, then creates the list, after which it can no longer change.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;

final class Wishes {
    private Wishes() {
    }

    private static final class Wish {
        final String itemId;
        int giftId, targetNum, actualNum;
        long createTime;

        Wish(String itemId) {
            this.itemId = itemId;
        }
    }

    private static final class WishList {
        final List<Wish> items = new ArrayList<>();
        boolean created;
        String createDate;
        /** who gave a wished gift, first helper first */
        final java.util.Set<State.User> assists = new java.util.LinkedHashSet<>();
    }

    private static final Map<Long, WishList> lists = new HashMap<>();
    private static int nextItemId = 1;

    /** The catalogue's gifts by price: level 1 under 50 gold, 2 under 1000, 3 the rest. */
    private static String level(JsonObject gift) {
        double price = gift.get("goldPrice").getAsDouble();
        return price < 50 ? "1" : price < 1000 ? "2" : "3";
    }

    private static JsonObject gift(State st, int giftId) throws ApiError {
        for (JsonObject g : st.gifts) if (g.get("giftId").getAsInt() == giftId) return g;
        throw new ApiError(BackendServer.NOT_FOUND, "礼物不存在");
    }

    /** The wish list of the caller's own room; only its owner edits it, and not once it is created. */
    private static WishList editable(BackendServer.Req r) throws ApiError {
        long roomUid = r.l("roomUid", 0);
        if (r.me().uid != roomUid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
        WishList list = lists.computeIfAbsent(roomUid, k -> new WishList());
        if (list.created) throw new ApiError(BackendServer.BAD_PARAMS, "心愿单已创建,当日不能再进行操作!");
        return list;
    }

    /** The list's wishes as core's WishItemInfo. */
    private static List<JsonObject> items(State st, WishList list) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        if (list == null) return out;
        for (Wish w : list.items) {
            JsonObject g = gift(st, w.giftId), o = new JsonObject();
            o.addProperty("giftId", w.giftId);
            o.addProperty("giftName", g.get("giftName").getAsString());
            o.addProperty("giftUrl", g.get("giftUrl").getAsString());
            o.addProperty("goldPrice", g.get("goldPrice").getAsString());
            o.addProperty("level", level(g));
            o.addProperty("itemId", w.itemId);
            o.addProperty("targetNum", w.targetNum);
            o.addProperty("actualNum", w.actualNum);
            o.addProperty("createTime", w.createTime);
            out.add(o);
        }
        return out;
    }

    /** Tells the room about its wish list (core's WishListAttachment, first 95): 951 started, 954 a wish gift given. */
    private static void post(State st, long roomUid, WishList list, int second, long senderUid) throws ApiError {
        if (st.rooms.get(roomUid) == null) return;
        JsonObject data = new JsonObject(), msg = new JsonObject();
        data.addProperty("roomUid", roomUid);
        if (senderUid > 0) data.addProperty("senderUid", senderUid);
        com.google.gson.JsonArray gifts = new com.google.gson.JsonArray();
        for (JsonObject o : items(st, list)) gifts.add(o);
        data.add("gifts", gifts);
        msg.addProperty("first", 95);
        msg.addProperty("second", second);
        msg.add("data", data);
        BackendServer.listener().roomMessage(String.valueOf(st.rooms.get(roomUid).roomId), msg.toString());
    }

    /** A gift given in the room: a wished gift counts towards its wish, and its giver helped. */
    static void gave(State st, long roomUid, State.User from, int giftId, int num) throws ApiError {
        WishList list = lists.get(roomUid);
        if (list == null || !list.created) return;
        boolean wished = false;
        for (Wish w : list.items) {
            if (w.giftId == giftId) {
                w.actualNum += num;
                wished = true;
            }
        }
        if (!wished) return;
        list.assists.add(from);
        post(st, roomUid, list, 954, from.uid);
    }

    static void register(BackendServer s) {
        // the lists live as long as the server that registers them
        lists.clear();
        s.route("/wishGift/listConfig", r -> {
            List<JsonObject> out = new ArrayList<>();
            String level = r.need("level");
            for (JsonObject g : r.st.gifts) {
                if (!level(g).equals(level)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("giftId", g.get("giftId").getAsInt());
                o.addProperty("giftName", g.get("giftName").getAsString());
                o.addProperty("level", level);
                out.add(o);
            }
            return out;
        });
        s.route("/wishGift/list", r -> items(r.st, lists.get(r.l("roomUid", 0))));
        s.route("/wishGift/addItem", r -> {
            WishList list = editable(r);
            int giftId = r.i("giftId", 0), targetNum = r.i("targetNum", 0);
            gift(r.st, giftId);
            if (targetNum <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "数量错误");
            String itemId = r.s("itemId");
            Wish wish = null;
            for (Wish w : list.items) if (w.itemId.equals(itemId)) wish = w;
            if (wish == null) {
                if (list.items.size() >= 3) throw new ApiError(BackendServer.BAD_PARAMS, "最多只可添加3个心愿哟~");
                for (Wish w : list.items) if (w.giftId == giftId) throw new ApiError(BackendServer.BAD_PARAMS, "该礼物已在心愿单中");
                wish = new Wish(String.valueOf(nextItemId++));
                wish.createTime = System.currentTimeMillis();
                list.items.add(wish);
            }
            wish.giftId = giftId;
            wish.targetNum = targetNum;
            return wish.itemId;
        });
        s.route("/wishGift/delItem", r -> {
            WishList list = editable(r);
            String itemId = r.need("itemId");
            // "-1" clears the whole list
            if (!list.items.removeIf(w -> "-1".equals(itemId) || w.itemId.equals(itemId)) && !"-1".equals(itemId)) {
                throw new ApiError(BackendServer.NOT_FOUND, "心愿不存在");
            }
            return "";
        });
        s.route("/wishGift/listAssistUser", r -> {
            // core's gift SimpleUserInfo: the room's helpers
            List<JsonObject> out = new ArrayList<>();
            WishList list = lists.get(r.l("roomUid", 0));
            if (list != null) for (State.User u : list.assists) out.add(r.st.pick(u.info, "uid", "nick", "avatar", "erbanNo"));
            return out;
        });
        s.route("/wishGift/listWishGiftHistory", r -> {
            // core's WishHistoryInfo: the room's created lists by day
            List<JsonObject> out = new ArrayList<>();
            WishList list = lists.get(r.l("roomUid", 0));
            if (list != null && list.created) {
                JsonObject o = new JsonObject();
                com.google.gson.JsonArray gifts = new com.google.gson.JsonArray();
                for (JsonObject g : items(r.st, list)) gifts.add(g);
                o.add("gifts", gifts);
                o.addProperty("createDate", list.createDate);
                out.add(o);
            }
            return out;
        });
        s.route("/wishGift/add", r -> {
            WishList list = editable(r);
            if (list.items.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "至少需要添加一个心愿礼物哦~");
            list.created = true;
            list.createDate = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            // the room hears that its wish list has started
            post(r.st, r.l("roomUid", 0), list, 951, 0);
            return "";
        });
    }
}
