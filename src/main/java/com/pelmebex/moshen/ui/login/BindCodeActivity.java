/*
 * Second step of binding a phone number. It reads the phone from the launching screen, sends a
 * verification code at once, and submits the binding when the code field reports it is full. A
 * successful bind toasts, refreshes the current user's info and finishes with RESULT_OK, which
 * BindPhoneActivity waits for. A countdown timer drives the resend views and is cancelled on
 * resend and on destroy. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.pelmebex.moshen.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pelmebex.core.auth.exception.BanAccountException;
import com.pelmebex.core.auth.exception.IsSuperAdminException;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.NeedCompleteInfoEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseLoginAct;
import com.pelmebex.moshen.ui.login.ui.CodeEditText;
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

public class BindCodeActivity extends BaseLoginAct {

    private CodeEditText codeEditText;
    private TextView    getCodeView;
    private TextView    descView, secondView;
    private String      phone;
    private VerifyCodeTimer countDownTimer;
    private boolean errorShown = false;

    /**
     * These helpers are declared throws Exception so they can be called from the RxJava Consumer
     * and Action lambdas in bindPhone, whose functional interfaces may throw.
     */
    private void toastErrorMessage(Throwable throwable) throws Exception {
        toast(throwable.getMessage());
    }

    private void finishWithResult(UserInfo userInfo) throws Exception {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void hideLoading() throws Exception {
        getDialogManager().dismissDialog();
    }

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
        // Binding starts as soon as the code field reports its input finished, with no button
        // press.
        codeEditText.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int length) {
                bindPhone();
            }
        });
        getCodeView.setOnClickListener(v -> onGetCodeClick(v));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so pressing resend never leaves two timers driving
        // the same views.
        cancelCountDown();
        // 60 秒倒计时
        countDownTimer = new VerifyCodeTimer(secondView, getCodeView, 1000 * 60, 1000);
        countDownTimer.start();
    }

    /**
     * The screen is started for a result, so the caller's onActivityResult receives the request
     * code it passed. BindPhoneActivity passes 100 and finishes itself when RESULT_OK comes back.
     */
    public static void launch(Activity activity, String phone, int code) {
        Intent intent = new Intent(activity, BindCodeActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, code);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The phone is null if the extra is missing; sendCode tolerates that by returning early.
        phone = getIntent().getStringExtra("phone");

        codeEditText.setFocusable(true);
        codeEditText.setFocusableInTouchMode(true);
        codeEditText.requestFocus();
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void bindPhone() {
        String code = codeEditText.getText().toString();
        getDialogManager().showProgressDialog(this, "正在绑定请稍后...");

        // The first doOnSuccess toasts and sets RESULT_OK from the bind response. flatMap then
        // swaps that response for a refresh of the current user's info. The second doOnSuccess
        // finishes only after that refresh succeeds. doFinally closes the progress dialog when the
        // chain succeeds, fails or is disposed at DESTROY.
        AuthModel.get().bindPhone(phone, code)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSuccess(s ->{
                    showBindSuccess(s);
                })
                .doOnError(throwable -> toastErrorMessage(throwable))
                .flatMap(userInfo -> UserModel.get().updateCurrentUserInfo())
                .doOnSuccess(userInfo -> finishWithResult(userInfo))
                .doFinally(() -> hideLoading())
                .subscribe();
    }

    /**
     * The result is set as soon as the bind itself succeeds. So even if the later user-info
     * refresh fails, the caller still sees RESULT_OK whenever this screen is closed.
     */
    private void showBindSuccess(String s) throws Exception {
        toast("绑定手机号成功");
        setResult(Activity.RESULT_OK);
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    private void sendCode() {
        // Only an exactly 11-character phone triggers a request; null, empty or other lengths
        // return silently with no message.
        if (TextUtils.isEmpty(phone)) return;
        if (phone.length() != 11) return;
        AuthModel.get().sendLoginCode(phone, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BindCodeActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class that has no @Subscribe method; onNeedCompleteInfo
        // supplies one here.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_code);
        initWhiteTitleBar("");
        initViews();
        initData();
        setListeners();
        sendCode();
    }

    @Override
    protected void onDestroy() {
        codeEditText = null;
        super.onDestroy();
        // The timer is stopped so it no longer updates this screen's views, and the subscriber
        // registered in onCreate is removed.
        cancelCountDown();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent needCompleteInfoEvent) {
        setResult(Activity.RESULT_OK);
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
     * @param event 事件
     * @return 是否是因该隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus keeps the default true, so the keyboard is hidden. For an
        // EditText, the touch's raw coordinates are compared with the box from getX, getY, width
        // and height. For example, x 20 and width 300 with rawX 400 gives 400 > 320, so it hides.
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
        // Every failure except IsSuperAdminException is reported as a login_failed statistic, with
        // the exception message appended to the fixed prefix when present.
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
            // cIndex marks where the date starts, so only the date is coloured. With a
            // two-character reason the prefix is 5 + 2 + 3 + 1 + 5 = 16 characters, and the span
            // runs from 16 to the end.
            int cIndex = msg.length();
            msg += new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                    .format(new Date((((BanAccountException) throwable).getDate())));

            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(BindCodeActivity.this,
                            R.color.appColor)), cIndex, msg.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getDialogManager().showOkCancelDialog("您被封号了", spannableString, "确定",
                    "取消", null);
        } else if (throwable instanceof IOException) {
            toast("网络异常,请检查您的网络再试~");
        } else {
            errorShown = false;
            toast( throwable.getMessage());
        }
    }
}
