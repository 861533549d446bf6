/*
 * Empty marker class whose type alone signals that info completion is needed.
 */
package com.pelmebex.core.user.event;

public class NeedCompleteInfoEvent {

    public NeedCompleteInfoEvent() {
    }
}
