// Stand-in for the app's backend HTTP API: wallet and account-security endpoints (verification code by type,
// withdrawal bank card and Alipay account), the charge products and voice match.
// Paths and fields are those of core's CodeModel, WithdrawModel, PayModel and AudioModel.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

final class Money {
    private Money() {
    }

    /** The charge products: id, money (yuan), diamonds. */
    private static final Object[][] CHARGE_PRODUCTS = {
            {"charge_1", 1, 10}, {"charge_6", 6, 60}, {"charge_30", 30, 300}, {"charge_98", 98, 980}, {"charge_1000", 1000, 10000}};

    static void register(BackendServer s) {
        // CodeModel.sendCode: the phone DES-encrypted, any code type
        s.route("/sms/code", r -> {
            String phone = r.decrypted("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(BackendServer.BAD_PARAMS, "手机号格式不正确");
            r.st.sendCode(phone);
            return new BackendServer.Reply("验证码已发送", null);
        });
        s.route("/withDraw/bankCard/tips", r -> "请绑定本人银行卡");
        // WithdrawModel.getWithdrawUserInfo: the diamonds to withdraw and the accounts bound to receive them
        s.route("/withDraw/exchange", r -> {
            User u = r.me("uid");
            JsonObject o = r.st.pick(u.info, "uid", "bankCardNum", "bankCardName", "isBindBankCard", "zxcAccount", "zxcAccountName", "isBindAlipay");
            o.addProperty("diamondNum", u.diamonds);
            o.addProperty("isNotBoundPhone", u.phone == null);
            return o;
        });
        // the withdrawal bank card, checked against the code sent to the user's bound phone
        s.route("/withDraw/bankCard/bind", r -> {
            User u = r.me();
            if (u.phone == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先绑定手机号");
            String number = r.need("bankCardNum");
            String name = r.need("bankCardName");
            if (!number.matches("\\d{12,19}")) throw new ApiError(BackendServer.BAD_PARAMS, "银行卡号格式不正确");
            r.st.checkCode(u.phone, r.need("smsCode"), true);
            u.info.addProperty("bankCardNumPlain", number);
            u.info.addProperty("bankCardNum", "**** " + number.substring(number.length() - 4));
            u.info.addProperty("bankCardName", name);
            u.info.addProperty("isBindBankCard", true);
            return null;
        });

        // WithdrawModel.getSmsCode: params = APIEncryptUtil.encryptParams({ticket, uid}), sign over them; the code
        // goes to the user's bound phone
        s.route("/withDraw/getSms", r -> {
            User u = r.me();
            Map<String, String> params = BackendServer.decryptParams(r.need("params"));
            if (!BackendServer.sign(params).equals(r.s("sign"))) throw new ApiError(BackendServer.BAD_SIGN, "签名错误");
            if (!String.valueOf(u.uid).equals(params.get("uid"))) throw new ApiError(BackendServer.BAD_TICKET, "无权操作");
            if (u.phone == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先绑定手机号");
            r.st.sendCode(u.phone);
            return new BackendServer.Reply("验证码已发送", null);
        });
        // WithdrawModel.binderAlipay: the Alipay account and its owner's name DES-encrypted, checked against the
        // code sent to the bound phone; core's BindAliInfo
        s.route("/withDraw/bound", r -> {
            User u = r.me("uid");
            String account = r.decrypted("zxcAccount").trim();
            String name = r.decrypted("zxcAccountName").trim();
            if (account.isEmpty() || name.isEmpty()) throw new ApiError(BackendServer.BAD_PARAMS, "请填写完整信息");
            if (u.phone == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先绑定手机号");
            r.st.checkCode(u.phone, r.need("code"), true);
            u.info.addProperty("zxcAccount", account);
            u.info.addProperty("zxcAccountName", name);
            u.info.addProperty("isBindAlipay", true);
            JsonObject o = r.st.pick(u.info, "uid", "zxcAccount", "zxcAccountName");
            o.addProperty("hasRegPacket", false);
            return o;
        });
        // PayModel.getChargeList: the charge products of a channel; big ones (Alipay only) apart. Paying them goes
        // through the payment stand-in, which answers unpaid.
        s.route("/chargeprod/listV2", r -> {
            r.me();
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray(), big = new JsonArray();
            for (Object[] p : CHARGE_PRODUCTS) {
                JsonObject prod = new JsonObject();
                prod.addProperty("chargeProdId", (String) p[0]);
                prod.addProperty("prodName", p[2] + "钻石");
                prod.addProperty("money", (Integer) p[1]);
                prod.addProperty("oriPrice", String.valueOf(p[1]));
                ((Integer) p[1] >= 1000 ? big : list).add(prod);
            }
            o.add("list", list);
            o.add("bigList", big);
            o.addProperty("defaultPay", 4);
            return o;
        });

        // the payment password (UserModel.setPayPwd / resetPayPwd): set with a code sent to the bound phone,
        // or changed with the old one
        s.route("/user/paymentPasswd/reset", r -> {
            User u = r.me();
            if (u.phone == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先绑定手机号");
            r.st.checkCode(u.phone, r.need("code"), true);
            u.paymentPwd = r.decrypted("newPasswd");
            u.info.addProperty("isBindPaymentPwd", true);
            return null;
        });
        s.route("/user/paymentPasswd/modify", r -> {
            User u = r.me();
            if (u.paymentPwd == null || !u.paymentPwd.equals(r.decrypted("oldPasswd"))) {
                throw new ApiError(BackendServer.BAD_PARAMS, "原密码错误");
            }
            u.paymentPwd = r.decrypted("newPasswd");
            return null;
        });
        // PayModel.exchangeGold: diamondNum diamonds become keyNum gold, with the payment password; the wallet after
        s.route("/change/gold", r -> {
            User u = r.me("uid");
            if (u.paymentPwd == null) throw new ApiError(BackendServer.BAD_PARAMS, "请先设置支付密码");
            if (!u.paymentPwd.equals(r.decrypted("paymentPwd"))) throw new ApiError(BackendServer.BAD_PARAMS, "支付密码错误");
            long diamonds = r.l("diamondNum", 0);
            long gold = r.l("keyNum", 0);
            if (diamonds <= 0 || gold < 0) throw new ApiError(BackendServer.BAD_PARAMS, "参数错误");
            if (diamonds > u.diamonds) throw new ApiError(BackendServer.BAD_PARAMS, "钻石不足");
            u.diamonds -= diamonds;
            u.golds += gold;
            Bills.record(u, 4, null, gold).addProperty("showStr", "钻石兑换");
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("golds", u.golds);
            o.addProperty("diamonds", u.diamonds);
            o.addProperty("chargeGoldNum", 0);
            o.addProperty("canGiveGoldNum", u.golds);
            return o;
        });

        // voice match: the other users' profile voices (one each, its id is the owner's uid) and their likes
        s.route("/voice/list", r -> {
            User me = r.me("uid");
            long gender = r.l("gender", 0);
            JsonArray out = new JsonArray();
            for (User u : r.st.users.values()) {
                if (u == me || !u.info.has("userVoice") || u.info.get("userVoice").isJsonNull()) continue;
                if (gender != 0 && (!u.info.has("gender") || u.info.get("gender").getAsLong() != gender)) continue;
                if (out.size() >= r.l("pageSize", 20)) break;
                JsonObject o = r.st.pick(u.info, "nick", "avatar", "gender");
                o.addProperty("id", u.uid);
                o.addProperty("uid", u.uid);
                o.addProperty("voiceUrl", u.info.get("userVoice").getAsString());
                o.addProperty("voiceLength", u.info.has("voiceDura") ? u.info.get("voiceDura").getAsInt() : 0);
                o.addProperty("likeCount", r.st.voiceLikes.getOrDefault(u.uid, Set.of()).size());
                out.add(o);
            }
            return out;
        });
        s.route("/voice/like", r -> {
            User me = r.me("uid");
            User owner = r.st.existing(r.l("voiceId", 0));
            Set<Long> likes = r.st.voiceLikes.computeIfAbsent(owner.uid, k -> new LinkedHashSet<>());
            if (r.l("type", 1) == 1) likes.add(me.uid);
            else likes.remove(me.uid);
            return null;
        });
    }
}
