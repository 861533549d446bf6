/*
 * Carries red packet info as data, or an error message instead; both constructors pass their
 * argument straight to BaseDataEvent.
 */
package com.pelmebex.core.redPacket.event;

import com.pelmebex.core.base.BaseDataEvent;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;

public class GetRedInfoEvent extends BaseDataEvent<RedPacketInfo> {
    public GetRedInfoEvent(RedPacketInfo data) {
        super(data);
    }

    public GetRedInfoEvent(String error) {
        super(error);
    }
}
