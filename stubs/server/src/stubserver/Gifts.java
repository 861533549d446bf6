// Stand-in for the app's backend HTTP API: the gift catalogue, sending gifts (gold moves from the sender's wallet
// to the receivers') and the wallet. Paths and fields are those of core's GiftModel and PayModel.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

final class Gifts {
    private Gifts() {
    }

    /** Code that core's GiftModel and RxHelper.handleGoods read as BalanceNotEnoughExeption. */
    static final int BALANCE_NOT_ENOUGH = 31005;

    /** Room owner's uid -> receiver's uid -> the gift value gathered since the room's gift values were turned on. */
    private static final java.util.Map<Long, java.util.Map<Long, Long>> GIFT_VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    private static java.util.Map<Long, Long> giftValues(State.Room room) {
        return GIFT_VALUES.computeIfAbsent(room.uid, k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    private static State.Room room(BackendServer.Req r) throws ApiError {
        State.Room room = r.st.rooms.get(r.l("roomUid", 0));
        if (room == null) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
        return room;
    }

    /** core's IndexGiftValue for each user on a seat and each who received a gift since the values were turned on. */
    private static JsonArray seatValues(State.Room room) {
        JsonArray out = new JsonArray();
        Set<Long> uids = new LinkedHashSet<>(room.mics.values());
        uids.addAll(giftValues(room).keySet());
        for (long uid : uids) {
            JsonObject v = new JsonObject();
            v.addProperty("uid", uid);
            v.addProperty("giftValue", giftValues(room).getOrDefault(uid, 0L));
            out.add(v);
        }
        return out;
    }

    /** core's RoomGiftValue. */
    private static JsonObject seatValuesJson(State.Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("currentTime", System.currentTimeMillis());
        o.add("giftValueVos", seatValues(room));
        return o;
    }

    static void register(BackendServer s) {
        // core's GiftListInfo: lucky gifts (giftType 3) and doodle gifts (10) in their own lists, the rest normal
        s.route("/gift/listV4", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"luckyBagGift", "vipGift", "luckyPoolGift", "twelveStarGiftList", "drawGift", "singlePopularGift", "penaltyGift", "normalGift"}) {
                o.add(k, new JsonArray());
            }
            for (JsonObject g : r.st.gifts) {
                int type = g.get("giftType").getAsInt();
                // the picture's address on this server (pictures(): a placeholder)
                JsonObject c = g.deepCopy();
                c.addProperty("giftUrl", BackendServer.url() + "pic/" + g.get("giftUrl").getAsString());
                o.getAsJsonArray(type == 3 ? "luckyBagGift" : type == 10 ? "drawGift" : "normalGift").add(c);
            }
            o.addProperty("giftVersion", String.valueOf(r.st.gifts.size()));
            return o;
        });
        // the backpack: nothing in this stand-in puts gifts there
        s.route("/backpack/listUserBackpackV2", r -> {
            r.me("uid");
            return new JsonArray();
        });
        s.route("/gift/sendV4", r -> {
            User from = r.me("uid");
            JsonObject gift = null;
            for (JsonObject g : r.st.gifts) if (g.get("giftId").getAsInt() == r.i("giftId", 0)) gift = g;
            if (gift == null) throw new ApiError(BackendServer.NOT_FOUND, "礼物不存在");
            if (r.i("giftSource", 1) == 2) throw new ApiError(BackendServer.BAD_PARAMS, "背包礼物数量不足");
            int num = r.i("giftNum", 0);
            if (num <= 0) throw new ApiError(BackendServer.BAD_PARAMS, "礼物数量错误");
            Set<User> to = new LinkedHashSet<>();
            for (String id : r.need("targetUids").split(",")) to.add(r.st.existing(Long.parseLong(id.trim())));
            double each = gift.get("goldPrice").getAsDouble() * num;
            if (from.golds < each * to.size()) throw new ApiError(BALANCE_NOT_ENOUGH, "余额不足");
            from.golds -= each * to.size();
            JsonArray targets = new JsonArray(), uids = new JsonArray();
            for (User u : to) {
                u.golds += each;
                Bills.gift(from, u, gift, num, each);
                targets.add(r.st.pick(u.info, "uid", "nick", "avatar"));
                uids.add(u.uid);
            }
            RoomRanks.gave(r, from, each * to.size());
            if (r.s("roomUid") != null) Wishes.gave(r.st, r.l("roomUid", 0), from, gift.get("giftId").getAsInt(), num * to.size());
            for (User u : to) RoomRanks.got(r, u, each);
            for (User u : to) RoomPks.gave(r.st, r.l("roomUid", 0), from, u.uid, (long) each);
            // core's GiftMultiReceiverInfo
            JsonObject o = r.st.pick(from.info, "uid", "nick", "avatar");
            o.add("giftId", gift.get("giftId"));
            o.addProperty("giftNum", num);
            o.add("gift", gift);
            o.add("targetUsers", targets);
            o.add("targetUids", uids);
            o.addProperty("currentTime", System.currentTimeMillis());
            // a room showing gift values: the receivers' values grow by the gift's gold, and the seats' values go back
            State.Room room = r.s("roomUid") == null ? null : r.st.rooms.get(r.l("roomUid", 0));
            if (room != null && room.info.has("showGiftValue") && room.info.get("showGiftValue").getAsBoolean()) {
                for (User u : to) giftValues(room).merge(u.uid, (long) each, Long::sum);
                o.add("giftValueVos", seatValues(room));
            }
            return o;
        });

        // core's GiftValueModel: the gift values of the people on a room's seats, which its owner turns on and off
        s.route("/room/giftValue/get", r -> seatValuesJson(room(r)));
        s.route("/room/giftValue/upMic", r -> seatValuesJson(room(r)));
        s.route("/room/giftValue/downMic", r -> seatValuesJson(room(r)));
        s.route("/room/giftValue/clear", r -> {
            State.Room room = room(r);
            if (r.me("opUid").uid != room.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            giftValues(room).put(r.l("uid", 0), 0L);
            return seatValuesJson(room);
        });
        s.route("/room/giftValue/open", r -> {
            State.Room room = room(r);
            if (r.me("uid").uid != room.uid) throw new ApiError(BackendServer.BAD_TICKET, "只有房主可以开关礼物值");
            boolean open = Boolean.parseBoolean(r.need("open"));
            room.info.addProperty("showGiftValue", open);
            giftValues(room).clear();
            if (room.valid) BackendServer.listener().roomInfoChanged(String.valueOf(room.roomId), r.st.roomJson(room).toString());
            return open ? "礼物值已开启" : "礼物值已关闭";
        });
        // core's WalletInfo, the caller's own
        s.route("/purse/query", r -> {
            User u = r.me("uid");
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("golds", u.golds);
            o.addProperty("diamonds", u.diamonds);
            o.addProperty("chargeGoldNum", 0);
            o.addProperty("canGiveGoldNum", u.golds);
            return o;
        });
    }

    /** The pictures that listV4 names (pic/gift/N.png): one small solid PNG, made in memory. */
    static void pictures(BackendServer s) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xFFBC51));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = png.toByteArray();
        s.raw("/pic/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/pic/".length());
            boolean known;
            synchronized (s.state) {
                known = s.state.gifts.stream().anyMatch(gift -> name.equals(gift.get("giftUrl").getAsString()));
            }
            if (!known) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, bytes.length);
            try (java.io.OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
    }
}
