package com.pelmebex.moshen.ui.widget.password;

/**
 * The payment password typed into PasswordDialog, for the screen that opened it.
 */
public class PasswordEvent {
    private final String password;

    public PasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
