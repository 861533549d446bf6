/*
 * Holds a join or leave flag and a world id, which are set only through the two static factories
 * below.
 */
package com.pelmebex.core.miniworld.event;

import lombok.Data;

@Data
public class MiniWorldStateChangedEvent {
    private boolean isJoin;
    private int worldId;

    public static MiniWorldStateChangedEvent newInstance(boolean isJoin) {
        // Uses -1 as the worldId when the caller gives no world.
        return newInstance(isJoin, -1);
    }

    public static MiniWorldStateChangedEvent newInstance(boolean isJoin, int worldId) {
        MiniWorldStateChangedEvent event = new MiniWorldStateChangedEvent();
        event.isJoin = isJoin;
        event.worldId = worldId;
        return event;
    }
}
