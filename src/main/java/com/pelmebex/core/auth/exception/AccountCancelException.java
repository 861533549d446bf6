/*
 * Checked exception that carries, besides its message, an erbanNo and a cancelDate, both longs
 * fixed at construction and exposed only through getters.
 */
package com.pelmebex.core.auth.exception;

public class AccountCancelException extends Exception {
    private long erbanNo;
    private long cancelDate;

    public AccountCancelException(String message, long erbanNo, long cancelDate) {
        super(message);
        this.erbanNo = erbanNo;
        this.cancelDate = cancelDate;
    }

    public long getCancelDate() {
        return cancelDate;
    }

    public long getErbanNo() {
        return erbanNo;
    }

}
