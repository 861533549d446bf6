/*
 * Plain data holder for one chat bubble entry; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.pelmebex.core.decoration.headwear.bean;

import lombok.Data;

@Data
public class ChatBubbleInfo {

    private String bubbleId;
    private int comeFrom;
    private int expireDays;
    private String expireTime;
    private boolean hasExpired;
    private String name;
    private String bubbleUrl;
    private boolean hasUsed;
    private int labelType;
}
