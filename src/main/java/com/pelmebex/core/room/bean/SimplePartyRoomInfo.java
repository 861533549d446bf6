/*
 * Serializable holder for a single room uid; Lombok generates its accessors.
 */
package com.pelmebex.core.room.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述:房间信息简简单版本
 */
@Data
public class SimplePartyRoomInfo implements Serializable {
    private long uid;
}
