package com.pelmebex.moshen.common.events;

/**
 * Posted when the greeting should be sent to the selected newbies.
 */
public class NewbieSendEvent {
}
