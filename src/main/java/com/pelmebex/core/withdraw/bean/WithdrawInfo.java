/*
 * Describes a user's withdrawal setup: the balance, the bound Alipay and bank-card accounts, the
 * default method and the rate. Lombok generates the accessors, equals and toString, and the class
 * is serializable.
 */
package com.pelmebex.core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 提现信息
 */
@Data
public class WithdrawInfo implements Serializable {

    /**
     * 当前账户支持的提现方式 - 支付宝
     */
    public static final int ACCOUNT_TYPE_ALIPAY = 1;
    /**
     * 当前账户支持的提现方式 - 银行卡
     */
    public static final int ACCOUNT_TYPE_BANK_CARD = 3;

    /**
     * 用户id
     */
    public long uid;
    /**
     * 支付宝帐号
     */
    public String zxcAccount;
    /**
     * 余额
     */
    public double diamondNum;
    /**
     * 真实姓名
     */
    public String zxcAccountName;

    /**
     * 是否未绑定手机，可能为null
     */
    public Boolean isNotBoundPhone;

    /**
     * For a primitive boolean named isBindAlipay, Lombok generates isBindAlipay() and
     * setBindAlipay().
     */
    private boolean isBindAlipay;//是否绑定支付宝
    private boolean isBindBankCard;//是否绑定银行卡
    // 银行卡信息
    private String bankCardNum;
    private String bankCardName;

    private int bankCardMinAmount;// 银行卡提现起提金额
    /**
     * Should hold one of the ACCOUNT_TYPE constants above, 1 or 3, though nothing here checks the
     * value.
     */
    private int defaultWithdrawAccountType;/*默认提现账号类型，
            1:支付宝提现;3:银行卡提现*/
    private boolean switchButtonShow;/*是否显示切换按钮,true:显示,false:不显示*/

    private double withdrawRate;/*提现汇率*/

}
