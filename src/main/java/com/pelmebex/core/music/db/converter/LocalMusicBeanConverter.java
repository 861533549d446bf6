/*
 * Static helpers between the LocalMusicBean Room row and LocalMusicInfo; toInfo copies the stored
 * columns field by field into a new info object.
 */
package com.pelmebex.core.music.db.converter;

import com.pelmebex.core.music.bean.LocalMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;

/**
 * 歌曲实体类转换
 */
public class LocalMusicBeanConverter {

    public static LocalMusicBean toBean(LocalMusicInfo localMusicInfo) {
        LocalMusicBean localMusicBean = new LocalMusicBean();

        return localMusicBean;
    }

    /**
     * Neither the row id nor the selected flag is copied; a null bean throws NullPointerException.
     */
    public static LocalMusicInfo toInfo(LocalMusicBean localMusicBean) {
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setLocalId(localMusicBean.getLocalId());
        localMusicInfo.setSongId(localMusicBean.getSongId());
        localMusicInfo.setSongName(localMusicBean.getSongName());
        localMusicInfo.setAlbumName(localMusicBean.getAlbumName());
        // The artist_name text is passed on unchanged as the artist names JSON, with no parsing
        // here.
        localMusicInfo.setArtistNamesJson(localMusicBean.getArtistName());
        localMusicInfo.setLocalUri(localMusicBean.getLocalUri());
        localMusicInfo.setYear(localMusicBean.getYear());
        localMusicInfo.setDuration(localMusicBean.getDuration());

        return localMusicInfo;
    }

}
