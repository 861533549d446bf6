/*
 * Reaches the Alipay binding screen from the me tab's 提现 entry, then walks it through an empty
 * submit, a code request, a wrong code and the right code. The request is done once a code exists
 * on the backend and the get-code button has turned off. Success is checked through
 * WithdrawModel's view of the backend's withdraw info.
 */
package com.pelmebex.moshen.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * The me tab's 提现 opens the Alipay binding; empty fields are refused, the code it requested goes to the
 * bound phone, a wrong code is refused and the right one binds the account to the user on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderAlipayTest {

    @BeforeClass
    public static void host() {
        // One backend for the class, since the test registers its own user.
        AppHost.backend();
    }

    @Test
    public void alipayIsBoundWithTheCodeItRequested() throws InterruptedException {
        String phone = "13700027001";
        long uid = BackendServer.registerUser(phone, "pw123456", "小提");
        AppHost.login(phone);

        // fromMeGrid returns the activity opened by the named me-tab grid item, and the cast fails
        // if that is not the Alipay screen.
        BinderAlipayActivity bind = (BinderAlipayActivity) AppHost.fromMeGrid("提现");
        EditText account = bind.findViewById(R.id.et_alipay_account);
        EditText name = bind.findViewById(R.id.et_alipay_name);
        EditText code = bind.findViewById(R.id.et_alipay_sms_code);
        AppHost.tap(bind.findViewById(R.id.tv_bind_alipay));
        // Nothing was typed, so the screen refuses the submit locally with the fill-in toast and
        // sends no request.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        AppHost.tap(bind.findViewById(R.id.btn_alipay_get_code));
        // Both conditions are needed: a code on the backend shows the request landed, and the
        // disabled button shows the screen took the answer.
        AppHost.await(() -> BackendServer.smsCode(phone) != null && !bind.findViewById(R.id.btn_alipay_get_code).isEnabled());
        String sent = BackendServer.smsCode(phone);
        AppHost.type(account, "alipay@example.com");
        AppHost.type(name, "王小提");
        // Same trick as with the bank card: the typed code always differs from the one sent.
        AppHost.type(code, sent.equals("000000") ? "111111" : "000000");
        AppHost.tap(bind.findViewById(R.id.tv_bind_alipay));
        AppHost.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the screen open.
        assertFalse(bind.isFinishing());

        AppHost.type(code, sent);
        AppHost.tap(bind.findViewById(R.id.tv_bind_alipay));
        // The success toast is checked only after the screen finishes, since that is when a
        // successful bind ends.
        AppHost.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        WithdrawInfo info = ApiHost.await(WithdrawModel.get().getWithdrawUserInfo(uid)).values().get(0);
        // The stored account and name are read through the withdraw info fields zxcAccount and
        // zxcAccountName.
        assertEquals("alipay@example.com", info.zxcAccount);
        assertEquals("王小提", info.zxcAccountName);
    }
}
