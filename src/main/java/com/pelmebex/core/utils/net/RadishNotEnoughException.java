/*
 * Checked exception that RxHelper.handleGoods raises, with the server message, when a result's
 * code equals this class's code.
 */
package com.pelmebex.core.utils.net;

/**
 * Desc: 萝卜不足异常
 */

public class RadishNotEnoughException extends Exception {

    public static final int code = 881201;

    public RadishNotEnoughException(String msg) {
        super(msg);
    }
}
