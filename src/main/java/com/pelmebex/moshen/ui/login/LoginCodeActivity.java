/*
 * Logs in with an SMS code: the phone comes from start's intent extra, and a code is sent as soon
 * as the screen is created. When the code field reports it is full, login submits phone and code
 * through AuthModel. Success, from login's observer or from a LoginEvent on EventBus, dismisses
 * the progress dialog and finishes with RESULT_OK. Failures go to dealWithLoginError, which logs a
 * statistic and shows a ban dialog, a cancelled-account dialog or a toast. A countdown timer
 * driving the resend views restarts on each sent code and is cancelled on success and destroy.
 */
package com.pelmebex.moshen.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.coorchice.library.utils.LogUtils;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.exception.AccountCancelException;
import com.pelmebex.core.auth.exception.BanAccountException;
import com.pelmebex.core.auth.exception.IsSuperAdminException;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseLoginAct;
import com.pelmebex.moshen.ui.login.ui.CodeEditText;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeActivity extends BaseLoginAct {
    private CodeEditText codeEditText;
    private TextView    getCodeView;
    private TextView    descView, secondView;
    private String      phone;
    private VerifyCodeTimer countDownTimer;
    private boolean errorShown = false;


    private void onGetCodeClick(View view) {
        sendCode();
    }

    private void onBackClick(View view) {

        finish();
    }

    private void initViews() {
        codeEditText = (CodeEditText) findViewById(R.id.et_code);
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        descView = (TextView) findViewById(R.id.tv_desc);
        secondView = (TextView) findViewById(R.id.tv_second);
    }

    private void setListeners() {
        // Login starts automatically when the code field reports its input finished; no confirm
        // button is involved.
        codeEditText.setOnTextFinishListener((text, length) -> onCodeFinished(text, length));
        getCodeView.setOnClickListener(v -> onGetCodeClick(v));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    private void startCountDown() {
        // Cancelling first keeps at most one timer writing to secondView and getCodeView when a
        // code is resent.
        cancelCountDown();
        // 60 秒倒计时
        countDownTimer = new VerifyCodeTimer(secondView, getCodeView, 1000 * 60, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        phone = getIntent().getStringExtra("phone");

        codeEditText.setFocusable(true);
        codeEditText.setFocusableInTouchMode(true);
        codeEditText.requestFocus();
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    private void sendCode() {
        if (TextUtils.isEmpty(phone)) return;
        // Only an exactly 11-character phone is sent; a null, empty or differently sized value
        // returns with no feedback.
        if (phone.length() != 11) return;
        // Results are observed on the main thread, where onSuccess updates views. The subscription
        // is disposed at DESTROY through bindUntilEvent.
        AuthModel.get().sendLoginCode(phone, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoginCodeActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        descView.setText(getString(R.string.str_send_code_success) + phone);
                        startCountDown();
                        toast( s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast( e.getMessage());
                        LogUtils.e("获取短信失败!");
                    }
                });
    }

    /**
     * Started with startActivity, not for a result; the phone travels in the "phone" extra read by
     * initData.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private void onCodeFinished(CharSequence text, int length) {
        login();
    }


    /**
     * 验证码登录
     */
    private void login() {
        String code = codeEditText.getText().toString();
        getDialogManager().showProgressDialog(this, "正在登录...");

        // Unlike sendCode, this chain has no observeOn or bindUntilEvent. Its Disposable is kept
        // in the inherited mCompositeDisposable instead.
        AuthModel.get().login(phone, "", code, "", "")
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getDialogManager().dismissDialog();
                        cancelCountDown();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDialogManager().dismissDialog();
                        dealWithLoginError(e);
                    }
                });



        // The statistic is recorded on every login attempt, whatever the outcome of the request
        // above.
        StatisticManager.Instance()
                .onEvent(this,
                        "login_phone_click",
                        "点击手机号登录",
                        null);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        // EventBus registration needs a @Subscribe method, supplied by onLoginEvent, and is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
        // A code is requested as soon as the screen opens.
        sendCode();
    }

    @Override
    protected void onDestroy() {
        codeEditText = null;
        super.onDestroy();
        cancelCountDown();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        getDialogManager().dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();      // 最简单了 直接取出当前焦点view 即可
        if (isShouldHideInput(v, event)) {
            hideIME();
        }
        return super.onTouchEvent(event);
    }

        /**
         * 焦点不在输入框内时隐藏键盘
         *
         * @param v 当前焦点View
         * @param event  事件
         * @return 是否是因该隐藏键盘
         */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus returns true. For an EditText, the raw touch point is
        // tested against the box from getX, getY, width and height. For example, rawX 10 with x 20
        // lies left of it, so the keyboard is hidden.
        boolean res = true;
        if (v instanceof EditText) {
            res = event.getRawX() < v.getX() ||
                    event.getRawX() > v.getX() + v.getWidth() ||
                    event.getRawY() < v.getY() ||
                    event.getRawY() > v.getY() + v.getHeight();
        }
        return res;
    }

    @Override
    public void dealWithLoginError(Throwable throwable) {
        // IsSuperAdminException is left out of the login_failed statistic. Every other error is
        // logged, with its message appended when non-empty.
        if (!(throwable instanceof IsSuperAdminException)) {
            String errorMessage = throwable.getMessage();
            StringBuilder message = new StringBuilder(
                    "登录注册页-登录失败");
            if (!TextUtils.isEmpty(errorMessage)) {
                message.append(errorMessage);
            }
            StatisticManager.Instance()
                    .onEvent("login_failed",
                            message.toString());
        }
        if (throwable instanceof BanAccountException) {
            errorShown = false;
            String msg = "您的账号因" + (throwable.getMessage()) + "被封禁\n" + "解封时间：";
            // Colouring starts at cIndex, after "解封时间：", so only the unban date gets appColor. A
            // two-character reason gives a 16-character prefix and a span from 16 to the end.
            int cIndex = msg.length();
            msg += new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                    .format(new Date((((BanAccountException) throwable).getDate())));

            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(LoginCodeActivity.this,
                            R.color.appColor)), cIndex, msg.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkCancelDialog("您被封号了", spannableString, "确定",
                    "取消", null);
        } else if (throwable instanceof AccountCancelException) {
            String msg = "注销时间：";
            msg += new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                    .format(new Date((((AccountCancelException) throwable).getCancelDate())));
            // Here the span is reversed: cIndex2 is taken after the date, so the label and date,
            // from 0 to cIndex2, are coloured. The contact line after them is not; the label alone
            // is 5 characters.
            int cIndex2 = msg.length();
            msg += "\n\n请联系客服（微信：sample_support）咨询";
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(LoginCodeActivity.this,
                            R.color.appColor)), 0, cIndex2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkDialog("该账号已注销", spannableString,
                    "我知道了", true, null);
        } else if (throwable instanceof IOException) {
            // Network failures show a fixed hint instead of the exception text; any other error
            // toasts its own message.
            toast("网络异常,请检查您的网络再试~");
        } else {
            errorShown = false;
            toast( throwable.getMessage());
        }
    }
}
