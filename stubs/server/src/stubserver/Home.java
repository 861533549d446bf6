// Stand-in for the app's backend HTTP API: the banners of each screen position, the home screen's three quick-match
// resource slots and their room picks, the live tab's single-broadcast rooms (type 6) and the next of them that a
// swipe in a live room enters, and the me tab's function grid and anchor card. Paths and fields are those of core's
// HomeModel and GameHomeModel (BannerInfo, ResourceInfo, HomeRoomInfo, SingleRoomSortInfo, HomeLiveTopInfo,
// MeCenterInfo, AnchorInfo, AnchorGradeInfo).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer.ApiError;
import stubserver.State.Room;
import stubserver.State.User;

final class Home {
    private Home() {
    }

    /** Banner positions the app asks for: 9 the home screen, 10 the me tab. */
    private static final class Banner {
        final long id;
        final String name, positions;
        final int skipType;
        /** The target: a web path on this server (type 3), an action code (type 1); type 2 rooms are picked live. */
        final String target;

        Banner(long id, String name, String positions, int skipType, String target) {
            this.id = id;
            this.name = name;
            this.positions = positions;
            this.skipType = skipType;
            this.target = target;
        }
    }

    private static final List<Banner> banners = new ArrayList<>();
    /** Quick-match slots: id, name, room type the pick looks for (0 any). */
    private static final int[][] slots = {{1, 3}, {2, 7}, {3, 6}};
    private static final String[] slotNames = {"派对匹配", "组队开黑", "热门直播"};
    /** How long a user who signed up counts as new (发现新人). */
    private static final int NEWBIE_DAYS = 7;
    /** The single-broadcast sorts: id, name. */
    private static final String[] sorts = {"颜值", "才艺"};
    /** The me tab's functions: name, action code (ActionDispatcher), parameter. */
    private static final String[][] functions = {
            {"装扮商城", "7", "0"}, {"签到", "26", ""}, {"任务中心", "27", ""}, {"青少年模式", "68", ""},
            {"我的公会", "22", ""}, {"亲密关系", "71", ""}, {"我的师徒", "28", ""}, {"我的粉丝团", "72", ""},
            {"我的推荐卡", "20", ""},
            {"实名认证", "2", "yinyou/modules/identity/new.html"}, {"提现", "16", ""}, {"我的声音", "41", ""}, {"我的家族", "10", ""},
            {"声音匹配", "42", ""}, {"世界广场", "47", ""}, {"公聊大厅", "15", ""},
            {"贵族", "54", ""}, {"收藏房间", "65", ""}, {"访客", "70", ""}, {"意见反馈", "52", ""}};

    static void register(BackendServer s) {
        banners.clear();
        banners.add(new Banner(1, "新人活动", "9,10", 3, "h5/activity"));
        banners.add(new Banner(2, "热门房间", "9", 2, null));
        banners.add(new Banner(3, "每日签到", "10", 1, "26"));
        s.raw("/h5/", ex -> {
            byte[] page = ("<html><head><title>活动</title></head><body><script>"
                    + "document.title = '活动 ' + window.androidJsObj.getUid();</script></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });

        s.route("/home/banner", r -> {
            // the caller's own uid and ticket
            User me = r.me();
            if (r.l("uid", me.uid) != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            String position = r.need("type");
            List<JsonObject> out = new ArrayList<>();
            for (Banner b : banners) {
                if (!Arrays.asList(b.positions.split(",")).contains(position)) continue;
                String uri = b.target;
                if (b.skipType == 2) {
                    List<Room> open = r.st.openRooms();
                    if (open.isEmpty()) continue;
                    uri = String.valueOf(open.get(0).uid);
                } else if (b.skipType == 3) {
                    uri = BackendServer.url() + b.target;
                }
                JsonObject o = new JsonObject();
                o.addProperty("bannerId", b.id);
                o.addProperty("bannerName", b.name);
                o.addProperty("bannerPic", "banner/" + b.id + ".png");
                o.addProperty("skipType", b.skipType);
                o.addProperty("skipUri", uri);
                out.add(o);
            }
            return out;
        });

        s.route("/home/currentResource", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < slots.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", slots[i][0]);
                o.addProperty("icon", "resource/" + slots[i][0] + ".png");
                o.addProperty("resourceContent", slotNames[i]);
                o.addProperty("resourceType", 1);
                o.addProperty("posSeq", i + 1);
                out.add(o);
            }
            return out;
        });
        // The slot picks the fullest open room of its kind that the caller is not already in; with none, the
        // answer says so (isPick false) and offers the most popular room there is.
        s.route("/home/pickResource", r -> {
            User me = r.me();
            int id = r.i("id", 0);
            int type = -1;
            for (int[] slot : slots) if (slot[0] == id) type = slot[1];
            if (type < 0) throw new ApiError(BackendServer.NOT_FOUND, "资源位不存在");
            List<Room> open = r.st.openRooms();
            for (Room room : open) {
                if (room.uid == me.inRoom || room.info.get("type").getAsInt() != type) continue;
                JsonObject o = r.st.homeRoomJson(room);
                o.addProperty("isPick", true);
                return o;
            }
            if (open.isEmpty()) throw new ApiError(BackendServer.NOT_FOUND, "暂无可匹配的房间");
            JsonObject o = r.st.homeRoomJson(open.get(0));
            o.addProperty("isPick", false);
            return o;
        });

        // the me tab's games: the fullest open room playing that game (any game without mgId) that the caller is
        // not already in; with none, the caller is to open a room of their own for it (needOpenSelfRoom)
        s.route("/home/fastPickV2", r -> {
            User me = r.me();
            long mgId = r.l("mgId", 0);
            for (Room room : r.st.openRooms()) {
                long game = room.info.get("mgId").getAsLong();
                if (room.uid == me.inRoom || game == 0 || (mgId != 0 && game != mgId)) continue;
                JsonObject o = r.st.homeRoomJson(room);
                o.addProperty("isPick", true);
                return o;
            }
            JsonObject o = new JsonObject();
            o.addProperty("isPick", false);
            o.addProperty("needOpenSelfRoom", true);
            return o;
        });

        // 发现新人 (core's RoomNewbieInfo): the other users who signed up in the last week with their profile made,
        // the newest first; none has been greeted here, so each may be (hello)
        s.route("/newbie/poolList", r -> {
            User me = r.me("uid");
            long since = System.currentTimeMillis() - NEWBIE_DAYS * 24 * 3600_000L;
            List<JsonObject> out = new ArrayList<>();
            for (User u : r.st.users.values()) {
                if (u == me || !u.info.get("newUser").getAsBoolean() || u.info.get("createTime").getAsLong() < since
                        || u.info.get("nick").getAsString().isEmpty()) continue;
                JsonObject o = r.st.pick(u.info, "uid", "erbanNo", "avatar", "nick", "gender", "birth");
                JsonObject level = u.info.getAsJsonObject("userLevelVo");
                o.add("experLevelSeq", level.get("experLevelSeq"));
                o.add("charmLevelSeq", level.get("charmLevelSeq"));
                o.addProperty("hello", true);
                out.add(0, o);
            }
            return State.page(out, r.i("page", 1), r.i("pageSize", 20));
        });

        // the live tab: open single-broadcast rooms, fullest first
        s.route("/single/broadcast/sort", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < sorts.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("sortName", sorts[i]);
                out.add(o);
            }
            return out;
        });
        s.route("/single/broadcast/getMainPopularityAnchorList", r -> homeRooms(r.st, singleRooms(r.st, 0)));
        s.route("/single/broadcast/morePopularityAnchorList", r -> homeRooms(r.st, singleRooms(r.st, r.l("singleRoomSortId", 0))));
        // a swipe up in a live room: the open live room that follows roomUid in the order they were opened by their
        // owners' numbers (uid); after the last there is none
        s.route("/single/broadcast/room/page", r -> {
            List<Room> rooms = singleRooms(r.st, 0);
            rooms.sort((a, b) -> Long.compare(a.uid, b.uid));
            for (Room room : rooms) if (room.uid > r.l("roomUid", 0)) return r.st.roomJson(room);
            throw new ApiError(BackendServer.NOT_FOUND, "已经到底啦");
        });
        s.route("/single/broadcast/onceLook", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (Room room : singleRooms(r.st, 0)) {
                JsonObject one = r.st.pick(r.st.roomJson(room), "uid", "avatar", "title", "erbanNo");
                one.addProperty("isRecommend", list.size() == 0);
                list.add(one);
                if (list.size() == 3) break;
            }
            o.addProperty("onceLookStatus", list.size() > 0);
            o.add("singleRoomList", list);
            return o;
        });

        // the me tab
        s.route("/personal/center/list", r -> {
            User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < functions.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("centerId", i + 1);
                o.addProperty("centerName", functions[i][0]);
                o.addProperty("centerPic", "center/" + (i + 1) + ".png");
                o.addProperty("centerSeq", i + 1);
                o.addProperty("centerStatus", 1);
                o.addProperty("skipType", Integer.parseInt(functions[i][1]));
                // a web page (type 2) is one of this server's pages
                o.addProperty("centerUrl", ("2".equals(functions[i][1]) ? BackendServer.url() : "") + functions[i][2]);
                // the family entry (type 10) carries the user's own family, none without one
                if ("10".equals(functions[i][1])) o.addProperty("centerUrl", Families.userFamilyId(r.st, me.uid));
                // the hall entry (type 22) of a clan's member is the clan's home (type 67)
                if ("22".equals(functions[i][1]) && HallMembers.clanOf(r.st, me.uid) != null) o.addProperty("skipType", 67);
                out.add(o);
            }
            return out;
        });
        s.route("/user/get/userCard", r -> {
            User me = r.me();
            JsonObject o = r.st.pick(me.info, "uid", "nick", "avatar", "gender", "erbanNo", "userDesc");
            Room room = r.st.rooms.get(me.uid);
            o.addProperty("roomUid", room != null && room.valid ? room.uid : 0);
            return o;
        });
        // the grade follows the diamonds the anchor holds
        s.route("/anchorGrade/get", r -> {
            User me = r.me();
            int[] steps = {0, 1000, 10000, 100000};
            String[] grades = {"D", "C", "B", "A"};
            int g = 0;
            while (g + 1 < steps.length && me.diamonds >= steps[g + 1]) g++;
            JsonObject o = new JsonObject();
            o.addProperty("uid", me.uid);
            o.addProperty("grade", grades[g]);
            o.addProperty("currentDiamond", (int) me.diamonds);
            int target = g + 1 < steps.length ? steps[g + 1] : steps[g];
            o.addProperty("targetDiamond", target);
            o.addProperty("nextRemaining", Math.max(0, target - (int) me.diamonds));
            return o;
        });
    }

    /** Open single-broadcast rooms; sort 0 is all of them, sort n those whose tag is the n-th sort. */
    private static List<Room> singleRooms(State st, long sort) {
        List<Room> out = new ArrayList<>();
        for (Room room : st.openRooms()) {
            if (room.info.get("type").getAsInt() != 6) continue;
            if (sort > 0 && !sorts[(int) Math.min(sort, sorts.length) - 1].equals(room.info.get("roomTag").getAsString())) continue;
            out.add(room);
        }
        return out;
    }

    private static List<JsonObject> homeRooms(State st, List<Room> rooms) {
        List<JsonObject> out = new ArrayList<>();
        for (Room room : rooms) out.add(st.homeRoomJson(room));
        return out;
    }
}
