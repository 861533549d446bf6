/*
 * Lombok's @Data generates getters, setters, equals and hashCode for the three fields.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The user's last saved voice.
 */
@Data
public class HistoryVoiceInfo implements Serializable {
    private long id;
    private String voiceUrl;
    private int voiceLength;
}
