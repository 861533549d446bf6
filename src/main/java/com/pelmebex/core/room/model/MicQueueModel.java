/*
 * Singleton client for queuing on the mic: applying and cancelling a place, listing the queue, and
 * switching queue mode on or off through the /room/queue endpoints. Apply and cancel unwrap their
 * ServiceResult with handleBeanData and then apply handleSchedulers. The open, close and list
 * calls unwrap their result by hand in flatMap: a failure becomes an error carrying the server
 * message. Every request sends the operating user, taken from AuthModel or passed in, as operUid.
 */
package com.pelmebex.core.room.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.inteface.IMicQueueModel;
import com.pelmebex.core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MicQueueModel extends BaseModel implements IMicQueueModel {

    /********************** singleton **************************/
    private MicQueueModel() { }

    /**
     * Volatile, so the double-checked locking in get() never hands another thread a half-built
     * instance.
     */
    private volatile static IMicQueueModel instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static IMicQueueModel get() {
        if (instance == null) {
            synchronized (MicQueueModel.class) {
                if (instance == null) {
                    instance = new MicQueueModel();
                }
            }
        }
        return instance;
    }

    /**
     * Created when the single instance is built, so every call shares one Retrofit proxy.
     */
    private Api api = ApiFactory.create(Api.class);

    @Override
    public Single<RespQueuingMicListInfo> applyForQueuing(long roomUid, long operUid, int groupType) {
        return api.applyForQueuing(roomUid, operUid, groupType)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> cancelApplyForQueuing(long roomUid, long operUid) {
        return api.cancelApplyForQueuing(roomUid, operUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> cancelApplyForQueuing() {
        // The no-argument form uses the room currently held by AvRoomDataManager and the signed-in
        // user.
        long roomUid = AvRoomDataManager.get().getRoomUid();
        long operUid = AuthModel.get().getCurrentUid();
        return cancelApplyForQueuing(roomUid, operUid);
    }

    @Override
    public Single<String> openQueuingMicMode(long roomUid) {
        // On success with null data this emits "" instead, so subscribers always receive a String.
        return api.openQueuingMicMode(roomUid, AuthModel.get().getCurrentUid())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            return Single.just(result.getData());
                        }
                        return Single.just("");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> closeQueuingMicMode(long roomUid) {
        return api.closeQueuingMicMode(roomUid, AuthModel.get().getCurrentUid())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            return Single.just(result.getData());
                        }
                        return Single.just("");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int page, int pageSize) {
        // Unlike open and close, a successful result passes getData() on as it is, with no default
        // substituted.
        return api.queryQueueList(roomUid, AuthModel.get().getCurrentUid(), page, pageSize)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * DELETE and GET methods carry their arguments as query parameters because form fields need a
     * POST body. apply and both mode toggles use the form or query name operUid for the acting
     * user.
     */
    private interface Api {

        /**
         * 申请排麦
         */
        @FormUrlEncoded
        @POST("/room/queue")
        Single<ServiceResult<RespQueuingMicListInfo>> applyForQueuing(@Field("roomUid") long roomUid,
                                                                      @Field("operUid") long operUid,
                                                                      @Field("groupType") int groupType);

        /**
         * 取消排队
         */
        @DELETE("/room/queue")
        Single<ServiceResult<RespQueuingMicListInfo>> cancelApplyForQueuing(@Query("roomUid") long roomUid,
                                                                            @Query("operUid") long operUid);

        /**
         * 查询排麦列表
         */
        @GET("/room/queue/list")
        Single<ServiceResult<RespQueuingMicListInfo>> queryQueueList(@Query("roomUid") long roomUid,
                                                                     @Query("operUid") long operUid,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

        /**
         * 查询排麦数
         */
        @GET("/room/queue/size")
        Single<ServiceResult<String>> queryQueueSize(@Query("roomUid") long roomUid);

        /**
         * 开启排麦模式
         */
        @FormUrlEncoded
        @POST("/room/queue/enable")
        Single<ServiceResult<String>> openQueuingMicMode(@Field("roomUid") long roomUid,
                                                         @Field("operUid") long operUid);

        /**
         * 关闭排麦模式
         */
        @DELETE("/room/queue/enable")
        Single<ServiceResult<String>> closeQueuingMicMode(@Query("roomUid") long roomUid,
                                                          @Query("operUid") long operUid);
    }
}
