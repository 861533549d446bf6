/*
 * Collects a card number, mobile number and SMS code, then asks the presenter to send a code or to
 * bind the card. A code request needs the card and mobile fields filled in. On success the send
 * button runs a 60 second countdown. Binding needs all three fields, shows a progress dialog, and
 * finishes the screen on success. Empty fields make a tap return with no message. The list, unbind
 * and set-default callbacks required by IBankCardView are passed on to BankCardViewCommands.
 */
package com.pelmebex.moshen.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.bank_card.bean.BankCardListResp;
import com.pelmebex.core.bank_card.view.BankCardViewCommands;
import com.pelmebex.core.bank_card.view.IBankCardView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bank_card.presenter.BankCardPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.Locale;

@PresenterClass(BankCardPresenter.class)
public class BankCardBindActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter> implements IBankCardView, View.OnClickListener {
    @BindView(R.id.tv_cancel)
    public TextView cancel;
    @BindView(R.id.tv_bind_bank_card)
    public TextView bindView;
    @BindView(R.id.et_bank_card_number)
    public EditText etBankCardUserNumber;
    @BindView(R.id.et_bank_card_user_mobile)
    public EditText etBankCardUserMobile;
    @BindView(R.id.et_bank_card_bind_sms_code)
    public EditText etBankCardBindSmsCode;
    @BindView(R.id.btn_get_code)
    public Button btnGetSmsCode;
    /**
     * Holds at most one countdown at a time. It is replaced on each successful code request and
     * cleared on destroy.
     */
    private ResendCountdownTimer countDownTimer;

    public static void start(Context context) {
        final Intent intent = new Intent(context, BankCardBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_bind);
        ButterKnife.bind(this);
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancel.setOnClickListener(this);
        bindView.setOnClickListener(this);
        btnGetSmsCode.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_bank_card:
                // Each field is checked in order, and the first empty one ends the tap without any
                // feedback or presenter call.
                final String cardNumber = etBankCardUserNumber.getText().toString();
                if (TextUtils.isEmpty(cardNumber)) {
                    return;
                }
                final String mobile = etBankCardUserMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                final String smsCode = etBankCardBindSmsCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    return;
                }
                // The progress dialog is closed by onBindBankCardSuccess or onError.
                getDialogManager().showProgressDialog(this);
                getMvpPresenter().bindBankCard(cardNumber, mobile, smsCode);
                break;
            // Needs only the card and mobile fields, because the SMS code is what this request
            // produces.
            case R.id.btn_get_code:
                final String cardNumber2 = etBankCardUserNumber.getText().toString();
                if (TextUtils.isEmpty(cardNumber2)) {
                    return;
                }
                final String mobile2 = etBankCardUserMobile.getText().toString();
                if (TextUtils.isEmpty(mobile2)) {
                    return;
                }
                // No progress dialog is shown for this request. The countdown starts only when
                // onGetSmsCodeSuccess arrives.
                getMvpPresenter().requestBindSmsCode(cardNumber2, mobile2);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onGetBankCardSuccess(BankCardListResp data) {
        BankCardViewCommands.onGetBankCardSuccess(this, data);
    }

    @Override
    public void onUnbindBankCardSuccess() {
        BankCardViewCommands.onUnbindBankCardSuccess(this);
    }

    @Override
    public void onSetDefaultSuccess(int id) {
        BankCardViewCommands.onSetDefaultSuccess(this, id);
    }

    @Override
    public void onBindBankCardSuccess() {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void onGetSmsCodeSuccess() {
        startCountDown();
    }

    /**
     * Handles failures from both bind and code requests. The dialog is dismissed even when only a
     * code request was pending.
     */
    @Override
    public void onError(int i, String message) {
        getDialogManager().dismissDialog();
        ToastUtils.show(message);
        AbsNimLog.e("BankCardBindActivity", String.format(Locale.getDefault(), "onError: bind bank card failed: code: %s, msg: %s", i, message));
    }

    /**
     * Cancels any running timer first, so two timers never drive the same button. 60 * 1000 gives
     * 60000 ms in total with a 1000 ms tick, which is 60 ticks.
     */
    private void startCountDown() {
        cancelCountDown();
        countDownTimer = new ResendCountdownTimer(btnGetSmsCode, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep updating the button after the activity is destroyed.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
