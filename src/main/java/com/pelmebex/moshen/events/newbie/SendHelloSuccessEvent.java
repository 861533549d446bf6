package com.pelmebex.moshen.events.newbie;

/**
 * 向萌新打招呼成功
 */
public class SendHelloSuccessEvent {
}
