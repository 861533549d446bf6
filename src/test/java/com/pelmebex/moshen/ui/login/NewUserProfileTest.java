/*
 * Follows a brand new user from the launcher to a room. The two static helpers are shared with
 * LoginChoicesTest. loginScreenFromLauncher opens the launcher and agrees to the privacy dialog,
 * then returns the main screen and the login screen that opens over it. loginFromLauncher goes on
 * from there through the phone and code screens until the login screen finishes. The test itself
 * first opens a room as another user on the backend, so that the new user's home tab has a room to
 * enter.
 */
package com.pelmebex.moshen.ui.login;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.other.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * A new user: from the launcher a number never seen logs in by code; the main screen opens the sign-up
 * profile (AddUserInfoActivity), which fills in a random nick, refuses an empty one and takes a nick and a gender (with the default
 * avatar); the user lands on the main screen with that profile and the wallet loaded, and enters a room from the
 * home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserProfileTest {

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for the class, before any test runs.
        AppHost.backend();
    }

    /** Ticks a check box as a user does (AppHost.tap wants a click listener, which a plain check box lacks). */
    private static void tick(View box) {
        AppHost.usable(box, true);
        box.performClick();
        // Gives the click's effects a tenth of a second to run before the caller goes on.
        AppHost.run(100);
    }

    /** The launcher, its agreement agreed, the main screen and the login screen that it opens over it. */
    static Activity[] loginScreenFromLauncher() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The component is set to whatever activity the package manager resolves for the launcher
        // intent, so the splash screen starts as a launch from the home screen would start it.
        launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AppHost.run(500);
        // The privacy dialog is the latest dialog shown after the splash screen settles;
        // confirming it lets the app go on to the main screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        AppHost.tap(privacy.findViewById(R.id.tv_confirm));
        AppHost.run(500);
        Activity main = AppHost.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        AppHost.run(500);
        // Index 0 is the main screen and index 1 is the login screen that the main screen started
        // over itself.
        return new Activity[]{main, AppHost.follow(main)};
    }

    /** The launcher, its agreement agreed, the main screen with the phone login screens over it, up to a login. */
    static Activity[] loginFromLauncher(String phone) throws InterruptedException {
        Activity[] screens = loginScreenFromLauncher();
        Activity main = screens[0], login = screens[1];
        // The terms are ticked on the login screen and again on the phone screen, because each
        // screen has its own box.
        tick(login.findViewById(R.id.tv_protocol));
        AppHost.tap(login.findViewById(R.id.img_phone_login));
        Activity phoneScreen = AppHost.follow(login);
        AppHost.type(phoneScreen.findViewById(R.id.et_phone), phone);
        tick(phoneScreen.findViewById(R.id.tv_protocol));
        AppHost.tap(phoneScreen.findViewById(R.id.btn_get_code));
        Activity codeScreen = AppHost.follow(phoneScreen);
        // The code is read from the stub backend, once the backend has stored one for this number,
        // and typed in as the user would.
        AppHost.await(() -> BackendServer.smsCode(phone) != null);
        AppHost.type(codeScreen.findViewById(R.id.et_code), BackendServer.smsCode(phone));
        // The login screen finishing is the sign that the code login went through. The code screen
        // is returned as the front screen.
        AppHost.await(login::isFinishing);
        return new Activity[]{main, codeScreen};
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first TextView
     * whose text equals the given text. It returns null when no view matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewNumberCompletesItsProfileAndEntersARoom() throws InterruptedException {
        // a room open on the backend, by a user who then logs out
        AuthModel auth = AuthModel.get();
        // The owner of the room logs in through the model, not the UI: a login code is requested,
        // then the code the backend stored is used.
        await(auth.sendLoginCode("13900021001", 1)).assertNoErrors();
        await(auth.login("13900021001", "", BackendServer.smsCode("13900021001"), "", "")).assertNoErrors();
        long owner = auth.getCurrentUid();
        await(AvRoomModel.get().openRoom(owner, 3, "新人进的房间", "", "", null, 0)).assertNoErrors();
        // The owner logs out, so the UI login below is the only session.
        await(auth.logout());

        String phone = "13900021002";
        Activity[] screens = loginFromLauncher(phone);
        Activity main = screens[0];
        // the main screen opens the sign-up profile once the backend has answered the user's (empty) profile
        Activity[] front = {screens[1]};
        AppHost.await(() -> (front[0] = AppHost.follow(front[0])) instanceof AddUserInfoActivity);
        Activity profile = front[0];

        // the screen fills in a random nick, and its random-nick control fills another; cleared, it is refused
        TextView nick = profile.findViewById(R.id.tv_nick);
        AppHost.await(() -> nick.getText().length() > 0);
        // The random nick is cleared so that the wait below can see the random-nick control fill
        // it again.
        AppHost.type(nick, "");
        AppHost.tap(profile.findViewById(R.id.tv_random_nick));
        AppHost.await(() -> nick.getText().length() > 0);
        // Cleared again, with a gender chosen, so that the empty nick is the only thing wrong when
        // the form is submitted.
        AppHost.type(nick, "");
        tick(profile.findViewById(R.id.rb_female));
        AppHost.tap(profile.findViewById(R.id.ok_btn));
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused form leaves the profile screen open, so it can be filled in again.
        assertFalse(profile.isFinishing());

        AppHost.type(nick, "新人小明");
        tick(profile.findViewById(R.id.rb_male));
        AppHost.tap(profile.findViewById(R.id.ok_btn));
        Activity shown = profile;
        // The profile screen finishing means the backend took the profile.
        AppHost.await(shown::isFinishing);

        // back on the main screen with the profile and the wallet of the user
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null);
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        assertEquals("新人小明", me.getNick());
        // The gender chosen was male, and it must be stored as 1.
        assertEquals(1, me.getGender());
        // No avatar was picked, so a non-empty avatar shows a default was set.
        assertTrue(me.getAvatar().length() > 0);
        // The wallet must belong to this user, not merely exist.
        AppHost.await(() -> PayModel.get().getCurrentWalletInfo() != null
                && PayModel.get().getCurrentWalletInfo().getUid() == me.getUid());
        assertFalse(main.isFinishing());

        // the home tab lists the room; tapping it enters
        View screen = main.getWindow().getDecorView();
        AppHost.await(() -> withText(screen, "新人进的房间") != null);
        View card = withText(screen, "新人进的房间");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        AppHost.tap(card);
        Activity room = AppHost.follow(main);
        assertEquals(AVRoomActivity.class, room.getClass());
        // The room is entered once the current room data names the owner who opened it.
        AppHost.await(() -> {
            RoomInfo in = AvRoomDataManager.get().mCurrentRoomInfo;
            return in != null && in.getUid() == owner;
        });
        assertNotNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }
}
