/*
 * Declares songs-table operations that Room implements. An insert replaces any existing row with
 * the same key, and reads come back as RxJava Singles. In getPlayList, page is the LIMIT row
 * offset, not a page number.
 */
package com.pelmebex.core.music.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.bean.SongBean;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SongDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSongBean(SongBean bean);

    @Query("SELECT * FROM songs WHERE music_id = :musicId")
    io.reactivex.Single<SongBean> findByMusicId(long musicId);

    @Delete
    void deleteSongBeanList(List<LocalMusicBean> selectList);

    @Query("SELECT * FROM songs ORDER BY ID LIMIT :page, :size")
    io.reactivex.Single<List<SongBean>> getPlayList(int page, int size);
}
