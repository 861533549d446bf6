// Stand-in for the app's backend HTTP API: CP relations (moshen's CpApi: the invite page, sending an invite with
// its gift, the invites received, replying, the relation, asking to end it and taking that back, and its tasks) and mentoring (core's
// MentoringRelationshipModel: picking up an apprentice, building a relation, the list of one's master and
// apprentices, the masters' ranking and the notices). Not the real service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

/**
 * Invites, couples and master links live in static maps, which register empties. Register also
 * keeps the State it is given, so the public invite method can reach users outside a request; that
 * method locks on the State and rethrows an ApiError as an IllegalStateException. Sending an
 * invite costs 520 gold at once and reaches the invitee as an IM custom message. The inviter gets
 * that price back when the invite is refused. Agreeing binds both sides in couples under the same
 * invite and refunds every other pending invite sent to either side. Asking to end the relation
 * only marks that invite with the asking uid. Mentoring rests on the apprentice-to-master map
 * alone. Apprentices are found by scanning that map. The candidate is the first other user who has
 * no master and is not the caller's own master. The ranking orders the distinct masters by their
 * number of apprentices.
 */
public final class Relations {
    private Relations() {
    }

    /** The gift an invite sends, and CpViewModel's code for a short balance. */
    private static final int PROPS_ID = 1, PROPS_PRICE = 520, NOT_ENOUGH = 31005;
    /** MentoringRelationshipModel.CODE_ALREADY_HAS_MASTER. */
    private static final int HAS_MASTER = 90020;

    /** A CP invite: the inviter, the invited, the declaration, the state (1 pending, 2 agreed, 3 refused). */
    private static final class Invite {
        final int id;
        final long inviteUid, acceptUid;
        final String declaration;
        final long createTime = System.currentTimeMillis();
        int state = 1;
        /** The side that asked to end the agreed relation, 0 when none is waiting. */
        long unboundUid;

        Invite(int id, long inviteUid, long acceptUid, String declaration) {
            this.id = id;
            this.inviteUid = inviteUid;
            this.acceptUid = acceptUid;
            this.declaration = declaration;
        }
    }

    private static final Map<Integer, Invite> invites = new LinkedHashMap<>();
    /** uid -> the agreed invite that binds the user to a CP. */
    private static final Map<Long, Invite> couples = new HashMap<>();
    /** apprentice uid -> master uid, in the order built. */
    private static final Map<Long, Long> masters = new LinkedHashMap<>();
    private static State state;

    private static String nick(User u) {
        return u.info.has("nick") ? u.info.get("nick").getAsString() : "";
    }

    private static String avatar(User u) {
        return u.info.has("avatar") ? u.info.get("avatar").getAsString() : "";
    }

    private static int gender(User u) {
        return u.info.has("gender") ? u.info.get("gender").getAsInt() : 1;
    }

    /** The two sides of an invite under CpInviteDetailEntity's / CpInvitePageEntity's names, with the gift. */
    private static JsonObject sides(User invite, User accept) {
        JsonObject o = new JsonObject();
        o.addProperty("inviteUid", invite.uid);
        o.addProperty("inviteNick", nick(invite));
        o.addProperty("inviteAvatar", avatar(invite));
        o.addProperty("inviteGender", gender(invite));
        o.addProperty("acceptUid", accept.uid);
        o.addProperty("acceptNick", nick(accept));
        o.addProperty("acceptAvatar", avatar(accept));
        o.addProperty("acceptGender", gender(accept));
        o.addProperty("propsId", PROPS_ID);
        o.addProperty("propsName", "定情戒");
        o.addProperty("propsImg", "");
        o.addProperty("propsPrice", PROPS_PRICE);
        JsonArray texts = new JsonArray();
        texts.add("愿得一人心，白首不相离");
        texts.add("余生请多指教");
        o.add("recommenTxtList", texts);
        return o;
    }

    /** core's MentoringUserInfo of a user, as master (type 1) or apprentice (type 2). */
    private static JsonObject mentoringUser(User u, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.add("erbanNo", u.info.get("erbanNo"));
        o.addProperty("nick", nick(u));
        o.addProperty("avatar", avatar(u));
        o.addProperty("gender", gender(u));
        o.addProperty("type", type);
        JsonObject level = new JsonObject(); // the list's rows show the level icons
        level.addProperty("experUrl", "");
        level.addProperty("charmUrl", "");
        o.add("userLevelVo", level);
        return o;
    }

    /** Takes the gift's price from {@code me}, records the invite and tells {@code to} through the IM link: a custom
     *  message 88 (CpInviteAttachment) whose popInfo is the invite (core's CpInviteInfo). */
    private static void invite(State st, User me, User to, String declaration) throws ApiError {
        if (me.golds < PROPS_PRICE) throw new ApiError(NOT_ENOUGH, "余额不足");
        me.golds -= PROPS_PRICE;
        Invite inv = new Invite(invites.size() + 1, me.uid, to.uid, declaration);
        invites.put(inv.id, inv);
        JsonObject info = sides(me, to);
        info.addProperty("cpId", inv.id);
        info.addProperty("declaration", declaration);
        info.addProperty("replyExpireTime", 24 * 3600);
        JsonObject data = new JsonObject();
        data.addProperty("msg", nick(me) + "邀请你成为CP");
        data.addProperty("title", "CP邀请");
        data.addProperty("routerType", 0);
        data.addProperty("popInfo", info.toString());
        JsonObject attach = new JsonObject();
        attach.addProperty("first", 88);
        attach.addProperty("second", 881);
        attach.add("data", data);
        BackendServer.listener().userMessage(String.valueOf(me.uid), String.valueOf(to.uid), attach.toString());
    }

    /** {@code inviteUid} invites {@code acceptUid} with the ring, as on their own phone (the invitee's client hears it). */
    public static void invite(long inviteUid, long acceptUid, String declaration) {
        State st = state;
        synchronized (st) {
            try {
                invite(st, st.existing(inviteUid), st.existing(acceptUid), declaration);
            } catch (ApiError e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    static void register(BackendServer s) {
        state = s.state;
        invites.clear();
        couples.clear();
        masters.clear();

        // ---- CP
        s.route("/user/couple/cpInvitePage", r -> {
            User me = r.me();
            User to = r.st.existing(r.l("acceptUid", 0));
            if (to.uid == me.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能邀请自己");
            if (couples.containsKey(me.uid) || couples.containsKey(to.uid)) {
                throw new ApiError(BackendServer.BAD_PARAMS, "已有CP关系");
            }
            JsonObject o = sides(me, to);
            o.addProperty("recommenTxt", "余生请多指教");
            return o;
        });
        // the gift's price is taken at once and given back when the invite is refused
        s.route("/user/couple/makeCpInvite", r -> {
            User me = r.me();
            User to = r.st.existing(r.l("acceptUid", 0));
            if (to.uid == me.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能邀请自己");
            if (couples.containsKey(me.uid) || couples.containsKey(to.uid)) {
                throw new ApiError(BackendServer.BAD_PARAMS, "已有CP关系");
            }
            if (r.i("propsId", 0) != PROPS_ID) throw new ApiError(BackendServer.BAD_PARAMS, "礼物不存在");
            invite(r.st, me, to, r.need("declaration"));
            return null;
        });
        // the invites the caller received, the latest first
        s.route("/user/couple/userCpList", r -> {
            User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Invite inv : invites.values()) {
                if (inv.acceptUid != me.uid) continue;
                User from = r.st.user(inv.inviteUid);
                JsonObject o = new JsonObject();
                o.addProperty("cpId", inv.id);
                o.addProperty("inviteUid", from.uid);
                o.addProperty("inviteUserNick", nick(from));
                o.addProperty("inviteUserAvatar", avatar(from));
                o.addProperty("acceptUid", me.uid);
                o.addProperty("acceptUserNick", nick(me));
                o.addProperty("declaration", inv.declaration);
                o.addProperty("createTime", inv.createTime);
                o.addProperty("propsId", PROPS_ID);
                o.addProperty("propsPrice", PROPS_PRICE);
                o.addProperty("state", inv.state);
                out.add(0, o);
            }
            return out;
        });
        s.route("/user/couple/cpRecordDetail", r -> {
            User me = r.me();
            Invite inv = invites.get(r.i("cpId", 0));
            if (inv == null || (inv.acceptUid != me.uid && inv.inviteUid != me.uid)) {
                throw new ApiError(BackendServer.NOT_FOUND, "邀请不存在");
            }
            JsonObject o = sides(r.st.user(inv.inviteUid), r.st.user(inv.acceptUid));
            o.addProperty("cpId", inv.id);
            o.addProperty("declaration", inv.declaration);
            o.addProperty("replyExpireTime", Math.max(0, 24 * 3600 - (System.currentTimeMillis() - inv.createTime) / 1000));
            return o;
        });
        // state 2 agrees (the caller's other pending invites are refused), 3 refuses
        s.route("/user/couple/replyCpInvite", r -> {
            User me = r.me();
            Invite inv = invites.get(r.i("id", 0));
            int state = r.i("state", 0);
            if (inv == null || inv.acceptUid != me.uid) throw new ApiError(BackendServer.NOT_FOUND, "邀请不存在");
            if (inv.state != 1) throw new ApiError(BackendServer.BAD_PARAMS, "邀请已处理");
            if (state != 2 && state != 3) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误");
            if (state == 2 && (couples.containsKey(me.uid) || couples.containsKey(inv.inviteUid))) {
                throw new ApiError(BackendServer.BAD_PARAMS, "已有CP关系");
            }
            inv.state = state;
            if (state == 3) r.st.user(inv.inviteUid).golds += PROPS_PRICE;
            if (state == 2) {
                couples.put(me.uid, inv);
                couples.put(inv.inviteUid, inv);
                for (Invite other : invites.values()) {
                    if (other.state == 1 && (other.acceptUid == me.uid || other.acceptUid == inv.inviteUid)) {
                        other.state = 3;
                        r.st.user(other.inviteUid).golds += PROPS_PRICE;
                    }
                }
            }
            return null;
        });
        // the user's side first; the CP's fields are 0 and empty without one
        s.route("/user/couple/cpRelation", r -> {
            r.me();
            User u = r.st.existing(r.l("uid", 0));
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nick", nick(u));
            o.addProperty("avatar", avatar(u));
            o.addProperty("gender", gender(u));
            Invite inv = couples.get(u.uid);
            if (inv != null) {
                User cp = r.st.user(inv.inviteUid == u.uid ? inv.acceptUid : inv.inviteUid);
                o.addProperty("cpId", inv.id);
                o.addProperty("cpUid", cp.uid);
                o.addProperty("cpNick", nick(cp));
                o.addProperty("cpAvatar", avatar(cp));
                o.addProperty("cpGender", gender(cp));
                o.addProperty("cpLevel", 1);
                o.addProperty("declaration", inv.declaration);
                o.addProperty("cpKeepDuration", "1");
                o.addProperty("cpBackImg", "");
                o.addProperty("waitUnbound", inv.unboundUid != 0);
                o.addProperty("unboundUid", inv.unboundUid);
            }
            return o;
        });
        // one side asks to end the relation, which then waits; only that side can take the request back
        s.route("/user/couple/unboundCp", r -> {
            User me = r.me();
            Invite inv = couples.get(me.uid);
            if (inv == null) throw new ApiError(BackendServer.BAD_PARAMS, "暂无CP关系");
            if (inv.unboundUid != 0) throw new ApiError(BackendServer.BAD_PARAMS, "关系解绑中");
            inv.unboundUid = me.uid;
            return null;
        });
        s.route("/user/couple/revertUnboundCp", r -> {
            User me = r.me();
            Invite inv = couples.get(me.uid);
            if (inv == null || inv.unboundUid != me.uid) throw new ApiError(BackendServer.BAD_PARAMS, "没有可撤销的解除申请");
            inv.unboundUid = 0;
            return null;
        });
        s.route("/user/couple/cpTaskProcess", r -> {
            r.me();
            User u = r.st.existing(r.l("uid", 0));
            Invite inv = couples.get(u.uid);
            if (inv == null) throw new ApiError(BackendServer.BAD_PARAMS, "暂无CP关系");
            User cp = r.st.user(inv.inviteUid == u.uid ? inv.acceptUid : inv.inviteUid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nick", nick(u));
            o.addProperty("avatar", avatar(u));
            o.addProperty("cpUid", cp.uid);
            o.addProperty("cpNick", nick(cp));
            o.addProperty("cpAvatar", avatar(cp));
            o.addProperty("cpLevel", 1);
            o.addProperty("cpSecretVal", 0);
            o.addProperty("cpNextLevelSecretVal", 100);
            o.addProperty("declaration", inv.declaration);
            o.add("dailyTask", tasks(new String[]{"一起在房间聊天10分钟", "互送一次礼物"}, new int[]{10, 1}));
            o.add("totalTask", tasks(new String[]{"亲密值达到100"}, new int[]{100}));
            return o;
        });

        // ---- mentoring
        s.route("/master/apprentice/enable", r -> {
            User me = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("title", "去收徒");
            o.addProperty("content", "收徒后带徒弟完成任务");
            o.addProperty("tips", "已收徒" + apprentices(me.uid).size() + "人");
            o.addProperty("can", candidate(r.st, me) != null);
            return o;
        });
        // a user who has no master and is not the caller's master
        s.route("/master/apprentice/get/apprentice", r -> {
            User me = r.me();
            if (r.l("operUid", 0) != me.uid) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            User u = candidate(r.st, me);
            if (u == null) throw new ApiError(BackendServer.BAD_PARAMS, "暂时没有可收的徒弟");
            return u.uid;
        });
        s.route("/master/apprentice/build", r -> {
            r.me();
            User master = r.st.existing(r.l("masterUid", 0));
            User apprentice = r.st.existing(r.l("apprenticeUid", 0));
            if (master.uid == apprentice.uid) throw new ApiError(BackendServer.BAD_PARAMS, "不能收自己为徒");
            if (masters.containsKey(apprentice.uid)) throw new ApiError(HAS_MASTER, "对方已有师傅");
            masters.put(apprentice.uid, master.uid);
            return "收徒成功";
        });
        s.route("/master/apprentice/relation/remove", r -> {
            r.me("operUid");
            if (!Long.valueOf(r.l("masterUid", 0)).equals(masters.get(r.l("apprenticeUid", 0)))) {
                throw new ApiError(BackendServer.NOT_FOUND, "师徒关系不存在");
            }
            masters.remove(r.l("apprenticeUid", 0));
            return "解除成功";
        });
        // the caller's master (type 1) and apprentices (type 2), pageSize a page
        s.route("/master/apprentice/relations", r -> {
            User me = r.me("uid");
            List<JsonObject> all = new ArrayList<>();
            if (masters.containsKey(me.uid)) all.add(mentoringUser(r.st.user(masters.get(me.uid)), 1));
            for (long a : apprentices(me.uid)) all.add(mentoringUser(r.st.user(a), 2));
            int size = r.i("pageSize", 20), from = (r.i("page", 1) - 1) * size;
            return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        });
        // the masters by number of apprentices, and the caller's place
        s.route("/master/apprentice/master/list", r -> {
            User me = r.me("uid");
            List<Long> ranked = new ArrayList<>(new java.util.LinkedHashSet<>(masters.values()));
            ranked.sort((a, b) -> apprentices(b).size() - apprentices(a).size());
            JsonArray vos = new JsonArray();
            for (int n = 0; n < ranked.size() && n < r.i("pageSize", 3); n++) {
                JsonObject o = mentoringUser(r.st.user(ranked.get(n)), 1);
                o.addProperty("appreniceCount", apprentices(ranked.get(n)).size());
                o.addProperty("rank", n + 1);
                vos.add(o);
            }
            JsonObject mine = mentoringUser(me, 1);
            mine.addProperty("apprenticeCount", apprentices(me.uid).size());
            mine.addProperty("rank", ranked.indexOf(me.uid) + 1);
            JsonObject o = new JsonObject();
            o.add("masterVos", vos);
            o.add("myRankVo", mine);
            return o;
        });
        s.route("/master/apprentice/notice", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Long, Long> e : masters.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("masterNick", nick(r.st.user(e.getValue())));
                o.addProperty("apprenticeNick", nick(r.st.user(e.getKey())));
                o.addProperty("notice", "结为师徒");
                out.add(0, o);
            }
            return out.subList(0, Math.min(out.size(), r.i("pageSize", 10)));
        });
    }

    private static JsonArray tasks(String[] names, int[] need) {
        JsonArray out = new JsonArray();
        for (int n = 0; n < names.length; n++) {
            JsonObject t = new JsonObject();
            t.addProperty("taskType", n + 1);
            t.addProperty("taskDesc", names[n]);
            t.addProperty("taskSecretDesc", "亲密值+" + need[n]);
            t.addProperty("currentVal", 0);
            t.addProperty("taskNeedVal", need[n]);
            t.addProperty("isComplete", false);
            out.add(t);
        }
        return out;
    }

    private static List<Long> apprentices(long master) {
        List<Long> out = new ArrayList<>();
        masters.forEach((a, m) -> {
            if (m == master) out.add(a);
        });
        return out;
    }

    private static User candidate(State st, User me) {
        for (User u : st.users.values()) {
            if (u != me && !masters.containsKey(u.uid) && !Long.valueOf(u.uid).equals(masters.get(me.uid))) return u;
        }
        return null;
    }
}
