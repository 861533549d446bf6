/*
 * Styled text fragment: content, font size, colour and boldness, plus a routing type and value.
 */
package com.pelmebex.core.msg.sys;

import lombok.Data;

@Data
public class ErbanSysMsgComponent {

    private String content;
    private float fontSize;
    private String fontColor;
    private boolean fontBold;
    private int routerType;
    private int routerValue;
}
