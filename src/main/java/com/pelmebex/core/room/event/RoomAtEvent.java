/*
 * Carries an account and a name; Lombok @Data generates accessors and equality.
 */
package com.pelmebex.core.room.event;

import lombok.Data;

@Data
public class RoomAtEvent {
    private String account;
    private String name;

    public RoomAtEvent(String account, String name) {
        this.account = account;
        this.name = name;
    }
}
