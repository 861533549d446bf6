/*
 * Wraps a Long value, given as memberNum, as the payload of a BaseBusEvent through the superclass
 * constructor.
 */
package com.pelmebex.core.module_hall.team.event;

import com.pelmebex.core.base.BaseBusEvent;

public class HteamMemberNumChangeEvent extends BaseBusEvent<Long>{
    public HteamMemberNumChangeEvent(Long memberNum) {
        super(memberNum);
    }
}
