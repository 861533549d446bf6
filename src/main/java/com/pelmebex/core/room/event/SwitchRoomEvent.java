/*
 * Carries a single RoomInfo; Lombok @Data generates getter, setter, equals, hashCode and toString.
 */
package com.pelmebex.core.room.event;

import com.pelmebex.core.room.bean.RoomInfo;

import lombok.Data;

@Data
public class SwitchRoomEvent {
    private RoomInfo roomInfo;

    public SwitchRoomEvent(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
