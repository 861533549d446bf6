/*
 * Carries an unread total set in the constructor; Lombok @Data adds its getter and setter.
 */
package com.pelmebex.core.community.event;

import lombok.Data;

@Data
public class UnReadCountEvent {

    private int total;

    public UnReadCountEvent(int total) {
        this.total = total;
    }
}
