/*
 * Turns a room id string into an int room number, with a fallback that the caller supplies.
 */
package com.pelmebex.core.manager.trtc;

/**
 * The TRTC room of an app room: the engine joins the channel named by the room id, so the room id
 * read as a number is that room. An id that isn't a number falls back to the anchor's uid.
 */
public class RoomIdHelper {

    public static int getRoomId(String roomId, int targetId) {
        try {
            return (int) Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            // Also reached for null or empty ids, which Long.parseLong rejects too; e.g. "abc"
            // with targetId 42 gives 42.
            return targetId;
        }
    }
}
