/*
 * Plain int constants naming the scenes a gift is sent from, so any int value compiles.
 */
package com.pelmebex.core.gift.bean;

public class SendGiftScenes {

    /**
     * 私聊
     */
    public static final int SCENE_PRIVATE_CHAT = 2;
    /**
     * 直播间
     */
    public static final int SCENE_ROOM = 1;
    /**
     * 公聊大厅
     */
    public static final int SCENE_PUBLIC_CHAT_HALL = 3;

}
