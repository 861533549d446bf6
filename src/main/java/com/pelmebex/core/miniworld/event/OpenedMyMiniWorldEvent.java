/*
 * An event with no fields; newInstance returns a new object each call.
 */
package com.pelmebex.core.miniworld.event;

/**
 * 点击聊天列表的房间
 *
 */
public class OpenedMyMiniWorldEvent {
    public static OpenedMyMiniWorldEvent newInstance() {
        return new OpenedMyMiniWorldEvent();
    }
}
