/*
 * Single callback interface with no arguments.
 */
package com.pelmebex.core.msg;

public interface ImsgClient {
    /**
     * Holds the callback's own method name as text.
     */
    String METHOD_ON_GET_MSG = "onGetMsg";
    void onGetMsg();
}
