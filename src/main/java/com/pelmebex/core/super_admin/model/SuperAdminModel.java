/*
 * Sends super admin room requests through a Retrofit interface created by RxNet. It fills in the
 * current user's uid from AuthModel and the current room's uid from AvRoomDataManager. Every call
 * is composed with RxHelper.handleIgnoreData, so callers get a Single<String> instead of the
 * server's JsonElement data.
 */
package com.pelmebex.core.super_admin.model;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 超管管理
 */
public class SuperAdminModel extends BaseModel implements ISuperAdminModel{

    /**
     * Codes passed as operateType to roomOperate; they are sent unchanged as the operateType query
     * parameter.
     */
    public static final int REMOVE_ROOM_LIMIT = 1;//解除房间锁
    public static final int LOCK_MIC = 2;//封麦
    public static final int CLOSE_MIC = 3;//封禁麦位
    public static final int TAKE_OUT_MIC = 4;//抱下麦
    public static final int KICK_OUT_ROOM = 5;//踢出房间
    public static final int ADD_BLACK_LIST = 6;//禁入黑名单
    public static final int CLOSE_ROOM = 7;//关闭房间
    public static final int HIDE_ROOM = 8;//隐藏房间
    public static final int CLOSE_PUBLIC_SCREEN = 9;//禁止使用公屏
    public static final int OPEN_PUBLIC_SCREEN = 10;//开启公屏
    public static final int REMOVE_BLACK_LIST = 11;//解除禁入黑名单

    interface Api{

        /**
         * Each argument is sent as a URL query parameter on a POST with no body.
         */
        @POST("/super/admin/operate/save")
        Single<ServiceResult<JsonElement>> roomOperate(@Query("uid") long uid
                , @Query("roomUid") long romUid, @Query("targetUid") long targetUid
                , @Query("operateType") int operateType);

        @POST("/super/update/room/limit")
        Single<ServiceResult<JsonElement>> roomLimit(@Query("roomUid") long uid, @Query("limitType") String limitType
                , @Query("roomPwd") String roomPwd);

        @POST("/super/hide/room")
        Single<ServiceResult<JsonElement>> hideRoom(@Query("roomUid")long uid,@Query("type") long type);
    }

    /**
     * Created once for each model instance when the instance is built.
     */
    private Api api = RxNet.create(Api.class);

    @Override
    public Single<String> roomOperate(int operateType) {
        // A targetUid of 0 is sent for operations with no target user, such as CLOSE_ROOM.
        return roomOperate(operateType,0);
    }

    @Override
    public Single<String> roomOperate(int operateType, long targetUid) {
        // Uses the room's uid here, not the room id that SAdminOptUtil uses for the SDK kick.
        return api.roomOperate(AuthModel.get().getCurrentUid()
                , AvRoomDataManager.get().getRoomUid(), targetUid, operateType).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> removeLimit() {
        // Retrofit leaves out null @Query values, so this request carries only roomUid.
        return api.roomLimit(AvRoomDataManager.get().getRoomUid(),null,null).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> hideRoom(int type){
        // The int type widens to the long parameter that Api.hideRoom declares.
        return api.hideRoom(AvRoomDataManager.get().getRoomUid(),type).compose(RxHelper.handleIgnoreData());
    }
}
