/*
 * Single-method callback that callers implement to react when a recharge is needed.
 */
package com.pelmebex.core.gift;

public interface ChargeListener {
    /**
     * 余额不足,需充值
     */
    void onNeedCharge();
}
