/*
 * Robolectric tests of charging: a registered user with known balances reaches the product list,
 * either in ChargeActivity from the me tab's wallet or in ChargeDialog from a chat's gift panel,
 * and picks a product. The captured PaymentActivity intent must carry that product's id. The test
 * then builds PaymentActivity from the intent and hands its result back to the charge screen. It
 * ends by checking the 支付未完成 toast and the backend's unchanged balances.
 */
package com.pelmebex.moshen.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.pay.PaymentActivity;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.pay.ChargeDialog;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivityTest;
import com.pelmebex.core.user.UserModel;
import org.robolectric.shadows.ShadowDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * The me tab's wallet opens the charge screen, which lists the charge products; a product picked and
 * charged goes to the payment stand-in, which answers unpaid: the screen says so and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any test registers users on BackendServer.
        AppHost.backend();
    }

    @Test
    public void chargeListsProductsAndAnswersUnpaid() throws InterruptedException {
        long uid = BackendServer.registerUser("13700026001", "pw123456", "小充");
        BackendServer.setDiamonds(uid, 50);
        BackendServer.setGolds(uid, 80);
        AppHost.login("13700026001");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        // Gives the me tab time to show its items before the wallet entry is looked up.
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.me_item_wallet));
        ChargeActivity charge = (ChargeActivity) AppHost.follow(main);
        RecyclerView list = charge.findViewById(R.id.recyclerView);
        // The list is complete at four products, each row reading its amount and its price.
        AppHost.await(() -> AppHost.rows(list).size() == 4);
        assertTrue(AppHost.rows(list).toString(), AppHost.rows(list).containsAll(java.util.List.of("10 ￥1", "60 ￥6", "300 ￥30", "980 ￥98")));
        AppHost.await(() -> AppHost.texts(charge.getWindow().getDecorView()).contains("钻石余额：50.0"));

        // the 30 yuan product, then the charge button: the payment stand-in answers unpaid
        AppHost.tap(AppHost.row(list, 2).itemView);
        AppHost.tap(charge.findViewById(R.id.tv_charge));
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity shadow = Shadows.shadowOf(charge);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("charge_30", pay.intent.getStringExtra("key_charge_prod_id"));
        // PaymentActivity is built from the captured intent and has already finished after setup.
        // Its result code and intent are handed to the charge screen through receiveResult, the
        // way the platform would return them.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        ShadowActivity paid = Shadows.shadowOf(payment);
        assertTrue(payment.isFinishing());
        shadow.receiveResult(pay.intent, paid.getResultCode(), paid.getResultIntent());
        AppHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Balances are compared as doubles with a small tolerance. The screen shows the same 50 as
        // 钻石余额：50.0.
        assertEquals(50, BackendServer.diamonds(uid), 0.001);
        assertEquals(80, BackendServer.golds(uid), 0.001);
        AppHost.await(() -> AppHost.texts(charge.getWindow().getDecorView()).contains("钻石余额：50.0"));
    }
    @Test
    public void chargeFromAChatsGiftPanelAnswersUnpaid() throws InterruptedException {
        long uid = BackendServer.registerUser("13700026002", "pw123456", "礼充");
        BackendServer.registerUser("13700026003", "pw123456", "礼充小红");
        BackendServer.setDiamonds(uid, 20);
        // the privacy consent starts the SDKs (the chat's actions); the user model listens for the login
        XChatApplication.initSdks();
        // The model is created before the login so that the wait that follows can see the
        // logged-in user it caches.
        UserModel.get();
        AppHost.login("13700026002");
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null);

        // the chat's + panel, its gift action, then the gift panel's 充值
        Activity chat = NimP2PMessageActivityTest.chatWith("礼充小红");
        AppHost.run(300);
        View root = chat.getWindow().getDecorView();
        AppHost.tap(AppHost.find(root, Button.class, "+"));
        AppHost.tap(AppHost.find(root, Button.class, chat.getString(R.string.gift_action)));
        Dialog gifts = ShadowDialog.getLatestDialog();
        AppHost.tap(gifts.findViewById(R.id.tv_recharge));
        // Tapping 充值 closes the gift panel before the charge screen opens.
        assertFalse(gifts.isShowing());
        ChargeDialog charge = (ChargeDialog) AppHost.follow(chat);
        RecyclerView list = charge.findViewById(R.id.recyclerView);
        AppHost.await(() -> AppHost.rows(list).size() == 4
                && AppHost.texts(charge.getWindow().getDecorView()).contains("钻石余额：20.0"));

        // the 6 yuan product, then 充值: the payment stand-in answers unpaid
        AppHost.tap(AppHost.row(list, 1).itemView);
        AppHost.tap(charge.findViewById(R.id.tv_charge));
        ShadowActivity shadow = Shadows.shadowOf(charge);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals("charge_6", pay.intent.getStringExtra("key_charge_prod_id"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadow.receiveResult(pay.intent, Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
        AppHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, BackendServer.diamonds(uid), 0.001);

        // the title bar's back closes it
        AppHost.tap(AppHost.shownText(charge.findViewById(R.id.title_bar), "返回"));
        assertTrue(charge.isFinishing());
    }
}
