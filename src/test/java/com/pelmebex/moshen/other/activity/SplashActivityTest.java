/*
 * Launches the app with the launcher intent a device would send and follows each started activity
 * with AppHost.follow. Along the way it checks the privacy dialog, the agreed flag that
 * SharedPreferenceUtils keeps, the main screen's tabs, the login screens and a phone-code login of
 * a new user. The second test starts the splash in a task it is not the root of, and a
 * NimMiddleActivity, and checks that both forward to MainActivity. The agreed flag lasts for the
 * rest of the test, so the relaunch at the end of the first test depends on the agreement tapped
 * earlier in it.
 */
package com.pelmebex.moshen.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.MainTabType;
import com.pelmebex.moshen.community.square.SquareDynamicFragment;
import com.pelmebex.moshen.home.fragment.HomeFragment;
import com.pelmebex.moshen.home.fragment.HomePlayFragment;
import com.pelmebex.moshen.home.fragment.MeFragment;
import com.pelmebex.moshen.ui.im.recent.RecentFragment;
import com.pelmebex.moshen.quick_pass.QuickPassLoginAct;
import com.pelmebex.moshen.ui.login.AddUserInfoActivity;
import com.pelmebex.moshen.ui.login.LoginPhoneActivity;

import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.NimMiddleActivity;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * The launcher shows the privacy agreement, which back cannot dismiss; agreeing opens the main screen with
 * its five tabs, which opens the login screen (no account yet); the phone login, once the terms are ticked, logs a
 * new user in by the code the stand-in sent and leaves the main screen in front (which sends the new user to the
 * sign-up profile), where each tab's button opens its
 * screen; the next start skips the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void host() {
        // Started once for the class and shared by both tests.
        AppHost.backend();
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the app's manifest instead of naming it, so the test
        // starts whatever activity the app declares for MAIN and LAUNCHER; if nothing matches,
        // resolveActivity gives null and this line throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        return launcher;
    }

    private static Activity launch() {
        // setup runs the activity through create, start and resume; the 500 ms run lets posted
        // work, such as showing the dialog, take place.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        AppHost.run(500);
        return splash;
    }

    /** Ticks a check box as a user does (AppHost.tap wants a click listener, which a plain check box lacks). */
    private static void tick(View box) {
        AppHost.usable(box, true);
        // performClick toggles a CheckBox before it runs any listener; the 100 ms run lets the
        // screen react.
        box.performClick();
        AppHost.run(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 s, running the main looper 10 ms a turn and sleeping 5 ms so
        // background threads can answer; on timeout it returns quietly and leaves the asserts that
        // follow to fail.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.run(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last run, so work posted by the final answer takes effect before the caller checks.
        AppHost.run(10);
    }

    @Test
    public void agreeingOpensMainWithTabs() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // Back does not dismiss the agreement, and nothing opens before it is answered.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());

        AppHost.tap(privacy.findViewById(R.id.tv_confirm));
        // Dismissal and the splash finishing follow the confirm, so both are awaited together.
        AppHost.await(() -> !privacy.isShowing() && splash.isFinishing());
        assertFalse(privacy.isShowing());
        // The flag reads as true when unset; false here means the agreement was stored and the
        // next start skips the dialog.
        assertFalse((boolean) SharedPreferenceUtils.get("show_privacy_agreement", true));
        assertTrue(splash.isFinishing());
        Activity main = AppHost.follow(splash);
        assertEquals(MainActivity.class, main.getClass());

        List<String> texts = AppHost.texts(main.findViewById(R.id.main_tab_layout));
        assertEquals(List.of("派对", "广场", "赛事", "消息", "我的"), texts);
        View home = main.findViewById(R.id.main_home_tab).findViewById(R.id.tv_tab_name);
        View square = main.findViewById(R.id.main_square_tab).findViewById(R.id.tv_tab_name);
        // The home tab is selected first; tapping the square tab moves the selection over.
        assertTrue(home.isSelected());
        AppHost.tap(main.findViewById(R.id.main_square_tab));
        assertTrue(square.isSelected());
        assertFalse(home.isSelected());

        // No account saved: the main screen opens the login screen, whose controls all show a word.
        AppHost.run(500);
        Activity login = AppHost.follow(main);
        assertEquals(QuickPassLoginAct.class, login.getClass());
        assertEquals(List.of("微信登录", "本机号码一键登录", "QQ登录", "手机号登录"), List.of(
                text(login, R.id.img_wx_login), text(login, R.id.tv_login_quick_pass),
                text(login, R.id.img_qq_login), text(login, R.id.img_phone_login)));
        // Before the terms are ticked the phone button only shows the hint.
        AppHost.tap(login.findViewById(R.id.img_phone_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_protocol_hint).getVisibility());
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
        tick(login.findViewById(R.id.tv_protocol));
        assertTrue(((CheckBox) login.findViewById(R.id.tv_protocol)).isChecked());
        AppHost.tap(login.findViewById(R.id.img_phone_login));
        Activity phoneScreen = AppHost.follow(login);
        assertEquals(LoginPhoneActivity.class, phoneScreen.getClass());

        // The phone code the stand-in sent logs the new user in: the login screens close over the main screen.
        String phone = "13912340077";
        AppHost.type(phoneScreen.findViewById(R.id.et_phone), phone);
        tick(phoneScreen.findViewById(R.id.tv_protocol));
        // The code button opens the code screen; the backend records the code it sent for this
        // phone, which is polled below.
        AppHost.tap(phoneScreen.findViewById(R.id.btn_get_code));
        Activity codeScreen = AppHost.follow(phoneScreen);
        waitFor(() -> BackendServer.smsCode(phone) != null);
        // Only the code is typed and no button is tapped; the login screens closing below show
        // that the code is sent on its own.
        AppHost.type(codeScreen.findViewById(R.id.et_code), BackendServer.smsCode(phone));
        waitFor(login::isFinishing);
        assertTrue(codeScreen.isFinishing());
        assertTrue(login.isFinishing());
        assertNotEquals(0, AuthModel.get().getCurrentUid());
        // the new user, who has no nick yet, is sent to the sign-up profile (NewUserProfileTest completes it)
        boolean[] profileOpened = {false};
        // Drains the queue of started activities until the profile screen shows up, since other
        // starts can be queued before it; the one-element array keeps the flag between polls.
        AppHost.await(() -> {
            for (Intent n; !profileOpened[0] && (n = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                profileOpened[0] = AddUserInfoActivity.class.getName().equals(n.getComponent().getClassName());
            }
            return profileOpened[0];
        });
        assertFalse(main.isFinishing());
        // Either tab may be selected, because the square tab was tapped before the login screens
        // opened.
        assertTrue(home.isSelected() || square.isSelected());

        // Each tab's button opens its screen.
        FragmentManager tabs = ((FragmentActivity) main).getSupportFragmentManager();
        AppHost.tap(main.findViewById(R.id.main_home_tab));
        AppHost.run(200);
        // Tab fragments are found by the tag "main_tab_" plus their tab type.
        assertTrue(tabs.findFragmentByTag("main_tab_" + MainTabType.TAB_TYPE_HOME) instanceof HomeFragment);
        int[] buttons = {R.id.main_square_tab, R.id.main_game_tab, R.id.main_msg_tab, R.id.main_me_tab};
        int[] types = {MainTabType.TAB_TYPE_SQUARE, MainTabType.TAB_TYPE_GAME, MainTabType.TAB_TYPE_MSG, MainTabType.TAB_TYPE_ME};
        Class<?>[] screens = {SquareDynamicFragment.class, HomePlayFragment.class, RecentFragment.class, MeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            AppHost.tap(main.findViewById(buttons[i]));
            AppHost.run(200);
            Fragment shown = tabs.findFragmentByTag("main_tab_" + types[i]);
            assertTrue(screens[i].isInstance(shown));
            // Each tab's fragment must be shown, not merely attached while hidden.
            assertFalse(shown.isHidden());
        }

        // Agreed once: the next start goes to the main screen without asking.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Reset so that a null latest dialog means the relaunch showed none.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void launcherOverTheRunningAppClosesAndNotificationsStillOpenTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's splash started on top of the app's own task (not its root) forwards to the main screen.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        // Set before setup, so the splash sees from its first lifecycle call that it is not the
        // task root.
        Shadows.shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.setup().get();
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // It leaves no empty screen behind, and a tapped notification then opens the main screen as before.
        assertTrue(splash.isFinishing());
        // An empty intent, as a tapped notification can bring; it still leads to MainActivity.
        Robolectric.buildActivity(NimMiddleActivity.class, new Intent()).setup();
        Intent fromNotice = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(fromNotice);
        assertEquals(MainActivity.class.getName(), fromNotice.getComponent().getClassName());
    }
}
