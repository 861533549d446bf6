/*
 * Lombok data bean holding one date's income and expense under a money name.
 */
package com.pelmebex.core.family.bean;

import lombok.Data;

@Data
public class BillDateDivInfo {
    private String moneyName;
    private String date;
    private double income;
    private double expend;
}
