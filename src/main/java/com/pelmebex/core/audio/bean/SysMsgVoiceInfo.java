/*
 * Carries a voice's id, url and length together with the text of a system message about that
 * voice.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The payload of a system message about the user's voice.
 */
@Data
public class SysMsgVoiceInfo implements Serializable {
    private long id;
    private String voiceUrl;
    private int voiceLength;
    private String message;
}
