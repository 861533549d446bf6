package com.pelmebex.core.music.event;

/**
 * 通知刷新播放列表
 */
public class RefreshPlayerListEvent {
}
