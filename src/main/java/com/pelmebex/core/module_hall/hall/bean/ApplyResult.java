/*
 * Holds the numeric result code and message of an application request, with two fixed codes.
 */
package com.pelmebex.core.module_hall.hall.bean;

import lombok.Data;

@Data
public class ApplyResult {

    public static final int CODE_MSG_OUT_OF_DATE = 90121;
    public static final int CODE_MSG_HAS_HANDLE = 90122;

    private int code;
    private String msg;
}
