package com.pelmebex.core.room.anotherroompk

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.v

import retrofit2.x.c_2
import retrofit2.x.e_2
import retrofit2.x.f_2
import retrofit2.x.o
import retrofit2.x.t

/**
 * Wraps the room PK endpoints under /crossroompkround plus the permit-room search. Every call
 * returns the unwrapped payload instead of the ServiceResult envelope.
 */
object RoomPKModel {

    private val api: Api = a_2.b(Api::class.java)

    fun initiateRoomPK(
        acceptUid: Long,
        duration: Int,
        inviteUid: Long,
        operateUid: Long,
        playDesc: String?
    ): v<String?> {
        // The two transformers run in this order. handleSchAndExce sees the raw ServiceResult,
        // then handleStringData turns ServiceResult<String> into the String. Swapping them would
        // hand the wrong type to each step.
        return api.initiateRoomPK(acceptUid, duration, inviteUid, operateUid, playDesc)
            .e(RxHelper.handleSchAndExce())
            .e(RxHelper.handleStringData())
    }

    /**
     * The non-null roomUid is widened to the Long? parameter of the Api method, so a value is
     * always sent here.
     */
    fun getRoomPKData(roomUid: Long): v<RoomPkBean> {
        return api.getRoomPKData(roomUid)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleBeanData())
    }

    /**
     * Answers a challenge identified by roundId. isAccept selects accept or reject on the same
     * endpoint.
     */
    fun acceptRoomPK(isAccept: Boolean, roomUid: Long, roundId: String): v<String> {
        return api.acceptRoomPK(isAccept, roomUid, roundId)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * erbanNo and roomUid are both optional filters. pageNum and pageSize are passed through
     * unchanged for paging.
     */
    fun searchPermitRoom(
            erbanNo: String?,
            roomUid: Long?,
            pageNum: Int,
            pageSize: Int
    ): v<List<SimpleRoomInfo>> {
        return api.searchPermitRoom(erbanNo, roomUid, pageNum, pageSize)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleBeanData())
    }

    /**
     * Field names in these annotations must match the server's form and query keys exactly.
     * Renaming a Kotlin parameter is harmless, but changing an annotation string is not.
     */
    private interface Api {

        @e_2
        @o("/crossroompkround/initiateChallenge")
        fun initiateRoomPK(
            @c_2("acceptUid") acceptUid: Long,
            @c_2("duration") duration: Int,
            @c_2("inviteUid") inviteUid: Long,
            @c_2("operateUid") operateUid: Long,
            @c_2("playDesc") playDesc: String?
        ): v<ServiceResult<String>>

        @e_2
        @o("/crossroompkround/getCrossPkData")
        fun getRoomPKData(@c_2("roomUid") roomUid: Long?): v<ServiceResult<RoomPkBean>>

        @e_2
        @o("/crossroompkround/replyChallenge")
        fun acceptRoomPK(
                @c_2("isAccept") isAccept: Boolean,
                @c_2("roomUid") roomUid: Long,
                @c_2("roundId") roundId: String
        ): v<ServiceResult<String>>

        @f_2("/search/permitRoom")
        fun searchPermitRoom(
                @t("erbanNo") erbanNo: String?,
                @t("roomUid") roomUid: Long?,
                @t("pageNum") pageNum: Int,
                @t("pageSize") pageSize: Int
        ): v<ServiceResult<List<SimpleRoomInfo>>>
    }

}
