/*
 * Holds integer codes for custom notification types, currently the match-success code.
 */
package com.pelmebex.core.im;

public class CustomNotifyType {

    /**
     * 配对成功
     */
    public static final int SEX_MATCH = 36;
}
