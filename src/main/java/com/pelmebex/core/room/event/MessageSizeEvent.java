/*
 * EventBus payload carrying one message count, set through the all-args constructor.
 */
package com.pelmebex.core.room.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The number of messages that a private chat session holds; a session with messages opens the
 * input without the chat-level limit.
 */
@Data
@AllArgsConstructor
public class MessageSizeEvent {
    private int size;
}
