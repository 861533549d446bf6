/*
 * Holds one red packet row: a numeric type with its display text, the packet amount and its
 * creation time.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One red packet record of the bills.
 */
@Data
public class RedBagInfo implements Serializable {
    private int type;
    private String typeStr;
    private double packetNum;
    private long createTime;
}
