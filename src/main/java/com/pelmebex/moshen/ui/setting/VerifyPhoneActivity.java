/*
 * Phone verification screen with two stages. It first checks an SMS code for the phone through
 * PayModel.verifyCode, then, by launch flags, opens the password reset screen, returns RESULT_OK
 * to the caller, or switches in place to a form for binding a new phone. In that form, submit
 * sends the number through PayModel.bindPhone. codeType, changingPhone and the countdown timer are
 * state shared by sendVerifyCode, submit and resetToBindForm. A successful bind shows
 * BindSuccessDialog, whose close callback finishes the activity.
 */
package com.pelmebex.moshen.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.VerifyPhoneBinding;
import com.pelmebex.moshen.ui.login.BindSuccessDialog;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 验证手机号
 */
@LayoutId(R.layout.activity_verify_phone)
public class VerifyPhoneActivity extends BaseBindingActivity<VerifyPhoneBinding>
        implements View.OnClickListener, BindSuccessDialog.CloseListener {
    //验证码类型
    private int codeType = 7;
    /**
     * The resend timer driving the get-code button, or null when none runs; startCountDown and
     * cancelCountDown keep at most one alive.
     */
    private ResendCountdownTimer countDownTimer;
    /**
     * Comes from the "resetPwd" extra given to start.
     */
    private boolean resetPwd;
    /**
     * Set once the form switches to new-phone mode; it routes submit to bindPhone instead of
     * verifyCode.
     */
    private boolean changingPhone;
    //忘记密码
    private boolean forgetPwd;

    /**
     * The code type is 7 at first, 6 whenever forgetPwd is set, and 4 after a successful
     * verification. The progress dialog opens on subscribe and closes after either outcome, and
     * errors are toasted before onCodeSent sees them.
     */
    @SuppressLint("CheckResult")
    private void sendVerifyCode() {
        if (forgetPwd) {
            codeType = 6;
        }
        AuthModel.get()
                .sendLoginCode(mBinding.etPhone.getText().toString(), codeType)
                .compose(bindToLifecycle())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toast(throwable.getMessage());
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getDialogManager().showProgressDialog(VerifyPhoneActivity.this,
                                "加载中...");
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        getDialogManager().dismissDialog();
                    }
                })
                .subscribe((aBoolean, throwable) -> onCodeSent(aBoolean, throwable));
    }

    /**
     * The error was already toasted in doOnError, so an error only returns here; a successful send
     * starts the resend countdown.
     */
    private void onCodeSent(String result, Throwable error)
            throws Exception {
        if (error != null) {
            return;
        }
        toast("验证码已发送到您的手机，请注意查收");
        startCountDown();
    }

    /**
     * Switches the screen to the new-phone form. It cancels the running timer so the button
     * becomes clickable with its label restored, then clears and unlocks the phone field and
     * inflates the stubbed bind form.
     */
    private void resetToBindForm() {
        changingPhone = true;
        initWhiteTitleBar("更改绑定手机");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mBinding.tvHint.setVisibility(View.GONE);
        mBinding.btnGetCode.setText("获取验证码");
        mBinding.btnGetCode.setClickable(true);
        mBinding.btnRegist.setText("提交");
        mBinding.etPhone.setText("");
        mBinding.etPhone.setEnabled(true);
        mBinding.etPhone.requestFocus();
        mBinding.etCode.setText("");
        mBinding.stubBindForm.getViewStub().inflate();
        mBinding.layoutBindForm.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, boolean resetPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("resetPwd", resetPwd);
        context.startActivity(intent);
    }

    /**
     * Cancels any old timer first so that two timers never drive the same button; 60 * 1000 ms
     * with 1000 ms ticks gives 60 one-second steps.
     */
    private void startCountDown() {
        cancelCountDown();
        countDownTimer = new ResendCountdownTimer(mBinding.btnGetCode, 60 * 1000,
                1000);
        countDownTimer.start();
    }

    /**
     * Launched with request code 1001; the caller gets RESULT_OK only after the code is verified
     * in forget-password mode.
     */
    public static void startForResult(Activity activity, boolean forgetPwd) {
        Intent intent = new Intent(activity, VerifyPhoneActivity.class);
        intent.putExtra("isForgetPwd", forgetPwd);
        activity.startActivityForResult(intent, 1001);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showBindSuccessDialog() {
        BindSuccessDialog bindSuccessDialog = new BindSuccessDialog();
        bindSuccessDialog.setCloseListener(this);
        bindSuccessDialog.show(getSupportFragmentManager(), "bindSuccess");
    }


    /**
     * Both fields must be non-empty before any request is made. In bind mode the uid is sent as a
     * string along with the ticket.
     */
    private void submit() {
        if (TextUtils.isEmpty(mBinding.etPhone.getText()
                .toString())) {
            toast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(mBinding.etCode.getText()
                .toString())) {
            toast("验证码不能为空");
            return;
        }

        if (changingPhone) {
            getDialogManager().showProgressDialog(this, "加载中...");
            PayModel.get()
                    .bindPhone(AuthModel.get()
                                    .getCurrentUid() + "",
                            mBinding.etPhone.getText()
                                    .toString(),
                            mBinding.etCode.getText()
                                    .toString(),
                            AuthModel.get()
                                    .getTicket())
                    .compose(bindToLifecycle())
                    .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(ServiceResult<String> serviceResult)
                                throws Exception {
                            // flatMap turns a non-success ServiceResult into an error carrying the
                            // server message, so onError handles network and server failures alike
                            // and dismisses the progress dialog either way.
                            if (serviceResult.isSuccess()) {
                                return Single.just("修改成功");
                            } else {
                                return Single.error(new Throwable(serviceResult.getMessage()));
                            }
                        }
                    })
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            showBindSuccessDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getDialogManager().dismissDialog();
                            toast(e.getMessage());
                        }
                    });

        } else {

            // Verification mode. On success, resetPwd takes priority over forgetPwd, and the bind
            // form opens only when neither flag is set.
            getDialogManager().showProgressDialog(this, "加载中...");
            PayModel.get()
                    .verifyCode(mBinding.etPhone.getText()
                            .toString(), mBinding.etCode.getText()
                            .toString())
                    .compose(bindToLifecycle())
                    .subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String value) {
                            getDialogManager().dismissDialog();

                            // Set before branching; it matters only on the bind-form path, where
                            // the next code request is for the new phone.
                            codeType = 4;
                            if (resetPwd) {
                                ModifyPwdActivity.start(VerifyPhoneActivity.this, 5);
                                finish();
                            } else if (forgetPwd) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                resetToBindForm();
                            }
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            getDialogManager().dismissDialog();
                            toast(msg);
                        }
                    });
        }

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void init() {
        // Reads both launch flags. If the cached user has a phone, the number is filled in and
        // locked, so verification targets the bound number; otherwise the user types it.
        initWhiteTitleBar("验证已绑定手机号码");
        forgetPwd = getIntent().getBooleanExtra("isForgetPwd", false);
        resetPwd = getIntent().getBooleanExtra("resetPwd", false);
        if (UserModel.get()
                .getCacheLoginUserInfo() != null
                && !TextUtils.isEmpty(UserModel.get()
                .getCacheLoginUserInfo()
                .getPhone())) {
            mBinding.etPhone.setText(UserModel.get()
                    .getCacheLoginUserInfo()
                    .getPhone());
            mBinding.etPhone.setEnabled(false);
        }
        mBinding.btnGetCode.setOnClickListener(this);
        mBinding.btnRegist.setOnClickListener(this);
        mBinding.ivCodeDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get_code:
                sendVerifyCode();
                break;
            case R.id.btn_regist:
                submit();
                break;
            case R.id.iv_code_delete:
                mBinding.etCode.setText("");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates the button after the screen is gone.
        cancelCountDown();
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
