package com.pelmebex.core.music.event;

/**
 * 通知刷新本地音乐列表
 */
public class RefreshLocalMusicEvent {
}
