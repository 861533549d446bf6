/*
 * Collects an Alipay account, a real name and an SMS code, and submits them through WithdrawModel.
 * The code button asks for an SMS code for the current uid and ticket; on success it starts a
 * countdown on that button. The bind button checks that all three fields are filled, calls
 * binderAlipay, and finishes the screen on success. Both requests show a progress dialog and are
 * bound to the activity's DESTROY event. Both report an error message as a toast.
 */
package com.pelmebex.moshen.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.login.ResendCountdownTimer;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Binds the Alipay account that withdrawals are paid to: account, real name and an SMS code sent
 * to the user's bound phone.
 */
public class BinderAlipayActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etAccountName;
    private EditText etSmsCode;
    private Button btnGetCode;
    private ResendCountdownTimer codeTimer;

    public static void start(Context context, WithdrawInfo withdrawInfo) {
        Intent intent = new Intent(context, BinderAlipayActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires WithdrawInfo to be Serializable; it travels under the key
        // "withdrawInfo".
        bundle.putSerializable("withdrawInfo", withdrawInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_alipay);
        initTitleBar("绑定支付宝");
        etAccount = findViewById(R.id.et_alipay_account);
        etAccountName = findViewById(R.id.et_alipay_name);
        etSmsCode = findViewById(R.id.et_alipay_sms_code);
        btnGetCode = findViewById(R.id.btn_alipay_get_code);
        btnGetCode.setOnClickListener(v -> requestSmsCode());
        findViewById(R.id.tv_bind_alipay).setOnClickListener(v -> bindAlipay());
    }

    private void requestSmsCode() {
        // The dialog shown here is dismissed in the callback, whether the request succeeds or
        // fails.
        getDialogManager().showProgressDialog(context, true);
        WithdrawModel.get().getSmsCode(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String message, String errorMsg) {
                        super.accept(message, errorMsg);
                        getDialogManager().dismissDialog();
                        // A non-null errorMsg marks failure; the countdown starts only when it is
                        // null.
                        if (errorMsg != null) {
                            toast(errorMsg);
                        } else {
                            // Any running countdown is cancelled first, so two timers never drive
                            // the button at once, for example when a second request succeeds
                            // within 60 seconds.
                            cancelCountdown();
                            // Passes a 60000 ms total and a 1000 ms interval.
                            codeTimer = new ResendCountdownTimer(btnGetCode, 60000L, 1000L);
                            codeTimer.start();
                        }
                    }
                });
    }

    private void bindAlipay() {
        String account = etAccount.getText().toString();
        String name = etAccountName.getText().toString();
        String code = etSmsCode.getText().toString();
        // Only emptiness is checked here; the account and code are otherwise passed to
        // binderAlipay as typed.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            toast("请填写完整信息");
            return;
        }
        getDialogManager().showProgressDialog(context, true);
        WithdrawModel.get().binderAlipay(account, name, code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String message, String errorMsg) {
                        super.accept(message, errorMsg);
                        getDialogManager().dismissDialog();
                        if (errorMsg != null) {
                            toast(errorMsg);
                        } else {
                            // Shows the returned success message before closing the screen.
                            toast(message);
                            finish();
                        }
                    }
                });
    }

    private void cancelCountdown() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the button once the screen is gone.
        cancelCountdown();
    }
}
