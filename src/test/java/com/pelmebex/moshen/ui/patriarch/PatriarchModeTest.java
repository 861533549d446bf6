/*
 * Turns the mode on and off as a logged-in user through the me tab of the main screen. The
 * function grid's entry opens the mode screen; the mode screen opens the password screen, whose
 * two steps share one input and one commit button. After each change the main screen is paused and
 * resumed, and the test then waits for the me tab's entry to show or to disappear, which tells
 * whether the mode is on.
 */
package com.pelmebex.moshen.ui.patriarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Patriarch mode from the me tab: the function grid's entry opens the mode's screen; turning it on takes
 * a four-digit password twice (a different second one refused), and the me tab then shows the mode's entry;
 * from there turning it off refuses a wrong password and takes the right one, and the entry goes.
 */
@RunWith(RobolectricTestRunner.class)
public class PatriarchModeTest {

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for the class, before any test runs.
        AppHost.backend();
    }

    /**
     * Reads the text of the TextView with the given id on the given screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void onWithAPasswordTwiceOffWithTheRightOne() throws InterruptedException {
        BackendServer.registerUser("13900024001", "pw123456", "家长");
        AppHost.login("13900024001");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.run(500);
        View entry = main.findViewById(R.id.ll_pm_mode);
        // The entry starts hidden, which shows the mode is off for the new user. The user info
        // must be cached first, so that the hidden state reflects the loaded profile.
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null && entry.getVisibility() == View.GONE);

        // the grid's entry opens the mode's screen
        ViewPager grid = main.findViewById(R.id.view_pager_entrance);
        // The grid is a pager; its first page is a RecyclerView whose rows must include the mode's
        // entry before the tap.
        AppHost.await(() -> grid.getChildCount() > 0 && AppHost.rows((RecyclerView) grid.getChildAt(0)).contains("青少年模式"));
        Thread.sleep(650);
        AppHost.tapInPager(grid, "青少年模式");
        Activity mode = AppHost.follow(main);
        assertEquals(PatriarchModeActivity.class, mode.getClass());
        assertEquals("开启青少年模式", text(mode, R.id.tv_open));

        // on: a password, then the same again (a different one is refused)
        AppHost.tap(mode.findViewById(R.id.tv_open));
        Activity pwd = AppHost.follow(mode);
        assertEquals(PatriarchPwdActivity.class, pwd.getClass());
        // After the first password the same screen changes to the confirmation step; its label and
        // button text show the change.
        AppHost.type(pwd.findViewById(R.id.et_pwd), "2468");
        AppHost.tap(pwd.findViewById(R.id.tv_commit));
        assertEquals("再次输入密码", text(pwd, R.id.text));
        assertEquals("完成", text(pwd, R.id.tv_commit));
        AppHost.type(pwd.findViewById(R.id.et_pwd), "2469");
        AppHost.tap(pwd.findViewById(R.id.tv_commit));
        // A second password that differs is refused with a toast, and the screen stays at the
        // confirmation step.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        AppHost.type(pwd.findViewById(R.id.et_pwd), "2468");
        AppHost.tap(pwd.findViewById(R.id.tv_commit));
        AppHost.await(pwd::isFinishing);
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());

        // back on the me tab the mode's entry shows, and opens the screen that turns it off
        mainScreen.pause().resume();
        AppHost.await(() -> entry.getVisibility() == View.VISIBLE);
        AppHost.tap(entry);
        Activity again = AppHost.follow(main);
        assertEquals(PatriarchModeActivity.class, again.getClass());
        assertEquals("关闭青少年模式", text(again, R.id.tv_open));
        AppHost.tap(again.findViewById(R.id.tv_open));
        Activity off = AppHost.follow(again);
        // Here no commit tap follows: four typed digits alone bring up the result, and a wrong
        // password leaves the screen open with the mode still on.
        AppHost.type(off.findViewById(R.id.et_pwd), "1357");
        AppHost.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(off.isFinishing());
        assertTrue(UserModel.get().getCacheLoginUserInfo().isParentMode());
        // The password set earlier turns the mode off and closes the screen.
        AppHost.type(off.findViewById(R.id.et_pwd), "2468");
        AppHost.await(off::isFinishing);
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        mainScreen.pause().resume();
        AppHost.await(() -> entry.getVisibility() == View.GONE);
        // The main screen is destroyed at the end, so it does not stay open after the test.
        mainScreen.pause().stop().destroy();
    }
}
