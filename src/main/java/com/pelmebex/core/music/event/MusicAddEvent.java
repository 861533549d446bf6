/*
 * Carries one LocalMusicInfo; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.pelmebex.core.music.event;

import com.pelmebex.core.music.bean.LocalMusicInfo;

import lombok.Data;

/**
 * 添加音乐事件
 */
@Data
public class MusicAddEvent {
    private LocalMusicInfo localMusicInfo;
}
