// Stand-in for the app's backend HTTP API: the community square (dynamics: publish, the square's lists, detail,
// likes, comments, delete, the interaction notices), mini worlds (list, detail, join, members, edit, their group
// chat as an IM team, the rooms opened in a world's mode, the world's dynamics), a user's profile detail
// with their photos, gift wall and dynamics, and the Qiniu upload (token and the upload host that the setting
// qiniu.upHost points at). Paths and fields are those of core's PublishModel, SquareModel, DynamicModel,
// DynamicDetailModel, CommunityNoticeModel, MiniWorldModel, UserModel (user/detail/get, photo/upload, photo/delPhoto, giftwall)
// and FileModel. Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Req;
import stubserver.State.User;

final class Community {
    private Community() {
    }

    /** One dynamic: its WorldDynamicBean fields, who liked it and its comments. */
    static final class Dynamic {
        final JsonObject info = new JsonObject();
        final Set<Long> likers = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
        final long dynamicId, uid;

        Dynamic(long dynamicId, long uid) {
            this.dynamicId = dynamicId;
            this.uid = uid;
        }
    }

    /** A mini world: its owner, what the owner edits, members (uids, in joining order), its group chat and rooms. */
    static final class World {
        final long worldId, ownerUid;
        String name, description = "", notice = "", icon = "", typeName = "兴趣";
        /** The group chat's topic, and its name once the creator renamed it (else the world's). */
        String topic = "", chatName;
        long typeId = 1;
        boolean agreeFlag;
        final List<Long> members = new ArrayList<>();
        final Set<Long> chat = new java.util.LinkedHashSet<>(), rooms = new java.util.LinkedHashSet<>();

        World(long worldId, long ownerUid, String name) {
            this.worldId = worldId;
            this.ownerUid = ownerUid;
            this.name = name;
            members.add(ownerUid);
            chat.add(ownerUid);
        }

        String tid() {
            return String.valueOf(700000 + worldId);
        }

        String chatName() {
            return chatName != null ? chatName : name;
        }
    }

    /** This part's state, one per server state. */
    static final class Data {
        final Map<Long, Dynamic> dynamics = new LinkedHashMap<>();
        final Map<String, Long> uploadTokens = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<Long, World> worlds = new LinkedHashMap<>();
        /** Interaction notices per user (CommunityNoticeInfo), the newest last. */
        final Map<Long, List<JsonObject>> notices = new HashMap<>();
        long nextDynamicId = 1, nextCommentId = 1, nextUpload = 1, nextNotice = 1;
    }

    private static final Map<State, Data> DATA = new WeakHashMap<>();

    static Data data(State st) {
        return DATA.computeIfAbsent(st, k -> new Data());
    }

    static void register(BackendServer s) {
        // Qiniu: a token for one upload; the file then goes to the upload host (below)
        s.route("/qiniu/upload/getUploadToken", r -> {
            User me = r.me();
            Data d = data(r.st);
            String key = "dynamic/" + me.uid + "/" + d.nextUpload++;
            String token = r.st.token();
            d.uploadTokens.put(token, me.uid);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("token", token);
            return o;
        });
        s.raw("/qiniu/put/", ex -> upload(s, ex));
        s.raw("/qiniu/file/", ex -> {
            byte[] bytes;
            synchronized (s.state) {
                bytes = data(s.state).files.get(ex.getRequestURI().getPath().substring("/qiniu/file/".length()));
            }
            if (bytes == null) bytes = new byte[0];
            if ("HEAD".equals(ex.getRequestMethod())) {
                // the length without the body (the picture saver asks it before downloading)
                if (bytes.length > 0) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(bytes.length == 0 ? 404 : 200, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });

        // publishing: the body is core's PublishBody as JSON
        s.route("/dynamic/square/publish", r -> {
            User me = r.me();
            JsonObject body = BackendServer.GSON.fromJson(r.body, JsonObject.class);
            if (body == null || !body.has("uid") || body.get("uid").getAsLong() != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            String content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString().trim() : "";
            JsonArray res = body.has("resList") && body.get("resList").isJsonArray() ? body.getAsJsonArray("resList") : new JsonArray();
            if (content.isEmpty() && res.size() == 0) throw new ApiError(BackendServer.BAD_PARAMS, "内容不能为空");
            Data d = data(r.st);
            for (JsonElement m : res) {
                String url = m.getAsJsonObject().get("resUrl").getAsString();
                if (!d.files.containsKey(url.substring(url.indexOf("/qiniu/file/") + "/qiniu/file/".length()))) {
                    throw new ApiError(BackendServer.BAD_PARAMS, "图片未上传");
                }
            }
            Dynamic dy = new Dynamic(d.nextDynamicId++, me.uid);
            dy.info.addProperty("dynamicId", dy.dynamicId);
            dy.info.addProperty("uid", me.uid);
            for (String k : new String[]{"nick", "avatar", "gender", "erbanNo"}) {
                if (me.info.has(k)) dy.info.add(k, me.info.get(k));
            }
            long worldId = body.has("worldId") && !body.get("worldId").isJsonNull() ? body.get("worldId").getAsLong() : 0;
            dy.info.addProperty("worldId", worldId);
            World world = d.worlds.get(worldId);
            // the square and the detail read the world's name as worldName, the profile's dynamics as tag
            if (world != null) {
                dy.info.addProperty("worldName", world.name);
                dy.info.addProperty("tag", world.name);
            }
            dy.info.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
            dy.info.addProperty("content", content);
            dy.info.add("dynamicResList", res);
            dy.info.addProperty("publishTime", System.currentTimeMillis());
            dy.info.addProperty("status", 1);
            d.dynamics.put(dy.dynamicId, dy);
            return null;
        });

        // the square's lists, the newest first
        s.route("/dynamic/square/latestDynamics", r -> listResult(r, all(r), r.i("page", 1), r.i("pageSize", 10)));
        s.route("/dynamic/square/recommendDynamics", r -> State.page(all(r), r.i("page", 1), r.i("pageSize", 10)));
        s.route("/dynamic/square/followerDynamics", r -> {
            User me = r.me();
            long before = r.l("dynamicId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (Dynamic dy : newestFirst(r.st)) {
                if (me.following.contains(dy.uid) && (before <= 0 || dy.dynamicId < before)) out.add(json(r, dy));
            }
            return listResult(r, out, 1, r.i("pageSize", 10));
        });
        // a world's dynamics ("0,2": text and pictures): by page, and the latest before a dynamicId
        s.route("/dynamic/listV2", r -> listResult(r, inWorld(r), r.i("page", 1), r.i("pageSize", 10)));
        s.route("/dynamic/latestList", r -> {
            long before = r.l("dynamicId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : inWorld(r)) if (before <= 0 || o.get("dynamicId").getAsLong() < before) out.add(o);
            return listResult(r, out, 1, r.i("pageSize", 10));
        });
        s.route("/dynamic/getMyDynamic", r -> {
            long uid = r.st.existing(r.l("uid", 0)).uid;
            List<JsonObject> out = new ArrayList<>();
            for (Dynamic dy : newestFirst(r.st)) if (dy.uid == uid) out.add(json(r, dy));
            return State.page(out, r.i("page", 1), r.i("pageSize", 20));
        });

        s.route("/dynamic/detail", r -> json(r, existing(r)));
        s.route("/dynamic/like", r -> {
            User me = r.me("uid");
            Dynamic dy = existing(r);
            if (r.i("status", 1) == 1) {
                if (dy.likers.add(me.uid)) notice(r.st, me, dy, 0, "赞了你的动态", null);
            } else {
                dy.likers.remove(me.uid);
            }
            return null;
        });
        s.route("/dynamic/delete", r -> {
            User me = r.me("uid");
            Dynamic dy = existing(r);
            if (dy.uid != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            data(r.st).dynamics.remove(dy.dynamicId);
            return null;
        });
        s.route("/dynamic/comment/publish", r -> {
            User me = r.me("uid");
            Dynamic dy = existing(r);
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "评论内容不能为空");
            JsonObject c = r.st.pick(me.info, "uid", "nick", "avatar", "gender");
            c.addProperty("commentId", data(r.st).nextCommentId++);
            c.addProperty("dynamicId", dy.dynamicId);
            c.addProperty("content", content);
            c.addProperty("publishTime", System.currentTimeMillis());
            c.addProperty("landLordFlag", me.uid == dy.uid);
            dy.comments.add(0, c);
            notice(r.st, me, dy, 1, content, content);
            return null;
        });
        s.route("/dynamic/comment/list", r -> {
            Dynamic dy = existing(r);
            JsonObject o = new JsonObject();
            o.add("commentList", BackendServer.GSON.toJsonTree(State.page(dy.comments, 1, Math.max(1, r.i("pageSize", 20)))));
            o.addProperty("nextTimestamp", 0);
            return o;
        });

        // mini worlds: the list (by name, or a member's), joining, leaving, the member list and removing a member (the owner only)
        s.route("/world/list", r -> {
            String key = r.s("searchKey");
            long uid = r.l("uid", 0);
            List<JsonObject> out = new ArrayList<>();
            long type = r.l("worldTypeId", 0);
            for (World w : data(r.st).worlds.values()) {
                if (key != null && !key.isEmpty() && !w.name.contains(key)) continue;
                if (uid > 0 && !w.members.contains(uid) || type > 0 && w.typeId != type) continue;
                out.add(brief(w));
            }
            JsonObject o = new JsonObject();
            o.add("records", BackendServer.GSON.toJsonTree(State.page(out, r.i("page", 1), r.i("pageSize", 20))));
            return o;
        });
        // the worlds' square: the worlds that uid joined (category -1), then each type's worlds
        s.route("/world/home", r -> {
            long uid = r.l("uid", 0);
            JsonObject mine = new JsonObject();
            mine.addProperty("id", -1);
            mine.addProperty("typeName", "我加入的");
            mine.add("worlds", new JsonArray());
            Map<Long, JsonObject> types = new LinkedHashMap<>();
            types.put(-1L, mine);
            for (World w : data(r.st).worlds.values()) {
                if (w.members.contains(uid)) mine.getAsJsonArray("worlds").add(brief(w));
                JsonObject t = types.computeIfAbsent(w.typeId, k -> new JsonObject());
                t.addProperty("id", w.typeId);
                t.addProperty("typeName", w.typeName);
                if (!t.has("worlds")) t.add("worlds", new JsonArray());
                t.getAsJsonArray("worlds").add(brief(w));
            }
            JsonObject o = new JsonObject();
            o.add("banners", new JsonArray());
            o.add("types", BackendServer.GSON.toJsonTree(types.values()));
            return o;
        });
        // the types that the worlds have, in the order first seen (AllTopicActivity's tabs)
        s.route("/world/type/listAll", r -> {
            Map<Long, JsonObject> types = new LinkedHashMap<>();
            for (World w : data(r.st).worlds.values()) {
                JsonObject t = types.computeIfAbsent(w.typeId, k -> new JsonObject());
                t.addProperty("id", w.typeId);
                t.addProperty("typeName", w.typeName);
            }
            return new ArrayList<>(types.values());
        });
        s.route("/world/join/v2", r -> {
            User me = r.me("uid");
            World w = world(r);
            if (w.members.contains(me.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "你已经加入该世界");
            w.members.add(me.uid);
            return null;
        });
        s.route("/world/exit", r -> {
            User me = r.me("uid");
            World w = world(r);
            if (w.ownerUid == me.uid) throw new ApiError(BackendServer.BAD_PARAMS, "创建者不能退出世界");
            w.members.remove(me.uid);
            if (w.chat.remove(me.uid)) chatChanged(w);
            return null;
        });
        s.route("/world/detail", r -> {
            World w = data(r.st).worlds.get(r.l("worldId", 0));
            if (w == null) throw new ApiError(MINI_WORLD_NON_EXISTENT, "该世界不存在");
            long uid = r.l("uid", 0);
            JsonObject o = new JsonObject();
            o.addProperty("id", w.worldId);
            o.addProperty("ownerUid", w.ownerUid);
            o.addProperty("name", w.name);
            o.addProperty("icon", w.icon);
            o.addProperty("description", w.description);
            o.addProperty("notice", w.notice);
            o.addProperty("typeId", w.typeId);
            o.addProperty("typeName", w.typeName);
            o.addProperty("agreeFlag", w.agreeFlag);
            o.addProperty("memberNum", w.members.size());
            JsonArray members = new JsonArray();
            for (long m : w.members) {
                JsonObject mo = r.st.pick(r.st.users.get(m).info, "uid", "nick", "avatar", "gender");
                mo.addProperty("ownerFlag", m == w.ownerUid);
                members.add(mo);
                if (m == uid) o.add("currentMember", mo);
            }
            o.add("members", members);
            o.addProperty("inWorld", w.members.contains(uid));
            o.addProperty("inGroupChat", w.chat.contains(uid));
            o.addProperty("tid", w.tid());
            o.addProperty("chatId", w.worldId);
            o.addProperty("groupChatName", w.chatName());
            return o;
        });
        s.route("/world/edit", r -> {
            World w = world(r);
            if (r.l("uid", 0) != r.me().uid || w.ownerUid != r.me().uid) throw new ApiError(BackendServer.BAD_TICKET, "只有创建者可以编辑世界");
            String name = r.need("name").trim();
            if (name.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "话题名称不能为空");
            w.name = name;
            w.typeId = r.l("worldTypeId", w.typeId);
            w.description = r.need("description");
            w.notice = r.need("notice");
            w.icon = r.need("icon");
            w.agreeFlag = Boolean.parseBoolean(r.s("agreeFlag"));
            chatChanged(w);
            return null;
        });
        // the world's group chat (an IM team): a member of the world joins it
        s.route("/world/group/chat/joinByWorldId", r -> {
            User me = r.me("uid");
            World w = world(r);
            if (!w.members.contains(me.uid)) throw new ApiError(BackendServer.BAD_PARAMS, "请先加入世界");
            if (w.chat.add(me.uid)) chatChanged(w);
            return null;
        });
        // the group chat's info (MWChatInfo) by its team id: its uid is the creator's, who renames it and sets its topic
        s.route("/world/group/chat/get", r -> {
            r.me("uid");
            for (World w : data(r.st).worlds.values()) {
                if (!w.tid().equals(r.need("tid"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("chatId", w.worldId);
                o.addProperty("worldId", w.worldId);
                o.addProperty("uid", w.ownerUid);
                o.addProperty("tid", w.tid());
                o.addProperty("name", w.chatName());
                o.addProperty("topic", w.topic);
                o.addProperty("count", w.chat.size());
                o.add("roomUids", BackendServer.GSON.toJsonTree(w.rooms));
                return o;
            }
            throw new ApiError(BackendServer.NOT_FOUND, "该群聊不存在");
        });
        s.route("/world/group/chat/update", r -> {
            World w = data(r.st).worlds.get(r.l("chatId", 0));
            if (w == null) throw new ApiError(BackendServer.NOT_FOUND, "该群聊不存在");
            if (w.ownerUid != r.me("uid").uid) throw new ApiError(BackendServer.BAD_TICKET, "只有创建者可以修改群聊");
            String name = r.s("name"), topic = r.s("topic");
            if (name != null && name.trim().isEmpty() || topic != null && topic.trim().isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "内容不能为空");
            if (topic != null) w.topic = topic.trim();
            if (name != null) {
                w.chatName = name.trim();
                chatChanged(w);
            }
            return null;
        });
        // rooms opened in a world's mode, and the world's list of them
        s.route("/room/world/mode/open", r -> {
            World w = world(r);
            State.Room room = r.st.rooms.get(r.l("roomUid", 0));
            if (room == null || !room.valid) throw new ApiError(BackendServer.NOT_FOUND, "房间不存在");
            w.rooms.add(room.uid);
            JsonObject o = new JsonObject();
            o.addProperty("warn", "");
            return o;
        });
        s.route("/room/world/mode/close", r -> {
            long roomUid = r.l("roomUid", 0);
            for (World w : data(r.st).worlds.values()) w.rooms.remove(roomUid);
            return null;
        });
        s.route("/world/room/query", r -> {
            World w = world(r);
            List<JsonObject> out = new ArrayList<>();
            for (long roomUid : w.rooms) {
                State.Room room = r.st.rooms.get(roomUid);
                if (room == null || !room.valid) continue;
                JsonObject o = r.st.roomJson(room);
                o.addProperty("worldId", w.worldId);
                o.addProperty("roomUid", room.uid);
                out.add(o);
            }
            return out;
        });
        s.route("/world/member/list", r -> {
            World w = world(r);
            String key = r.s("searchKey");
            List<JsonObject> out = new ArrayList<>();
            for (long uid : w.members) {
                User u = r.st.users.get(uid);
                if (key != null && !key.isEmpty() && !Accounts.matches(u, key)) continue;
                JsonObject o = r.st.pick(u.info, "uid", "nick", "avatar", "gender");
                o.addProperty("ownerFlag", uid == w.ownerUid);
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", w.members.size());
            boolean paged = r.s("page") != null;
            o.add("records", BackendServer.GSON.toJsonTree(paged ? State.page(out, r.i("page", 1), r.i("pageSize", 20)) : out));
            return o;
        });
        s.route("/world/kick", r -> {
            User me = r.me("uid");
            World w = world(r);
            if (w.ownerUid != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "只有创建者可以移除成员");
            long kick = r.l("kickUid", 0);
            if (kick == w.ownerUid) throw new ApiError(BackendServer.BAD_PARAMS, "不能移除创建者");
            if (!w.members.remove(kick)) throw new ApiError(BackendServer.NOT_FOUND, "该用户不是世界成员");
            if (w.chat.remove(kick)) chatChanged(w);
            return null;
        });

        // interaction notices: the likes and comments that a user's dynamics received, the newest first
        s.route("/interactive/list", r -> {
            User me = r.me("uid");
            long before = r.l("id", 0);
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> mine = data(r.st).notices.getOrDefault(me.uid, new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0 && out.size() < Math.max(1, r.i("pageSize", 20)); i--) {
                if (before <= 0 || mine.get(i).get("msgId").getAsLong() < before) out.add(mine.get(i));
            }
            return out;
        });
        s.route("/interactive/clear", r -> {
            data(r.st).notices.remove(r.me("uid").uid);
            return null;
        });

        // a user's profile page: details, photos, gift wall and their dynamics
        s.route("/user/detail/get", r -> {
            User u = r.st.existing(r.l("uid", 0));
            JsonObject o = r.st.userJson(u);
            o.addProperty("roomUid", u.inRoom);
            if (!o.has("privatePhoto")) o.add("privatePhoto", new JsonArray());
            o.add("userGiftWall", new JsonArray());
            JsonArray dynamics = new JsonArray();
            for (Dynamic dy : newestFirst(r.st)) if (dy.uid == u.uid) dynamics.add(json(r, dy));
            o.add("dynamicInfo", dynamics);
            return o;
        });
        s.route("/photo/upload", r -> {
            User me = r.me("uid");
            JsonArray photos = me.info.has("privatePhoto") ? me.info.getAsJsonArray("privatePhoto") : new JsonArray();
            JsonObject p = new JsonObject();
            long pid = 0;
            for (JsonElement e : photos) pid = Math.max(pid, e.getAsJsonObject().get("pid").getAsLong());
            p.addProperty("pid", pid + 1);
            p.addProperty("photoUrl", r.need("photoStr"));
            p.addProperty("seqNo", photos.size());
            photos.add(p);
            me.info.add("privatePhoto", photos);
            return null;
        });
        s.route("/photo/delPhoto", r -> {
            User me = r.me("uid");
            JsonArray photos = me.info.has("privatePhoto") ? me.info.getAsJsonArray("privatePhoto") : new JsonArray();
            long pid = r.l("pid", 0);
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getAsJsonObject().get("pid").getAsLong() == pid) {
                    photos.remove(i);
                    return null;
                }
            }
            throw new ApiError(BackendServer.NOT_FOUND, "照片不存在");
        });
        // the gift wall: the gifts of giftType that the user received (Bills' records of gifts received), with their counts
        s.route("/giftwall/getByGiftType", r -> {
            User u = r.st.existing(r.l("uid", 0));
            Map<Integer, JsonObject> wall = new LinkedHashMap<>();
            for (JsonObject b : Bills.bills.getOrDefault(u.uid, Map.of()).getOrDefault(2, List.of())) {
                for (JsonObject g : r.st.gifts) {
                    if (g.get("giftId").getAsInt() != b.get("giftId").getAsInt() || g.get("giftType").getAsInt() != r.i("giftType", 0)) continue;
                    JsonObject w = wall.computeIfAbsent(g.get("giftId").getAsInt(), k -> new JsonObject());
                    w.add("giftId", g.get("giftId"));
                    w.add("giftName", g.get("giftName"));
                    w.add("picUrl", g.get("giftUrl"));
                    w.add("giftPrice", g.get("goldPrice"));
                    w.addProperty("uid", u.uid);
                    w.addProperty("reciveCount", (w.has("reciveCount") ? w.get("reciveCount").getAsInt() : 0) + b.get("giftNum").getAsInt());
                }
            }
            return new ArrayList<>(wall.values());
        });
    }

    /** A world as the lists show it (MiniWorldInfo). */
    private static JsonObject brief(World w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.worldId);
        o.addProperty("name", w.name);
        o.addProperty("icon", w.icon);
        o.addProperty("description", w.description);
        o.addProperty("memberNum", w.members.size());
        return o;
    }

    /** Tells a dynamic's author that another user liked (actionType 0) or commented on (1) it. */
    private static void notice(State st, User actor, Dynamic dy, int actionType, String message, String comment) {
        if (actor.uid == dy.uid) return;
        Data d = data(st);
        JsonObject n = st.pick(actor.info, "uid", "nick", "avatar", "gender");
        n.addProperty("msgId", d.nextNotice++);
        n.addProperty("type", dy.info.get("type").getAsInt());
        n.addProperty("content", dy.info.get("content").getAsString());
        n.addProperty("dynamicId", dy.dynamicId);
        n.addProperty("worldId", dy.info.get("worldId").getAsLong());
        n.addProperty("targetUid", dy.uid);
        n.addProperty("actionType", actionType);
        n.addProperty("message", message);
        if (comment != null) n.addProperty("commentContent", comment);
        JsonArray res = dy.info.getAsJsonArray("dynamicResList");
        if (res != null && res.size() > 0) n.add("dynamicRes", res.get(0));
        n.addProperty("publishTime", System.currentTimeMillis());
        d.notices.computeIfAbsent(dy.uid, k -> new ArrayList<>()).add(n);
    }

    /** core's MiniWorldModel.CODE_MINI_WORLD_NON_EXISTENT. */
    static final int MINI_WORLD_NON_EXISTENT = 7903;

    /** The dynamics of the request's worldId with a type in "types", the newest first. */
    private static List<JsonObject> inWorld(Req r) throws ApiError {
        long worldId = r.l("worldId", 0);
        List<String> types = java.util.Arrays.asList(String.valueOf(r.s("types") == null ? "0,2" : r.s("types")).split(","));
        List<JsonObject> out = new ArrayList<>();
        for (Dynamic dy : newestFirst(r.st)) {
            if (dy.info.get("worldId").getAsLong() == worldId && types.contains(dy.info.get("type").getAsString())) out.add(json(r, dy));
        }
        return out;
    }

    /** Tells the IM stand-in who is in a world's group chat. */
    private static void chatChanged(World w) {
        List<String> accounts = new ArrayList<>();
        for (long uid : w.chat) accounts.add(String.valueOf(uid));
        BackendServer.listener().teamChanged(w.tid(), w.chatName(), String.valueOf(w.ownerUid), accounts, 2);
    }

    private static World world(Req r) throws ApiError {
        World w = data(r.st).worlds.get(r.l("worldId", 0));
        if (w == null) throw new ApiError(BackendServer.NOT_FOUND, "该世界不存在");
        return w;
    }

    /** Opens a mini world owned by a user (BackendServer.openWorld). */
    static long openWorld(State st, long ownerUid, String name) {
        Data d = data(st);
        World w = new World(d.worlds.size() + 1, ownerUid, name);
        d.worlds.put(w.worldId, w);
        // the cover that the operators set, a served picture
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        d.files.put("world/" + w.worldId + ".png", png.toByteArray());
        w.icon = BackendServer.url() + "qiniu/file/world/" + w.worldId + ".png";
        chatChanged(w);
        return w.worldId;
    }

    static List<Long> worldMembers(State st, long worldId) {
        return new ArrayList<>(data(st).worlds.get(worldId).members);
    }

    private static Dynamic existing(Req r) throws ApiError {
        Dynamic dy = data(r.st).dynamics.get(r.l("dynamicId", 0));
        if (dy == null) throw new ApiError(BackendServer.NOT_FOUND, "该动态已删除");
        return dy;
    }

    private static List<Dynamic> newestFirst(State st) {
        List<Dynamic> out = new ArrayList<>(data(st).dynamics.values());
        java.util.Collections.reverse(out);
        return out;
    }

    private static List<JsonObject> all(Req r) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (Dynamic dy : newestFirst(r.st)) out.add(json(r, dy));
        return out;
    }

    /** core's WorldDynamicListResult. */
    private static JsonObject listResult(Req r, List<JsonObject> all, int page, int pageSize) {
        List<JsonObject> list = State.page(all, page, pageSize);
        JsonObject o = new JsonObject();
        o.add("dynamicList", BackendServer.GSON.toJsonTree(list));
        o.addProperty("nextDynamicId", list.isEmpty() ? 0 : list.get(list.size() - 1).get("dynamicId").getAsLong());
        return o;
    }

    /** A dynamic as the caller sees it (isLike is theirs). */
    private static JsonObject json(Req r, Dynamic dy) {
        JsonObject o = dy.info.deepCopy();
        Long viewer = null;
        try {
            viewer = r.me().uid;
        } catch (ApiError ignored) {
        }
        o.addProperty("likeCount", dy.likers.size());
        o.addProperty("isLike", viewer != null && dy.likers.contains(viewer));
        o.addProperty("commentCount", dy.comments.size());
        return o;
    }

    /** The Qiniu form upload: multipart "token", "key" and "file"; answers {path, format, w, h}. */
    private static void upload(BackendServer s, HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = multipart(ex);
        int status = 200;
        JsonObject out = new JsonObject();
        synchronized (s.state) {
            Data d = data(s.state);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            byte[] file = parts.get("file");
            // Each token is removed by its first upload, so it serves one file only, unlike Qiniu,
            // where an upload token can be used for any number of uploads until the deadline in
            // its policy.
            if (token == null || d.uploadTokens.remove(token) == null) {
                status = 401;
                out.addProperty("error", "bad token");
            } else if (file == null || file.length == 0) {
                status = 400;
                out.addProperty("error", "file is empty");
            } else {
                // Without a key part the file is stored under "upload/" and a counter, whereas
                // Qiniu, given no key and no saveKey in the policy, names the file by its content
                // hash.
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "upload/" + d.nextUpload++;
                d.files.put(key, file);
                out.addProperty("path", BackendServer.url() + "qiniu/file/" + key);
                java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
                if (img != null) {
                    out.addProperty("format", "jpg");
                    out.addProperty("w", img.getWidth());
                    out.addProperty("h", img.getHeight());
                }
            }
        }
        byte[] bytes = BackendServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        if (b < 0) return parts;
        byte[] body = buf.toByteArray();
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headerEnd + 4, to = next - 2;
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
