/*
 * Collects a phone number, checks it and the agreement box, then opens LoginCodeActivity with the
 * number as the "phone" extra and waits for its result. A RESULT_OK from the code screen is passed
 * up to this screen's caller, and this screen closes. The view fields used by BaseLoginAct are
 * assigned in onCreate before setProtocol and showLoginTip run. Login errors reported through
 * dealWithLoginError are only shown as a toast with the exception's message.
 */
package com.pelmebex.moshen.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseLoginAct;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;

/**
 * The first step of logging in by phone: the number (checked by PhoneValidator) and the agreement, then the
 * code screen; WeChat and QQ sign-in when the server offers them. Finishes with RESULT_OK once logged in.
 */
public class LoginPhoneActivity extends BaseLoginAct {
    /**
     * Request code for LoginCodeActivity; onActivityResult reacts to this code alone.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    private final PhoneValidator validator = new PhoneValidator();
    private EditText phoneEditText;
    private Button getCodeButton;

    /**
     * The caller's own onActivityResult receives RESULT_OK under requestCode once the code screen
     * reports a finished login.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginPhoneActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        phoneEditText = findViewById(R.id.et_phone);
        getCodeButton = findViewById(R.id.btn_get_code);
        // Fields inherited from BaseLoginAct; checkProtocol reads tvProtocol and treats a null one
        // as already agreed.
        tvProtocol = findViewById(R.id.tv_protocol);
        tvDesc = findViewById(R.id.tv_desc);
        tvLoginTip = findViewById(R.id.tv_login_tip);
        wxLogin = findViewById(R.id.tv_wx_login);
        qqLogin = findViewById(R.id.tv_qq_login);
        tvLoginQuickPass = findViewById(R.id.tv_login_quick_pass);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Quick pass only closes this screen without setting a result, so the caller sees a
        // cancelled result.
        tvLoginQuickPass.setOnClickListener(v -> finish());
        wxLogin.setOnClickListener(v -> {
            if (checkProtocol()) {
                wxLogin();
            }
        });
        qqLogin.setOnClickListener(v -> {
            if (checkProtocol()) {
                qqLogin();
            }
        });
        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled as soon as anything is typed; the full format check waits for the click,
                // so a short number gets an error toast rather than a disabled button.
                getCodeButton.setEnabled(s.length() > 0);
            }
        });
        getCodeButton.setOnClickListener(v -> onGetCodeClick());
        setProtocol();
        showLoginTip();
    }

    /**
     * Returns false and toasts a request to accept the agreement when the box exists and is
     * unchecked; with no tvProtocol view it always passes.
     */
    private boolean checkProtocol() {
        if (tvProtocol != null && !tvProtocol.isChecked()) {
            toast("请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    private void onGetCodeClick() {
        String phone = phoneEditText.getText().toString();
        // The number is checked first, so "1380013800" (10 digits) toasts the validator's format
        // message before the agreement or network is looked at.
        if (!validator.validatePhone(phone)) {
            toast(validator.getErrorMessage());
            return;
        }
        // Because || stops at the first failure, checkNetToast only runs once the agreement has
        // passed.
        if (!checkProtocol() || !checkNetToast()) {
            return;
        }
        Intent intent = new Intent(this, LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the code screen, keeps this screen open to try
        // again.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void dealWithLoginError(Throwable e) {
        toast(e.getMessage());
    }
}
