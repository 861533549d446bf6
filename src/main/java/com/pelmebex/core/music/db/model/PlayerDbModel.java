/*
 * Keeps a player-list flag on LocalMusicInfo records stored in the default Realm, matched by
 * localId. The add and delete methods set or clear that flag inside one write transaction. The
 * query methods return results from the calling thread's Realm. replaceAllLocalMusics swaps the
 * whole stored set while carrying the existing flags over, and one instance is shared through
 * get().
 */
package com.pelmebex.core.music.db.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.music.bean.LocalMusicInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * <h3>播放器数据操作</h3>
 * 实现接口当中定义的方法
 */
public class PlayerDbModel extends BaseModel implements IPlayerDbModel {

    /**
     * Built once, when get() first loads this holder class.
     */
    private static final class Helper {
        public static final PlayerDbModel INSTANCE = new PlayerDbModel();
    }

    public static PlayerDbModel get() {
        return Helper.INSTANCE;
    }

    private PlayerDbModel() {}

    /************************* 音频数据库操作 ******************************/

    @Override
    public void addToPlayerList(long localId) {
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        // The lookup runs inside the transaction, so the read and the update see the same state.
        LocalMusicInfo musicDao = db.where(LocalMusicInfo.class)
                .equalTo("localId", localId)
                .findFirst();
        // The lookup yields null when no row has this localId; that case is skipped.
        if (musicDao != null) {
            musicDao.setInPlayerList(true);
            db.copyToRealmOrUpdate(musicDao);
        }
        db.commitTransaction();
    }

    @Override
    public void batchAddToPlayerList(List<LocalMusicInfo> musicList) {
        Realm db = Realm.getDefaultInstance();
        db.beginTransaction();
        // All records are updated in one transaction, and list entries with no stored record are
        // skipped.
        for (LocalMusicInfo musicInfo : musicList) {
            LocalMusicInfo musicDao = db.where(LocalMusicInfo.class)
                    .equalTo("localId", musicInfo.getLocalId())
                    .findFirst();
            if (musicDao != null) {
                musicDao.setInPlayerList(true);
                db.copyToRealmOrUpdate(musicDao);
            }
        }
        db.commitTransaction();
    }

    @Override
    public void deleteFromPlayerList(long localId) {
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        LocalMusicInfo musicInfo = realm.where(LocalMusicInfo.class)
                .equalTo("localId", localId)
                .findFirst();
        if (musicInfo != null) {
            // Only the flag is cleared; the record itself stays stored.
            musicInfo.setInPlayerList(false);
            realm.copyToRealmOrUpdate(musicInfo);
        }
        realm.commitTransaction();
    }

    @Override
    public RealmResults<LocalMusicInfo> queryAllLocalMusicInfos() {

        Realm realm = Realm.getDefaultInstance();
        // Returns every stored record, flagged or not, as live results tied to the calling
        // thread's Realm.
        RealmResults<LocalMusicInfo> musicInfos = realm.where(LocalMusicInfo.class)
                .findAll();
        return musicInfos;

    }

    @Override
    public RealmResults<LocalMusicInfo> queryPlayerListLocalMusicInfos() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<LocalMusicInfo> musicInfos = realm.where(LocalMusicInfo.class)
                .equalTo("isInPlayerList", Boolean.TRUE)
                .findAll();
        return musicInfos;

    }

    @Override
    public void replaceAllLocalMusics(List<LocalMusicInfo> musicInfos) {
        Realm db = Realm.getDefaultInstance();
        if (musicInfos != null) {

            // 保留已有记录的播放列表状态
            for (int i = 0; i < musicInfos.size(); i++) {
                LocalMusicInfo musicInfo = musicInfos.get(i);
                LocalMusicInfo oldInfo = db.where(LocalMusicInfo.class)
                        .equalTo("localId", musicInfo.getLocalId())
                        .findFirst();
                if (oldInfo != null) {
                    musicInfo.setInPlayerList(oldInfo.isInPlayerList());
                }
            }

            db.beginTransaction();
            // Deleting everything first drops records missing from the new list, flags included; a
            // null list changes nothing.
            db.delete(LocalMusicInfo.class);
            db.copyToRealmOrUpdate(musicInfos);
            db.commitTransaction();
        }
    }

    @Override
    public LocalMusicInfo requestLocalMusicInfoByLocalId(long localId) {

        Realm realm = Realm.getDefaultInstance();
        // Returns the first match as a live managed object, or null when none exists.
        LocalMusicInfo musicInfo = realm.where(LocalMusicInfo.class)
                .equalTo("localId", localId)
                .findFirst();

        return musicInfo;

    }

}
