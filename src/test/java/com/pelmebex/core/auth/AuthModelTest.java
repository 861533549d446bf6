/*
 * Exercises AuthModel's code and password login, register, logout, kick-out and third-party
 * sign-in against BackendServer and the NIM classes under Robolectric. setUp starts ApiHost,
 * resets the AuthModel singleton and registers this test on the default EventBus. The onEvent
 * methods then collect every LoginEvent, LogoutEvent and KickOutEvent posted during a test into
 * events, which saw searches. Each test takes a new number from newPhone, so no two tests in this
 * class use the same phone. ApiHost's await settles a Single and returns its TestObserver; error
 * returns the failure's message.
 */
package com.pelmebex.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.pelmebex.core.utils.ApiHost.await;
import static com.pelmebex.core.utils.ApiHost.error;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.StatusCode;
import com.pelmebex.core.auth.event.KickOutEvent;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.utils.ApiHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import stubserver.BackendServer;

/**
 * AuthModel against the backend stand-in and the IM stand-in: code and password login, register, logout, kick-out
 * and third-party sign-in, with the error each rule gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthModelTest {

    /**
     * Static, so it keeps counting across the test instances JUnit creates per test. The first
     * call gives 13800001000, the next 13800001001.
     */
    private static int nextPhone = 1000;
    /**
     * A new list per test instance, filled only by the onEvent subscribers.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        ApiHost.start();
        // AuthModel.get() hands every test the same model, so it is reset before each one.
        AuthModel.get().reset();
        // Registered before the test acts and unregistered in tearDown. This way events holds only
        // what this test caused, and the bus keeps no stale subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(LogoutEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(KickOutEvent e) {
        events.add(e);
    }

    private static String newPhone() {
        return "1380000" + (nextPhone++);
    }

    /**
     * Matches by isInstance, so a subclass of the asked type also counts.
     */
    private boolean saw(Class<?> type) {
        for (Object e : events) {
            if (type.isInstance(e)) return true;
        }
        return false;
    }

    @Test
    public void codeLoginRegistersANewPhoneAndLogsIntoIm() {
        AuthModel auth = AuthModel.get();
        String phone = newPhone();
        // sendLoginCode emits one message string, read through values().get(0).
        assertEquals("验证码已发送", await(auth.sendLoginCode(phone, 1)).values().get(0));
        // BackendServer keeps the code it sent, so the test reads it back instead of receiving an
        // SMS.
        String code = BackendServer.smsCode(phone);

        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", error(auth.login(phone, "", wrong, "", "")));
        // A refused code must leave the uid at 0 and post no LoginEvent.
        assertEquals(0, auth.getCurrentUid());
        assertFalse(saw(LoginEvent.class));

        // Code login with a phone never registered is expected to create the user and log in,
        // emitting exactly one value.
        await(auth.login(phone, "", code, "", "")).assertNoErrors().assertValueCount(1);
        long uid = auth.getCurrentUid();
        assertNotEquals(0, uid);
        assertFalse(auth.getTicket().isEmpty());
        // The IM account is the uid written as a decimal string; uid 42 would log in as "42".
        assertEquals(String.valueOf(uid), NimCore.get().account());
        assertTrue(auth.isImLogin());
        assertTrue(saw(LoginEvent.class));
    }

    @Test
    public void passwordLoginChecksPhoneAndPassword() {
        AuthModel auth = AuthModel.get();
        String phone = newPhone();
        long uid = BackendServer.registerUser(phone, "secret12", "阿明");

        // The four-argument login is the password form. An unknown phone and a wrong password each
        // fail with their own message, and neither logs anyone in.
        assertEquals("该手机号未注册", error(auth.login(newPhone(), "secret12", "", "")));
        assertEquals("密码错误", error(auth.login(phone, "secret13", "", "")));
        assertEquals(0, auth.getCurrentUid());

        await(auth.login(phone, "secret12", "", "")).assertNoErrors().assertValueCount(1);
        assertEquals(uid, auth.getCurrentUid());
        assertEquals(String.valueOf(uid), NimCore.get().account());
    }

    @Test
    public void registerKeepsTheVerifyCodeErrorCodeThenThePhoneCanLogIn() {
        AuthModel auth = AuthModel.get();
        String phone = newPhone();
        await(auth.requestSMSCode(phone, 1)).assertNoErrors();
        String code = BackendServer.smsCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";

        // A failed register carries more than a message: the error is a FailReasonException with
        // code AuthModel.VERIFY_CODE_ERROR, which callers can branch on.
        TestObserver<String> failed = await(auth.register(phone, wrong, "", "pass99", "", ""));
        assertEquals(1, failed.errorCount());
        Throwable e = failed.errors().get(0);
        assertTrue(e instanceof FailReasonException);
        assertEquals(AuthModel.VERIFY_CODE_ERROR, ((FailReasonException) e).getCode());

        // With the right code, registration succeeds, and the password set here then works for
        // password login.
        assertEquals("注册成功", await(auth.register(phone, code, "", "pass99", "", "")).values().get(0));
        await(auth.login(phone, "pass99", "", "")).assertNoErrors();
        assertNotEquals(0, auth.getCurrentUid());
    }

    @Test
    public void logoutClearsTheAccountAndTheImSession() {
        AuthModel auth = AuthModel.get();
        String phone = newPhone();
        BackendServer.registerUser(phone, "secret12", "阿红");
        await(auth.login(phone, "secret12", "", "")).assertNoErrors();

        // Logout must clear the uid and ticket, drop the IM session to UNLOGIN, and post a
        // LogoutEvent.
        await(auth.logout()).assertNoErrors();
        assertEquals(0, auth.getCurrentUid());
        assertEquals("", auth.getTicket());
        assertEquals(StatusCode.UNLOGIN, NimCore.get().status());
        assertTrue(saw(LogoutEvent.class));
        // nothing is left to log in with
        assertEquals(1, await(auth.autoLogin()).errorCount());
    }

    @Test
    public void kickOutByTheImServerPostsKickOutAndClearsTheAccount() {
        AuthModel auth = AuthModel.get();
        String phone = newPhone();
        long uid = BackendServer.registerUser(phone, "secret12", "阿强");
        await(auth.login(phone, "secret12", "", "")).assertNoErrors();

        // Removing the account on the IM side makes the session end from the server side. The
        // looper idle then runs whatever work that posted to the main thread, which is where the
        // KickOutEvent and the cleared account are checked.
        NimAccounts.unregister(String.valueOf(uid));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(saw(KickOutEvent.class));
        assertEquals(0, auth.getCurrentUid());
        assertEquals("", auth.getTicket());
    }

    @Test
    public void thirdPartySignInFailsWithoutTheClientOrItsAccount() {
        AuthModel auth = AuthModel.get();
        // With no client package installed, both third-party sign-ins fail with an install
        // message.
        assertEquals("未安装微信", error(auth.wxLogin("", "")));
        assertEquals("未安装腾讯QQ或TIM", error(auth.qqLogin("", "")));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing the package into Robolectric's package manager makes the client look present,
        // which moves the failure to the next step.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // the client is there but the sign-in service is not: no account comes back
        assertEquals("获取微信信息失败", error(auth.wxLogin("", "")));
        // That later failure must also leave no user and post no LoginEvent.
        assertEquals(0, auth.getCurrentUid());
        assertFalse(saw(LoginEvent.class));
    }
}
