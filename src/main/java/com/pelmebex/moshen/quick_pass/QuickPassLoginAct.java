/*
 * Login screen that offers one-tap carrier login through the NetEase QuickLogin SDK, plus WeChat,
 * QQ and phone login. Every tap must first pass the protocol checkbox check in onClick. The
 * one-tap path prefetches the mobile number, gets a token from onePass and exchanges it through
 * AuthModel, and a failure at any step falls back to LoginPhoneActivity under request code 1000.
 * The screen closes when a LoginEvent arrives on EventBus or when phone login returns RESULT_OK,
 * and setLoginButtonsEnabled keeps the buttons and the inherited canClick flag in step while a
 * request runs.
 */
package com.pelmebex.moshen.quick_pass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.exception.AccountCancelException;
import com.pelmebex.core.auth.exception.BanAccountException;
import com.pelmebex.core.auth.exception.IsSuperAdminException;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseLoginAct;
import com.pelmebex.moshen.ui.login.LoginPhoneActivity;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * tvProtocol, wxLogin, qqLogin, tvDesc and canClick come from BaseLoginAct; this class assigns the
 * views and sets canClick.
 */
public class QuickPassLoginAct extends BaseLoginAct implements View.OnClickListener {


    /**
     * Created in onCreate; it must exist before any click reaches prefetchMobileAndLogin.
     */
    private QuickLogin quickLogin;
    private TextView quickPassLoginView, phoneLoginView;
    private TextView protocolHintView;

    public static void start(Context context) {
        Intent intent = new Intent(context, QuickPassLoginAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quick_pass);
        // onDestroy undoes this registration; onLoginEvent needs it to close the screen after a
        // successful login.
        EventBus.getDefault().register(this);

        // 通过appid初始化sdk
        String QUICK_PASS_APP_ID = "YOUR_QUICK_LOGIN_BUSINESS_ID";
        quickLogin = QuickLogin.getInstance(getApplicationContext(), QUICK_PASS_APP_ID);
        UnifyUiConfig unifyUiConfig = QuickPassUiConfig.buildUiConfig(getApplicationContext());
        quickLogin.setUnifyUiConfig(unifyUiConfig);

        // 初始化ui视图
        initViews();
        // 设置监听
        bindClickListeners();

        showLoginTip();
        // isFromLogin is set on the shared AuthModel singleton each time this screen is created.
        AuthModel.get().isFromLogin = true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    private void initViews() {
        tvProtocol = findViewById(R.id.tv_protocol);
        protocolHintView = findViewById(R.id.tv_protocol_hint);
        wxLogin = findViewById(R.id.img_wx_login);
        quickPassLoginView = findViewById(R.id.tv_login_quick_pass);
        qqLogin = findViewById(R.id.img_qq_login);
        tvDesc = findViewById(R.id.tv_desc);
        phoneLoginView = findViewById(R.id.img_phone_login);
        // setProtocol runs last because it reads tvProtocol, which must already be assigned above.
        setProtocol();
    }

    /**
     * The phone-login view gets a listener, but setLoginButtonsEnabled never disables it, so phone
     * login stays reachable during a one-tap request.
     */
    private void bindClickListeners() {
        wxLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        quickPassLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
    }

    private void quickLoginWithToken() {
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String accessCode, String operatorType) {
                // The buttons are disabled before the server exchange so a second tap cannot start
                // another login; only onError turns them back on, and success leaves them off.
                setLoginButtonsEnabled(false);
                AuthModel.get().quickPassLogin(accessCode, operatorType, "", "")
                        .compose(bindToLifecycle())
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The subscription is also added to the inherited disposable set
                                // when that set exists, on top of the lifecycle binding above.
                                if (mCompositeDisposable != null) {
                                    mCompositeDisposable.add(d);
                                }
                            }

                            @Override
                            public void onSuccess(String s) {
                                setLoginButtonsEnabled(false);
                                // This closes the SDK's page only; this screen itself finishes
                                // only in onLoginEvent or onActivityResult.
                                quickLogin.quitActivity();
                                StatisticManager.Instance().onEvent("one_click_login_succeed", "一键登录成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                dealWithLoginError(e);
                                // dealWithLoginError may already have opened phone login; the
                                // buttons are turned back on either way.
                                setLoginButtonsEnabled(true);
                                StatisticManager.Instance().onEvent("one_click_login_failed", "一键登录失败");
                            }
                        });
            }

            @Override
            public void onGetTokenError(String processid, String error) {
                toast("一键登录失败，请使用其他登录方式");
                // Request code 1000 is the one onActivityResult checks, so a successful phone
                // login also finishes this screen.
                LoginPhoneActivity.startForResult(QuickPassLoginAct.this, 1000);
                setLoginButtonsEnabled(true);
            }

            @Override
            public void onCancelGetToken() {
                super.onCancelGetToken();
                setLoginButtonsEnabled(true);
            }
        });
    }

    private void prefetchMobileAndLogin() {
        // The progress dialog is dismissed on both prefetch outcomes, and again in
        // onActivityResult and onLoginEvent.
        getDialogManager().showProgressDialog(this,"");
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                getDialogManager().dismissDialog();
                // The returned number is not used here; success only leads into onePass.
                quickLoginWithToken();
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                toast("一键登录失败，请使用其他方式登录");
                getDialogManager().dismissDialog();
                // A failed prefetch goes straight to phone login and leaves the button state
                // unchanged.
                LoginPhoneActivity.startForResult(QuickPassLoginAct.this, 1000);
            }
        });
    }

    private void setLoginButtonsEnabled(boolean enable) {
        if (quickPassLoginView != null) {
            quickPassLoginView.setEnabled(enable);
        }
        if (wxLogin != null) {
            wxLogin.setEnabled(enable);
        }
        if (qqLogin != null) {
            qqLogin.setEnabled(enable);
        }
        // canClick is inherited and is set to the same value as the buttons.
        canClick = enable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getDialogManager().dismissDialog();
        // RESULT_OK goes back to whatever started this screen, whichever login path produced the
        // event.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so the user cannot
            // back out of login into the screens below.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setProtocol() {
        super.setProtocol();
        // An agreement saved earlier pre-checks the box; this runs before the listener is
        // attached, so it does not save the flag again.
        if (DemoCache.readBoolean("need_checked_protocol", false)) {
            tvProtocol.setChecked(true);
        }
        tvProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> onProtocolChecked(buttonView, isChecked));
    }

    /**
     * Unchecking does nothing, so the saved agreement stays true once set, and the hint only
     * reappears when a tap is blocked.
     */
    private void onProtocolChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            protocolHintView.setVisibility(View.GONE);
            DemoCache.saveBoolean("need_checked_protocol", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDialogManager().dismissDialog();
        // Any result dismisses the dialog, but only RESULT_OK for request 1000 closes this screen;
        // a cancelled phone login returns here.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @Override
    public void dealWithLoginError(Throwable throwable) {
        // Every error except IsSuperAdminException is reported as login_failed, with the error
        // message appended when it is not empty.
        if (!(throwable instanceof IsSuperAdminException)) {
            String errorMessage = throwable.getMessage();
            StringBuilder statisticMessage = new StringBuilder();
            statisticMessage.append("登录注册页-登录失败");
            if (!TextUtils.isEmpty(errorMessage)) {
                statisticMessage.append(errorMessage);
            }
            StatisticManager.Instance().onEvent("login_failed", statisticMessage.toString());
        }
        if (throwable instanceof BanAccountException) {
            BanAccountException exception = (BanAccountException) throwable;
            String tip = "您的账号因" + exception.getMessage() + "被封禁\n解封时间：";
            // colorInt marks where the date begins, so only the unban date is colored; with ban
            // reason "spam" the prefix is 18 characters and the span covers index 18 to the end.
            int colorInt = tip.length();
            tip += new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(exception.getDate()));
            SpannableString spannableString = new SpannableString(tip);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor)), colorInt, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkCancelDialog(
                    "您被封号了",
                    spannableString,
                    "确定",
                    "取消", null);
        } else if (throwable instanceof AccountCancelException) {
            AccountCancelException exception = (AccountCancelException) throwable;
            String tip = "注销时间：" + new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(exception.getCancelDate()));
            // Here colorInt marks where the date ends, so the span runs from index 0 over the
            // label and date and leaves the appended contact line uncolored.
            int colorInt = tip.length();
            tip += "\n\n请联系客服（微信：support_demo01）咨询";
            SpannableString spannableString = new SpannableString(tip);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor)), 0, colorInt, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkDialog("该账号已注销",
                    spannableString,
                    "我知道了",
                    true, null);
        } else if (throwable instanceof IOException) {
            // Network errors and all errors other than ban and cancellation fall back to phone
            // login under request code 1000.
            toast("网络异常,请检查您的网络再试~");
            LoginPhoneActivity.startForResult(this, 1000);
        } else {
            toast(throwable.getMessage());
            LoginPhoneActivity.startForResult(this, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // The protocol checkbox gates all four buttons; while it is unchecked a tap only reveals
        // the hint.
        if (!tvProtocol.isChecked()) {
            protocolHintView.setVisibility(View.VISIBLE);
            return;
        }

        switch (v.getId()) {
            // 微信登陆
            case R.id.img_wx_login:
                wxLogin();
                break;
            //QQ登陆
            case R.id.img_qq_login:
                qqLogin();
                break;
            //一键登陆
            case R.id.tv_login_quick_pass:
                StatisticManager.Instance().onEvent("one_click_login", "一键登录");
                prefetchMobileAndLogin();
                break;
            //切换登陆id
            case R.id.img_phone_login:
                StatisticManager.Instance().onEvent("one_click_login_change_id", "一键登录-切换账号");
                LoginPhoneActivity.startForResult(this, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void showThirdPartLogin(boolean isWechatSupport, boolean isQqSupport, boolean qqInstalled) {
        // INVISIBLE keeps each hidden button's space in the layout; the one-tap button follows the
        // qqInstalled flag.
        wxLogin.setVisibility(isWechatSupport ? View.VISIBLE : View.INVISIBLE);
        qqLogin.setVisibility(isQqSupport ? View.VISIBLE : View.INVISIBLE);
        quickPassLoginView.setVisibility(qqInstalled ? View.VISIBLE : View.INVISIBLE);
        super.showThirdPartLogin(isWechatSupport, isQqSupport, qqInstalled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate so EventBus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
