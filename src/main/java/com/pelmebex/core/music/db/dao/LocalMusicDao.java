/*
 * Room DAO for local_songs covering inserts, newest-first reads by descending row id, lookup by
 * local_id, a count, a name-and-uri duplicate check and deletes. Most reads return an RxJava
 * Single, while getLocalMusicListAsyn and checkExist block the caller.
 */
package com.pelmebex.core.music.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelmebex.core.music.db.bean.LocalMusicBean;

import io.reactivex.Single;

import java.util.List;

/**
 * 本地歌曲的操作
 */
@Dao
public interface LocalMusicDao {

    /**
     * 保存本地歌曲
     *
     * @param localMusicBean
     */
    @Insert(onConflict = 2)
    Long insertLocalMusicBean(LocalMusicBean localMusicBean);

    /**
     * 批量插入
     *
     * @param localMusicBeans
     * @return 插入行的 id 列表
     */
    @Insert(onConflict = 2)
    List<Long> batchInsertLocalMusicBean(List<LocalMusicBean> localMusicBeans);

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so page is a row offset: page=20, size=10
     * returns the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM local_songs ORDER BY ID DESC LIMIT :page, :size")
    Single<List<LocalMusicBean>> getLocalMusicList(int page, int size);

    @Query("SELECT * FROM local_songs ORDER BY ID DESC")
    Single<List<LocalMusicBean>> getLocalMusicList();

    @Query("SELECT * FROM local_songs ORDER BY ID DESC")
    List<LocalMusicBean> getLocalMusicListAsyn();

    /**
     * Room's Single errors instead of emitting when no row matches; local_id is not unique, so
     * several matches yield only one.
     */
    @Query("SELECT * FROM local_songs WHERE local_id = :localId")
    Single<LocalMusicBean> findByLocalId(long localId);


    @Query("DELETE FROM local_songs")
    int clearAll();

    /**
     * Returns the number of rows deleted, or zero if no row has that uri.
     */
    @Query("delete from local_songs where local_uri=:localUri")
    int deleteByLocalUri(String localUri);

    @Query("select count(*) from local_songs")
    Single<Integer> getCount();


    /**
     * An empty list means no row has both this name and this uri.
     */
    @Query("select id from local_songs where song_name = :songName and local_uri = :localUri")
    List<Long> checkExist(String songName, String localUri);

}
