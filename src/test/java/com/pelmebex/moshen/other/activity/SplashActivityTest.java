package com.pelmebex.moshen.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 1: the launcher shows the privacy agreement, which back cannot dismiss; agreeing opens the main screen with
 * its five tabs, and the next start skips the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AppHost.run(500);
        return splash;
    }

    @Test
    public void agreeingOpensMainWithTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // Back does not dismiss the agreement, and nothing opens before it is answered.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());

        privacy.findViewById(R.id.tv_confirm).performClick();
        AppHost.run(500);
        assertFalse(privacy.isShowing());
        assertFalse((boolean) SharedPreferenceUtils.get("show_privacy_agreement", true));
        assertTrue(splash.isFinishing());
        Activity main = AppHost.follow(splash);
        assertEquals(MainActivity.class, main.getClass());

        List<String> texts = AppHost.texts(main.findViewById(R.id.main_tab_layout));
        assertEquals(List.of("派对", "广场", "赛事", "消息", "我的"), texts);
        View home = main.findViewById(R.id.main_home_tab).findViewById(R.id.tv_tab_name);
        View square = main.findViewById(R.id.main_square_tab).findViewById(R.id.tv_tab_name);
        assertTrue(home.isSelected());
        main.findViewById(R.id.main_square_tab).performClick();
        assertTrue(square.isSelected());
        assertFalse(home.isSelected());

        // Agreed once: the next start goes to the main screen without asking.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
