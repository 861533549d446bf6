/*
 * Holds one script card: an id, a title and playBook, the text that is read aloud.
 */
package com.pelmebex.core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A script card that the user reads aloud when recording a voice.
 */
@Data
public class VoiceCardInfo implements Serializable {
    private long id;
    private String title;
    private String playBook;
}
