package com.pelmebex.core.decoration.bean;

/**
 * @describe 货币类型
 */
public interface CurrencyType {
    /**
     * Sent as the currencyType field or query value by the V2 buy and send calls in CarModel.
     */
    int GOLD = 0;   //金币
    int RADISH = 1; //萝卜
}
