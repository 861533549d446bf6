package com.pelmebex.core.music.event;

/**
 * 跳转到共享音乐列表
 */
public class JumpToShareMusicListFragmentEvent {
}
