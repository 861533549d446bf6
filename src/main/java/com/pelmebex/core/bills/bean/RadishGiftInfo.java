/*
 * Gift record bean; Lombok @Data generates its getters, setters, equals, hashCode and toString
 * from the ten fields, which include ids, display strings, a picture URL, a gift count and two
 * long time values.
 */
package com.pelmebex.core.bills.bean;

import lombok.Data;

/*******************************************************************************
 * Description:礼物明细信息类
 ******************************************************************************/
@Data
public class RadishGiftInfo {
    private long recordId;
    private String describeStr;
    private String currencyStr;
    private long date;
    private long createTime;
    private String giftPicUrl;
    private String giftName;
    private int giftNum;
    private int giftId;
    private String amountStr;
}
