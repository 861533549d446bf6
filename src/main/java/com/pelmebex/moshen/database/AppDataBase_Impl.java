/*
 * Room's open helper runs createAllTables for a new file. onOpen hands the opened database to the
 * base class and starts its invalidation tracker. The tracker watches the same two tables the
 * schema creates, so DAO queries that observe them learn of writes. clearAllTables empties both
 * tables in one transaction, and each DAO is made once, on first request, bound to this database.
 */
package com.pelmebex.moshen.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelmebex.core.music.db.dao.LocalMusicDao;
import com.pelmebex.core.music.db.dao.LocalMusicDao_Impl;
import com.pelmebex.core.music.db.dao.SongDao;
import com.pelmebex.core.music.db.dao.SongDao_Impl;

/**
 * The implementation that Room's builder looks up for {@link AppDataBase}: the schema of its two tables
 * (as the DAOs' statements write them) and the DAOs.
 */
public final class AppDataBase_Impl extends AppDataBase {

    private volatile LocalMusicDao localMusicDao;
    private volatile SongDao songDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 must equal the @Database version. The identity string is stored
        // in the file and checked on each open, and a mismatch stops the open.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_id` INTEGER NOT NULL, `song_id` TEXT, `song_name` TEXT, `album_name` TEXT, `artist_name` TEXT, `local_uri` TEXT, `year` TEXT, `duration` INTEGER NOT NULL, `selected` INTEGER NOT NULL)");
                // IF NOT EXISTS makes every statement harmless when the table or index is already
                // there.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_songs_local_id` ON `local_songs` (`local_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `music_id` INTEGER NOT NULL, `song_name` TEXT, `music_name` TEXT, `author` TEXT, `nick` TEXT, `album` TEXT, `local_uri` TEXT)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_music_id` ON `songs` (`music_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_local_uri` ON `songs` (`local_uri`)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Used when the schema is rebuilt: both tables are dropped, so all stored songs
                // are lost.
                db.execSQL("DROP TABLE IF EXISTS `local_songs`");
                db.execSQL("DROP TABLE IF EXISTS `songs`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialized on this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "app_database_v1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables created above; a write to either one notifies that
        // table's observers.
        return new InvalidationTracker(this, "local_songs", "songs");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If the second throws, endTransaction in the
            // finally rolls back the first, since setTransactionSuccessful was never reached.
            beginTransaction();
            db.execSQL("DELETE FROM `local_songs`");
            db.execSQL("DELETE FROM `songs`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public LocalMusicDao getLocalMusicDao() {
        // Same double-checked locking as the database singleton, but locked on this instance, so
        // one DAO object serves all callers.
        if (localMusicDao == null) {
            synchronized (this) {
                if (localMusicDao == null) {
                    localMusicDao = new LocalMusicDao_Impl(this);
                }
            }
        }
        return localMusicDao;
    }

    @Override
    public SongDao getSongDao() {
        if (songDao == null) {
            synchronized (this) {
                if (songDao == null) {
                    songDao = new SongDao_Impl(this);
                }
            }
        }
        return songDao;
    }
}
