/*
 * Empty marker class whose type alone signals completed current-user info.
 */
package com.pelmebex.core.user.event;

public class CurrentUserInfoCompleteEvent {
    public CurrentUserInfoCompleteEvent() {
    }
}
