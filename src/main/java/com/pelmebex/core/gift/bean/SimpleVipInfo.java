/*
 * Lombok-generated data holder pairing a VIP icon and name with an integer level.
 */
package com.pelmebex.core.gift.bean;

import lombok.Data;

@Data
public class SimpleVipInfo {
    private String vipIcon;
    private String vipName;
    private int vipLevel;
}
