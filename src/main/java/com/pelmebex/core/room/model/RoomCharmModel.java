/*
 * Fetches one page of a room's charm ranking from room/recive/rankings, filtered by type. The
 * singleton is built lazily through a holder class, and the result is returned still wrapped in
 * ServiceResult, so callers must check success themselves.
 */
package com.pelmebex.core.room.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.model.inteface.IRoomCharmModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomCharmModel extends BaseModel implements IRoomCharmModel {
    /**
     * Single GET endpoint. The room uid is sent as a String query value.
     */
    private interface Api {

        @GET("room/recive/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roodUid,
                                                                                     @Query("page") int page,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("type") String type);
    }

    /**
     * Built once with the singleton and reused for every ranking request.
     */
    private Api api = ApiFactory.create(Api.class);

    /********************** instance **************************/
    public static IRoomCharmModel get() {
        return InstanceHolder.instance;
    }

    private RoomCharmModel() { }

    /**
     * The JVM loads this holder, and so builds the instance, only on the first get() call.
     */
    private static class InstanceHolder {
        public static IRoomCharmModel instance = new RoomCharmModel();
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int page, int pageSize, String type) {
        // Only thread scheduling is applied, and no success check or unwrapping happens here.
        return api.getSingleRoomContributeRanking(roomUid, page, pageSize, type)
                .compose(RxHelper.handleSchedulers());
    }
}
