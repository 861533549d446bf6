/*
 * Tests the login screen reached from the launcher. The shared helper from NewUserProfileTest
 * opens the screen. The test waits for the tip from the backend's login settings, checks that the
 * three login choices are usable, and agrees to the terms. Each choice is then tapped in turn, and
 * tapAndExpect checks its toast and that the phone login screen was started.
 */
package com.pelmebex.moshen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.other.activity.SplashActivity;
import com.pelmebex.moshen.quick_pass.QuickPassLoginAct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen from the launcher keeps WeChat, QQ and one-tap login once the backend's login settings have
 * answered (with its tip shown); each tap goes through the app's sign-in: no WeChat or QQ client is installed and
 * the carrier's one-tap gateway is not reachable, so each says so and opens the phone login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChoicesTest {

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for the class, before any test runs.
        AppHost.backend();
    }

    /**
     * The started activities recorded so far are cleared first, so the check sees only what this
     * tap starts. The test then waits for the expected toast, then for a recorded activity start,
     * and requires that start to be LoginPhoneActivity.
     */
    private static void tapAndExpect(Activity login, int id, String toast) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.tap(login.findViewById(id));
        AppHost.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        AppHost.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginPhoneActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatQqAndOneTapShowAndAnswer() throws InterruptedException {
        Activity[] screens = NewUserProfileTest.loginScreenFromLauncher();
        Activity main = screens[0], login = screens[1];
        assertEquals(QuickPassLoginAct.class, login.getClass());

        TextView tip = login.findViewById(R.id.tv_desc);
        // The tip text shows only once the login settings have answered, so it is the signal to
        // wait for.
        AppHost.await(() -> "首次登录将自动注册账号".contentEquals(tip.getText()));
        for (int id : new int[]{R.id.img_wx_login, R.id.img_qq_login, R.id.tv_login_quick_pass}) {
            AppHost.usable(login.findViewById(id), true);
        }

        // The terms box is ticked before any choice is tapped.
        View terms = login.findViewById(R.id.tv_protocol);
        AppHost.usable(terms, true);
        terms.performClick();
        AppHost.run(100);
        tapAndExpect(login, R.id.img_wx_login, "未安装微信");
        tapAndExpect(login, R.id.img_qq_login, "未安装腾讯QQ或TIM");
        tapAndExpect(login, R.id.tv_login_quick_pass, "一键登录失败，请使用其他方式登录");
        // After all three fallbacks, the login screen is still open underneath.
        assertFalse(login.isFinishing());
    }
}
