/*
 * Drives the phone and code login screens directly, without the launcher, against the stub
 * backend. waitFor is a local polling loop that keeps the main looper running while the code
 * screen's backend calls answer. The first screen's started intent is kept, so its result can be
 * handed back by hand at the end, as Robolectric does not deliver it on its own.
 */
package com.pelmebex.moshen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Logging in by phone code: the phone screen refuses a malformed number and opens the code screen for a good
 * one; that screen asks the backend for a code as it opens and counts down to resend; a wrong code is refused
 * and the screen stays; the code sent logs in and both screens close with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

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

    /**
     * Polls for at most 10 s of wall-clock time, running the main looper's queued work and
     * sleeping 5 ms between checks. It runs the looper once more at the end and does not fail on a
     * timeout; the caller's asserts report that. An interrupt is rethrown unchecked because the
     * test does not declare InterruptedException.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSentCodeLogsInAfterAWrongOneIsRefused() {
        String phone = "13912340001";
        Activity phoneScreen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        TextView phoneView = phoneScreen.findViewById(R.id.et_phone);
        tick(phoneScreen.findViewById(R.id.tv_protocol));
        assertTrue(((CheckBox) phoneScreen.findViewById(R.id.tv_protocol)).isChecked());
        // Seven digits is too short a number, so the refusal toast is expected and no screen
        // opens.
        AppHost.type(phoneView, "1391234");
        AppHost.tap(phoneScreen.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // follow returns the same screen when nothing has been started from it.
        assertEquals(phoneScreen, AppHost.follow(phoneScreen));

        AppHost.type(phoneView, phone);
        AppHost.tap(phoneScreen.findViewById(R.id.btn_get_code));
        // The intent is peeked, not taken, before follow. It is kept so the code screen's result
        // can be fed back to this screen at the end.
        Intent opened = Shadows.shadowOf(phoneScreen).peekNextStartedActivityForResult().intent;
        Activity screen = AppHost.follow(phoneScreen);
        assertTrue(screen instanceof LoginCodeActivity);
        TextView desc = screen.findViewById(R.id.tv_desc);
        // The description ends with the number once the code request has answered, and only then
        // does the backend hold the code.
        waitFor(() -> desc.getText().toString().endsWith(phone));
        String code = BackendServer.smsCode(phone);
        TextView second = screen.findViewById(R.id.tv_second);
        // The resend countdown shows digits followed by "s", for example "60s".
        assertTrue(second.getText().toString().matches("\\d+s"));

        TextView codeView = screen.findViewById(R.id.et_code);
        // Picks a code that is surely wrong: "000000", unless that is the code sent, in which case
        // "111111".
        String wrong = code.equals("000000") ? "111111" : "000000";
        AppHost.type(codeView, wrong);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A uid of 0 means no user is logged in yet.
        assertEquals(0, AuthModel.get().getCurrentUid());

        AppHost.type(codeView, code);
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertNotEquals(0, AuthModel.get().getCurrentUid());

        // The code screen's RESULT_OK is handed back to the phone screen by hand, which must then
        // finish with RESULT_OK itself.
        Shadows.shadowOf(phoneScreen).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(phoneScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(phoneScreen).getResultCode());
    }
}
