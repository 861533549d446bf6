/*
 * Lombok data holder, with chained setters, for the nick of whoever @-mentioned the current user.
 */
package com.pelmebex.core.public_chat_hall.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallAitMeEvent {
    private String nick;
}
