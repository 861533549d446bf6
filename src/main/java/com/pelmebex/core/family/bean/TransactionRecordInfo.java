/*
 * Holds one bill row; data is the signed amount and moneyName its currency label, while date stays
 * a String.
 */
package com.pelmebex.core.family.bean;

import lombok.Data;

/**
 * One row of a family's currency bill: who, what for, the amount (negative for an expense) and
 * when.
 */
@Data
public class TransactionRecordInfo {
    private long uid;
    private String avatar;
    private String title;
    private String desc;
    private double data;
    private String moneyName;
    private String date;
    private int type;
}
