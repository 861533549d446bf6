/*
 * Wraps one chat room message just added to the hall list, posted once per addMessages call.
 */
package com.pelmebex.core.public_chat_hall.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallMsgIncomingEvent {
    private ChatRoomMessage chatRoomMessage;
}
