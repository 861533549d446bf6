package com.pelmebex.moshen.ui.login;

import android.text.TextUtils;

/**
 * Checks a login password: 6 to 16 characters. After a failed check getErrorMessage says why.
 */
public class PasswordValidator {
    private String errorMessage;

    public boolean validatePassword(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            errorMessage = "密码不能为空";
            return false;
        }
        String text = password.toString();
        if (text.length() < 6 || text.length() > 16) {
            errorMessage = "密码长度为6-16位";
            return false;
        }
        errorMessage = null;
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
