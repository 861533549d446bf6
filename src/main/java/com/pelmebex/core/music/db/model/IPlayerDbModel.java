/*
 * Declares the player-list operations over the local music table: add or remove one song by
 * localId, add a batch, query all songs or only the listed ones, replace the whole table, and look
 * up one song.
 */
package com.pelmebex.core.music.db.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.music.bean.LocalMusicInfo;

import io.realm.RealmResults;

import java.util.List;

/**
 * 播放器数据操作: the player list kept in the local music table.
 */
public interface IPlayerDbModel extends IModel {

    void addToPlayerList(long localId);

    void batchAddToPlayerList(List<LocalMusicInfo> musicList);

    void deleteFromPlayerList(long localId);

    RealmResults<LocalMusicInfo> queryAllLocalMusicInfos();

    RealmResults<LocalMusicInfo> queryPlayerListLocalMusicInfos();

    void replaceAllLocalMusics(List<LocalMusicInfo> musicInfos);

    LocalMusicInfo requestLocalMusicInfoByLocalId(long localId);
}
