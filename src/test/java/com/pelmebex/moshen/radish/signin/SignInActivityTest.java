/*
 * Tests the daily sign-in screen against the stub backend, reached either from the me tab's grid
 * or from the task centre's daily sign task. Each test registers and logs in a fresh phone number,
 * sets gold or sign history on the backend, drives the screen, and checks both the views and the
 * backend's gold, radish and sign records. The backend host starts once for the class, and the
 * screens each test opened are ended after it.
 */
package com.pelmebex.moshen.radish.signin;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.common.widget.TutuSwitchView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;


import stubserver.BackendServer;
import stubserver.Goods;

/**
 * Daily sign-in: tapping the sign button signs today on the backend, pays the sign gold and the screen shows
 * it signed; a second screen opened before that is refused when it signs again, and the signed screen sends
 * nothing more. A day missed is made up with radishes earned in the task centre; too few radishes are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for all tests in this class.
        AppHost.backend();
    }

    /**
     * Opens another sign-in screen from the grid on every call. It returns only after the button
     * shows the unsigned text, so callers start from a loaded, unsigned screen.
     */
    private static SignInActivity open() throws InterruptedException {
        SignInActivity a = (SignInActivity) AppHost.fromMeGrid("签到");
        String unsigned = a.getString(R.string.status_point_me_to_sign_in);
        AppHost.await(() -> unsigned.contentEquals(((TextView) a.findViewById(R.id.tv_sign_in_op)).getText()));
        return a;
    }

    @Test
    public void signingTodayPaysOnceAndShowsSigned() throws InterruptedException {
        String phone = "13700005301";
        long uid = BackendServer.registerUser(phone, "pw123456", "小签");
        AuthModel.get().reset();
        AppHost.login(phone);
        // Gold starts at 50, so the assert after signing at 60 means one sign paid 10.
        BackendServer.setGolds(uid, 50);

        // This screen is opened first and never tapped, so it still offers signing when it is used
        // later in the test.
        SignInActivity stale = open();
        SignInActivity screen = open();
        TextView button = screen.findViewById(R.id.tv_sign_in_op);
        assertEquals(screen.getString(R.string.status_point_me_to_sign_in), button.getText().toString());

        AppHost.tap(button);
        String signed = screen.getString(R.string.status_today_has_sign_in);
        AppHost.await(() -> signed.contentEquals(button.getText()));
        assertEquals(signed, button.getText().toString());
        // After signing, the button shows the signed text and is disabled, so that screen can send
        // no second sign.
        assertFalse(button.isEnabled());
        assertTrue(Goods.signedToday(uid));
        assertEquals(60, BackendServer.golds(uid), 0.001);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("本轮累计已签到1天"));

        // the rules open in a dialog that its close button shuts
        AppHost.tap(screen.findViewById(R.id.tv_activity_rule));
        // The rules dialog is taken as the latest dialog, and tapping its close button must hide
        // it.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        AppHost.tap(rules.findViewById(R.id.iv_close));
        assertFalse(rules.isShowing());

        // the screen opened before still offers signing: the backend refuses the second sign of the day
        // (the screen shows one sign error per 2 s of uptime; a device is never that young)
        AppHost.run(2500);
        // The older screen's tap reaches the backend, which refuses it with the toast. Gold stays
        // at 60, so nothing was paid twice.
        AppHost.tap(stale.findViewById(R.id.tv_sign_in_op));
        AppHost.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(60, BackendServer.golds(uid), 0.001);
    }

    @Test
    public void reminderSwitchIsKeptByTheBackend() throws InterruptedException {
        String phone = "13700005302";
        BackendServer.registerUser(phone, "pw123456", "提醒");
        AuthModel.get().reset();
        AppHost.login(phone);

        SignInActivity screen = open();
        TutuSwitchView remind = screen.findViewById(R.id.switch_sign_in_notice);
        // A new user starts with the reminder off.
        assertFalse(remind.isOn());
        AppHost.tap(remind);
        assertTrue(remind.isOn());
        // The test waits until the switch is enabled again before opening a new screen, whose
        // switch must show the saved state.
        AppHost.await(remind::isEnabled);
        assertTrue(open().<TutuSwitchView>findViewById(R.id.switch_sign_in_notice).isOn());

        // off again: the next screen shows it off
        AppHost.tap(remind);
        AppHost.await(remind::isEnabled);
        assertFalse(open().<TutuSwitchView>findViewById(R.id.switch_sign_in_notice).isOn());
    }

    /**
     * Treats the task centre's first fragment as the daily page and waits until its list has
     * exactly two rows.
     */
    private static RecyclerView dailyTasks(Activity taskCentre) throws InterruptedException {
        RecyclerView list = ((FragmentActivity) taskCentre).getSupportFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.rv_task_list);
        AppHost.await(() -> AppHost.rows(list).size() == 2);
        return list;
    }

    /**
     * Taps the positive button of the latest dialog; the cast fails unless that dialog is an
     * AlertDialog.
     */
    private static void ok() {
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void missedDayIsMadeUpWithRadishesFromTheTaskCentre() throws InterruptedException {
        String phone = "13700031101";
        long uid = BackendServer.registerUser(phone, "pw123456", "补签");
        AuthModel.get().reset();
        AppHost.login(phone);
        BackendServer.setGolds(uid, 0);
        Goods.signedOn(uid, LocalDate.now().minusDays(2)); // the round began two days ago: yesterday was missed

        // the me tab's task centre: signing is still to do, and its button opens the sign-in
        Activity taskCentre = AppHost.fromMeGrid("任务中心");
        Thread.sleep(650); // ActionDispatcher takes one action per 600 ms
        // Taps the operation button of the unsigned daily sign row, "0/1", which opens the sign-in
        // screen followed on the next line.
        AppHost.tapInRow(dailyTasks(taskCentre), "每日签到 每日签到 0/1", R.id.tv_operation_status);
        SignInActivity screen = (SignInActivity) AppHost.follow(taskCentre);
        String unsigned = screen.getString(R.string.status_point_me_to_sign_in);
        AppHost.await(() -> unsigned.contentEquals(((TextView) screen.findViewById(R.id.tv_sign_in_op)).getText()));
        AppHost.tap(screen.findViewById(R.id.tv_sign_in_op));
        RecyclerView days = screen.findViewById(R.id.rv_reward_list);
        // Gold goes from 0 to 10 with today's sign, and the missed day's row then offers "去补签".
        AppHost.await(() -> BackendServer.golds(uid) == 10 && AppHost.rows(days).toString().contains("去补签"));

        // making up day 2 costs 10 radishes: none yet, refused; the shortage dialog leads to the task centre
        AppHost.tapInRow(days, "去补签", 0);
        // The first dialog is the make-up confirm. Accepting it with no radishes brings up the
        // shortage dialog, whose confirm opens the task centre.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ok();
        AppHost.await(() -> ShadowDialog.getLatestDialog().isShowing() && AppHost.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).toString().contains("您的萝卜不足"));
        ok();
        Activity centre = AppHost.follow(screen);
        RecyclerView daily = dailyTasks(centre);
        // The sign task is now done, so its row offers a claim of 20.
        assertTrue(AppHost.rows(daily).toString(), AppHost.rows(daily).get(0).contains("领取 x20"));
        AppHost.tapInRow(daily, "每日签到", R.id.tv_operation_status);
        // Claiming sets radishes to 20, enough for one 10-radish make-up.
        AppHost.await(() -> Goods.radishes(uid) == 20);
        // the prize shows below the task list, which keeps its height; a tap hides it
        View prize = centre.findViewById(R.id.cl_reward_anim_container);
        AppHost.await(() -> prize.isShown() && AppHost.texts(prize).toString().contains("恭喜获得"));
        AppHost.run(500);
        // The task pager must keep a non-zero height while the prize shows, and a tap on the prize
        // must hide it.
        assertTrue(centre.findViewById(R.id.vp_task_center).getHeight() > 0);
        AppHost.tap(prize);
        assertFalse(prize.isShown());

        // Back on the sign-in screen still held in screen, the same row is made up again.
        AppHost.tapInRow(days, "去补签", 0);
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ok();
        // Worked through: the make-up pays 10 gold, from 10 to 20, and spends 10 radishes, from 20
        // to 10.
        AppHost.await(() -> BackendServer.golds(uid) == 20 && AppHost.rows(days).toString().contains("已补签"));
        assertEquals(10, Goods.radishes(uid));
    }
}
