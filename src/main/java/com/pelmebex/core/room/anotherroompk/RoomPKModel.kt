/*
 * Wraps the cross-room PK endpoints as RxJava Singles that callers subscribe to. RxNet.create
 * builds the Retrofit-style Api interface once, and each public method calls one endpoint. Each
 * method then passes the response through RxHelper.handleSchAndExce and then through
 * handleStringData or handleBeanData. Those two steps turn a Single<ServiceResult<T>> into a
 * Single of the payload type. The object holds no state other than the shared api instance, so the
 * methods can be called in any order.
 */
package com.pelmebex.core.room.anotherroompk

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object RoomPKModel {

    /**
     * Built once, on first access to the object, and shared by every method below.
     */
    private val api: Api = RxNet.create(Api::class.java)

    fun initiateRoomPK(
        acceptUid: Long,
        duration: Int,
        inviteUid: Long,
        operateUid: Long,
        playDesc: String?
    ): Single<String?> {
        // Retrofit leaves out a null @Field, so a null playDesc is not sent. Unlike
        // SingleRoomPKModel, this call sends no pkType field.
        return api.initiateRoomPK(acceptUid, duration, inviteUid, operateUid, playDesc)
            .compose(RxHelper.handleSchAndExce())
            .compose(RxHelper.handleStringData())
    }

    fun getRoomPKData(roomUid: Long): Single<RoomPkBean> {
        // The non-null roomUid fills the Api parameter declared as Long?, so it is always sent.
        return api.getRoomPKData(roomUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData())
    }

    fun acceptRoomPK(isAccept: Boolean, roomUid: Long, roundId: String): Single<String> {
        return api.acceptRoomPK(isAccept, roomUid, roundId)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleStringData())
    }

    fun searchPermitRoom(
            erbanNo: String?,
            roomUid: Long?,
            pageNum: Int,
            pageSize: Int
    ): Single<List<SimpleRoomInfo>> {
        // Retrofit drops null @Query values. For example, erbanNo = null, roomUid = 5, pageNum = 1
        // and pageSize = 20 give /search/permitRoom?roomUid=5&pageNum=1&pageSize=20.
        return api.searchPermitRoom(erbanNo, roomUid, pageNum, pageSize)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData())
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/crossroompkround/initiateChallenge")
        fun initiateRoomPK(
            @Field("acceptUid") acceptUid: Long,
            @Field("duration") duration: Int,
            @Field("inviteUid") inviteUid: Long,
            @Field("operateUid") operateUid: Long,
            @Field("playDesc") playDesc: String?
        ): Single<ServiceResult<String>>

        @FormUrlEncoded
        @POST("/crossroompkround/getCrossPkData")
        fun getRoomPKData(@Field("roomUid") roomUid: Long?): Single<ServiceResult<RoomPkBean>>

        @FormUrlEncoded
        @POST("/crossroompkround/replyChallenge")
        fun acceptRoomPK(
                @Field("isAccept") isAccept: Boolean,
                @Field("roomUid") roomUid: Long,
                @Field("roundId") roundId: String
        ): Single<ServiceResult<String>>

        @GET("/search/permitRoom")
        fun searchPermitRoom(
                @Query("erbanNo") erbanNo: String?,
                @Query("roomUid") roomUid: Long?,
                @Query("pageNum") pageNum: Int,
                @Query("pageSize") pageSize: Int
        ): Single<ServiceResult<List<SimpleRoomInfo>>>
    }

}
