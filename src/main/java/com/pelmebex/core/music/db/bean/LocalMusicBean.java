/*
 * Room entity for table local_songs, one row per local track, with a non-unique index on local_id;
 * Lombok @Data generates the accessors that the converter and DAO call.
 */
package com.pelmebex.core.music.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * 本地媒体库歌曲实体类
 */

@Entity(tableName = "local_songs", indices = {
        @Index(value = "local_id")
})
@Data
public class LocalMusicBean {

    // Auto-assigned by Room on insert; the DAO reads order by it descending, so newer rows come
    // first.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "local_id")
    private long localId;

    @ColumnInfo(name = "song_id")
    private String songId;

    @ColumnInfo(name = "song_name")
    private String songName;

    @ColumnInfo(name = "album_name")
    private String albumName;

    @ColumnInfo(name = "artist_name")
    private String artistName;

    @ColumnInfo(name = "local_uri")
    private String localUri;

    @ColumnInfo(name = "year")
    private String year;

    @ColumnInfo(name = "duration")
    private long duration;

    // Without @ColumnInfo, Room still stores this as a column named selected.
    private boolean selected;
}
