package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.room.queuing_mic.bean.RespQueuingMicListInfo;

import io.reactivex.v;

/**
 * Mic queue calls. Each one returns the updated queue state.
 */
public interface IMicQueueModel {

    v<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int type, int micPosition);

    v<RespQueuingMicListInfo> applyForQueuing(long roomUid, long dataId, int micPosition);

    /**
     * The overload without arguments leaves the room and entry to the implementation.
     */
    v<RespQueuingMicListInfo> cancelApplyForQueuing();

    v<RespQueuingMicListInfo> cancelApplyForQueuing(long roomUid, long dataId);

    v<String> openQueuingMicMode(long roomUid);

    v<String> closeQueuingMicMode(long roomUid);
}
