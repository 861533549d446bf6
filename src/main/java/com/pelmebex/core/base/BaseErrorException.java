/*
 * Checked exception that passes only its message to Exception.
 */
package com.pelmebex.core.base;

public class BaseErrorException extends Exception {
    public BaseErrorException(String message) {
        super(message);
    }
}
