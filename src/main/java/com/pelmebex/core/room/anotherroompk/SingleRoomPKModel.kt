/*
 * Wraps the single-room PK endpoints as RxJava Singles, built from one RxNet-created Api shared by
 * every method. Each call sends one request and then composes RxHelper.handleSchAndExce with
 * handleStringData or handleBeanData to unwrap the ServiceResult payload. Invite and reply post to
 * the same endpoints as RoomPKModel. The invite always adds pkType 2, and room search uses
 * /search/singleRoom instead. End, mute, rule and the match start and cancel calls make up the
 * rest. The mute, rule and match calls take no room argument: they read roomUid from
 * AvRoomDataManager when they are invoked.
 */
package com.pelmebex.core.room.anotherroompk

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object SingleRoomPKModel {

    /**
     * Created once when the object is first accessed and reused by all calls.
     */
    private val api: Api = RxNet.create(Api::class.java)

    /**
     * 邀请其他房间进行PK
     */
    fun initiateRoomPK(
            acceptUid: Long,
            duration: Int,
            inviteUid: Long,
            operateUid: Long,
            playDesc: String?
    ): Single<String?> {
        // Passes 2 for pkType explicitly, because the parameter sits before playDesc. A null
        // playDesc is left out of the form body.
        return api.initiateRoomPK(acceptUid, duration, inviteUid, operateUid, 2, playDesc)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 接受或拒绝房间pk邀请
     */
    fun acceptRoomPK(isAccept: Boolean, roomUid: Long, roundId: String): Single<String> {
        // Posts to the same replyChallenge endpoint as RoomPKModel.acceptRoomPK. The only
        // difference is the nullable String payload type declared in Api.
        return api.acceptRoomPK(isAccept, roomUid, roundId)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 搜索可以进行pk的房间
     */
    fun searchPermitRoom(
            erbanNo: String?,
            roomUid: Long?,
            pageNum: Int,
            pageSize: Int
    ): Single<List<SimpleRoomInfo>> {
        // Same query rules as the cross-room search: a null erbanNo or roomUid is left out of the
        // query string. The request goes to /search/singleRoom.
        return api.searchPermitRoom(erbanNo, roomUid, pageNum, pageSize)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData())
    }

    /**
     * 某一轮PK结束主播停止
     */
    fun endSingleRoomPk(roundId: String): Single<String?> {
        // Only roundId is sent; no room uid goes with this request.
        return api.endSingleRoomPk(roundId)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 静音单人pk中对方的麦
     */
    fun muteSingleRoomPkOtherMic(roundId: String, status: Int): Single<String?> {
        // The room uid comes from AvRoomDataManager at call time, so the request carries whatever
        // room that manager holds then. The status argument is sent under the form name micStatus.
        return api.muteSingleRoomPkOtherMic(AvRoomDataManager.get().roomUid, roundId, status)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 获取规则弹窗
     */
    fun getSingleRoomPkRule(): Single<String?> {
        // Sends only the room uid that AvRoomDataManager holds at this moment. Retrofit drops the
        // field if that value is null.
        return api.getSingleRoomPkRule(AvRoomDataManager.get().roomUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 开始匹配
     */
    fun initSingleRoomPkMatch(): Single<String?> {
        // Same room-uid source as the rule request. Only the room uid is posted, to match/init.
        return api.initSingleRoomPkMatch(AvRoomDataManager.get().roomUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    /**
     * 取消匹配
     */
    fun cancelSingleRoomPkMatch(): Single<String?> {
        // Posts the current room uid to match/cancel, the counterpart of initSingleRoomPkMatch.
        return api.cancelSingleRoomPkMatch(AvRoomDataManager.get().roomUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/crossroompkround/initiateChallenge")
        fun initiateRoomPK(
            @Field("acceptUid") acceptUid: Long,
            @Field("duration") duration: Int,
            @Field("inviteUid") inviteUid: Long,
            @Field("operateUid") operateUid: Long,
            @Field("pkType") pkType: Int = 2,
            @Field("playDesc") playDesc: String?
        ): Single<ServiceResult<String?>>

        @FormUrlEncoded
        @POST("/crossroompkround/replyChallenge")
        fun acceptRoomPK(
                @Field("isAccept") isAccept: Boolean,
                @Field("roomUid") roomUid: Long,
                @Field("roundId") roundId: String
        ): Single<ServiceResult<String?>>

        @GET("/search/singleRoom")
        fun searchPermitRoom(
                @Query("erbanNo") erbanNo: String?,
                @Query("roomUid") roomUid: Long?,
                @Query("pageNum") pageNum: Int,
                @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<SimpleRoomInfo>>>

        @FormUrlEncoded
        @POST("/crossroompkround/endSingleRoomPk")
        fun endSingleRoomPk(@Field("roundId") roundId: String): Single<ServiceResult<String?>>

        @FormUrlEncoded
        @POST("/crossroompkround/otherMic")
        fun muteSingleRoomPkOtherMic(
                @Field("roomUid") roomUid: Long?,
                @Field("roundId") roundId: String,
                @Field("micStatus") status: Int): Single<ServiceResult<String?>>

        @FormUrlEncoded
        @POST("/crossroompkround/getSingleRoomPkRule")
        fun getSingleRoomPkRule(@Field("roomUid") roomId: Long?): Single<ServiceResult<String?>>

        @FormUrlEncoded
        @POST("/crossroompkround/match/init")
        fun initSingleRoomPkMatch(@Field("roomUid") roomUid: Long?): Single<ServiceResult<String?>>

        @FormUrlEncoded
        @POST("/crossroompkround/match/cancel")
        fun cancelSingleRoomPkMatch(@Field("roomUid") roomUid: Long?): Single<ServiceResult<String?>>
    }

}
