/*
 * Drives the bank-card binding screen: ask for an SMS code, type the card details, submit a wrong
 * code, then submit the right one. The code is read back from the backend after the send toast.
 * The final user info is fetched from the server, so the assertions check what the backend stored
 * rather than local state.
 */
package com.pelmebex.moshen.ui.withdraw;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.withdraw.bankcard.BindWithdrawBankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/**
 * Binding the withdrawal bank card on its screen: the code goes to the bound phone, a wrong code is refused and
 * the right one binds the card to the user on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWithdrawBankCardTest {

    @Before
    public void setUp() {
        // The host starts and auth resets before each test, so the login below starts from the
        // reset state.
        ApiHost.start();
        AuthModel.get().reset();
    }

    /**
     * Compares against the newest toast only, so an earlier toast with the same text cannot
     * satisfy a later check.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardIsBoundWithTheCodeSentToTheBoundPhone() throws InterruptedException {
        String phone = "13700002001";
        long uid = BackendServer.registerUser(phone, "pw123456", "小王");
        AppHost.login(phone);
        // The current user's info is refreshed before the screen opens.
        await(UserModel.get().updateCurrentUserInfo()).assertNoErrors();

        BindWithdrawBankCardActivity activity = Robolectric.buildActivity(BindWithdrawBankCardActivity.class).setup().get();
        TextView bind = activity.findViewById(R.id.tv_bind_bank_card);

        AppHost.tap(activity.findViewById(R.id.btn_get_code));
        AppHost.await(() -> toasted("验证码已发送到您的手机，请注意查收"));
        assertTrue(toasted("验证码已发送到您的手机，请注意查收"));
        // The get-code button is disabled once a code is sent.
        assertFalse(activity.findViewById(R.id.btn_get_code).isEnabled());
        String code = BackendServer.smsCode(phone);

        AppHost.type(activity.findViewById(R.id.et_bank_card_number), "6222020200112233445");
        AppHost.type(activity.findViewById(R.id.et_bank_card_name), "王小明");
        // The wrong code is picked so it can never equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        AppHost.type(activity.findViewById(R.id.et_bank_card_bind_sms_code), code.equals("000000") ? "111111" : "000000");
        // The bind button enables only after all three fields are filled.
        assertTrue(bind.isEnabled());
        AppHost.tap(bind);
        AppHost.await(() -> toasted("验证码错误"));
        assertTrue(toasted("验证码错误"));
        // A refused code leaves the screen open for another try.
        assertFalse(activity.isFinishing());

        // Typing again replaces the wrong code in the same field.
        AppHost.type(activity.findViewById(R.id.et_bank_card_bind_sms_code), code);
        AppHost.tap(bind);
        // On success the screen finishes itself, and the success toast is checked once that
        // happens.
        AppHost.await(activity::isFinishing);
        assertTrue(toasted("绑定提现银行卡成功"));
        UserInfo server = await(UserModel.get().getUserInfoFromServer(uid)).values().get(0);
        assertEquals("王小明", server.getBankCardName());
        // getBankCardNumPlain returns the full number as typed.
        assertEquals("6222020200112233445", server.getBankCardNumPlain());
        // Auth is reset at the end so the signed-in user does not stay in the shared singleton.
        AuthModel.get().reset();
    }
}
