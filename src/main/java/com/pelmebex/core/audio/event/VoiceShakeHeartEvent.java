/*
 * Event object carrying one public, mutable hint text string to subscribers.
 */
package com.pelmebex.core.audio.event;

public class VoiceShakeHeartEvent {

    public String showTextHint;

    public VoiceShakeHeartEvent(String showTextHint) {
        this.showTextHint = showTextHint;
    }
}
