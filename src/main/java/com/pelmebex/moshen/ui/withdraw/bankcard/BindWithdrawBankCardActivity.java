/*
 * Screen that binds a withdrawal bank card: the user enters the card number, holder name and an
 * SMS code, and submits them to WithdrawModel. On create it binds the views, prefills the number
 * and name from the cached login user, and loads a tip text shown on the form. Three text watchers
 * keep the bind view enabled only while all three fields are non-empty. The get-code button sends
 * a code to the cached user's phone and starts a resend countdown, which is cancelled on destroy.
 * Every network result is dropped once the activity reaches DESTROY.
 */
package com.pelmebex.moshen.ui.withdraw.bankcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmebex.core.code.CodeModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class BindWithdrawBankCardActivity extends BaseActivity {

    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_bank_card_bind_sms_code)
    TextInputEditText etBankCardBindSmsCode;
    @BindView(R.id.et_bank_card_name)
    TextInputEditText etBankCardName;
    @BindView(R.id.et_bank_card_number)
    TextInputEditText etBankCardNumber;
    @BindView(R.id.tv_bind_bank_card)
    TextView tvBindBankCard;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindView(R.id.tv_tips_withdraw_bank_card)
    TextView tvTipsWithdrawBankCard;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Resend countdown currently running on the get-code button, or null when none runs. Only
     * startCountdown creates it and only cancelCountdown clears it.
     */
    private ResendCountdownTimer codeTimer;

    /**
     * Shared watcher type. Each input gets its own instance, and any edit re-evaluates the bind
     * view.
     */
    private class BankCardTextWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            refreshBindButtonState();
        }
    }

    /**
     * Enables the bind view only when the number, name and code are all non-empty. Whitespace
     * counts as content because the text is not trimmed, so a name of "  " still enables the view.
     */
    private void refreshBindButtonState() {
        boolean enable = !TextUtils.isEmpty(etBankCardNumber.getText().toString()) &&
                !TextUtils.isEmpty(etBankCardName.getText().toString()) &&
                !TextUtils.isEmpty(etBankCardBindSmsCode.getText().toString());
        tvBindBankCard.setEnabled(enable);
    }

    /**
     * Fetches the tip text for this screen and puts it into the tips view on success. The composed
     * lifecycle transformer stops the request when the activity is destroyed.
     */
    private void initData() {
        WithdrawModel
                .get()
                .getBindBankCardTips()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSuccess(this::showTips)
                .subscribe();
    }

    private void fillCachedBankCard() {
        // Watchers are attached before prefilling, so the setText calls below also run
        // refreshBindButtonState. With a cached number and name, the bind view then waits only for
        // the code.
        etBankCardNumber.addTextChangedListener(new BankCardTextWatcher());
        etBankCardName.addTextChangedListener(new BankCardTextWatcher());
        etBankCardBindSmsCode.addTextChangedListener(new BankCardTextWatcher());

        // With no cached user, both fields stay empty. Each field is filled only when its cached
        // value is non-empty, and the cursor is then moved to the end of that text.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            String bankCardNumber = userInfo.getBankCardNumPlain();
            if (!TextUtils.isEmpty(bankCardNumber)) {
                etBankCardNumber.setText(bankCardNumber);
                etBankCardNumber.setSelection(bankCardNumber.length());
            }
            String cardName = userInfo.getBankCardName();
            if (!TextUtils.isEmpty(cardName)) {
                etBankCardName.setText(cardName);
                etBankCardName.setSelection(cardName.length());
            }
        }
    }

    private void showTips(String tips) throws Exception {
        tvTipsWithdrawBankCard.setText(tips);
    }

    /**
     * Cancels any running timer first. Pressing get-code again after a successful send therefore
     * restarts a single 60-second countdown that ticks every second, instead of running two.
     */
    private void startCountdown() {
        cancelCountdown();
        codeTimer = new ResendCountdownTimer(btnGetCode, 60000L, 1000L);
        codeTimer.start();
    }

    private void cancelCountdown() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_withdraw_bank_card);
        ButterKnife.bind(this);

        initTitleBar(R.string.text_setting_bind_bank_card_account);

        fillCachedBankCard();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button of a destroyed screen.
        cancelCountdown();
    }

    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code: {

                // Without a cached user the click does nothing. Without a phone number, a toast
                // asks the user to bind one first and no request is sent.
                final UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                if (userInfo == null) {
                    return;
                }
                String phoneNumber = userInfo.getPhone();
                if (TextUtils.isEmpty(phoneNumber)) {
                    toast("请先绑定手机号");
                    return;
                }

                // The progress dialog stays up until the observer below runs, and it is dismissed
                // on success and failure alike.
                getDialogManager().showProgressDialog(context, true);

                // The second argument, 11, is passed through to sendCode as is.
                CodeModel.get().sendCode(phoneNumber, 11)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String o, String errorMsg) {
                                super.accept(o, errorMsg);
                                getDialogManager().dismissDialog();
                                // A non-null errorMsg marks failure and is shown as is. On
                                // success, the returned string is toasted, the hint names the
                                // phone the code went to, and the countdown starts.
                                if (errorMsg != null) {
                                    toast(errorMsg);
                                } else {
                                    toast(o);
                                    tvCodeTips.setText(getString(R.string.withdraw_bank_card_code_tips, phoneNumber));
                                    startCountdown();
                                }
                            }
                        });

                break;
            }
            case R.id.tv_bind_bank_card:
                getDialogManager().showProgressDialog(context, true);
                // Sends the raw field texts. The bind view is only enabled when all three are
                // non-empty, and no other format check happens here.
                WithdrawModel
                        .get()
                        .bindBankCard(etBankCardNumber.getText().toString(), etBankCardName.getText().toString(), etBankCardBindSmsCode.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String data, String errorMsg) {
                                super.accept(data, errorMsg);
                                getDialogManager().dismissDialog();
                                if (errorMsg != null) {
                                    toast(errorMsg);
                                } else {
                                    // On success, hides the input method and closes the screen. On
                                    // failure, the form stays open with its input for another
                                    // attempt.
                                    toast("绑定提现银行卡成功");
                                    hideIME();
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
