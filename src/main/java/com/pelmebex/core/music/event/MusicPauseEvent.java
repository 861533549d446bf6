package com.pelmebex.core.music.event;

/**
 * 音乐暂停
 */
public class MusicPauseEvent {
}
