/*
 * Lombok @Data bean of one text piece, with its content, font size, colour and weight, plus the
 * router pair.
 */
package com.pelmebex.core.msg.sysv2;

import lombok.Data;

/**
 * One styled text piece of a version-2 system message layout; routerType and routerValue give its
 * jump target, routerType 0 for none.
 */
@Data
public class ErbanSysMsgV2Component {
    private String content;
    private float fontSize;
    private String fontColor;
    private boolean fontBold;
    private int routerType;
    private String routerValue;
}
