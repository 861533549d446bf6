/*
 * Immutable value with three user ids that are set once in the constructor and exposed only
 * through getters: chosen, elector and room user.
 */
package com.pelmebex.core.room.event;

public class DatingSelectUserEvent {
    private long chosenUserId;
    private long electorUserId;
    private long roomUserId;

    public DatingSelectUserEvent(long chosenUserId, long electorUserId, long roomUserId) {
        this.chosenUserId = chosenUserId;
        this.electorUserId = electorUserId;
        this.roomUserId = roomUserId;
    }

    public long getChosenUserId() {
        return chosenUserId;
    }

    public long getElectorUserId() {
        return electorUserId;
    }

    public long getRoomUserId() {
        return roomUserId;
    }
}
