/*
 * Generic result event: the T constructor records data with failed false, and the String
 * constructor records an error with failed true.
 */
package com.pelmebex.core.base;

import lombok.Data;

@Data
public class BaseDataEvent<T> {
    public BaseDataEvent(T data) {
        this.data = data;
        this.failed = false;
    }

    public BaseDataEvent(String error) {
        this.error = error;
        this.failed = true;
    }

    private boolean failed;

    private String error;

    private T data;
    
}
