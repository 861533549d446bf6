/*
 * Empty marker class whose type alone signals updated login-user info.
 */
package com.pelmebex.core.user.event;

public class LoginUserInfoUpdateEvent {

    public LoginUserInfoUpdateEvent() {
    }
}
