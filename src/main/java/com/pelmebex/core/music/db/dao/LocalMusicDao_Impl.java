/*
 * Room data-access code for the local_songs table that maps LocalMusicBean objects to rows and
 * back. The write methods (single and batch insert, clear, delete by URI) each run in their own
 * transaction on the calling thread. checkExist and getLocalMusicListAsyn also run on the calling
 * thread. findByLocalId, getCount and the getLocalMusicList overloads instead return RxJava
 * Singles whose query runs on each subscription. Every row-returning read copies the same ten
 * columns into a fresh bean per row. Every acquired query or statement must be released once used.
 */
package com.pelmebex.core.music.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelmebex.core.music.db.bean.LocalMusicBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LocalMusicDao_Impl implements LocalMusicDao {
  /**
   * Shared database handle used for every transaction and query below.
   */
  private final RoomDatabase db;

  /**
   * Builds and binds the INSERT used by both insert methods. It is a shared statement, so it is
   * compiled once and reused across calls.
   */
  private final EntityInsertionAdapter<LocalMusicBean> insertionAdapter;

  /**
   * Reusable compiled statement for clearing the table. Each acquire must be paired with a release
   * so later calls can reuse the statement.
   */
  private final SharedSQLiteStatement clearAllStatement;

  /**
   * Reusable compiled statement for deleting by URI, with the same acquire/release pairing as
   * clearAllStatement.
   */
  private final SharedSQLiteStatement deleteByLocalUriStatement;

  public LocalMusicDao_Impl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<LocalMusicBean>(database) {
      @Override
      public String createQuery() {
        // OR ROLLBACK makes a constraint conflict abort and roll back the whole enclosing
        // transaction, so one clashing bean in a batch discards the entire batch. nullif(?, 0)
        // turns an id of 0 into NULL, letting SQLite pick the id for new beans. A nonzero id is
        // inserted as given.
        return "INSERT OR ROLLBACK INTO `local_songs` (`id`,`local_id`,`song_id`,`song_name`,`album_name`,`artist_name`,`local_uri`,`year`,`duration`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusicBean value) {
        // Parameter positions follow the column list in createQuery, from id at 1 to selected at
        // 10. Reordering either side without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocalId());
        // Nullable strings are bound as SQL NULL explicitly, because Android's bindString rejects
        // a null value.
        if (value.getSongId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSongName());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumName());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArtistName());
        }
        if (value.getLocalUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalUri());
        }
        if (value.getYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getYear());
        }
        stmt.bindLong(9, value.getDuration());
        final int _tmp;
        // SQLite has no boolean type, so selected is stored as 1 or 0. The readers below turn any
        // nonzero value back into true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM local_songs";
      }
    };
    this.deleteByLocalUriStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from local_songs where local_uri=?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> batchInsertLocalMusicBean(List<LocalMusicBean> localMusicBeanList) {
    db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If an insert throws, endTransaction runs without
    // setTransactionSuccessful and nothing from the batch is kept.
    db.beginTransaction();
    try {
      // Returns the new row ids in the same order as the input beans.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(localMusicBeanList);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> checkExist(String name, String pkPath) {
    // Binding a null name or path compares with = NULL, which matches no row, so null arguments
    // yield an empty list. Each matching row adds one id, so duplicates give several ids.
    final String _sql = "select id from local_songs where song_name = ? and local_uri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (pkPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkPath);
    }
    // Room's guard that this blocking query is not run inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws, so the query
      // object always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int clearAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after it ends, keeping it
    // out of the pool while in use.
    final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
    db.beginTransaction();
    try {
      // Returns how many rows were deleted, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      clearAllStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByLocalUri(String localUri) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByLocalUriStatement.acquire();
    int _argIndex = 1;
    // As in checkExist, a null URI matches no row, so nothing is deleted and 0 is returned.
    if (localUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUri);
    }
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteByLocalUriStatement.release(_stmt);
    }
  }

  /**
   * Emits the first row whose local_id matches, and any further matches are ignored. No match
   * makes the Single fail with EmptyResultSetException instead of emitting null.
   */
  @Override
  public Single<LocalMusicBean> findByLocalId(long localId) {
    final String _sql = "SELECT * FROM local_songs WHERE local_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // The argument is bound here once, but the query runs afresh on every subscription. Table
    // changes made between subscriptions therefore show up in later results.
    return RxRoom.createSingle(new Callable<LocalMusicBean>() {
      @Override
      public LocalMusicBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws instead of
          // silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final LocalMusicBean _result;
          if(_cursor.moveToFirst()) {
            _result = new LocalMusicBean();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            _result.setSongId(_cursor.getString(_cursorIndexOfSongId));
            _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
            _result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
            _result.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
            _result.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
            _result.setYear(_cursor.getString(_cursorIndexOfYear));
            _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _result.setSelected(_tmp != 0);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is turned into an error delivered
          // through onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every subscription reuses the bound query, so it goes back to the pool only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getCount() {
    final String _sql = "select count(*) from local_songs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields exactly one row, so an empty table emits 0 rather than an
          // error. The empty-result branch follows the same pattern as findByLocalId.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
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
  public Single<List<LocalMusicBean>> getLocalMusicList(int page, int size) {
    // In SQLite, LIMIT a, b skips a rows and returns at most b. page is bound as that row offset
    // unchanged, so page 20 with size 10 returns the 21st to 30th rows by descending id.
    final String _sql = "SELECT * FROM local_songs ORDER BY ID DESC LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    return RxRoom.createSingle(new Callable<List<LocalMusicBean>>() {
      @Override
      public List<LocalMusicBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // An offset past the last row gives an empty list rather than an error, unlike
          // findByLocalId.
          final List<LocalMusicBean> _result = new ArrayList<LocalMusicBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMusicBean _item;
            _item = new LocalMusicBean();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
            _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
            _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
            _item.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
            _item.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
            _item.setYear(_cursor.getString(_cursorIndexOfYear));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _item.setSelected(_tmp != 0);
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

  /**
   * Runs the full-table query on the calling thread and returns the list directly, newest id
   * first. The query is released in finally because no Single keeps it for reuse.
   */
  @Override
  public List<LocalMusicBean> getLocalMusicListAsyn() {
    final String _sql = "SELECT * FROM local_songs ORDER BY ID DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<LocalMusicBean> _result = new ArrayList<LocalMusicBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalMusicBean _item;
        _item = new LocalMusicBean();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
        _item.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
        _item.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
        _item.setYear(_cursor.getString(_cursorIndexOfYear));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insertLocalMusicBean(LocalMusicBean item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id SQLite assigned. For a bean whose id was 0, this is the newly generated
      // id.
      long _result = insertionAdapter.insertAndReturnId(item);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same rows and order as getLocalMusicListAsyn, but deferred: the query runs each time the
   * returned Single is subscribed.
   */
  @Override
  public Single<List<LocalMusicBean>> getLocalMusicList() {
    final String _sql = "SELECT * FROM local_songs ORDER BY ID DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LocalMusicBean>>() {
      @Override
      public List<LocalMusicBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final List<LocalMusicBean> _result = new ArrayList<LocalMusicBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalMusicBean _item;
            _item = new LocalMusicBean();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
            _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
            _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
            _item.setArtistName(_cursor.getString(_cursorIndexOfArtistName));
            _item.setLocalUri(_cursor.getString(_cursorIndexOfLocalUri));
            _item.setYear(_cursor.getString(_cursorIndexOfYear));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _item.setSelected(_tmp != 0);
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
