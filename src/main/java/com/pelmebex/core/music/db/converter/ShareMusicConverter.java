package com.pelmebex.core.music.db.converter;

import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.SongBean;

/**
 * 歌曲实体类转换
 */
public class ShareMusicConverter {

    public static SongBean toBean(ShareMusicInfo shareMusicInfo) {
        SongBean shareMusicBean = new SongBean();
        return shareMusicBean;
    }

    public static ShareMusicInfo toInfo(SongBean shareMusicBean) {
        ShareMusicInfo shareMusicInfo = new ShareMusicInfo();
        return shareMusicInfo;
    }

}
