/*
 * Carries the received gift whose total gold value reached the animation threshold in
 * dealChatMessage.
 */
package com.pelmebex.core.public_chat_hall.event;

import com.pelmebex.core.gift.bean.GiftReceiveInfo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallPlayGiftAnimationEvent {
    private GiftReceiveInfo giftReceiveInfo;
}
