package com.pelmebex.moshen.publicchat.event;

/**
 * 关闭公聊大厅事件
 */
public class PublicChatHallCloseEvent {
}
