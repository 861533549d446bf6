/*
 * Static helpers pairing ShareMusicInfo with the SongBean entity; each returns a freshly
 * constructed object of the other type.
 */
package com.pelmebex.core.music.db.converter;

import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.SongBean;

/**
 * 歌曲实体类转换
 */
public class ShareMusicConverter {

    public static SongBean toBean(ShareMusicInfo shareMusicInfo) {
        return new SongBean();
    }

    public static ShareMusicInfo toInfo(SongBean shareMusicBean) {
        return new ShareMusicInfo();
    }

}
