/*
 * Wraps an HTeamInfo value as the payload of a BaseBusEvent by passing it straight to the
 * superclass constructor.
 */
package com.pelmebex.core.module_hall.team.event;

import com.pelmebex.core.base.BaseBusEvent;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;

public class HteamInfoUpdateInfoEvent extends BaseBusEvent<HTeamInfo>{
    public HteamInfoUpdateInfoEvent(HTeamInfo data) {
        super(data);
    }
}
