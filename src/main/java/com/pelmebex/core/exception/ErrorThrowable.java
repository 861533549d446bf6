/*
 * Throwable that carries an error string, with two string error codes defined as constants; the
 * ErrorStr annotation marks the constructor parameters that take such a message.
 */
package com.pelmebex.core.exception;

public class ErrorThrowable extends Throwable {
    public static final String ACCOUNT_NULL_ERROR = "500100";

    public static final String ROOM_INFO_NULL_ERROR = "50012";

    public ErrorThrowable(@ErrorStr String detailMessage) {
        super(detailMessage);
    }

    public ErrorThrowable(@ErrorStr String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorThrowable(Throwable cause) {
        super(cause);
    }

    public @interface ErrorStr {

    }
}
