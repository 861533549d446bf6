/*
 * Wraps the KTV room server calls as RxJava Singles behind the IKtvModel interface, using one
 * shared instance reached through get(). Each public method calls the matching method of the
 * private Retrofit Api interface. All but getKtvRooms then apply RxHelper.handleSchedulers. The
 * action calls (open, close, switch, delete, report, choose, pop) check ServiceResult.isSuccess
 * and either emit a fixed value or fail with a Throwable that carries the server message. The list
 * and search calls return the ServiceResult untouched, so their callers must check success
 * themselves.
 */
package com.pelmebex.core.room.ktv;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.ktv.bean.KtvRoomInfo;
import com.pelmebex.core.room.ktv.bean.MusicInfo;
import com.pelmebex.core.room.ktv.bean.RoomMusicInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * There are no mutable fields beyond api, which is set once in the constructor, so every call on
 * the shared instance uses the same Retrofit proxy.
 */
public class KtvModel extends BaseModel implements IKtvModel {

    /**
     * Built by RxNet.create from the Api annotations; every public method below goes through it.
     */
    private Api api;

    /**
     * Private so that the only instance is the one held by KtvModelHelper.
     */
    private KtvModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * Reading KtvModelHelper.instance loads the holder class on first use, and JVM class
     * initialisation runs the constructor exactly once, even when several threads call get() at
     * once.
     */
    public static IKtvModel get() {
        return KtvModelHelper.instance;
    }

    @Override
    public Single<Boolean> openKtvMode(long roomUid) {

        // A successful result maps to true and anything else becomes Single.error, so subscribers
        // never receive false: failure arrives only through onError, with text from
        // RxHelper.getValidMessage.
        return api.openKtvMode(roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(true);
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public Single<Boolean> closeKtvMode(long roomUid) {
        // Same success/error mapping as openKtvMode, against room/closeKTVMode.
        return api.closeKtvMode(roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(true);
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public Single<Boolean> switchMusic(long roomUid) {
        // Skipping to the next song uses the same mapping; the String payload of the ServiceResult
        // is discarded.
        return api.switchMusic(roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(true);
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public Single<String> deleteRoomAllChooseMusic(long roomUid) {
        // Success emits a fixed Chinese confirmation text. Failure uses serviceResult.getMessage()
        // directly, unlike the Boolean methods above, which go through RxHelper.getValidMessage.
        return api.deleteRoomAllChooseMusic(roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("删除成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }


    @Override
    public Single<String> deleteUserAllChooseMusic(long targetUid, long roomUid) {
        // Argument order here matches the Api method (targetUid, then roomUid), and each value is
        // sent under its own field name.
        return api.deleteUserAllChooseMusic(targetUid,roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("删除全部歌曲成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public Single<String> deleteUserChooseMusic(int musicId, long targetUid, long roomUid) {
        // The three ids identify one queued song of one user in one room. Success emits a fixed
        // message and failure carries the server message.
        return api.deleteUserChooseMusic(musicId,targetUid,roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("删除歌曲成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize) {
        // Returned without handleSchedulers, so the threads the request runs and delivers on are
        // left to the caller.
        return api.getKtvRooms(orderType, page, pageSize);
    }

    @Override
    public Single<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid) {
        // The caller must check isSuccess on the ServiceResult before reading the RoomMusicInfo.
        return api.getRoomMusic(roomUid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageNum) {
        // pageNum is sent to the server under the query name pageSize, not as a page index.
        return api.hotMusic(page, pageNum).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> musicError(int musicId, long errorUid, String errorMsg) {
        // errorUid and errorMsg are sent as form fields. A failed result becomes an error whose
        // text is serviceResult.getMessage().
        return api.musicError(musicId, errorUid, errorMsg)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("提交成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public Single<String> chooseMusic(int musicId, long uid, long roomUid) {
        // uid is sent as the form field uid, while popMusic and the delete calls use targetUid for
        // the user.
        return api.chooseMusic(musicId, uid,roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("点歌成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public Single<String> popMusic(int musicId, long targetUid, long roomUid) {
        // The Java parameter name targetUid matches the wire field targetUid, though the Api
        // method names that parameter uid.
        return api.popMusic(musicId, targetUid, roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("歌曲置顶成功");
                    }
                    return Single.error(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public Single<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageNum) {
        // Like hotMusic, pageNum goes out as pageSize. The result is not unwrapped, so an empty or
        // failed search must be read from the ServiceResult.
        return api.searchMusic(searchKey, page, pageNum).compose(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit endpoints created through RxNet.create. Methods marked FormUrlEncoded and POST send form fields through
     * Field, while GET methods send query parameters through Query. The strings in those annotations are
     * the wire names, so renaming a Java parameter is harmless but changing an annotation string
     * changes the request.
     */
    private interface Api {

        /**
         * 开启KTV
         */
        @FormUrlEncoded
        @POST("room/openKTVMode")
        Single<ServiceResult<String>> openKtvMode(@Field("roomUid") long roomUid);

        /**
         * 关闭KTV模式
         */
        @FormUrlEncoded
        @POST("room/closeKTVMode")
        Single<ServiceResult<String>> closeKtvMode(@Field("roomUid") long roomUid);

        /**
         * 切歌
         *
         * @param roomUid
         * @return
         */
        @FormUrlEncoded
        @POST("ktv/switchMusic")
        Single<ServiceResult<String>> switchMusic(@Field("roomUid") long roomUid);

        /**
         * 删除该房间的所有点歌列表
         */
        @FormUrlEncoded
        @POST("ktv/deleteRoomAllChooseMusic")
        Single<ServiceResult<String>> deleteRoomAllChooseMusic(@Field("roomUid") long roomUid);


        /**
         * Field order does not matter to the server, because each value is sent under its own Field
         * name.
         */
        @FormUrlEncoded
        @POST("ktv/deleteUserAllChooseMusic")
        Single<ServiceResult<String>> deleteUserAllChooseMusic(@Field("targetUid") long targetUid,@Field("roomUid") long roomUid);

        /**
         * Sends musicId, targetUid and roomUid as form fields to ktv/deleteUserChooseMusic.
         */
        @FormUrlEncoded
        @POST("ktv/deleteUserChooseMusic")
        Single<ServiceResult<String>> deleteUserChooseMusic(@Field("musicId") int musicId,@Field("targetUid") long targetUid, @Field("roomUid")long roomUid);

        /**
         * 获取KTV房间列表
         *
         * @param orderType
         * @param page
         * @param pageSize
         * @return
         */
        @GET("room/listKTVRooms")
        Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(@Query("orderType") int orderType,
                @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * 获取KTV点歌列表
         *
         * @param roomUid
         * @return
         */
        @GET("ktv/getRoomChooseMusics")
        Single<ServiceResult<RoomMusicInfo>> getRoomMusic(@Query("roomUid") long roomUid);

        /**
         * 获取KTV热门歌曲列表
         *
         * @param page
         * @param pageNum
         * @return
         */
        @GET("ktv/listHotMusic")
        Single<ServiceResult<List<MusicInfo>>> hotMusic(@Query("page") int page,
                @Query("pageSize") int pageNum);

        /**
         * 音乐错误提交
         *
         * @param musicId
         * @param errorUid
         * @param errorMsg
         * @return
         */
        @FormUrlEncoded
        @POST("ktv/musicError")
        Single<ServiceResult<String>> musicError(
                @Field("musicId") int musicId,
                @Field("errorUid") long errorUid,
                @Field("errorMsg") String errorMsg);

        /**
         * 点歌
         *
         * @param musicId
         * @param uid
         * @return
         */
        @FormUrlEncoded
        @POST("ktv/chooseMusic")
        Single<ServiceResult<String>> chooseMusic(@Field("musicId") int musicId,
                @Field("uid") long uid, @Field("roomUid") long roomUid);

        /*点顶歌曲*/
        @FormUrlEncoded
        @POST("ktv/popMusic")
        Single<ServiceResult<String>> popMusic(@Field("musicId") int musicId,
                @Field("targetUid") long uid, @Field("roomUid") long roomUid);

        /**
         * Retrofit URL-encodes searchKey as a query parameter, so spaces and non-ASCII text reach
         * the server intact.
         */
        @GET("ktv/searchMusic")
        Single<ServiceResult<List<MusicInfo>>> searchMusic(@Query("searchKey") String searchKey,
                @Query("page") int page, @Query("pageSize") int pageNum);
    }

    /**
     * Holder class; its static field is initialised only when get() first touches it.
     */
    private static class KtvModelHelper {
        /**
         * Typed as the interface, so callers of get() see only the IKtvModel methods.
         */
        private static IKtvModel instance = new KtvModel();
    }
}
