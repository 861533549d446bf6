/*
 * Event that wraps one NewbieHelloInfo passed in at construction; Lombok @Data adds its getter,
 * setter, equals and toString.
 */
package com.pelmebex.core.newbie.event;

import com.pelmebex.core.newbie.NewbieHelloInfo;

import lombok.Data;

@Data
public class NewbieHelloDialogEvent {
    NewbieHelloInfo helloInfo;

    public NewbieHelloDialogEvent(NewbieHelloInfo helloInfo) {
        this.helloInfo = helloInfo;
    }
}
