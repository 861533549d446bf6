/*
 * Holds two lists of strings, uids and userNames; Lombok generates getters and setters that return
 * this for chaining, and toString prints both lists.
 */
package com.pelmebex.moshen.publicchat.event;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 公聊大厅@
 */
@Getter
@Setter
@Accessors(chain = true)
public class PublicChatHallSelectFriendEvent {
    private List<String> uids;
    private List<String> userNames;

    @Override
    public String toString() {
        return "PublicChatHallSelectFriendEvent{uids=" + uids + ", userNames=" + userNames + "}";
    }
}
