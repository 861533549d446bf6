/*
 * Serializable Lombok bean that pairs a gift id and count with a prize level and gift details.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftList implements Serializable {

    private int giftNum;
    private int prizeLevel;
    private int giftId;
    private GiftInfo giftInfo;


}
