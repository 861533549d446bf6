/*
 * Exception for room-limit errors, built from a message, with the constant 30000 as its code.
 */
package com.pelmebex.core.patriarch.exception;

import com.pelmebex.core.base.BaseErrorException;

/**
 * <p> 房间限制异常 errCode:30000
 */
public class PmRoomLimitException extends BaseErrorException {
    public final static int ERROR_CODE = 30000;

    public PmRoomLimitException(String msg) {
        super(msg);
    }
}
