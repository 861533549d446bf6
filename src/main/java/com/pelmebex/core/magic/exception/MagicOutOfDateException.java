/*
 * Checked throwable carrying a message and a fixed error code, 8000.
 */
package com.pelmebex.core.magic.exception;

public class MagicOutOfDateException extends Throwable {

    public static final int code = 8000;

    public MagicOutOfDateException(String message) {
        super(message);
    }
}
