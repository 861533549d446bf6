/*
 * Room entity for table songs, with non-unique indices on music_id and local_uri so lookups by
 * either column are indexed; Lombok @Data supplies accessors and equality.
 */
package com.pelmebex.core.music.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * 网络歌曲实体类
 */

@Entity(tableName = "songs", indices = {
        @Index(value = "music_id"),
        @Index(value = "local_uri")
})
@Data
public class SongBean {

    // Left at zero before insert so that Room assigns the next row id.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "music_id")
    private int musicId;

    @ColumnInfo(name = "song_name")
    private String songName;

    @ColumnInfo(name = "music_name")
    private String musicName;

    @ColumnInfo(name = "author")
    private String author;

    @ColumnInfo(name = "nick")
    private String nick;

    @ColumnInfo(name = "album")
    private String album;

    @ColumnInfo(name = "local_uri")
    private String localUri;


}
