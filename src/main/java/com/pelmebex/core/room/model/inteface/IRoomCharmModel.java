package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;

import io.reactivex.Single;

/**
 * 某个房间的魅力榜
 */
public interface IRoomCharmModel extends IModel {

    /**
     * 获取房间魅力榜
     * @param roomUid
     * @param rankType
     * @return
     */
    Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int page, int pageSize, String rankType);
}
