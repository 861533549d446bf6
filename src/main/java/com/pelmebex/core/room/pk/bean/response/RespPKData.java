/*
 * Pairs a time value with one RoomPkData snapshot.
 */
package com.pelmebex.core.room.pk.bean.response;

import com.pelmebex.core.room.pk.bean.RoomPkData;

import lombok.Data;

@Data
public class RespPKData {
    private long now;
    private RoomPkData roomPK;
}
