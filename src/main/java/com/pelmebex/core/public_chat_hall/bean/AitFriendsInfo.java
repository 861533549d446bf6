/*
 * Lombok-generated accessors wrap the payload of a message that mentions several users. It holds
 * the room and message ids, lists of mentioned names and uids, a routing type and value, and text
 * content.
 */
package com.pelmebex.core.public_chat_hall.bean;

import java.util.List;

import lombok.Data;

@Data
public class AitFriendsInfo {
    /**
     * roomId : 1111
     * messageId : 1111
     * atNames : ["a","b","c"]
     * atUids : ["1","2","3"]
     * routerType : 0
     * routerValue :
     * content :
     */

    private String roomId;
    private String messageId;
    private List<String> atNames;
    private List<String> atUids;
    private int routerType;
    private String routerValue;
    private String content;
}
