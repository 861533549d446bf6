/*
 * One screen handles changing or setting both the login password and the payment password, chosen
 * by the intent's type. The init step picks the mode, adjusts it to match the cached user's state,
 * and sets up labels and input limits. Submit validates the fields for that mode and then calls
 * the matching account API. A send-code button requests an SMS code and starts a 60-second resend
 * countdown. Every successful change starts a refresh of the user info and closes the screen. A
 * logout event posted on EventBus also closes the screen.
 */
package com.pelmebex.moshen.ui.setting;

import static com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.DESAndBase64;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityModifyPwdBinding;
import com.pelmebex.moshen.ui.login.PasswordValidator;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切换密码
 */
@LayoutId(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ActivityModifyPwdBinding> {
    /**
     * At most one timer lives at a time; startCountDown cancels any earlier timer before it makes
     * a new one.
     */
    private ResendCountdownTimer countDownTimer;

    /**
     * The type extra is read in init, and a missing extra falls back to mode 1.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    private PasswordValidator validator = new PasswordValidator();

    // 1 修改登录密码，2 修改支付密码，3 设置支付密码，4 设置登录密码，5 重置支付密码
    private int mode;

    /**
     * Only set when mode 2 is turned into mode 3 because the user has no payment password. It
     * makes submit require and send the SMS code.
     */
    private boolean needVerifyCode = false;

    private void startCountDown() {
        cancelCountDown();
        // Runs for 60 * 1000 ms and ticks every 1000 ms, which gives 60 ticks on the get-code
        // button.
        countDownTimer = new ResendCountdownTimer(findViewById(R.id.btn_get_code), 60 * 1000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("CheckResult")
    private void submit() {
        // The old password is required only in mode 1; the set flows hide that field.
        if (TextUtils.isEmpty(mBinding.etOldPwd.getText()) && mode == 1) {
            toast("密码不能为空");
            return;
        }

        // In modes 3 and 5 this check lets an empty new password through, but the confirmation
        // must still be filled. The equality and length checks that follow catch the mismatch.
        if ((TextUtils.isEmpty(mBinding.etNewPwd.getText()) && mode != 3 && mode != 5) || TextUtils.isEmpty(mBinding.etConfirmPwd.getText())) {
            toast("密码不能为空");
            return;
        }

        if (!mBinding.etNewPwd.getText().equals(mBinding.etConfirmPwd.getText())) {
            toast("新密码与确认密码不一致");
            return;
        }

        // Payment passwords must be exactly 6 characters. For example, with needVerifyCode set,
        // "123456" in both fields still stops at the code check if the code is empty. Login
        // passwords go to PasswordValidator instead.
        if (mode == 2 || mode == 3 || mode == 5) {
            if (mBinding.etNewPwd.getText().length() != 6) {
                toast("密码长度必须为6位");
                return;
            }
            if (needVerifyCode) {
                if (TextUtils.isEmpty(mBinding.etInput.getText())) {
                    toast("请先输入验证码");
                    return;
                }
            }
        } else {
            if (!validator.validatePassword(mBinding.etNewPwd.getText())) {
                toast(validator.getErrorMessage());
                return;
            }
        }

        if (mode == 1) {
            getDialogManager().showProgressDialog(this, "处理中...");
            // Login password calls send the cached user's phone, and both passwords go through
            // DESAndBase64 first. The cached user was checked to be non-null in init.
            AuthModel.get().modifyLoginPwd(UserModel.get().getCacheLoginUserInfo().getPhone(), DESAndBase64(mBinding.etOldPwd.getText()), DESAndBase64(mBinding.etNewPwd.getText()))
                    .compose(bindToLifecycle())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            getDialogManager().dismissDialog();
                            // The refresh is started with an empty subscribe, and the screen
                            // finishes without waiting for it.
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getDialogManager().dismissDialog();
                            toast(e.getMessage());
                        }
                    });


        } else if (mode == 2) {
            getDialogManager().showProgressDialog(this, "处理中...");
            // The payment password calls pass the field text without DESAndBase64, unlike the
            // login password branches.
            UserModel.get().resetPayPwd(mBinding.etOldPwd.getText(), mBinding.etNewPwd.getText())
                    .subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast("修改成功");
                            finish();
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            getDialogManager().dismissDialog();
                            toast(msg);
                        }
                    });
        } else if (mode == 3 || mode == 5) {
            getDialogManager().showProgressDialog(this, "处理中...");
            // A null code is sent when no verification was requested, which is the case for mode 5
            // and for mode 3 reached through onActivityResult.
            String code = needVerifyCode ? mBinding.etInput.getText().toString() : null;
            UserModel.get().setPayPwd(mBinding.etNewPwd.getText(), code)
                    .subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast("修改成功");
                            finish();
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            getDialogManager().dismissDialog();
                            toast(msg);
                        }
                    });
        } else if (mode == 4) {
            getDialogManager().showProgressDialog(this, "处理中...");
            AuthModel.get().setLoginPwd(UserModel.get().getCacheLoginUserInfo().getPhone(), DESAndBase64(mBinding.etNewPwd.getText()))
                    .compose(bindToLifecycle())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            getDialogManager().dismissDialog();
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getDialogManager().dismissDialog();
                            toast(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Only the new and confirmation fields get a 6-character input cap; the old password field is
     * switched to payment input but has no cap.
     */
    private void initPayPwdInputs() {
        mBinding.etOldPwd.resetInput();
        mBinding.etNewPwd.resetInput();
        mBinding.etConfirmPwd.resetInput();
        mBinding.etNewPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.etConfirmPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        //三个pwd item都是数字密码
        mBinding.etOldPwd.setPay(true);
        mBinding.etNewPwd.setPay(true);
        mBinding.etConfirmPwd.setPay(true);
    }

    private void initSetPasswordUi() {
        // Switching to mode 4 makes submit skip the old password check and call setLoginPwd, for a
        // user who has no login password yet.
        mode = 4;
        initWhiteTitleBar("设置密码");
        mBinding.etOldPwd.setVisibility(View.GONE);
        mBinding.tvHint.setVisibility(View.GONE);
        mBinding.etNewPwd.setTitleHint("设置密码");
        mBinding.etNewPwd.setEditHint("输入密码");
        mBinding.etConfirmPwd.setTitleHint("确认密码");
        mBinding.etConfirmPwd.setEditHint("再次确认密码");
        mBinding.tvForgot.setText("密码必须使用6–16个字符内的数字和英文字母组合哦!");
    }

    private void initPayPwdUi() {
        initWhiteTitleBar("修改支付密码");
        mBinding.etOldPwd.setTitleHint("原密码");
        mBinding.etOldPwd.setEditHint("请输入当前支付密码");
        mBinding.etNewPwd.setTitleHint("新密码");
        mBinding.etNewPwd.setEditHint("请输入新的支付密码");
        mBinding.etConfirmPwd.setTitleHint("确认密码");
        mBinding.etConfirmPwd.setEditHint("再次确认新的支付密码");
        mBinding.tvForgot.setText("请设置6位数字支付密码");
    }

    /**
     * Used for mode 1 when the user already has a login password, so the old password field stays
     * visible.
     */
    private void initResetPasswordUi() {
        initWhiteTitleBar("重置密码");
        mBinding.etOldPwd.setTitleHint("原密码");
        mBinding.etOldPwd.setEditHint("输入原密码");
        mBinding.etNewPwd.setTitleHint("新密码");
        mBinding.etNewPwd.setEditHint("输入新密码");
        mBinding.etConfirmPwd.setTitleHint("确认密码");
        mBinding.etConfirmPwd.setEditHint("再次确认密码");
        mBinding.tvForgot.setText("密码必须使用6–16个字符内的数字和英文字母组合哦!");
    }

    private void initPayPwdUiWithTitle(String title) {
        initWhiteTitleBar(title);
        mBinding.etOldPwd.setVisibility(View.GONE);
        mBinding.tvHint.setVisibility(View.GONE);
        mBinding.etNewPwd.setTitleHint("设置密码");
        mBinding.etNewPwd.setEditHint("输入支付密码");
        mBinding.etConfirmPwd.setTitleHint("确认密码");
        mBinding.etConfirmPwd.setEditHint("再次输入支付密码");
        mBinding.tvForgot.setText("请设置6位数字支付密码");

    }


    @Override
    protected void init() {
        // Returns before registering with EventBus, so nothing below runs without a cached user.
        if (UserModel.get().getCacheLoginUserInfo() == null){
            toast("数据初始化中,请稍后再试!");
            finish();
            return;
        }

        EventBus.getDefault().register(this);
        UserInfo user = UserModel.get().getCacheLoginUserInfo();
        // Hidden by default and shown only when mode 2 falls back to the code-verified set flow.
        mBinding.rootLayout.setVisibility(View.GONE);
        mode = getIntent().getIntExtra("type", 1);
        if (mode == 2) {
            // Mode 2 is rewritten to 3 before the branches below, so a user with no payment
            // password gets the set UI instead of the change UI.
            if (!user.isBindPaymentPwd()) { //未绑定支付密码时改走设置流程
                mode = 3; //设置时需要验证码
                needVerifyCode = true;
                mBinding.rootLayout.setVisibility(View.VISIBLE);
            }
        }
        if (mode == 1) {
            if (user.isBindPasswd()) {
                initResetPasswordUi();
            } else {
                initSetPasswordUi();
            }
        } else if (mode == 2) {
            initPayPwdUi();
            initPayPwdInputs();
        } else if (mode == 3) {
            initPayPwdUiWithTitle("设置支付密码");
            initPayPwdInputs();
        } else if (mode == 5) {
            initPayPwdUiWithTitle("重置支付密码");
            initPayPwdInputs();
        }
        mBinding.setClickHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1001 comes back with RESULT_OK, the screen switches to mode 3 with the
        // reset title. needVerifyCode is not changed here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mode = 3;
            initPayPwdUiWithTitle("重置支付密码");
            initPayPwdInputs();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_forget:
                // In mode 2, the forgot button opens phone verification for a result, which
                // onActivityResult handles; every other mode opens ResetPasswordActivity with 2.
                if (mode == 2) {
                    VerifyPhoneActivity.startForResult(this, true);
                } else {
                    ResetPasswordActivity.start(context, 2);
                }
                break;
            case R.id.btn_commit:
                submit();
                break;
            case R.id.btn_get_code:
                UserInfo user = UserModel.get().getCacheLoginUserInfo();
                if (user == null || TextUtils.isEmpty(user.getPhone()))
                    return;
                // Disabling the button blocks duplicate sends while the request is in flight; only
                // the error path turns it back on here.
                v.setClickable(false);
                AuthModel.get().sendLoginCode(user.getPhone(), 3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                startCountDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                v.setClickable(true);
                                com.coorchice.library.utils.LogUtils.e("获取短信失败!");
                            }
                        });
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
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
}
