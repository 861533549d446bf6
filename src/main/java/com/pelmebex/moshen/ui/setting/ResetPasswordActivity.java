/*
 * Resets the login password with an SMS code. init reads the launch source from the "from" extra;
 * when it is 2, init prefills etConfirmPwd with the cached user's phone and locks the field, and
 * etConfirmPwd is what gets sent as the phone number. The text watcher enables the submit button
 * once the three inputs reach their minimum lengths. Requesting a code starts a 60 second
 * countdown on tvTitle, and a successful submit refreshes the user info, logs out when the source
 * is 2 and closes the page.
 */
package com.pelmebex.moshen.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.coorchice.library.utils.LogUtils;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityResetLoginPwdBinding;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.pelmebex.moshen.ui.login.logout.LogoutHelper;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 重置登陆密码页面
 */
@LayoutId(R.layout.activity_reset_login_pwd)
public class ResetPasswordActivity extends BaseBindingActivity<ActivityResetLoginPwdBinding> {
    /**
     * 验证码倒计时
     */
    private ResendCountdownTimer codeTimer;

    /**
     * 跳转来源
     */
    private int fromSource;

    /**
     * 输入监听
     */
    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        // Every edit in any of the three inputs re-runs updateSubmitState.
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Reads the field once, cancels the timer and clears the field, so a later startCodeTimer
     * always builds a fresh timer.
     */
    private void cancelCodeTimer() {
        CountDownTimer timer = codeTimer;
        if (timer != null) {
            timer.cancel();
            codeTimer = null;
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Trimmed minimums are 7 for etConfirmPwd, 6 for etCode and 5 for etNewPwd; e.g. an
        // 11-digit phone, a 6-digit code and a 5-character password enable the button, while a
        // 4-character password does not.
        boolean enable = !TextUtils.isEmpty(mBinding.etConfirmPwd.getText()) && mBinding.etConfirmPwd.getText().toString().trim().length() >= 7
                && !TextUtils.isEmpty(mBinding.etCode.getText()) && mBinding.etCode.getText().trim().length() >= 6
                && !TextUtils.isEmpty(mBinding.etNewPwd.getText()) && mBinding.etNewPwd.getText().toString().trim().length() >= 5;
        mBinding.btnSubmit.setEnabled(enable);
    }

    /**
     * 提交修改
     */
    @SuppressLint("CheckResult")
    private void submitReset() {
        // Only emptiness is checked here; the length minimums live in updateSubmitState.
        if (TextUtils.isEmpty(mBinding.etConfirmPwd.getText())) {
            toast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mBinding.etCode.getText())) {
            toast("密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(mBinding.etNewPwd.getText())) {
            toast("验证码不能为空");
            return;
        }
        // The progress dialog is dismissed on both success and error.
        getDialogManager().showProgressDialog(this, "处理中...");
        AuthModel.get()
                .requestResetPsw(mBinding.etConfirmPwd.getText().toString().trim(), mBinding.etNewPwd.getText().toString().trim(), mBinding.etCode.getText().trim())
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        getDialogManager().dismissDialog();
                        // The refreshed user info is requested without handling its result.
                        UserModel.get().updateCurrentUserInfo().subscribe();
                        toast("修改成功");
                        // When the page was opened with source 2, the user is logged out after the
                        // reset, before the page closes.
                        if (fromSource == 2) {
                            LogoutHelper.logout();
                        }

                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        // Read back by init; a launch without this extra is treated as source 2.
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 启动验证码倒计时
     */
    private void startCodeTimer() {
        // Cancelling first keeps two timers from driving tvTitle at once.
        cancelCodeTimer();
        // 60 000 ms in total, with a tick every 1 000 ms.
        codeTimer = new ResendCountdownTimer(mBinding.tvTitle, 60 * 1000L, 1000L);
        codeTimer.start();
    }

    @Override
    protected void init() {
        fromSource = getIntent().getIntExtra("from", 2);
        mBinding.setClickHandler(this);
        initWhiteTitleBar("忘记密码");
        // If no cached user exists, the field stays empty but is still disabled.
        if (fromSource == 2) {
            if (UserModel.get().getCacheLoginUserInfo() != null) {
                mBinding.etConfirmPwd.setText(UserModel.get().getCacheLoginUserInfo().getPhone());
            }
            mBinding.etConfirmPwd.setEnabled(false);
        }
        mBinding.etConfirmPwd.addTextChangedListener(inputWatcher);
        // etCode is watched through its inner EditText.
        mBinding.etCode.getEditText().addTextChangedListener(inputWatcher);
        mBinding.etNewPwd.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                submitReset();
                break;
            case R.id.btn_get_code:
                if(TextUtils.isEmpty(mBinding.etConfirmPwd.getText())) {
                    toast("手机号不能为空");
                    return;
                }
                // tvTitle is made unclickable while the code request runs and is made clickable
                // again only on error.
                mBinding.tvTitle.setClickable(false);
                // The code type is 14 for source 2 and 13 otherwise.
                AuthModel.get().sendLoginCode(mBinding.etConfirmPwd.getText().toString().trim(), fromSource == 2 ? 14 : 13)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                startCodeTimer();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mBinding.tvTitle.setClickable(true);
                                // A failed send is only logged; no toast is shown.
                                LogUtils.e("获取短信失败!");
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
