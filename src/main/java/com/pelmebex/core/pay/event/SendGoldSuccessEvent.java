/*
 * Bus event whose Integer payload is passed straight to the BaseBusEvent constructor.
 */
package com.pelmebex.core.pay.event;

import com.pelmebex.core.base.BaseBusEvent;

/**
 * 派发金币成功事件
 */
public class SendGoldSuccessEvent extends BaseBusEvent<Integer> {
    public SendGoldSuccessEvent(Integer object) {
        super(object);
    }
}
