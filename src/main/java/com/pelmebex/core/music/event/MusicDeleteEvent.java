/*
 * Carries one LocalMusicInfo; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.pelmebex.core.music.event;

import com.pelmebex.core.music.bean.LocalMusicInfo;

import lombok.Data;

/**
 * 删除音乐事件
 */
@Data
public class MusicDeleteEvent {
    private LocalMusicInfo localMusicInfo;
}
