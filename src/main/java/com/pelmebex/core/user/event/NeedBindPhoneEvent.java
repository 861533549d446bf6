/*
 * Empty marker class whose type alone signals that phone binding is needed.
 */
package com.pelmebex.core.user.event;

public class NeedBindPhoneEvent {
    public NeedBindPhoneEvent() {
    }
}
