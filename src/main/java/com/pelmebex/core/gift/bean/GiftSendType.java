/*
 * Integer codes for where a gift is sent; the values skip 4, so no constant here maps to it.
 */
package com.pelmebex.core.gift.bean;

public class GiftSendType {
    /**
     * 语音房送给主播
     */
    public static final int TYPE_ANCHOR = 1;
    /**
     * 私信聊天室
     */
    public static final int TYPE_PRIVATE_CHAT = 2;
    /**
     * 语音房送给麦上用户
     */
    public static final int TYPE_MIC = 3;
    /**
     * 大厅公聊
     */
    public static final int TYPE_PUBLIC_CHAT_HALL = 5;
    /**
     * 组队
     */
    public static final int TYPE_TEAM= 6;


}
