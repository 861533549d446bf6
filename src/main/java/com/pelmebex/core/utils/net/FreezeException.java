/*
 * Checked exception that carries a message and is paired with the constant error code 402.
 */
package com.pelmebex.core.utils.net;

public class FreezeException extends Exception {

    public static final int code = 402;

    public FreezeException(String msg) {
        super(msg);
    }
}
