/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.pelmebex.core.auth.exception;

/**
 *
 *文件描述: 被区分度封账号异常
 */

public class BigHeadPhoneException extends Exception {

    public BigHeadPhoneException(String message) {
        super(message);
    }
}
