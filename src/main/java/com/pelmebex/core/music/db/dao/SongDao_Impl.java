/*
 * Maps SongBean rows of the `songs` table to and from SQL through Room, and deletes LocalMusicBean
 * rows from `local_songs` by id. The constructor builds one insert adapter and one delete adapter,
 * and the two write methods reuse them, each inside its own database transaction. The two reads
 * bind their arguments when called but run the query only when the returned Single is subscribed.
 * Both reads map the same eight columns by name into SongBean objects.
 */
package com.pelmebex.core.music.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.bean.SongBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
public final class SongDao_Impl implements SongDao {
  /**
   * Database shared by both adapters and both query callables; every read and write goes through
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SongBean> __insertionAdapterOfSongBean;

  private final EntityDeletionOrUpdateAdapter<LocalMusicBean> __deletionAdapterOfLocalMusicBean;

  public SongDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongBean = new EntityInsertionAdapter<SongBean>(__db) {
      @Override
      public String createQuery() {
        // The placeholders follow the column list, so bind() must fill positions 1 to 8 in that
        // order. nullif binds an id of 0 as NULL, so 0 is never written as a key, and with OR
        // REPLACE a row whose key matches an existing one overwrites it.
        return "INSERT OR REPLACE INTO `songs` (`id`,`music_id`,`song_name`,`music_name`,`author`,`nick`,`album`,`local_uri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMusicId());
        // Each nullable text field is bound as SQL NULL when absent, because binding a null string
        // to an SQLite statement throws.
        if (value.getSongName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongName());
        }
        if (value.getMusicName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMusicName());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getNick() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNick());
        }
        if (value.getAlbum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum());
        }
        if (value.getLocalUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalUri());
        }
      }
    };
    this.__deletionAdapterOfLocalMusicBean = new EntityDeletionOrUpdateAdapter<LocalMusicBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so a LocalMusicBean deletes whatever `local_songs` row shares
        // its id, whatever its other fields hold.
        return "DELETE FROM `local_songs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusicBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertSongBean(SongBean songBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The commit happens only if insert returns normally. On an exception
      // setTransactionSuccessful is skipped, and endTransaction in the finally rolls the write
      // back.
      __insertionAdapterOfSongBean.insert(songBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSongBeanList(List<LocalMusicBean> songBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean. All deletions share this transaction, so a
      // failure partway leaves none of them applied, and an empty list commits with no change.
      __deletionAdapterOfLocalMusicBean.handleMultiple(songBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<SongBean> findByMusicId(long musicId) {
    final String _sql = "SELECT * FROM songs WHERE music_id = ?";
    // The statement is acquired and bound now, on the caller's thread, but executed only on
    // subscription. It is released in the callable's finalize, so it stays usable for repeated
    // subscriptions until the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, musicId);
    return RxRoom.createSingle(new Callable<SongBean>() {
      @Override
      public SongBean call() throws Exception {
        // false skips copying the cursor into memory, and null means the query has no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * works whatever the column order; a missing
          // column throws and fails the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
          final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final SongBean _result;
          // Only the first row is read; if several songs share the music_id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new SongBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpMusicId;
            _tmpMusicId = _cursor.getInt(_cursorIndexOfMusicId);
            _result.setMusicId(_tmpMusicId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _result.setSongName(_tmpSongName);
            final String _tmpMusicName;
            _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
            _result.setMusicName(_tmpMusicName);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            final String _tmpNick;
            _tmpNick = _cursor.getString(_cursorIndexOfNick);
            _result.setNick(_tmpNick);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            _result.setAlbum(_tmpAlbum);
            final String _tmpLocalUri;
            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            _result.setLocalUri(_tmpLocalUri);
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException, which reaches subscribers as the
          // Single's error, since a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SongBean>> getPlayList(int position, int page) {
    // In SQLite's `LIMIT a, b` form the first value is the offset and the second the row count. So
    // position is the number of rows to skip and page the number to return; position 20 and page
    // 10 give the 21st to 30th songs in id order.
    final String _sql = "SELECT * FROM songs ORDER BY ID LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, position);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    return RxRoom.createSingle(new Callable<List<SongBean>>() {
      @Override
      public List<SongBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
          final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
          final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          // The list is presized to the cursor's row count. Unlike findByMusicId, no matching rows
          // yields an empty list rather than an error.
          final List<SongBean> _result = new ArrayList<SongBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SongBean _item;
            _item = new SongBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpMusicId;
            _tmpMusicId = _cursor.getInt(_cursorIndexOfMusicId);
            _item.setMusicId(_tmpMusicId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpMusicName;
            _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
            _item.setMusicName(_tmpMusicName);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final String _tmpNick;
            _tmpNick = _cursor.getString(_cursorIndexOfNick);
            _item.setNick(_tmpNick);
            final String _tmpAlbum;
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            _item.setAlbum(_tmpAlbum);
            final String _tmpLocalUri;
            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            _item.setLocalUri(_tmpLocalUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
