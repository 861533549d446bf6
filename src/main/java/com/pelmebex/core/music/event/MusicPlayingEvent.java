package com.pelmebex.core.music.event;

/**
 * 音乐播放
 */
public class MusicPlayingEvent {
}
