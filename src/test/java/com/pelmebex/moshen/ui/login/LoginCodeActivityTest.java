package com.pelmebex.moshen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
 * Logging in by phone code: the screen asks the backend for a code as it opens and counts down to resend; a
 * wrong code is refused and the screen stays; the code sent logs in and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("phone", phone);
        Activity screen = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        TextView desc = screen.findViewById(R.id.tv_desc);
        waitFor(() -> desc.getText().toString().endsWith(phone));
        String code = BackendServer.smsCode(phone);
        TextView second = screen.findViewById(R.id.tv_second);
        assertTrue(second.getText().toString().matches("\\d+s"));

        TextView codeView = screen.findViewById(R.id.et_code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        codeView.setText(wrong);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, AuthModel.get().getCurrentUid());

        codeView.setText(code);
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertNotEquals(0, AuthModel.get().getCurrentUid());
    }
}
