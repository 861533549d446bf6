/*
 * A content provider over a single SQLite table. onCreate only builds the open helper; the
 * database file and table are made on the first query or write. Every operation ignores the Uri
 * and passes the caller's selection, values and sort straight to SQLite, so callers address rows
 * by column conditions rather than by id paths.
 */
package com.cocos.game.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stores each user's game records (app_id per user_id: played, play time, removed flag, granted
 * scopes, extra data) in the "apps" table behind AppContract.contentUri.
 */
public class AppProvider extends ContentProvider {
    public static final String AUTHORITY = "com.pelmebex.moshen.cocos.game.apps";
    public static final String TABLE = "apps";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Version 1 with an empty onUpgrade, so raising the version alone leaves the existing
        // table unchanged.
        helper = new SQLiteOpenHelper(context, "cocos_game_apps.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE(user_id, app_id) makes a second insert for the same pair fail, so an
                // existing record has to be changed through update.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " user_id TEXT NOT NULL, app_id TEXT NOT NULL, played INTEGER DEFAULT 0,"
                        + " play_at_time INTEGER DEFAULT 0, removed INTEGER DEFAULT 0,"
                        + " auth_location INTEGER DEFAULT 0, auth_record INTEGER DEFAULT 0,"
                        + " auth_user_info INTEGER DEFAULT 0, auth_write_photos_album INTEGER DEFAULT 0,"
                        + " auth_camera INTEGER DEFAULT 0, extend TEXT, reserve TEXT,"
                        + " UNIQUE(user_id, app_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No grouping or having clause; the selection and sort order come straight from the
        // caller.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Returns the same directory-style type for every Uri, since the provider never parses a
        // row id.
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // insert returns -1 on failure, including a duplicate user and app pair, and null is
        // returned then. Otherwise the new row id is appended; for example, id 7 gives the
        // caller's Uri ending in /7.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
