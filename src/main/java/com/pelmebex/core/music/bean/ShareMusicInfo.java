/*
 * Holds details of one shared song as a serializable value; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for all fields.
 */
package com.pelmebex.core.music.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShareMusicInfo implements Serializable {
    private int musicId;
    
    private String songName;
    
    private String musicName;
    
    private String author;
    
    private String nick;
    
    private String album;
    
    private String localUri;
    
    /**
     * true:代表在本地音乐列表中
     * false:代表不在本地音乐列表中
     */
    private boolean inLocalList;
}
