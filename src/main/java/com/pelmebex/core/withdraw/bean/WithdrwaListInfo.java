/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for the product fields.
 */
package com.pelmebex.core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A withdrawal product: the diamonds it costs, the cash it pays, the fee and what arrives.
 * isSelected marks the product picked on screen.
 */
@Data
public class WithdrwaListInfo implements Serializable {
    public int cashProdId;
    public String cashProdName;
    public double diamondNum;
    public double cashNum;
    private double withdrawalFee;
    private double actualArrival;
    /**
     * transient: left out of Java serialization, so a deserialized copy comes back unselected.
     */
    public transient boolean isSelected;
}
