/*
 * Fetches a room's half-hour ranking through a lazily built single instance. get() returns the
 * instance held by InstanceHolder, whose constructor builds the Api client once with RxNet.create.
 * getRoomRankHalfHourList then sends the room uid and passes the wrapped reply through two
 * RxHelper transformers.
 */
package com.pelmebex.core.room.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomRankHalfHourDataInfo;
import com.pelmebex.core.room.model.inteface.IRoomRankModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomRankModel extends BaseModel implements IRoomRankModel {

    public static IRoomRankModel get() {
        return RoomRankModel.InstanceHolder.instance;
    }

    private Api api;

    private RoomRankModel() {
        api = RxNet.create(Api.class);
    }

    @Override
    public Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid) {
        return api.getRoomRankHalfHourList(currentRoomUid).compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    private interface Api{
        /**
         * The uid becomes a query parameter, so 1001 requests
         * allrank/room/halfHour?currentRoomUid=1001.
         */
        @GET("allrank/room/halfHour")
        Single<ServiceResult<RoomRankHalfHourDataInfo>> getRoomRankHalfHourList(@Query("currentRoomUid") long currentRoomUid);
    }

    /**
     * The JVM initializes this holder only when get() first reads it, so the model is built once
     * and on demand.
     */
    private static class InstanceHolder {
        public static IRoomRankModel instance = new RoomRankModel();
    }
}
