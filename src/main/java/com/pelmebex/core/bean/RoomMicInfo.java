/*
 * Holds one mic position's lock and mute flags and answers isMicLock and isMicMute by comparing
 * each with STATE_ON.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The state of one mic position in a room's queue, as the server sends it: posState 1 is a
 * locked position (room/mic/lockpos), micState 1 a closed mic (room/mic/lockmic).
 */
@Data
public class RoomMicInfo implements Serializable {

    /**
     * One flag value serves both fields; any other value, such as 0, reads as an open position and
     * a live mic.
     */
    public static final int STATE_ON = 1;

    private int position;
    private int posState;
    private int micState;

    public boolean isMicLock() {
        return posState == STATE_ON;
    }

    public boolean isMicMute() {
        return micState == STATE_ON;
    }
}
