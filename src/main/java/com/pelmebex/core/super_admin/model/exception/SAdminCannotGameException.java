/*
 * Checked Throwable carrying a message, paired with a fixed ERROR_CODE; it extends Throwable, so
 * catch (Exception) does not catch it.
 */
package com.pelmebex.core.super_admin.model.exception;

/**
 * 告诉调用者能否进行游戏的异常
 */

public class SAdminCannotGameException extends Throwable {

    public static final int ERROR_CODE = 18008;

    public SAdminCannotGameException(String message) {
        super(message);
    }
}
