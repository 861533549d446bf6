package com.pelmebex.core.bills.bean;

/*******************************************************************************
 * Description:收益明细类型
 ******************************************************************************/
public class BillType {

    // 礼物支出明细
    public static final int GIFT_EXPEND_RECORDS = 0x01;

    // 礼物收益明细
    public static final int GIFT_INCOME_RECORDS = 0x02;

    // 文字聊天收益明细
    public static final int CHAT_RECORDS = 0x03;

    // 充值明细列表
    public static final int CHARGE_RECORDS = 0x04;

    // 提现明细列表
    public static final int WITHDRAW_RECORDS = 0x05;
}
