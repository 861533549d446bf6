/*
 * First step of phone binding. The user types a number, and the next button is enabled once it has
 * at least seven characters. A tap checks the network and PhoneValidator before opening
 * BindCodeActivity for a result. A RESULT_OK from that screen closes this one, while leaving by
 * the back view or the back key logs the user out.
 */
package com.pelmebex.moshen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.login.logout.LogoutHelper;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.netease.nim.uikit.StatusBarUtil;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private EditText    phoneEditText;
    private Button      nextButton;
    private ImageView   backButton;
    /**
     * This request code is passed to BindCodeActivity and matched in onActivityResult, so both
     * sides must use this field.
     */
    private int requestCode = 100;

    private PhoneValidator validator = new PhoneValidator();

    private TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }
    };

    private void updateNextButton() {
        // The button enables at seven or more characters: "1234567" enables it, "123456" does not.
        // Full checking is left to PhoneValidator on click.
        if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && phoneEditText.getText().toString().length() >= 7) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void exitPage() {
        // Leaving without binding logs the user out before closing, for both the back view and the
        // system back key.
        LogoutHelper.logout();
        finish();
    }

    private void initViews() {
        phoneEditText = (EditText) findViewById(R.id.et_account);
        nextButton = (Button) findViewById(R.id.btn_next);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
        phoneEditText.addTextChangedListener(textWatcher);
        backButton.setOnClickListener(this);
    }

    /**
     * function: 启动绑定手机号界面
     * @param context 上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind screen's success closes this page; a cancelled or failed bind returns here
        // so the number can be changed.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();
        }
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
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.btn_next:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    // After the network toast the switch just breaks, so nothing is launched.
                    checkNetToast();
                    break;
                }
                if (!validator.validatePhone(phoneEditText.getText().toString())) {
                    toast(validator.getErrorMessage());
                    // An invalid number shows the validator's own message and stops before
                    // BindCodeActivity is started.
                    return;
                }

                BindCodeActivity.launch(this, phoneEditText.getText().toString(), requestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();
        setListeners();
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        // Forces the soft keyboard visible so the number can be typed immediately.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        phoneEditText = null;
        super.onDestroy();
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
     * @param v     当前焦点View
     * @param event 事件
     * @return 是否是因该隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus leaves res true and the keyboard is hidden. An EditText
        // focus hides it only when the raw touch point lies outside the view's getX/getY box. For
        // example, rawY 900 against y 100 and height 120 lies beyond 220.
        boolean res = true;
        if (v instanceof EditText) {
            res = event.getRawX() < v.getX() ||
                    event.getRawX() > v.getX() + v.getWidth() ||
                    event.getRawY() < v.getY() ||
                    event.getRawY() > v.getY() + v.getHeight();
        }
        return res;
    }
}
