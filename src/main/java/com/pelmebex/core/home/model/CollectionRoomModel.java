/*
 * Exposes the room follow, unfollow and followed-room listing endpoints through one lazily created
 * shared instance. Each public method turns its arguments into query strings, calls the HTTP
 * interface proxy built by ApiFactory, then applies RxHelper transforms that unwrap the
 * ServiceResult and set schedulers. The follow and unfollow calls read the current uid from
 * AuthModel at call time, and the follow call also reads the ticket.
 */
package com.pelmebex.core.home.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.home.bean.CollectionRoomInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CollectionRoomModel extends BaseModel {

    private final Api api;
    /**
     * volatile makes other threads see a fully built instance once the reference is published by
     * the double-checked lock in get().
     */
    private volatile static CollectionRoomModel model;

    private CollectionRoomModel() {
        api = ApiFactory.create(Api.class);
    }

    public static CollectionRoomModel get(){
        // The outer check skips locking after the first creation, and the inner check under the
        // lock stops two racing threads from both constructing.
        if (null == model) {
            synchronized (CollectionRoomModel.class){
                if (null == model) {
                    model = new CollectionRoomModel();
                }
            }
        }
        return model;
    }

    public Single<String> deleteFollowRoom(String roomUids) {
        long uid = AuthModel.get().getCurrentUid();
        // roomUids goes to the server unchanged as one string; this hits the same fans/fansRoom
        // endpoint as followRoom, with a fixed type value and no ticket.
        return api.deleteFollowRoom(String.valueOf(uid), roomUids, "3")
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<String> followRoom(String type, long roomUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.followRoom(String.valueOf(uid), String.valueOf(roomUid), type, ticket)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Unlike the other two methods, the uid comes from the caller rather than AuthModel, so any
     * user's list can be requested; page numbers are sent as strings.
     */
    public Single<CollectionRoomInfo> getCollectionRoomList(long uid, int roomType, int page, int pageSize) {
        return api.getCollectionRoomList(String.valueOf(uid), roomType, String.valueOf(page), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    private interface Api {

        @GET("fans/fansRoomList")
        Single<ServiceResult<CollectionRoomInfo>> getCollectionRoomList(@Query("uid") String uid, @Query("roomType") int roomType, @Query("page") String currentPage, @Query("pageSize") String pageCount);

        @POST("fans/fansRoom")
        Single<ServiceResult<String>> followRoom(@Query("uid") String uid, @Query("roomUid") String roomUid, @Query("type") String type, @Query("ticket") String ticket);

        @POST("fans/fansRoom")
        Single<ServiceResult<String>> deleteFollowRoom(@Query("uid") String uid, @Query("roomUids") String roomUids, @Query("type") String type);
    }

}
