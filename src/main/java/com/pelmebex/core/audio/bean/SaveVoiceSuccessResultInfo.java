/*
 * Holds what the server returns once a voice is saved: its id, playable url and length.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The server's answer to a saved voice.
 */
@Data
public class SaveVoiceSuccessResultInfo implements Serializable {
    private long id;
    private String voiceUrl;
    private int voiceLength;
}
