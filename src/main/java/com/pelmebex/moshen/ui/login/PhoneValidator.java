/*
 * Each validatePhone call overwrites errorMessage, so getErrorMessage describes only the most
 * recent call and is null after a pass.
 */
package com.pelmebex.moshen.ui.login;

import android.text.TextUtils;

/**
 * Checks a mobile number as typed: 11 digits starting with 1. After a failed check getErrorMessage says why.
 */
public class PhoneValidator {
    private String errorMessage;

    public boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            errorMessage = "请输入手机号码";
            return false;
        }
        // matches needs the whole string to fit: "13800138000" passes, while "+8613800138000" or a
        // number with spaces fails.
        if (!phone.matches("1\\d{10}")) {
            errorMessage = "请输入正确的手机号码";
            return false;
        }
        errorMessage = null;
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
