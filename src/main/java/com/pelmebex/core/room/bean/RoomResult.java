/*
 * Typed service response whose payload is a single RoomInfo.
 */
package com.pelmebex.core.room.bean;

import com.pelmebex.core.bean.response.ServiceResult;

public class RoomResult extends ServiceResult<RoomInfo> {
}
