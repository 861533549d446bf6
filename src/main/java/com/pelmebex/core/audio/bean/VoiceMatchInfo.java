/*
 * Joins one voice (id, url, length, likes) with the profile of its owner: uid, nick, avatar,
 * gender, birth and location.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A voice in the voice-bottle match list, with its owner.
 */
@Data
public class VoiceMatchInfo implements Serializable {
    private long id;
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String location;
    private String voiceUrl;
    private int voiceLength;
    private int likeCount;
}
