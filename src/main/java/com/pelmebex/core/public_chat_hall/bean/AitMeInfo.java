/*
 * Serializable payload for a mention of one user, with room, message, routing and content fields.
 */
package com.pelmebex.core.public_chat_hall.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AitMeInfo implements Serializable {
    private String roomId;
    private String atUid;
    private String atName;
    private String messageId;
    private int routerType;
    private String routerValue;
    private String content;
}
