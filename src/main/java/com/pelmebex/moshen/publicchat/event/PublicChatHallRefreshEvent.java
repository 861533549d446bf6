package com.pelmebex.moshen.publicchat.event;

/**
 * 公聊大厅刷新事件
 */
public class PublicChatHallRefreshEvent {
}
