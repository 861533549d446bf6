/*
 * Generic one-value event; Lombok @Data adds its getter, setter, equals and toString.
 */
package com.pelmebex.core.base;

import lombok.Data;

@Data
public class BaseBusEvent<T> {

    public BaseBusEvent(T data) {
        this.data = data;
    }
    
    private T data;

}
