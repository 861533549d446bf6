package com.pelmebex.core.share.bean;

import com.pelmebex.core.room.bean.RoomInfo;

/**
 * A room shared in an IM message.
 */
public class InAppSharingRoomInfo extends InAppSharingInfo<RoomInfo> {
}
