/*
 * Immutable value that PasswordDialog posts on the default EventBus, carrying the typed password
 * and one of PasswordDialog's TYPE_ constants.
 */
package com.pelmebex.moshen.ui.widget.password;

/**
 * The payment password typed into PasswordDialog, for the screen that opened it.
 */
public class PasswordEvent {
    private final String password;
    /** PasswordDialog.TYPE_*: what the dialog asked the password for. */
    private final int type;

    public PasswordEvent(String password, int type) {
        this.password = password;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }
}
