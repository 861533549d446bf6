/*
 * Checks a password in three steps and stops at the first that fails, storing that step's message
 * for getErrorMessage; a pass resets it to null.
 */
package com.pelmebex.moshen.ui.login;

import android.text.TextUtils;

/**
 * Checks a new login password: 6 to 16 characters, letters and digits only, holding both.
 */
public class PasswordValidator {
    private String errorMessage;

    public boolean validatePassword(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            errorMessage = "请输入密码";
            return false;
        }
        String text = password.toString();
        if (text.length() < 6 || text.length() > 16) {
            errorMessage = "密码长度为6-16位";
            return false;
        }
        // All three patterns must hold on the whole string: "abc123" passes, "abcdef" fails the
        // digit test and "abc_12" fails the character class.
        if (!text.matches("[A-Za-z0-9]+") || !text.matches(".*[A-Za-z].*") || !text.matches(".*[0-9].*")) {
            errorMessage = "密码须由字母和数字组成";
            return false;
        }
        errorMessage = null;
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
