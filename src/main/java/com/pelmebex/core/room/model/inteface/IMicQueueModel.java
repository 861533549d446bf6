/*
 * Declares the queue-for-mic calls for a room. Loading, applying and cancelling emit
 * RespQueuingMicListInfo, while the calls that turn queue mode on or off emit a String.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.room.queuing_mic.bean.RespQueuingMicListInfo;

import io.reactivex.Single;

public interface IMicQueueModel {

    Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int type, int micPosition);

    Single<RespQueuingMicListInfo> applyForQueuing(long roomUid, long dataId, int micPosition);

    Single<RespQueuingMicListInfo> cancelApplyForQueuing();

    Single<RespQueuingMicListInfo> cancelApplyForQueuing(long roomUid, long dataId);

    Single<String> openQueuingMicMode(long roomUid);

    Single<String> closeQueuingMicMode(long roomUid);
}
