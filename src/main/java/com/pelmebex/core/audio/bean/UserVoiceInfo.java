/*
 * Holds one recorded voice of a user with its review status and its play and like counters.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One of the user's recorded voices; status 0 is in review, 1 verified, others not submitted.
 */
@Data
public class UserVoiceInfo implements Serializable {
    /**
     * uid is the owner of the voice, and id identifies the voice itself.
     */
    private long id;
    private long uid;
    private String voiceUrl;
    private int voiceLength;
    private int status;
    private int playCount;
    private int likeCount;
}
