/*
 * Event with one uid field; Lombok @Data generates its getter and setter.
 */
package com.pelmebex.core.auth.event;

import lombok.Data;

@Data
public class LoginEvent {
    private long uid;
}
