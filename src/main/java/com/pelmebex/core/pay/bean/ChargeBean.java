/*
 * Lombok @Data bean of one charge product.
 */
package com.pelmebex.core.pay.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A charge product: its id for the payment order, its name and price in yuan. isSelected marks
 * the product picked on screen.
 */
@Data
public class ChargeBean implements Serializable {
    public String chargeProdId;
    public String prodName;
    public int money;
    public String oriPrice;
    /**
     * transient: Java serialization and, by default, Gson leave it out, so a bean read back starts
     * unselected.
     */
    public transient boolean isSelected;
}
