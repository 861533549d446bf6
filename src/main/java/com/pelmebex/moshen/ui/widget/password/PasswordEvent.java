package com.pelmebex.moshen.ui.widget.password;

/**
 * The payment password typed into {@link PasswordDialog}, posted on the EventBus; type 1 is a
 * money transfer (newInstance(long)), 0 a plain payment password.
 */
public class PasswordEvent {
    private final String password;
    private final int type;

    public PasswordEvent(String password, int type) {
        this.password = password;
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }
}
