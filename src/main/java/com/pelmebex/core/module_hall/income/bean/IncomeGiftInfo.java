/*
 * One gift line of an income detail: gift identity and picture, unit gold price, count and total
 * gold.
 */
package com.pelmebex.core.module_hall.income.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IncomeGiftInfo implements Serializable {
    private long giftId;
    private String giftName;
    private long goldPrice;
    private String picUrl;
    private int giftNum;
    private long totalGoldNum;
}
