/*
 * Error code and message pair; chained Lombok setters return this, so calls can be linked.
 */
package com.pelmebex.core.base;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseErrorEvent {

    private int code;

    private String error;

}
