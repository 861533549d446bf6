/*
 * Flow record bean whose accessors, equals, hashCode and toString come from Lombok @Data, built
 * from three strings and two long time values.
 */
package com.pelmebex.core.bills.bean;

import lombok.Data;

/*******************************************************************************
 * Description:萝卜流水记录信息
 ******************************************************************************/
@Data
public class RadishRecordInfo {
    private String describeStr;
    private String currencyStr;
    private long date;
    private long createTime;
    private String amountStr;
}
