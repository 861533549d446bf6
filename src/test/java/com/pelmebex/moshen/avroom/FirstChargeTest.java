/*
 * Runs two first-charge purchases through to the payment screen. In the first, a member with 5
 * gold enters a room, opens the first-charge activity from the party fragment, and picks plan b.
 * In the second, a newly registered user opens the limited offer from the me tab, and the test
 * checks the countdown against the offer's end time. In both, the pay dialog's confirm starts
 * PaymentActivity for a result. The test builds that activity itself and feeds its result back to
 * the offer, which must show the unpaid toast while the gold balance stays unchanged.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.pay.PaymentActivity;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.firstcharge.FirstChargeDialog;
import com.pelmebex.moshen.avroom.newuserchargegift.NewUserChargeGiftDialog;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The room's first-charge entry shows the backend's offers and goes to pay, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void theOfferGoesToPayAndStaysUnpaid() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016401", "First charge", null);
        long member = EnterRoomTest.login("13900016402");
        // The member starts with 5 gold, so the last assertion can show that nothing was added.
        BackendServer.setGolds(member, 5);
        AVRoomActivity room = EnterRoomTest.enter(owner);
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);
        AppHost.tap(EnterRoomTest.child(room, HomePartyFragment.class).getView().findViewById(R.id.iv_first_charge_enter));
        // follow returns the activity the tap started, which here is the offer screen.
        FirstChargeDialog offer = (FirstChargeDialog) AppHost.follow(room);
        TextView title = offer.findViewById(R.id.tv_title);
        // The title is filled in once the offers load; plan a is the default until plan b is
        // tapped.
        AppHost.await(() -> "首充6元送60金币".equals(title.getText().toString()));
        assertEquals("6元", ((TextView) offer.findViewById(R.id.rb_plan_a)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.rb_plan_c).getVisibility());
        AppHost.tap(offer.findViewById(R.id.rb_plan_b));
        // Tapping plan b changes the title at once, without waiting.
        assertEquals("首充30元送300金币", title.getText().toString());

        AppHost.tap(offer.findViewById(R.id.tv_charge));
        AppHost.await(() -> offer.getSupportFragmentManager().findFragmentByTag("SelectPayTypeDialog") != null);
        DialogFragment pay = (DialogFragment) offer.getSupportFragmentManager().findFragmentByTag("SelectPayTypeDialog");
        // Confirm is tapped only once the dialog's radio group is visible.
        AppHost.await(() -> pay.getView() != null && pay.getView().findViewById(R.id.rg).getVisibility() == View.VISIBLE);
        AppHost.tap(pay.getView().findViewById(R.id.tv_confirm));

        // the pay channel answers unpaid: the offer says so and no gold arrives
        ShadowActivity shadow = Shadows.shadowOf(offer);
        // The shadow only records the start, so the request is taken from it. Plan b carries the
        // product id first_30.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals("first_30", asked.intent.getStringExtra("key_charge_prod_id"));
        // PaymentActivity is built directly from the recorded intent and finishes during setup,
        // leaving a result to pass back.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        assertTrue(payment.isFinishing());
        Intent result = Shadows.shadowOf(payment).getResultIntent();
        // receiveResult hands the payment's code and intent back to the offer, just as a real
        // return would.
        shadow.receiveResult(asked.intent, Shadows.shadowOf(payment).getResultCode(), result);
        // The code is RESULT_OK and still ends in the unpaid toast, so the offer's decision does
        // not rest on the code alone.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(payment).getResultCode());
        AppHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The 0.001 delta allows for golds being compared as a floating-point value.
        assertEquals(5, BackendServer.golds(member), 0.001);
    }
    @Test
    public void aNewUsersLimitedOfferShowsOnTheMeTabAndGoesToPay() throws Exception {
        long uid = BackendServer.registerUser("13900016403", "pw123456", "新人小充");
        AppHost.login("13900016403");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new-user entry sits on the me tab and shows only after its data loads.
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        View entry = main.findViewById(R.id.fl_new_user_charge);
        AppHost.await(entry::isShown);
        AppHost.tap(entry);
        NewUserChargeGiftDialog offer = (NewUserChargeGiftDialog) AppHost.follow(main);
        TextView title = offer.findViewById(R.id.tv_title);
        AppHost.await(() -> "首充6元送60金币".equals(title.getText().toString()));
        // the countdown to the offer's end (within a day of registering) by the app's clock, which /client/init corrects
        long end = com.pelmebex.core.utils.ApiHost.await(com.pelmebex.core.pay.PayModel.get().getNewUserChargeInfo()).values().get(0).getLimitEndTime();
        // The end time must lie in the future and within 86,400,000 ms, which is 24 hours, of now.
        assertTrue(end > System.currentTimeMillis() && end <= System.currentTimeMillis() + 86_400_000L);
        // A label such as 限时23:59:58 is rewritten to PT23H59M58S and parsed as a Duration. It must
        // agree with the end time minus the app's current time to within 120,000 ms.
        AppHost.await(() -> AppHost.texts(offer.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("限时\\d+:\\d\\d:\\d\\d") && Math.abs(java.time.Duration.parse(
                t.replaceFirst("限时(\\d+):(\\d+):(\\d+)", "PT$1H$2M$3S")).toMillis() - (end - com.pelmebex.core.utils.CurrentTimeUtils.getCurrentTime())) < 120_000));
        // a radio button takes a tap through its group's listener, not a click listener of its own
        AppHost.usable(offer.findViewById(R.id.rb_plan_b), true);
        offer.findViewById(R.id.rb_plan_b).performClick();
        assertEquals("首充30元送300金币", title.getText().toString());
        // both of the offer's rewards lie in view side by side (the list lays out only the rows it shows)
        androidx.recyclerview.widget.RecyclerView rewards = offer.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.shownText(rewards, "金币") != null && AppHost.shownText(rewards, "座驾") != null);
        // The (7天) label of the rewards must be usable in view, not only present in the list.
        AppHost.usable(AppHost.shownText(rewards, "(7天)"), true);

        AppHost.tap(offer.findViewById(R.id.tv_charge));
        AppHost.await(() -> offer.getSupportFragmentManager().findFragmentByTag("SelectPayTypeDialog") != null);
        DialogFragment pay = (DialogFragment) offer.getSupportFragmentManager().findFragmentByTag("SelectPayTypeDialog");
        AppHost.await(() -> pay.getView() != null && pay.getView().findViewById(R.id.rg).getVisibility() == View.VISIBLE);
        AppHost.tap(pay.getView().findViewById(R.id.tv_confirm));
        ShadowActivity shadow = Shadows.shadowOf(offer);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals("first_30", asked.intent.getStringExtra("key_charge_prod_id"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        // Only the code and intent are passed back here; the offer shows the unpaid toast all the
        // same.
        shadow.receiveResult(asked.intent, Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
        AppHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The new user's balance stays at 0 because the payment never completed.
        assertEquals(0, BackendServer.golds(uid), 0.001);
    }
}
