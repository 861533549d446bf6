/*
 * Empty marker class whose type alone requests loading login-user info.
 */
package com.pelmebex.core.user.event;

public class LoadLoginUserInfoEvent {
    public LoadLoginUserInfoEvent() {
    }
}
