/*
 * Lombok @Data bean that groups the title, time and content pieces of one message layout.
 */
package com.pelmebex.core.msg.sysv2;

import java.util.List;

import lombok.Data;

/**
 * Title, time and content pieces of a version-2 system message; contents is in display order.
 */
@Data
public class ErbanSysMsgV2Layout {
    private ErbanSysMsgV2Component title;
    private ErbanSysMsgV2Component time;
    private List<ErbanSysMsgV2Component> contents;
}
