/*
 * Checked exception carrying the server message for a balance shortage; RxHelper.handleGoods
 * raises it when a result's code equals code.
 */
package com.pelmebex.core.utils.net;

/**
 * 余额不足的异常
 * 接口返回余额不足的错误码时抛出该异常。可进行提示或其他处理，如跳转充值
 */
public class BalanceNotEnoughExeption extends Exception {

    public static final int code = 31005;

    public BalanceNotEnoughExeption(String msg) {
        super(msg);
    }
}
