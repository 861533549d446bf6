/*
 * Checked exception whose message is always "data is null".
 */
package com.pelmebex.core.exception;

/**
 * 请求数据为空异常
 */
public class NullDataException extends Exception {

    public NullDataException() {
        super("data is null");
    }
}
