/*
 * Carries the sender's uid, nick and avatar with the greeting text of a voice-bottle message.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The payload of a voice-bottle greeting message.
 */
@Data
public class VoiceBottleSayHiInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private String message;
}
