/*
 * Singleton client for the room gift-value endpoints. Each call reads the current room's uid,
 * posts its values as query parameters, and unwraps ServiceResult through RxHelper. It returns a
 * Single that also carries RxHelper's scheduler handling. currentTimeVersion is kept here for
 * callers to compare and update, and this class never changes it on its own.
 */
package com.pelmebex.core.room.giftvalue;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 礼物值: the gift values of the current room's mic seats. Each answer carries the values of all
 * seats with the server time they were taken at (currentTimeVersion keeps the newest one applied).
 */
public class GiftValueModel extends BaseModel {
    /**
     * One Retrofit proxy per instance, and so one for the singleton.
     */
    private final Api api = RxNet.create(Api.class);
    /**
     * volatile, since callers may read and set it from different threads without a lock.
     */
    private volatile long currentTimeVersion;

    /**
     * Private constructor: the only instance is Helper.INSTANCE.
     */
    private GiftValueModel() {
    }

    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }

    /** The values of all seats in the current room. */
    public Single<RoomGiftValue> getAll() {
        // The room uid is read when the Single is built, not when it is subscribed, so build it
        // while in the room.
        return api.getAll(getRoomUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /** The user takes seat micPosition (-1: no seat); answers the seats' values after it. */
    public Single<RoomGiftValue> upMic(long uid, int micPosition) {
        // micPosition -1 is sent as is; the server decides what no seat means.
        return api.upMic(getRoomUid(), uid, micPosition)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /** The user leaves seat micPosition; answers the seats' values after it. */
    public Single<RoomGiftValue> downMic(int micPosition, String uid) {
        // The arguments come in the other order from upMic, and the uid is text here.
        return api.downMic(getRoomUid(), uid, micPosition)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /** Sets one user's gift value back to 0. */
    public Single<RoomGiftValue> clearSingleMicValue(long uid) {
        // The current user goes along as opUid, the one who clears.
        return api.clearSingleMicValue(getRoomUid(), uid, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /** Turns the room's gift values on or off. */
    public Single<String> openGiftValue(boolean open) {
        // handleStringData takes the place of handleBeanData because this answer's data is a
        // String.
        return api.openGiftValue(getRoomUid(), AuthModel.get().getCurrentUid(), open)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    private long getRoomUid() {
        // With no current room the calls send roomUid 0.
        return AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
    }

    /**
     * Every call is a POST with its values as query parameters and no body.
     */
    private interface Api {
        @POST("room/giftValue/get")
        Single<ServiceResult<RoomGiftValue>> getAll(@Query("roomUid") long roomUid);

        @POST("room/giftValue/upMic")
        Single<ServiceResult<RoomGiftValue>> upMic(@Query("roomUid") long roomUid, @Query("uid") long uid,
                                                   @Query("micPosition") int micPosition);

        @POST("room/giftValue/downMic")
        Single<ServiceResult<RoomGiftValue>> downMic(@Query("roomUid") long roomUid, @Query("uid") String uid,
                                                     @Query("micPosition") int micPosition);

        @POST("room/giftValue/clear")
        Single<ServiceResult<RoomGiftValue>> clearSingleMicValue(@Query("roomUid") long roomUid, @Query("uid") long uid,
                                                                 @Query("opUid") long opUid);

        @POST("room/giftValue/open")
        Single<ServiceResult<String>> openGiftValue(@Query("roomUid") long roomUid, @Query("uid") long uid,
                                                    @Query("open") boolean open);
    }

    /**
     * Holder class: INSTANCE is built on the first get().
     */
    private static final class Helper {
        private static final GiftValueModel INSTANCE = new GiftValueModel();
    }
}
