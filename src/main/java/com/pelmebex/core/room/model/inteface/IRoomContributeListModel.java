/*
 * Declares the contribution ranking calls: a single-session ranking for a room chosen by rank
 * type, and a user ranking summary. Both return the raw ServiceResult.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;

import io.reactivex.Single;

public interface IRoomContributeListModel extends IModel {

    /**
     * 获取单场排行榜
     * @param rankType
     * @return
     */
    Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int rankType, String roomUid);

    /**
     * 获取用户排名信息
     * @return
     */
    Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary();
}
