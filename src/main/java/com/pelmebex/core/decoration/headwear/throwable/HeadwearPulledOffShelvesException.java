/*
 * Checked exception for a headwear that has been pulled off shelves, with code 6202.
 */
package com.pelmebex.core.decoration.headwear.throwable;

/**
 * 头饰被下架
 */
public class HeadwearPulledOffShelvesException extends Exception {

    public static final int code = 6202;

    public HeadwearPulledOffShelvesException(String message) {
        super(message);
    }
}
