/*
 * Bus event that carries a pushed String payload through the BaseBusEvent base type.
 */
package com.pelmebex.core.patriarch.event;

import com.pelmebex.core.base.BaseBusEvent;

/**
 * <p> im推送的消息
 */
public class ImPushMsgPmLimitTimeEvent extends BaseBusEvent<String> {
    public ImPushMsgPmLimitTimeEvent(String object) {
        super(object);
    }
}
