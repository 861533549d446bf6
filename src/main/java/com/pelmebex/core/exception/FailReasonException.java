/*
 * Carries a message and an int code from a failed request; the code is fixed at construction and
 * read back through getCode.
 */
package com.pelmebex.core.exception;

/**
 * A failed request that keeps the server's result code, so callers can branch on the reason.
 */
public class FailReasonException extends Exception {

    private final int code;

    public FailReasonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
