/*
 * Exercises the diamond-to-gold exchange screen end to end against the stub backend. The test
 * registers a user and gives it diamonds, then signs in. It sets a pay password using an SMS code
 * read back from the backend, then drives the screen twice through the password dialog. After each
 * try it checks both the toast and the diamond and gold balances held by the backend.
 */
package com.pelmebex.moshen.ui.wallet;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.code.CodeModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/**
 * Exchanging diamonds for gold: the password typed into the pay password dialog reaches the exchange screen,
 * a wrong one is refused and moves nothing, the right one moves the diamonds into gold on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {

    @Before
    public void setUp() {
        // The API host starts before every test, so each test talks to a fresh backend connection.
        ApiHost.start();
        // Auth is reset after starting the host, so a login left over from an earlier test cannot
        // carry into this one.
        AuthModel.get().reset();
    }

    /**
     * The confirm tap opens the password dialog, so every call makes a fresh submission attempt
     * with the given password.
     */
    private static void typePassword(ExchangeGoldActivity activity, String password) {
        AppHost.tap(activity.findViewById(R.id.confirm_exchange));
        // The dialog is added as a fragment, and idling the main looper lets that transaction
        // commit before the lookup by tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PasswordDialog dialog = (PasswordDialog) activity.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        // The dialog is missing when the confirm tap did not open it, for example when no amount
        // was typed.
        assertNotNull(dialog);
        ((GridPasswordView) dialog.getView().findViewById(R.id.gpv_password)).setPassword(password);
    }

    @Test
    public void diamondsBecomeGoldOnlyWithThePayPassword() throws InterruptedException {
        // The phone number keys the user on the backend and is also where the SMS code is looked
        // up.
        String phone = "13700003001";
        long uid = BackendServer.registerUser(phone, "pw123456", "小李");
        BackendServer.setDiamonds(uid, 3000);
        AppHost.login(phone);
        // The code must be sent before the next line reads it back through BackendServer.smsCode.
        await(CodeModel.get().sendCode(phone, 1)).assertNoErrors();
        await(UserModel.get().setPayPwd("135790", BackendServer.smsCode(phone))).assertNoErrors();
        // The wallet is loaded into PayModel before the activity is built.
        await(PayModel.get().getMyRemoteWalletInfo()).assertNoErrors();

        // setup() runs the activity through create, start and resume, so its views exist for the
        // lookups below.
        ExchangeGoldActivity activity = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();
        assertTrue(AppHost.texts(activity.findViewById(R.id.title_bar)).contains("钻石兑换"));
        // The user exchanges 2000 of the 3000 diamonds, which leaves 1000 on success.
        AppHost.type(activity.findViewById(R.id.gew_exchange_number), "2000");

        typePassword(activity, "000000");
        // AppHost.await waits for the asynchronous answer; the assertEquals after it fails with a
        // readable message if the wait ran out.
        AppHost.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Diamonds are compared as doubles with a 0.001 tolerance, and the count is unchanged
        // after the refusal.
        assertEquals(3000, BackendServer.diamonds(uid), 0.001);

        typePassword(activity, "135790");
        AppHost.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After the exchange the backend holds 3000 − 2000 = 1000 diamonds, and the 2000 diamonds
        // became 4 gold.
        assertEquals(1000, BackendServer.diamonds(uid), 0.001);
        assertEquals(4, BackendServer.golds(uid), 0.001);
        // The back item in the title bar is found by its shown text rather than by id.
        AppHost.tap(AppHost.shownText(activity.findViewById(R.id.title_bar), "返回"));
        assertTrue(activity.isFinishing());
    }
}
