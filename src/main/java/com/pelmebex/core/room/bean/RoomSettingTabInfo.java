/*
 * Lombok @Data bean of one room tag: its id, name and picture.
 */
package com.pelmebex.core.room.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A room tag that the owner can pick in the room settings.
 */
@Data
public class RoomSettingTabInfo implements Serializable {
    private int id;
    private String name;
    private String pict;
}
