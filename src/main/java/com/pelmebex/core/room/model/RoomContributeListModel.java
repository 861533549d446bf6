/*
 * Serves the current room's contribution ranking: a summary, and paged lists of ten filtered by
 * type. Both methods read the room uid from AvRoomDataManager.mCurrentRoomInfo and fail at once
 * with an error Single when no room is set, so no request is made outside a room. The summary goes
 * through Transformer, while the paged list applies only handleSchedulers and leaves the
 * ServiceResult for the caller to check.
 */
package com.pelmebex.core.room.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.model.inteface.IRoomContributeListModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomContributeListModel extends BaseModel implements IRoomContributeListModel {

    /**
     * Both endpoints take the room uid as a String, so callers convert the long uid first.
     */
    interface Api {
        /**
         * 获取房间贡献榜汇总数据
         */
        @GET("/room/rankings/summary")
        Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary(@Query("roomUid") String roomUid);

        /**
         * 获取房间贡献榜列表数据
         */
        @GET("/room/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roodUid,
                                                                                     @Query("page") int page,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("type") String type);
    }

    /**
     * Created once with the singleton held in the holder class.
     */
    private Api api = ApiFactory.create(Api.class);

    /********************** singleton **************************/
    public static RoomContributeListModel get() {
        return RoomContributeListModelHolder.instance;
    }

    private RoomContributeListModel() { }

    /**
     * The instance is created when this holder is first loaded, on the first get() call.
     */
    private static class RoomContributeListModelHolder {
        public static RoomContributeListModel instance = new RoomContributeListModel();
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary() {
        // Without a current room there is no uid to query, so this returns an error at once.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("当前房间信息为null"));
        }
        // For example, a uid of 1024 is sent as the query value "1024".
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        return api.getRankingSummary(String.valueOf(roomUid))
                .compose(new Transformer<>());
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int page, String type) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("当前房间信息为null"));
        }

        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // The page size is fixed at 10. page and type come straight from the caller.
        return api.getSingleRoomContributeRanking(String.valueOf(roomUid), page, 10, type)
                .compose(RxHelper.handleSchedulers());
    }
}
