/*
 * Holds one process-wide Room database, built lazily from the application context, and hands out
 * its two DAOs.
 */
package com.pelmebex.moshen.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.bean.SongBean;
import com.pelmebex.core.music.db.dao.LocalMusicDao;
import com.pelmebex.core.music.db.dao.SongDao;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * The app's Room database: the local songs found on the device and the songs of the play list.
 */
@Database(entities = {LocalMusicBean.class, SongBean.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    private static volatile AppDataBase instance;

    public static AppDataBase getInstance() {
        // Double-checked locking on a volatile field: only the first caller builds the database,
        // and later callers skip the lock.
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // No migration is added, so raising the schema version also needs a migration
                    // here, or Room refuses to open the existing file.
                    instance = Room.databaseBuilder(BasicConfig.INSTANCE.getAppContext(), AppDataBase.class, "app_database.db").build();
                }
            }
        }
        return instance;
    }

    public abstract LocalMusicDao getLocalMusicDao();

    public abstract SongDao getSongDao();
}
