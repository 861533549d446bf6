// Stand-in for the app's backend HTTP API: wallet and account-security endpoints (verification code by type,
// withdrawal bank card). Paths and fields are those of core's CodeModel and WithdrawModel.
package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.State.User;

final class Money {
    private Money() {
    }

    static void register(BackendServer s) {
        // CodeModel.sendCode: the phone DES-encrypted, any code type
        s.route("/sms/code", r -> {
            String phone = r.decrypted("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(BackendServer.BAD_PARAMS, "手机号格式不正确");
            r.st.sendCode(phone);
            return new BackendServer.Reply("验证码已发送", null);
        });
        s.route("/withDraw/bankCard/tips", r -> "请绑定本人银行卡");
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
    }
}
