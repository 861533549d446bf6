// Stand-in for the app's backend HTTP API: accounts (verification codes, register, log in, tickets, passwords),
// user profiles and their visitors, follows and fans, user search, patriarch mode, privacy switches and feedback,
// the login screen's sign-in offers, random nicks and the system IM accounts.
// Paths and fields are those of core's AuthModel, UserModel, AttentionModel, PraiseModel, ContactModel, SettingsModel,
// HomeModel and MarketVerifyModel.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Req;
import stubserver.State.User;

final class Accounts {
    private Accounts() {
    }

    /** The profile fields that user/v2/update may change. */
    private static final String[] PROFILE = {"nick", "avatar", "gender", "signture", "userVoice", "voiceDura", "region", "userDesc"};

    /** Uid -> the patriarch-mode password that the user set (as the app sent it, DES and Base64). */
    private static final Map<Long, String> parentPwds = new HashMap<>();
    /** The feedback sent: uid, feedbackDesc and contact of each. */
    private static final List<JsonObject> feedbacks = new ArrayList<>();
    /** The login screen's settings (core's LoginTipsInfo): its tip and which other sign-ins it offers. */
    private static final JsonObject loginTips = new JsonObject();
    /** The IM accounts of the official secretary and of the system messages (core's SysAccount). */
    private static final JsonObject sysAccounts = new JsonObject();
    /**
     * The official accounts whose chats the messages tab opens (InitInfo.officialMsgUids, in its order): the
     * announcements and the notices (the system senders the app knows, SystemUidUtil) and the secretary.
     */
    static final String[][] OFFICIAL = {{"904769", "官方公告"}, {"904770", "系统通知"}, {"10000", "官方小秘书"}};
    /** The halves a random nick (UserModel.getRandomNick) is made of. */
    private static final String[] NICK_HEADS = {"快乐的", "安静的", "勇敢的", "温柔的", "可爱的", "机智的", "爱笑的", "追风的"};
    private static final String[] NICK_TAILS = {"小猫", "星星", "海豚", "月亮", "橘子", "兔子", "云朵", "鲸鱼"};
    private static final Random random = new Random();

    static void register(BackendServer s) {
        parentPwds.clear();
        feedbacks.clear();
        loginTips.addProperty("tips", "首次登录将自动注册账号");
        loginTips.addProperty("showWechat", true);
        loginTips.addProperty("showQq", true);
        loginTips.addProperty("showOneClick", true);
        sysAccounts.addProperty("secretaryUid", "10000");
        sysAccounts.addProperty("systemMessageUid", OFFICIAL[1][0]);
        official(BackendServer.listener());
        // the login screen (MarketVerifyModel.loadLoginTip)
        s.route("/version/get/tips", r -> loginTips);
        // verification codes: the phone comes DES-encrypted (CryptoUtils.encrypt)
        s.route("/sms/getCode", r -> sendCode(r, r.decrypted("mobile")));
        s.route("/acc/verification/code", r -> sendCode(r, r.decrypted("phone")));
        s.route("/withDraw/phoneCode", r -> {
            // params = APIEncryptUtil.encryptParams({phone}), sign = APIEncryptUtil.paramsToSign({phone})
            Map<String, String> params = BackendServer.decryptParams(r.need("params"));
            if (!BackendServer.sign(params).equals(r.s("sign"))) throw new ApiError(BackendServer.BAD_SIGN, "签名错误");
            String phone = params.get("phone");
            if (phone == null || phone.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "缺少参数: phone");
            return sendCode(r, phone);
        });
        s.route("/sms/verify", r -> {
            r.st.checkCode(r.decrypted("mobile"), r.need("code"), false);
            return "验证成功";
        });
        s.route("/sms/login/verify", r -> {
            r.st.checkCode(r.need("phone"), r.need("code"), false);
            return null;
        });

        s.route("/acc/register", r -> {
            String phone = r.decrypted("phone");
            r.st.checkCode(phone, r.need("smsCode"), true);
            if (r.st.byPhone(phone) != null) throw new ApiError(BackendServer.BAD_PARAMS, "该手机号已注册");
            r.st.createUser(phone, r.decrypted("password"));
            return null;
        });
        s.route("/oauth/token", Accounts::login);
        s.route("/oauth/ticket", r -> {
            String token = r.need("access_token");
            User u = r.st.users.values().stream().filter(x -> token.equals(x.accessToken)).findFirst()
                    .orElseThrow(() -> new ApiError(BackendServer.BAD_TICKET, "登录已失效，请重新登录"));
            // the user's ticket stays valid until it expires: a new one only when there is none
            long now = System.currentTimeMillis();
            if (u.ticket == null || now >= u.ticketExpires) {
                u.ticket = r.st.token();
                u.ticketExpires = now + 604800_000L;
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket", u.ticket);
            ticket.addProperty("expires_in", String.valueOf((u.ticketExpires - now) / 1000));
            JsonArray tickets = new JsonArray();
            tickets.add(ticket);
            JsonObject info = new JsonObject();
            info.addProperty("issue_type", r.s("issue_type"));
            info.add("tickets", tickets);
            return info;
        });
        s.route("/acc/logout", r -> {
            String token = r.need("access_token");
            for (User u : r.st.users.values()) {
                if (token.equals(u.accessToken)) {
                    u.accessToken = null;
                    u.ticket = null;
                }
            }
            return null;
        });
        s.route("/acc/pwd/reset", r -> {
            String phone = r.decrypted("phone");
            r.st.checkCode(phone, r.need("smsCode"), true);
            User u = r.st.byPhone(phone);
            if (u == null) throw new ApiError(BackendServer.NOT_FOUND, "该手机号未注册");
            u.password = r.decrypted("newPwd");
            return null;
        });
        s.route("/acc/pwd/modify", r -> {
            User u = r.me();
            if (u.password == null || !u.password.equals(r.decrypted("pwd"))) throw new ApiError(BackendServer.BAD_PARAMS, "原密码错误");
            u.password = r.decrypted("newPwd");
            return null;
        });
        s.route("/acc/pwd/set", r -> {
            User u = r.me("uid");
            u.password = r.decrypted("newPwd");
            return null;
        });
        s.route("/withDraw/phone", r -> {
            User u = r.me("uid");
            String phone = r.decrypted("phone");
            r.st.checkCode(phone, r.need("code"), true);
            User other = r.st.byPhone(phone);
            if (other != null && other != u) throw new ApiError(BackendServer.BAD_PARAMS, "该手机号已绑定其他账号");
            u.phone = phone;
            return null;
        });
        s.route("/user/isBindPhone", r -> {
            if (r.st.existing(r.l("uid", 0)).phone == null) throw new ApiError(BackendServer.NOT_FOUND, "未绑定手机号");
            return null;
        });

        // patriarch mode (UserModel.openOrClosePatriarchMode): status 1 opens it with a new password, 0 closes it with
        // that password
        s.route("/user/openOrClose", r -> {
            User u = r.me("uid");
            String pwd = r.need("password");
            if (r.i("status", 0) == 1) {
                parentPwds.put(u.uid, pwd);
                u.info.addProperty("parentMode", true);
                u.info.addProperty("hasSetParentPwd", true);
                return "青少年模式已开启";
            }
            if (!pwd.equals(parentPwds.get(u.uid))) throw new ApiError(BackendServer.BAD_PARAMS, "密码错误");
            u.info.addProperty("parentMode", false);
            return "青少年模式已关闭";
        });
        // privacy and notice switches (SettingsModel): kept in the profile's userExpand (core's UserInfo.Location)
        s.route("/user/address/show", r -> privacy(r, "showLocation", "showLocation"));
        s.route("/user/showAge", r -> privacy(r, "showAge", "showAge"));
        s.route("/user/matchChat", r -> privacy(r, "matchChat", "matchChat"));
        s.route("/user/msgNotify", r -> expand(r.me("uid")));
        s.route("/user/singleBroadcastMsgNotify", r -> privacy(r, "singleBroadcastMsgNotify", "msgNotify"));
        s.route("/user/sysMsgNotify", r -> privacy(r, "sysMsgNotify", "sysMsgNotify"));
        // SettingsModel.getSysAccount: the accounts whose messages the system notice switch mutes
        s.route("/client/prop", r -> sysAccounts);
        // HomeModel.commitFeedback
        s.route("/feedback", r -> {
            User u = r.me("uid");
            String desc = r.s("feedbackDesc");
            if (desc == null || desc.trim().isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "请填写反馈内容");
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("feedbackDesc", desc);
            o.addProperty("contact", r.s("contact"));
            feedbacks.add(o);
            return null;
        });

        // core's InitInfo: the app's start-up settings; this server sets its clock, the red-envelope settings
        // (no fee on giving gold), the public chat hall's chat room and the party room's 一起玩 (playTogether) on
        s.route("/client/init", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            o.addProperty("playTogether", true);
            JsonObject redEnvelope = new JsonObject();
            redEnvelope.addProperty("rate", 0);
            o.add("redEnvelopeConfig", redEnvelope);
            PublicChatHall.init(o);
            RedPackets.init(o);
            RoomFaces.init(o);
            JsonArray official = new JsonArray();
            for (String[] a : OFFICIAL) official.add(a[0]);
            o.add("officialMsgUids", official);
            return o;
        });

        // profiles
        s.route("/user/get", r -> {
            for (String[] a : OFFICIAL) if (a[0].equals(r.s("uid"))) return officialJson(a);
            return r.st.userJson(r.st.existing(r.l("uid", 0)));
        });
        s.route("/user/list", r -> {
            JsonArray out = new JsonArray();
            for (String uid : r.need("uids").split(",")) {
                User u = r.st.users.get(Long.parseLong(uid.trim()));
                if (u != null) out.add(r.st.userJson(u));
            }
            return out;
        });
        s.route("/user/getSimpleUser", r -> r.st.userJson(byErbanNo(r, r.need("erbanNo"))));
        s.route("/user/v2/update", r -> {
            User u = r.me("uid");
            for (String k : PROFILE) {
                String v = r.s(k);
                if (v == null) continue;
                if ("nick".equals(k) && v.trim().isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "昵称不能为空");
                if ("gender".equals(k) || "voiceDura".equals(k)) u.info.addProperty(k, (int) r.l(k, 0));
                else u.info.addProperty(k, v);
            }
            if (r.s("birth") != null) u.info.addProperty("birthStr", r.s("birth"));
            r.st.profileChanged(u);
            return r.st.userJson(u);
        });
        // a nick that no user has yet (the sign-up profile's random nick)
        s.route("/random/nick/get", r -> {
            for (int i = 0; i < 100; i++) {
                String nick = NICK_HEADS[random.nextInt(NICK_HEADS.length)] + NICK_TAILS[random.nextInt(NICK_TAILS.length)]
                        + (i < 10 ? "" : String.valueOf(random.nextInt(100)));
                if (r.st.users.values().stream().noneMatch(u -> nick.equals(u.info.get("nick").getAsString()))) return nick;
            }
            throw new ApiError(BackendServer.NOT_FOUND, "暂无可用昵称");
        });
        s.route("/user/list/new", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (User u : r.st.users.values()) all.add(0, r.st.userJson(u));
            return State.page(all, r.i("page", 1), r.i("pageSize", 20));
        });

        // visits to a profile (core's VisitorInfo rows, the latest first)
        s.route("/user/detail/visitUserDetail", r -> {
            User me = r.me();
            User target = r.st.existing(r.l("uid", 0));
            if (target != me) {
                target.visitors.remove(me.uid);
                target.visitors.put(me.uid, System.currentTimeMillis());
            }
            return null;
        });
        s.route("/uservisitrecord/visitUserList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Long, Long> v : r.me().visitors.entrySet()) {
                JsonObject o = r.st.pick(r.st.users.get(v.getKey()).info, "uid", "erbanNo", "nick", "avatar", "gender");
                o.addProperty("visitTimeDesc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(v.getValue())));
                out.add(0, o);
            }
            return State.page(out, r.i("pageNum", 1), r.i("pageSize", 20));
        });

        // follows: type 1 follows, 2 unfollows
        s.route("/fans/like", r -> {
            User u = r.me("uid");
            User target = r.st.existing(r.l("likedUid", 0));
            if (target == u) throw new ApiError(BackendServer.BAD_PARAMS, "不能关注自己");
            if (r.i("type", 1) == 2) u.following.remove(target.uid);
            else u.following.add(target.uid);
            return null;
        });
        s.route("/fans/fdelete", r -> {
            r.me("uid").following.remove(r.l("likedUid", 0));
            return null;
        });
        s.route("/fans/islike", r -> r.st.existing(r.l("uid", 0)).following.contains(r.l("isLikeUid", 0)));
        s.route("/fans/following", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long uid : r.st.existing(r.l("uid", 0)).following) out.add(attention(r.st, r.st.users.get(uid)));
            return State.page(out, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        s.route("/fans/fanslist", r -> {
            long uid = r.st.existing(r.l("uid", 0)).uid;
            List<JsonObject> fans = new ArrayList<>();
            for (User u : r.st.users.values()) {
                if (u.following.contains(uid)) fans.add(profile(r.st, u, "uid", "nick", "avatar", "gender", "userDesc", "defUser", "newUser"));
            }
            int size = Math.max(1, r.i("pageSize", 20));
            JsonObject info = new JsonObject();
            info.add("fansList", BackendServer.GSON.toJsonTree(State.page(fans, r.i("pageNo", 1), size)));
            info.addProperty("pageCount", (fans.size() + size - 1) / size);
            return info;
        });
        s.route("/fans/search/fans", r -> {
            User u = r.st.existing(r.l("uid", 0));
            String key = r.need("searchKey");
            List<JsonObject> out = new ArrayList<>();
            for (long uid : u.following) {
                User f = r.st.users.get(uid);
                if (matches(f, key)) out.add(searchUser(r.st, f));
            }
            return out;
        });
        s.route("/search/user", r -> {
            String key = r.need("key");
            for (User u : r.st.users.values()) if (matches(u, key)) return r.st.userJson(u);
            throw new ApiError(BackendServer.NOT_FOUND, "用户不存在");
        });
    }

    /** The IM service's accounts and names of the official accounts (nobody logs in to them). */
    static void official(BackendServer.Listener l) {
        for (String[] a : OFFICIAL) {
            l.accountRegistered(a[0], java.util.UUID.randomUUID().toString());
            l.userChanged(a[0], a[1], "");
        }
    }

    /** An official account's profile (core's UserInfo). */
    private static JsonObject officialJson(String[] account) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", Long.parseLong(account[0]));
        o.addProperty("erbanNo", Long.parseLong(account[0]));
        o.addProperty("nick", account[1]);
        o.addProperty("avatar", "");
        o.addProperty("gender", 0);
        return o;
    }

    private static Object sendCode(Req r, String phone) throws ApiError {
        if (!phone.matches("1\\d{10}")) throw new ApiError(BackendServer.BAD_PARAMS, "手机号格式不正确");
        r.st.sendCode(phone);
        return new BackendServer.Reply("验证码已发送", null);
    }

    /**
     * /oauth/token (LoginResult): phone and username DES-encrypted, password DES-encrypted; with a code it is a
     * code login, which registers a phone not seen before; without one the password must match.
     */
    private static Object login(Req r) throws ApiError {
        String phone = r.decrypted("phone");
        User u = r.st.byPhone(phone);
        String code = r.s("code");
        if (code != null && !code.isEmpty()) {
            r.st.checkCode(phone, code, true);
            if (u == null) u = r.st.createUser(phone, null);
        } else {
            if (u == null) throw new ApiError(BackendServer.NOT_FOUND, "该手机号未注册");
            if (u.password == null || !u.password.equals(r.decrypted("password"))) {
                throw new ApiError(BackendServer.BAD_PARAMS, "密码错误");
            }
        }
        u.accessToken = r.st.token();
        JsonObject account = new JsonObject();
        account.addProperty("uid", u.uid);
        account.addProperty("access_token", u.accessToken);
        account.addProperty("netEaseToken", u.imToken);
        return account;
    }

    /** Sets the switch {@code key} (from the parameter {@code param}, true or false) of the caller's userExpand. */
    private static Object privacy(Req r, String key, String param) throws ApiError {
        User u = r.me("uid");
        String on = r.need(param);
        if (!"true".equals(on) && !"false".equals(on)) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误: " + param);
        expand(u).addProperty(key, Boolean.parseBoolean(on));
        return null;
    }

    /** The caller's switches (core's UserInfo.Location), all on until changed, as the app reads a profile without them. */
    private static JsonObject expand(User u) {
        if (!u.info.has("userExpand")) {
            JsonObject expand = new JsonObject();
            for (String k : new String[]{"showLocation", "showAge", "matchChat", "sysMsgNotify", "singleBroadcastMsgNotify"}) {
                expand.addProperty(k, true);
            }
            u.info.add("userExpand", expand);
        }
        return u.info.getAsJsonObject("userExpand");
    }

    private static User byErbanNo(Req r, String erbanNo) throws ApiError {
        for (User u : r.st.users.values()) if (u.info.get("erbanNo").getAsString().equals(erbanNo)) return u;
        throw new ApiError(BackendServer.NOT_FOUND, "用户不存在");
    }

    static boolean matches(User u, String key) {
        return u.info.get("erbanNo").getAsString().equals(key) || (!key.isEmpty() && u.info.get("nick").getAsString().contains(key));
    }

    private static JsonObject profile(State st, User u, String... keys) {
        JsonObject o = st.pick(u.info, keys);
        o.addProperty("valid", true);
        return o;
    }

    /** core's AttentionInfo: the followed user and the room they are in. */
    private static JsonObject attention(State st, User u) {
        JsonObject o = profile(st, u, "uid", "nick", "avatar", "gender", "userDesc", "defUser", "newUser");
        o.addProperty("fansNum", st.fansCount(u.uid));
        State.Room in = u.inRoom == 0 ? null : st.rooms.get(u.inRoom);
        o.add("userInRoom", in == null ? null : st.roomJson(in));
        o.addProperty("roomUid", in == null ? null : String.valueOf(in.uid));
        return o;
    }

    /** A user as a search row (core's SearchRoomInfo): roomUid is the room the user is in, 0 if none. */
    static JsonObject searchUser(State st, User u) {
        JsonObject o = st.pick(u.info, "uid", "erbanNo", "nick", "avatar", "gender", "birth", "defUser", "newUser");
        o.addProperty("roomUid", u.inRoom);
        return o;
    }
}
