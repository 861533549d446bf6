/*
 * Checked exception carrying a message plus one long date, read through getDate.
 */
package com.pelmebex.core.auth.exception;

public class BanAccountException extends Exception {
    private long date;

    public BanAccountException(String message, long date) {
        super(message);
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
