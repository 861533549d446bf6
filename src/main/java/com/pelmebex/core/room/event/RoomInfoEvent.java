/*
 * Pairs a RoomInfo with an int pageType; Lombok @Data supplies accessors, equals and hashCode over
 * both.
 */
package com.pelmebex.core.room.event;

import com.pelmebex.core.room.bean.RoomInfo;

import lombok.Data;

@Data
public class RoomInfoEvent {
    private int pageType;
    private RoomInfo roomInfo;

    public RoomInfoEvent(int pageType, RoomInfo roomInfo) {
        this.pageType = pageType;
        this.roomInfo = roomInfo;
    }
}
