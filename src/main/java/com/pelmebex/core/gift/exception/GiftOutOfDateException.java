/*
 * Checked throwable for an out-of-date gift, exposing a fixed static code alongside its message.
 */
package com.pelmebex.core.gift.exception;

public class GiftOutOfDateException extends Throwable {
    public static final int code = 8000;

    public GiftOutOfDateException(String message) {
        super(message);
    }
}
