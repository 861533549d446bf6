/*
 * Typed service response whose payload is a list of RoomInfo.
 */
package com.pelmebex.core.room.bean;

import com.pelmebex.core.bean.response.ServiceResult;

import java.util.List;

public class RoomListResult extends ServiceResult<List<RoomInfo>> {
}
