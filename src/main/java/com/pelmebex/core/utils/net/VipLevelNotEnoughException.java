/*
 * Checked exception that carries a message and is paired with the constant error code 8535.
 */
package com.pelmebex.core.utils.net;

public class VipLevelNotEnoughException extends Exception {

    public  static final int code =  8535;

    public VipLevelNotEnoughException(String msg) {
        super(msg);
    }
}
