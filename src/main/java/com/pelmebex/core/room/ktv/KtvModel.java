package com.pelmebex.core.room.ktv;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.ktv.bean.KtvRoomInfo;
import com.pelmebex.core.room.ktv.bean.MusicInfo;
import com.pelmebex.core.room.ktv.bean.RoomMusicInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.v;

import java.util.List;

import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

public class KtvModel extends BaseModel implements IKtvModel {

    private Api api;

    private KtvModel() {
        api = a_2.b(Api.class);
    }

    public static IKtvModel get() {
        return KtvModelHelper.instance;
    }

    @Override
    public v<Boolean> openKtvMode(long roomUid) {

        // Threading from RxHelper.handleSchedulers is applied before the q step, so the success
        // check runs after the scheduler switch. A failed result becomes an error carrying
        // RxHelper.getValidMessage rather than false, so the Boolean here is only ever true.
        return api.openKtvMode(roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r(true);
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public v<Boolean> closeKtvMode(long roomUid) {
        return api.closeKtvMode(roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r(true);
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public v<Boolean> switchMusic(long roomUid) {
        return api.switchMusic(roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r(true);
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(serviceResult)));
                });
    }

    @Override
    public v<String> deleteRoomAllChooseMusic(long roomUid) {
        // Unlike the Boolean methods, the error text here is serviceResult.getMessage() taken as
        // it is, not passed through RxHelper.getValidMessage. On success the server payload is
        // dropped and a fixed message is emitted instead.
        return api.deleteRoomAllChooseMusic(roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("删除成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }


    @Override
    public v<String> deleteUserAllChooseMusic(long targetUid, long roomUid) {
        return api.deleteUserAllChooseMusic(targetUid,roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("删除全部歌曲成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public v<String> deleteUserChooseMusic(int musicId, long targetUid, long roomUid) {
        return api.deleteUserChooseMusic(musicId,targetUid,roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("删除歌曲成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public v<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize) {
        // This is the only call without RxHelper.handleSchedulers, so the caller chooses the
        // threads. A ServiceResult that is not a success still arrives as a normal value.
        return api.getKtvRooms(orderType, page, pageSize);
    }

    @Override
    public v<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid) {
        // The ServiceResult is passed through unchecked, so callers must test isSuccess themselves
        // before reading RoomMusicInfo.
        return api.getRoomMusic(roomUid).e(RxHelper.handleSchedulers());
    }

    @Override
    public v<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageNum) {
        // The pageNum argument is sent as the pageSize query parameter, so it is a page size, not
        // a page number.
        return api.hotMusic(page, pageNum).e(RxHelper.handleSchedulers());
    }

    @Override
    public v<String> musicError(int musicId, long errorUid, String errorMsg) {
        return api.musicError(musicId, errorUid, errorMsg)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("提交成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public v<String> chooseMusic(int musicId, long uid, long roomUid) {
        return api.chooseMusic(musicId, uid,roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("点歌成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public v<String> popMusic(int musicId, long targetUid, long roomUid) {
        return api.popMusic(musicId, targetUid, roomUid)
                .e(RxHelper.handleSchedulers())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("歌曲置顶成功");
                    }
                    return v.n(new Throwable(serviceResult.getMessage()));
                });
    }

    @Override
    public v<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageNum) {
        // pageNum goes out as pageSize, the same as in hotMusic. searchKey is sent as a query
        // parameter and is not checked here for null or empty.
        return api.searchMusic(searchKey, page, pageNum).e(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit endpoints created through a_2.b. Methods marked e_2 and o send form fields through
     * c_2, while f_2 methods send query parameters through t. The strings in those annotations are
     * the wire names, so renaming a Java parameter is harmless but changing an annotation string
     * changes the request.
     */
    private interface Api {

        /**
         * 开启KTV
         */
        @e_2
        @o("room/openKTVMode")
        v<ServiceResult<String>> openKtvMode(@c_2("roomUid") long roomUid);

        /**
         * 关闭KTV模式
         */
        @e_2
        @o("room/closeKTVMode")
        v<ServiceResult<String>> closeKtvMode(@c_2("roomUid") long roomUid);

        /**
         * 切歌
         *
         * @param roomUid
         * @return
         */
        @e_2
        @o("ktv/switchMusic")
        v<ServiceResult<String>> switchMusic(@c_2("roomUid") long roomUid);

        /**
         * 删除该房间的所有点歌列表
         */
        @e_2
        @o("ktv/deleteRoomAllChooseMusic")
        v<ServiceResult<String>> deleteRoomAllChooseMusic(@c_2("roomUid") long roomUid);


        /**
         * Field order does not matter to the server, because each value is sent under its own c_2
         * name.
         */
        @e_2
        @o("ktv/deleteUserAllChooseMusic")
        v<ServiceResult<String>> deleteUserAllChooseMusic(@c_2("targetUid") long targetUid,@c_2("roomUid") long roomUid);

        @e_2
        @o("ktv/deleteUserChooseMusic")
        v<ServiceResult<String>> deleteUserChooseMusic(@c_2("musicId") int musicId,@c_2("targetUid") long targetUid, @c_2("roomUid")long roomUid);

        /**
         * 获取KTV房间列表
         *
         * @param orderType
         * @param page
         * @param pageSize
         * @return
         */
        @f_2("room/listKTVRooms")
        v<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(@t("orderType") int orderType,
                @t("page") int page, @t("pageSize") int pageSize);

        /**
         * 获取KTV点歌列表
         *
         * @param roomUid
         * @return
         */
        @f_2("ktv/getRoomChooseMusics")
        v<ServiceResult<RoomMusicInfo>> getRoomMusic(@t("roomUid") long roomUid);

        /**
         * 获取KTV热门歌曲列表
         *
         * @param page
         * @param pageNum
         * @return
         */
        @f_2("ktv/listHotMusic")
        v<ServiceResult<List<MusicInfo>>> hotMusic(@t("page") int page,
                @t("pageSize") int pageNum);

        /**
         * 音乐错误提交
         *
         * @param musicId
         * @param errorUid
         * @param errorMsg
         * @return
         */
        @e_2
        @o("ktv/musicError")
        v<ServiceResult<String>> musicError(
                @c_2("musicId") int musicId,
                @c_2("errorUid") long errorUid,
                @c_2("errorMsg") String errorMsg);

        /**
         * 点歌
         *
         * @param musicId
         * @param uid
         * @return
         */
        @e_2
        @o("ktv/chooseMusic")
        v<ServiceResult<String>> chooseMusic(@c_2("musicId") int musicId,
                @c_2("uid") long uid, @c_2("roomUid") long roomUid);

        /*点顶歌曲*/
        @e_2
        @o("ktv/popMusic")
        v<ServiceResult<String>> popMusic(@c_2("musicId") int musicId,
                @c_2("targetUid") long uid, @c_2("roomUid") long roomUid);

        @f_2("ktv/searchMusic")
        v<ServiceResult<List<MusicInfo>>> searchMusic(@t("searchKey") String searchKey,
                @t("page") int page, @t("pageSize") int pageNum);
    }

    /**
     * Holder-class idiom: instance is built the first time get() touches KtvModelHelper, and the
     * JVM class initialisation makes that happen once.
     */
    private static class KtvModelHelper {
        private static IKtvModel instance = new KtvModel();
    }
}
