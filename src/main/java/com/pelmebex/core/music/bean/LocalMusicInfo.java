/*
 * Realm model of one local song, with its file uri, tags, duration and a player-list flag.
 */
package com.pelmebex.core.music.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A song of the local media library as the player list keeps it (Realm table, keyed by the media store's id).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LocalMusicInfo extends RealmObject {

    /**
     * Realm keeps one row per localId.
     */
    @PrimaryKey
    private long localId;
    private String songId;
    private String songName;
    private String albumName;
    private String artistNamesJson;
    private String localUri;
    private String year;
    private long duration;
    /** Queried by this name ("isInPlayerList"); Lombok gives isInPlayerList() and setInPlayerList(). */
    private boolean isInPlayerList;
}
