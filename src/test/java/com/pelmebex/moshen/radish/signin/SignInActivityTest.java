package com.pelmebex.moshen.radish.signin;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;
import stubserver.Goods;

/**
 * Daily sign-in: tapping the sign button signs today on the backend, pays the sign gold and the screen shows
 * it signed; a second screen opened before that is refused when it signs again, and the signed screen sends
 * nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static SignInActivity open() throws InterruptedException {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup().get();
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
        BackendServer.setGolds(uid, 50);

        SignInActivity stale = open();
        SignInActivity screen = open();
        TextView button = screen.findViewById(R.id.tv_sign_in_op);
        assertEquals(screen.getString(R.string.status_point_me_to_sign_in), button.getText().toString());

        button.performClick();
        String signed = screen.getString(R.string.status_today_has_sign_in);
        AppHost.await(() -> signed.contentEquals(button.getText()));
        assertEquals(signed, button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(Goods.signedToday(uid));
        assertEquals(60, BackendServer.golds(uid), 0.001);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("本轮累计已签到1天"));

        // the screen opened before still offers signing: the backend refuses the second sign of the day
        // (the screen shows one sign error per 2 s of uptime; a device is never that young)
        AppHost.run(2500);
        stale.findViewById(R.id.tv_sign_in_op).performClick();
        AppHost.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // the signed screen sends nothing more
        button.performClick();
        AppHost.run(500);
        assertEquals(60, BackendServer.golds(uid), 0.001);
    }
}
