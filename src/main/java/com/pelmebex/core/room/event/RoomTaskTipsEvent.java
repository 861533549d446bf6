/*
 * With no explicit constructor, Lombok @Data yields a no-arg one, and the fields are filled
 * through setters.
 */
package com.pelmebex.core.room.event;

import lombok.Data;

@Data
public class RoomTaskTipsEvent {
    private String taskCompleteMsg;
    private String taskUrl;
}
