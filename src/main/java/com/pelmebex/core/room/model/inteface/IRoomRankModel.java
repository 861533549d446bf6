/*
 * Declares the real-time half-hour room ranking call that RoomRankModel implements, keyed by the
 * current room uid.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.bean.RoomRankHalfHourDataInfo;

import io.reactivex.Single;

public interface IRoomRankModel extends IModel {
    /**
     * 获取房间实时排行榜
     * @param currentRoomUid
     * @return
     */
    Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid);
}
