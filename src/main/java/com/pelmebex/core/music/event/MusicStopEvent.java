package com.pelmebex.core.music.event;

/**
 * 音乐停止
 */
public class MusicStopEvent {
}
