/*
 * Checked exception holding just a message, handed to the Exception constructor.
 */
package com.pelmebex.core.auth.exception;

public class IsSuperAdminException extends Exception {
    public IsSuperAdminException(String message) {
        super(message);
    }
}
