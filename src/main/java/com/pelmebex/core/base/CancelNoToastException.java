/*
 * Throwable, not Exception, always carrying the fixed message "cancel".
 */
package com.pelmebex.core.base;

public class CancelNoToastException extends Throwable {
    public CancelNoToastException() {
        super("cancel");
    }
}
