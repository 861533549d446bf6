package com.pelmebex.core.patriarch.event;

/**
 * <p>  关闭最小化房间的通知
 */
public class CloseMinRoomEvent {
}
