/*
 * Walks through giving gold against the backend: the giver sets a pay password with an SMS code,
 * gets a balance of 500, searches the receiver by nick and enters an amount and the password. The
 * screens run in order GiveGoldActivity, GiveGoldSearchActivity, GiveGoldToUserActivity and
 * GiveGoldSuccessActivity. The search result is handed back by hand with receiveResult, and the
 * other screens are followed with AppHost.follow. After each attempt the balances are read from
 * the backend, so a refusal is proved to move no gold.
 */
package com.pelmebex.moshen.pay.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.code.CodeModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.pay.password.GiveGoldPasswordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/**
 * Giving gold: the giver searches the receiver, enters the amount and the pay password; more than the balance or
 * a wrong password is refused and moves nothing, the right one moves the gold on the backend and the receiver is
 * listed as recent.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveGoldTest {

    @BeforeClass
    public static void host() {
        // Started once for the class and shared by its test.
        AppHost.backend();
    }

    private static long login(String phone, String nick) throws InterruptedException {
        long uid = BackendServer.registerUser(phone, "pw123456", nick);
        // Resets the auth state before each login, so the earlier user's session does not carry
        // into the next.
        AuthModel.get().reset();
        AppHost.login(phone);
        return uid;
    }

    private static void typePassword(GiveGoldToUserActivity activity, String password) {
        // The sure button opens the password dialog; idling the main looper commits its fragment,
        // so it can be found by tag.
        AppHost.tap(activity.findViewById(R.id.tvSure));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GiveGoldPasswordFragment dialog = (GiveGoldPasswordFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GiveGoldPassWordFragment");
        assertNotNull(dialog);
        // Setting the full password is what sends the give; no further tap follows.
        dialog.getPasswordView().getPswView().setPassword(password);
    }

    @Test
    public void goldMovesToTheSearchedUserOnlyWithThePayPassword() throws InterruptedException {
        long receiver = login("13700004102", "小红");
        await(AvRoomModel.get().openRoom(receiver, 3, "小红的房间", "", "", null, 0)).assertNoErrors();
        // A second user is registered, yet the search below for 小红 must still return one row.
        login("13700004103", "小蓝");

        String phone = "13700004101";
        long giver = login(phone, "小李");
        // The giver holds 500 gold to give from.
        BackendServer.setGolds(giver, 500);
        await(CodeModel.get().sendCode(phone, 1)).assertNoErrors();
        // The pay password is set with the code just sent, read back from the backend.
        await(UserModel.get().setPayPwd("135790", BackendServer.smsCode(phone))).assertNoErrors();
        await(PayModel.get().getMyRemoteWalletInfo()).assertNoErrors();
        InitialModel.get().init(true);
        // Waits for the init info to be cached before the gold screens open.
        AppHost.await(() -> DemoCache.readInitInfo() != null);

        ActivityController<GiveGoldActivity> giveController = Robolectric.buildActivity(GiveGoldActivity.class).setup();
        GiveGoldActivity give = giveController.get();
        AppHost.tap(give.findViewById(R.id.llSearch));
        Intent searchIntent = Shadows.shadowOf(give).getNextStartedActivity();
        GiveGoldSearchActivity search = Robolectric.buildActivity(GiveGoldSearchActivity.class, searchIntent).setup().get();
        AppHost.type(search.findViewById(R.id.editSearch), "小红");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        AppHost.await(() -> results.getAdapter().getItemCount() > 0);
        AppHost.row(results, 0);
        assertEquals(1, results.getAdapter().getItemCount());
        AppHost.tap(results.getChildAt(0));
        ShadowActivity shadowSearch = Shadows.shadowOf(search);
        assertTrue(search.isFinishing());
        // Hands the search's result to the first screen with the same intent that started the
        // search.
        Shadows.shadowOf(give).receiveResult(searchIntent, shadowSearch.getResultCode(), shadowSearch.getResultIntent());

        Activity next = AppHost.follow(give);
        assertTrue(next instanceof GiveGoldToUserActivity);
        GiveGoldToUserActivity toUser = (GiveGoldToUserActivity) next;
        assertTrue(AppHost.texts(toUser.getWindow().getDecorView()).contains("小红"));
        // An amount that is past the field's range is refused at once with a toast.
        AppHost.type(toUser.findViewById(R.id.editGold), "99999999999"); // a number past the field's range: refused
        AppHost.tap(toUser.findViewById(R.id.tvSure));
        assertEquals("请输入正确钻石数量", ShadowToast.getTextOfLatestToast());
        // A refused amount opens no password dialog.
        assertNull(toUser.getSupportFragmentManager().findFragmentByTag("GiveGoldPassWordFragment"));
        AppHost.type(toUser.findViewById(R.id.editGold), "600"); // more than the 500 held: refused
        typePassword(toUser, "135790");
        // Awaited: the balance refusal comes after the password, with the backend's answer.
        AppHost.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.type(toUser.findViewById(R.id.editGold), "200");

        typePassword(toUser, "000000");
        AppHost.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Still 500: the wrong password moved no gold.
        assertEquals(500, BackendServer.golds(giver), 0.001);

        typePassword(toUser, "135790");
        AppHost.await(() -> toUser.isFinishing());
        // The giver has 500 − 200 = 300 and the receiver 0 + 200 = 200.
        assertEquals(300, BackendServer.golds(giver), 0.001);
        assertEquals(200, BackendServer.golds(receiver), 0.001);
        Activity success = AppHost.follow(toUser);
        assertTrue(success instanceof GiveGoldSuccessActivity);
        assertTrue(AppHost.texts(success.getWindow().getDecorView()).contains("200钻石"));

        // back on the first screen, the receiver is listed among the recent ones
        RecyclerView recent = give.findViewById(R.id.recyclerView);
        // Pausing and resuming makes the first screen load its recent list again, as coming back
        // to it would.
        giveController.pause().resume();
        AppHost.await(() -> recent.getAdapter().getItemCount() > 0);
        assertEquals(1, recent.getAdapter().getItemCount());
    }
}
