/*
 * Pairs a user id with that user's diamond count in public fields.
 */
package com.pelmebex.core.withdraw.bean;

public class ExchangerInfo {
    /**
     * 该用户的钻石数
     */
    public double diamondNum;
    /**
     * 用户id
     */
    public long uid;
}
