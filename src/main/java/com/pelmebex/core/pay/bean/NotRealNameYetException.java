/*
 * Checked exception carrying a message and a numeric code.
 */
package com.pelmebex.core.pay.bean;

/**
 * A withdrawal was refused because the user has not passed real-name certification.
 */
public class NotRealNameYetException extends Exception {

    /**
     * The code given by the thrower, returned unchanged by getCode().
     */
    private final int code;

    public NotRealNameYetException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
