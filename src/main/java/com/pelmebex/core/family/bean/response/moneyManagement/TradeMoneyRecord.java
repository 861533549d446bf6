/*
 * Bean pairing a total count with a list of monthly records.
 */
package com.pelmebex.core.family.bean.response.moneyManagement;

import java.util.List;

import lombok.Data;

@Data
public class TradeMoneyRecord {
    private long count;
    private List<MonthlyRecord> recordMonVos;
}
