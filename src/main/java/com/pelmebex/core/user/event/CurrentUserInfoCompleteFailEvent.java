/*
 * Event object that carries a failure message in its public errorMsg field.
 */
package com.pelmebex.core.user.event;

public class CurrentUserInfoCompleteFailEvent {

    public CurrentUserInfoCompleteFailEvent(String msg) {
        errorMsg = msg;
    }

    public String errorMsg;
}
