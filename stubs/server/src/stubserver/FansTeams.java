// Stand-in for the app's backend HTTP API: anchors' fans teams (core's FansTeamModel and GiftModel.sendFansTeamGift:
// a team's state in its anchor's room, joining by sending the team's gift, the joined member's tasks, the teams one
// joined, leaving). A team is opened on the anchor's web page, which is not rebuilt: tests open one with open().
// The anchor's room hears each change (90: 901 opened, 903 joined, 904 left, as core's FansTeamMsgAttachment reads them).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

/**
 * Teams sit in a static map keyed by the anchor's uid, which register clears, so each newly
 * registered server starts with no teams. open() adds a team under the running server's State
 * lock, and tell() sends the first-90 message only when the anchor's room exists and is valid.
 * Joining checks the gift id, self-joining, existing membership and gold, then moves JOIN_PRICE
 * from the member's gold to the anchor's diamonds and adds the member; leaving removes the member
 * and notifies the room. Levels and tasks are fixed values, and avatar lists take at most the
 * first three members that have an avatar. The joined-teams list is paged from page 1, so page 2
 * of size 20 gives items 20 to 39, cut off at the end of the list.
 */
public final class FansTeams {
    private FansTeams() {
    }

    /** The gift that joins a team, and its price in gold. */
    private static final int JOIN_GIFT = 900, JOIN_PRICE = 10;

    /** Anchor uid (the team's uid) -> its members' uids, in the order joined. */
    private static final Map<Long, Set<Long>> teams = new HashMap<>();

    /** Opens a fans team for the anchor (tests; the app opens it on a web page). */
    public static void open(long anchorUid) {
        State st = BackendServer.running().state;
        synchronized (st) {
            if (teams.putIfAbsent(anchorUid, new LinkedHashSet<>()) == null) tell(st, anchorUid, 901, st.user(anchorUid), null);
        }
    }

    /** The anchor's room hears a change of its team: who (uid, nickname), the team's count, the gift that joined. */
    private static void tell(State st, long anchorUid, int second, User who, JsonObject gift) {
        State.Room room = st.rooms.get(anchorUid);
        if (room == null || !room.valid) return;
        JsonObject data = new JsonObject();
        data.addProperty("uid", who.uid);
        data.add("nickname", who.info.get("nick"));
        data.addProperty("count", teams.get(anchorUid).size());
        if (gift != null) data.add("giftVo", gift);
        JsonObject m = new JsonObject();
        m.addProperty("first", 90);
        m.addProperty("second", second);
        m.add("data", data);
        BackendServer.listener().roomMessage(String.valueOf(room.roomId), m.toString());
    }

    private static Set<Long> team(long teamUid) throws ApiError {
        Set<Long> t = teams.get(teamUid);
        if (t == null) throw new ApiError(BackendServer.NOT_FOUND, "该主播暂未开通粉丝团");
        return t;
    }

    private static List<String> avatars(State st, Set<Long> members) {
        List<String> out = new ArrayList<>();
        for (long m : members) if (out.size() < 3 && st.user(m).info.has("avatar")) out.add(st.user(m).info.get("avatar").getAsString());
        return out;
    }

    private static JsonArray tasks() {
        JsonArray out = new JsonArray();
        String[][] t = {{"watch", "观看直播10分钟", "亲密值+10"}, {"gift", "送出任意礼物", "亲密值+20"}};
        for (String[] task : t) {
            JsonObject o = new JsonObject();
            o.addProperty("taskCode", task[0]);
            o.addProperty("taskName", task[1]);
            o.addProperty("taskDesc", task[2]);
            o.addProperty("totalNum", 1);
            o.addProperty("isFinished", false);
            out.add(o);
        }
        return out;
    }

    static void register(BackendServer s) {
        teams.clear();

        s.route("/anchorFansTeam/initInRoomFansTeam", r -> {
            User me = r.me();
            long teamUid = r.l("teamUid", 0);
            Set<Long> t = teams.get(teamUid);
            JsonObject o = new JsonObject();
            o.addProperty("hasFansTeamCurrentRoom", t != null);
            o.addProperty("anchorFansNum", t == null ? 0 : t.size());
            o.addProperty("isAnchorFans", t != null && t.contains(me.uid));
            o.addProperty("fansLevelSeq", 1);
            o.addProperty("isCurrentRoomAnchor", teamUid == me.uid);
            o.addProperty("isRedPop", false);
            return o;
        });
        // the join sheet: the anchor, the members, and the privileges; type 3 carries the gift that joins
        s.route("/anchorFansTeam/applyFansTeamPopInfoVo", r -> {
            r.me();
            User anchor = r.st.existing(r.l("teamUid", 0));
            Set<Long> t = team(anchor.uid);
            JsonObject o = new JsonObject();
            o.addProperty("teamUid", anchor.uid);
            o.add("anchorNick", anchor.info.get("nick"));
            o.add("anchorAvatar", anchor.info.get("avatar"));
            o.addProperty("teamNum", t.size());
            o.add("avatarList", BackendServer.GSON.toJsonTree(avatars(r.st, t)));
            JsonArray privileges = new JsonArray();
            String[][] p = {{"1", "粉丝铭牌", "专属粉丝铭牌"}, {"2", "专属礼物", "粉丝专属礼物"}, {"3", "加入粉丝团", "送出粉丝灯牌加入"}};
            for (String[] v : p) {
                JsonObject o2 = new JsonObject();
                o2.addProperty("type", Integer.parseInt(v[0]));
                o2.addProperty("name", v[1]);
                o2.addProperty("description", v[2]);
                o2.addProperty("icon", "");
                if (v[0].equals("3")) {
                    JsonObject gift = new JsonObject();
                    gift.addProperty("giftId", JOIN_GIFT);
                    gift.addProperty("giftName", "粉丝灯牌");
                    gift.addProperty("goldPrice", JOIN_PRICE);
                    o2.add("giftVo", gift);
                }
                privileges.add(o2);
            }
            o.add("privilegeConfigVos", privileges);
            o.add("taskVos", tasks());
            return o;
        });
        // joining: the team's gift to its anchor, paid in gold
        s.route("/anchorFansTeam/sendJoinTeamGift", r -> {
            User me = r.me("uid");
            User anchor = r.st.existing(r.l("targetUids", 0));
            Set<Long> t = team(anchor.uid);
            if (r.i("giftId", 0) != JOIN_GIFT) throw new ApiError(BackendServer.BAD_PARAMS, "礼物不存在");
            if (anchor.uid == me.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能加入自己的粉丝团");
            if (t.contains(me.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "你已经是粉丝团成员了");
            if (me.golds < JOIN_PRICE) throw new ApiError(BackendServer.BAD_PARAMS, "余额不足");
            me.golds -= JOIN_PRICE;
            anchor.diamonds += JOIN_PRICE;
            t.add(me.uid);
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", JOIN_GIFT);
            gift.addProperty("giftName", "粉丝灯牌");
            gift.addProperty("goldPrice", JOIN_PRICE);
            tell(r.st, anchor.uid, 903, me, gift);
            JsonObject o = new JsonObject();
            o.addProperty("uid", me.uid);
            o.addProperty("giftId", JOIN_GIFT);
            o.addProperty("giftNum", 1);
            o.add("targetUids", BackendServer.GSON.toJsonTree(List.of(anchor.uid)));
            o.addProperty("currentTime", System.currentTimeMillis());
            return o;
        });
        s.route("/anchorFansTeam/getFansTaskInfo", r -> {
            User me = r.me();
            User anchor = r.st.existing(r.l("teamUid", 0));
            Set<Long> t = team(anchor.uid);
            if (!t.contains(me.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "你还不是粉丝团成员");
            JsonObject o = new JsonObject();
            o.addProperty("teamUid", anchor.uid);
            o.add("anchorNick", anchor.info.get("nick"));
            o.add("anchorAvatar", anchor.info.get("avatar"));
            o.addProperty("teamNum", t.size());
            o.add("avatarList", BackendServer.GSON.toJsonTree(avatars(r.st, t)));
            o.addProperty("memberUid", me.uid);
            o.add("memberAvatar", me.info.get("avatar"));
            o.addProperty("levelSeq", 1);
            o.addProperty("levelExper", 0);
            o.addProperty("nextLevelExper", 100);
            o.add("taskVos", tasks());
            return o;
        });
        s.route("/anchorFansTeam/getJoinFansTeamList", r -> {
            User me = r.me();
            List<JsonObject> all = new ArrayList<>();
            teams.forEach((anchorUid, members) -> {
                if (!members.contains(me.uid)) return;
                User anchor = r.st.user(anchorUid);
                JsonObject o = new JsonObject();
                o.addProperty("teamUid", anchorUid);
                o.add("anchorNick", anchor.info.get("nick"));
                o.add("anchorAvatar", anchor.info.get("avatar"));
                o.addProperty("icon", "");
                all.add(o);
            });
            int size = r.i("pageSize", 20), from = (r.i("page", 1) - 1) * size;
            return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        });
        s.route("/anchorFansTeam/outAnchorFansTeam", r -> {
            User me = r.me();
            if (!team(r.l("teamUid", 0)).remove(me.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "你还不是粉丝团成员");
            tell(r.st, r.l("teamUid", 0), 904, me, null);
            return "退出成功";
        });
    }
}
