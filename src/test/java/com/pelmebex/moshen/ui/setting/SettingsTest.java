/*
 * Robolectric tests of the settings screen and the screens its rows open, against a stub backend
 * started once for the class. Most tests use openSettings, which registers a user with a password,
 * logs in, waits for that user's own profile and taps from the main screen's me tab to 设置. The
 * long first test instead logs in by SMS code, so the account has no password. It builds
 * SettingActivity from the started intent so it holds the controller and can pause and resume it.
 * Two checks of where a tap leads are used: opened() reads the next started intent without
 * launching it, while AppHost.follow returns the opened screen. endScreens runs after every test.
 */
package com.pelmebex.moshen.ui.setting;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.Env;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.settings.SettingsModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.moshen.quick_pass.QuickPassLoginAct;
import com.pelmebex.moshen.ui.im.avtivity.BlackListManageActivity;
import com.pelmebex.moshen.ui.im.avtivity.BlackListRepository;
import com.pelmebex.moshen.ui.login.ShowBindPhoneActivity;
import com.pelmebex.moshen.ui.user.AboutActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.withdraw.BinderAlipayActivity;
import com.pelmebex.moshen.ui.widget.SuperEditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/**
 * Settings from the me tab: each row shows its word and opens its screen (the phone row once the backend
 * says a phone is bound); the live-start and system notices turned off are stored; the black list opens empty and
 * lists a user black-listed; a user who logged in by code
 * sets a login password (a mismatched confirmation refused) and changes it (a wrong old one refused); sets the
 * pay password with the code that the screen requests (refused before the code is typed); sends feedback (an
 * empty one refused by the backend); turns the location switch on (refused until the location permission is
 * given), which the backend stores; logs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** Each test ends the screens it opened: their timers and late answers don't run on into the next test. */
    @After
    public void endScreens() {
        // Without this, a countdown or a late backend answer from one test could change the state
        // or the latest toast that the next test reads.
        AppHost.endScreens();
    }

    private static String opened() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next screen started and null once none is left.
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void typePwd(Activity screen, int id, String text) {
        // SuperEditText wraps its own EditText; text must go into that inner field to be read as
        // typed.
        AppHost.type(((SuperEditText) screen.findViewById(id)).getEditText(), text);
    }

    /** Logs {@code phone} in and waits for the profile that the app loads after a login (its own, not the one of
     *  the user before), as the main screen that opens next expects. */
    private static void login(String phone) throws InterruptedException {
        AppHost.login(phone);
        // The uid comparison keeps a cached profile of the user logged in before from ending the
        // wait early.
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null
                && UserModel.get().getCacheLoginUserInfo().getUid() == AuthModel.get().getCurrentUid());
    }

    /** A user registered with a password and logged in, from the main screen's me tab to 设置. */
    private static Activity openSettings(String phone, String nick) throws InterruptedException {
        BackendServer.registerUser(phone, "pw123456", nick);
        login(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        // Lets the me tab finish loading before the settings row is tapped.
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.me_item_setting));
        return AppHost.follow(main);
    }

    private static UserInfo fresh() {
        // Asks the backend for the current profile rather than reading the cache, so the checks
        // that use it see what the backend stored. The first value emitted is taken.
        return await(UserModel.get().updateCurrentUserInfo()).values().get(0);
    }

    @Test
    public void settingsRowsPasswordsFeedbackAndLocation() throws InterruptedException {
        // a user who logged in by code (no password yet) and has a profile
        String phone = "13900023001";
        // A null password leaves the account reachable only by an SMS code, which is what the
        // settings' 设置密码 label depends on.
        BackendServer.registerUser(phone, null, "设置用户");
        AuthModel auth = AuthModel.get();
        await(auth.sendLoginCode(phone, 1)).assertNoErrors();
        // The code is read back from the stub, which records the last code it sent to each phone.
        await(auth.login(phone, "", BackendServer.smsCode(phone), "", "")).assertNoErrors();
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.me_item_setting));
        ActivityController<SettingActivity> settingsScreen = Robolectric.buildActivity(SettingActivity.class,
                Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SettingActivity settings = settingsScreen.get();
        // Among the labels is the bound phone number, and 设置密码 rather than 重置密码, since this
        // account has no password yet.
        AppHost.await(() -> AppHost.texts(settings.getWindow().getDecorView()).containsAll(List.of("登录密码", "设置密码",
                "支付密码", "设置", "绑定手机", phone, "支付宝账号", "消息通知", "隐私设置", "黑名单管理", "意见反馈",
                "关于我们", "清除缓存", "退出登录")));

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. Help and
        // community norms both open the web view screen.
        int[] rows = {R.id.tv_notice_setting, R.id.tv_black_manager, R.id.rly_update, R.id.rly_lab, R.id.rly_alipay_binder,
                R.id.rly_help, R.id.tv_community_norms, R.id.rly_contact_us, R.id.rly_permission};
        Class<?>[] screens = {NoticeSettingActivity.class, BlackListManageActivity.class, AboutActivity.class, LabActivity.class,
                BinderAlipayActivity.class, CommonWebViewActivity.class, CommonWebViewActivity.class, FeedbackActivity.class,
                PermissionGuideActivity.class};
        for (int i = 0; i < rows.length; i++) {
            AppHost.tap(settings.findViewById(rows[i]));
            // opened() consumes each intent, so every pass reads only the screen its own tap
            // started.
            assertEquals(screens[i].getName(), opened());
        }
        // the notice settings list their two rows; turning the live-start notice off is stored
        AppHost.tap(settings.findViewById(R.id.tv_notice_setting));
        Activity notices = AppHost.follow(settings);
        ViewGroup rowsShown = notices.findViewById(R.id.ll_container);
        // Two rows are expected: the system notice at index 0 and the live-start notice at index
        // 1.
        AppHost.await(() -> rowsShown.getChildCount() == 2);
        View liveStart = rowsShown.getChildAt(1);
        assertTrue(AppHost.texts(liveStart).contains("开播通知"));
        TutuSwitchView liveSwitch = liveStart.findViewById(R.id.switch_notice);
        assertTrue(liveSwitch.isOn());
        AppHost.tap(liveSwitch);
        // Polls the backend's stored notice setting, so the switch alone turning off would not
        // pass.
        AppHost.await(() -> !await(SettingsModel.get().getSysMsgNotify()).values().get(0).isSingleBroadcastMsgNotify());
        assertFalse(liveSwitch.isOn());
        // so is turning the system notice off
        View system = rowsShown.getChildAt(0);
        assertTrue(AppHost.texts(system).contains("系统通知"));
        TutuSwitchView systemSwitch = system.findViewById(R.id.switch_notice);
        assertTrue(systemSwitch.isOn());
        AppHost.tap(systemSwitch);
        AppHost.await(() -> !await(SettingsModel.get().getSysMsgNotify()).values().get(0).isSysMsgNotify());
        assertFalse(systemSwitch.isOn());

        // the black list is empty; a user black-listed shows on it
        AppHost.tap(settings.findViewById(R.id.tv_black_manager));
        Activity blackList = AppHost.follow(settings);
        AppHost.await(() -> AppHost.shownText(blackList.getWindow().getDecorView(), "你的黑名单为空哦!") != null);
        long other = BackendServer.registerUser("13900023003", null, "被拉黑的人");
        // The user is black-listed through the repository, not the UI; the list opened again must
        // show that one row only.
        await(BlackListRepository.getInstance().addToBlackList(String.valueOf(other))).assertNoErrors();
        AppHost.tap(settings.findViewById(R.id.tv_black_manager));
        Activity blackListAgain = AppHost.follow(settings);
        RecyclerView blocked = blackListAgain.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(blocked).size() == 1 && AppHost.rows(blocked).get(0).contains("被拉黑的人"));

        // the phone row asks the backend whether a phone is bound, then shows it
        AppHost.tap(settings.findViewById(R.id.rly_binder));
        // peek does not consume the intent. It waits until the backend's answer about the bound
        // phone has started a screen, and opened() then takes it.
        AppHost.await(() -> Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ShowBindPhoneActivity.class.getName(), opened());

        // the login password: set (the confirmation must match), then changed (the old one must be right)
        AppHost.tap(settings.findViewById(R.id.rly_login_pwd));
        Activity pwd = AppHost.follow(settings);
        assertEquals(ModifyPwdActivity.class, pwd.getClass());
        typePwd(pwd, R.id.ed_pwd, "abc12345");
        // The confirmation differs in its last character, so the screen must refuse before any
        // call is made.
        typePwd(pwd, R.id.ed_sure_pwd, "abc12346");
        AppHost.tap(pwd.findViewById(R.id.btn_commit));
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        typePwd(pwd, R.id.ed_sure_pwd, "abc12345");
        AppHost.tap(pwd.findViewById(R.id.btn_commit));
        AppHost.await(pwd::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The cached profile must record the new password before the settings screen is brought
        // back.
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo().isBindPasswd());
        // Pausing and resuming makes the settings screen read the profile again, which turns its
        // label into 重置密码.
        settingsScreen.pause().resume();
        AppHost.await(() -> "重置密码".equals(((TextView) settings.findViewById(R.id.tv_login_pwd)).getText().toString()));

        AppHost.tap(settings.findViewById(R.id.rly_login_pwd));
        Activity change = AppHost.follow(settings);
        // With a password now set, the same row opens the change form, which has the current
        // password field.
        typePwd(change, R.id.ed_current_pwd, "abc99999");
        typePwd(change, R.id.ed_pwd, "xyz12345");
        typePwd(change, R.id.ed_sure_pwd, "xyz12345");
        AppHost.tap(change.findViewById(R.id.btn_commit));
        AppHost.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong current password leaves the screen open for another try.
        assertFalse(change.isFinishing());
        typePwd(change, R.id.ed_current_pwd, "abc12345");
        AppHost.tap(change.findViewById(R.id.btn_commit));
        AppHost.await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the pay password: set with the code that the screen requests
        AppHost.tap(settings.findViewById(R.id.rly_pay_pwd));
        Activity pay = AppHost.follow(settings);
        assertEquals(ModifyPwdActivity.class, pay.getClass());
        typePwd(pay, R.id.ed_pwd, "135790");
        typePwd(pay, R.id.ed_sure_pwd, "135790");
        AppHost.tap(pay.findViewById(R.id.btn_commit));
        // Committing with no code typed is refused on the screen before any request.
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        AppHost.tap(pay.findViewById(R.id.btn_get_code));
        AppHost.await(() -> BackendServer.smsCode(phone) != null);
        // The code typed is the one the stub recorded for the request that the screen's button
        // sent.
        AppHost.type(pay.findViewById(R.id.et_code_pay_pwd), BackendServer.smsCode(phone));
        AppHost.tap(pay.findViewById(R.id.btn_commit));
        AppHost.await(pay::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Confirmed from a fresh profile, so the backend holds the pay password, not just the
        // screen.
        assertTrue(fresh().isBindPaymentPwd());

        // feedback: an empty one is refused with the reason and the screen stays; a filled one is sent
        AppHost.tap(settings.findViewById(R.id.rly_content));
        Activity feedback = AppHost.follow(settings);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        AppHost.tap(feedback.findViewById(R.id.btn_commit));
        // The refusal text of an empty feedback is waited for, since it may arrive after the tap.
        AppHost.await(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        AppHost.type(feedback.findViewById(R.id.edt_content), "房间里的音乐声音太小");
        AppHost.type(feedback.findViewById(R.id.edt_contact), phone);
        AppHost.tap(feedback.findViewById(R.id.btn_commit));
        AppHost.await(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // privacy: the location switch shows off without the permission and stays off when tapped; with the
        // permission given it turns on, and the backend keeps it
        AppHost.tap(settings.findViewById(R.id.tv_privacy_setting));
        Activity privacy = AppHost.follow(settings);
        assertEquals(PrivacySettingActivity.class, privacy.getClass());
        assertTrue(AppHost.texts(privacy.getWindow().getDecorView()).contains("在个人资料页展示位置"));
        TutuSwitchView location = privacy.findViewById(R.id.switch_location);
        AppHost.await(() -> !location.isOn());
        AppHost.tap(location);
        // Without the location permission the tap only shows a toast starting 未获取定位权限 and the
        // switch stays off.
        AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未获取定位权限"));
        assertFalse(location.isOn());
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.tap(location);
        AppHost.await(location::isOn);
        assertTrue(location.isOn());
        // Each poll fetches the profile again until its expanded info records the location as
        // shown.
        AppHost.await(() -> fresh().getUserExpand() != null && fresh().getUserExpand().isShowLocation());

        // logging out closes the settings and the main screen opens the login screen
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.tap(settings.findViewById(R.id.btn_login_out));
        AppHost.await(settings::isFinishing);
        // A uid of 0 means no user is logged in.
        assertEquals(0, AuthModel.get().getCurrentUid());
        assertEquals(QuickPassLoginAct.class.getName(), opened());
    }

    @Test
    public void aForgottenLoginPasswordIsResetWithTheCodeItRequested() throws InterruptedException {
        String phone = "13900023002";
        Activity settings = openSettings(phone, "忘记密码用户");
        AppHost.tap(settings.findViewById(R.id.rly_login_pwd));
        Activity pwd = AppHost.follow(settings);
        // 忘记密码 on the password screen opens the reset screen for the logged-in user.
        AppHost.tap(pwd.findViewById(R.id.btn_forget));
        Activity reset = AppHost.follow(pwd);
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        // the user's own phone is filled in; the code the screen requests resets the password
        assertEquals(phone, ((TextView) reset.findViewById(R.id.et_phone)).getText().toString());
        AppHost.tap(reset.findViewById(R.id.btn_get_code));
        AppHost.await(() -> BackendServer.smsCode(phone) != null);
        AppHost.type(reset.findViewById(R.id.et_code), BackendServer.smsCode(phone));
        typePwd(reset, R.id.ed_password, "new12345");
        AppHost.tap(reset.findViewById(R.id.btn_commit));
        AppHost.await(reset::isFinishing);
        // showedToast is used because later toasts may follow the success message.
        assertTrue(ShadowToast.showedToast("修改成功"));
        // the reset logs the user out; the new password logs in once that has landed
        AppHost.await(() -> AuthModel.get().getCurrentUid() == 0);
        await(AuthModel.get().login(phone, "new12345", "", "")).assertNoErrors();
    }

    /** The eye beside a login password field hides what was typed, and a second tap shows it again. */
    @Test
    public void theEyeHidesTheTypedPasswordAndShowsItAgain() throws InterruptedException {
        String phone = "13900023021";
        Activity settings = openSettings(phone, "密码眼睛用户");
        AppHost.tap(settings.findViewById(R.id.rly_login_pwd));
        Activity pwd = AppHost.follow(settings);
        SuperEditText field = pwd.findViewById(R.id.ed_pwd);
        typePwd(pwd, R.id.ed_pwd, "abc12345");
        // The first tap on the eye must hide the typed text and the second must show it again.
        AppHost.tap(field.findViewById(R.id.fl_eyes));
        assertTrue(field.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        AppHost.tap(field.findViewById(R.id.fl_eyes));
        assertFalse(field.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        // Toggling the eye changes only how the text is drawn; the typed value stays the same.
        assertEquals("abc12345", field.getText());
    }

    /** Setting the pay password: the code requested counts down on 获取验证码, which can't be tapped again until
     *  then, and 忘记密码 stays as it was. */
    @Test
    public void thePayPasswordCodeCountsDownOnItsOwnButton() throws InterruptedException {
        String phone = "13900023004";
        Activity settings = openSettings(phone, "支付密码用户");
        AppHost.tap(settings.findViewById(R.id.rly_pay_pwd));
        Activity pay = AppHost.follow(settings);
        TextView getCode = pay.findViewById(R.id.btn_get_code);
        AppHost.tap(getCode);
        // The button turns disabled once the code has been sent, and stays so while the countdown
        // runs.
        AppHost.await(() -> BackendServer.smsCode(phone) != null && !getCode.isEnabled());
        // The countdown replaces the button's own text with a remaining time ending in s后重新获取.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("s后重新获取"));
        TextView forget = pay.findViewById(R.id.btn_forget);
        assertEquals("忘记密码", forget.getText().toString());
        // The countdown must not spill onto 忘记密码, which keeps its text and stays tappable.
        assertTrue(forget.isEnabled() && forget.isClickable());
    }

    /** 关于我们 and the 检查更新 row read the app's version; 实验室 shows the current environment checked, and a tap
     *  on another stores it for the next start and logs out. */
    @Test
    public void aboutReadsTheVersionAndTheLabSwitchesTheEnvironment() throws InterruptedException {
        Activity settings = openSettings("13900023101", "实验用户");
        // The settings row shows the app's version with a V in front; the about screen shows it
        // after 版本号：.
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        AppHost.tap(settings.findViewById(R.id.rly_update));
        Activity about = AppHost.follow(settings);
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).toString(), AppHost.texts(about.getWindow().getDecorView()).contains("版本号：1.0"));

        AppHost.tap(settings.findViewById(R.id.rly_lab));
        Activity lab = AppHost.follow(settings);
        RadioGroup group = lab.findViewById(R.id.radioGroup);
        RadioButton checked = lab.findViewById(group.getCheckedRadioButtonId());
        // Each radio button's tag is an Env.EnvType, so the checked button's tag must equal the
        // current environment.
        assertEquals(Env.getCurrentEnv(), checked.getTag());
        // Picks whichever of staging and debug is not checked, so the tap always changes the
        // environment.
        RadioButton other = lab.findViewById(checked.getId() == R.id.rb_staging ? R.id.rb_debug : R.id.rb_staging);
        // The button is made usable before its click is performed.
        AppHost.usable(other, true);
        other.performClick();
        assertEquals("请手动关闭APP重新打开！！", ShadowToast.getTextOfLatestToast());
        // The chosen environment's code must be stored under Env.KEY_ENVIRONMENT, where the next
        // start reads it.
        assertEquals(((Env.EnvType) other.getTag()).code, com.pelmebex.xchat_android_library.utils.prefs.PrefsHelper
                .getInstance(RuntimeEnvironment.getApplication()).getInt(Env.KEY_ENVIRONMENT));
        assertTrue(lab.isFinishing());
    }

    /** 检查更新 answers from the app's version: nothing newer at first; a newer version that the service offers is
     *  shown; 帮助 opens the help page, which says what it is. */
    @Test
    public void checkForUpdateAndHelpPage() throws Exception {
        String phone = "13900023011";
        Activity settings = openSettings(phone, "更新用户");
        AppHost.tap(settings.findViewById(R.id.rly_check));
        // With nothing newer offered, checking answers with a toast only.
        AppHost.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Makes the update service offer a newer version, with no forced update and a note that
        // the dialog must show.
        stubserver.AppInfo.offerVersion("99.0.0", false, "修复了一些问题");
        try {
            AppHost.tap(settings.findViewById(R.id.rly_check));
            AppHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 99.0.0"));
            assertTrue(AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了一些问题"));
        } finally {
            // The offer is withdrawn even if the checks fail, so later tests see no newer version.
            stubserver.AppInfo.offerVersion(null, false, null);
        }

        AppHost.tap(settings.findViewById(R.id.rly_help));
        Activity help = AppHost.follow(settings);
        assertEquals(CommonWebViewActivity.class, help.getClass());
        // The URL is taken from what the web view last loaded, then opened and read, to check that
        // the page's title is 帮助.
        String url = Shadows.shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<title>帮助</title>"));
        }
    }
}
