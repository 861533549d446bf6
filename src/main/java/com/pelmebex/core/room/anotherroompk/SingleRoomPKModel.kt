package com.pelmebex.core.room.anotherroompk

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.v

import retrofit2.x.c_2
import retrofit2.x.e_2
import retrofit2.x.f_2
import retrofit2.x.o
import retrofit2.x.t

/**
 * Single-room PK variant. It shares the challenge and reply endpoints with RoomPKModel but always
 * sends pkType 2 and searches /search/singleRoom.
 */
object SingleRoomPKModel {

    private val api: Api = a_2.b(Api::class.java)

    /**
     * 邀请其他房间进行PK
     */
    fun initiateRoomPK(
            acceptUid: Long,
            duration: Int,
            inviteUid: Long,
            operateUid: Long,
            playDesc: String?
    ): v<String?> {
        // pkType is passed explicitly as 2 here rather than relying on the interface default.
        // Callers cannot choose another type.
        return api.initiateRoomPK(acceptUid, duration, inviteUid, operateUid, 2, playDesc)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 接受或拒绝房间pk邀请
     */
    fun acceptRoomPK(isAccept: Boolean, roomUid: Long, roundId: String): v<String> {
        return api.acceptRoomPK(isAccept, roomUid, roundId)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 搜索可以进行pk的房间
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
     * 某一轮PK结束主播停止
     */
    fun endSingleRoomPk(roundId: String): v<String?> {
        return api.endSingleRoomPk(roundId)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 静音单人pk中对方的麦
     */
    fun muteSingleRoomPkOtherMic(roundId: String, status: Int): v<String?> {
        // The roomUid is read from AvRoomDataManager when the call is made, so this acts on
        // whichever room is current at that moment. The same holds for the rule, match-start and
        // match-cancel calls below.
        return api.muteSingleRoomPkOtherMic(AvRoomDataManager.get().roomUid, roundId, status)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 获取规则弹窗
     */
    fun getSingleRoomPkRule(): v<String?> {
        return api.getSingleRoomPkRule(AvRoomDataManager.get().roomUid)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 开始匹配
     */
    fun initSingleRoomPkMatch(): v<String?> {
        // Start and cancel take only the current roomUid and no roundId. A match belongs to the
        // room, not to a round.
        return api.initSingleRoomPkMatch(AvRoomDataManager.get().roomUid)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * 取消匹配
     */
    fun cancelSingleRoomPkMatch(): v<String?> {
        return api.cancelSingleRoomPkMatch(AvRoomDataManager.get().roomUid)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleStringData())
    }

    /**
     * Same endpoint paths as RoomPKModel's Api except search. Payload types are String? here, so
     * the handled results can be null.
     */
    private interface Api {

        @e_2
        @o("/crossroompkround/initiateChallenge")
        fun initiateRoomPK(
            @c_2("acceptUid") acceptUid: Long,
            @c_2("duration") duration: Int,
            @c_2("inviteUid") inviteUid: Long,
            @c_2("operateUid") operateUid: Long,
            @c_2("pkType") pkType: Int = 2,
            @c_2("playDesc") playDesc: String?
        ): v<ServiceResult<String?>>

        @e_2
        @o("/crossroompkround/replyChallenge")
        fun acceptRoomPK(
                @c_2("isAccept") isAccept: Boolean,
                @c_2("roomUid") roomUid: Long,
                @c_2("roundId") roundId: String
        ): v<ServiceResult<String?>>

        @f_2("/search/singleRoom")
        fun searchPermitRoom(
                @t("erbanNo") erbanNo: String?,
                @t("roomUid") roomUid: Long?,
                @t("pageNum") pageNum: Int,
                @t("pageSize") pageSize: Int
        ): v<ServiceResult<List<SimpleRoomInfo>>>

        @e_2
        @o("/crossroompkround/endSingleRoomPk")
        fun endSingleRoomPk(@c_2("roundId") roundId: String): v<ServiceResult<String?>>

        @e_2
        @o("/crossroompkround/otherMic")
        fun muteSingleRoomPkOtherMic(
                @c_2("roomUid") roomUid: Long?,
                @c_2("roundId") roundId: String,
                @c_2("micStatus") status: Int): v<ServiceResult<String?>>

        @e_2
        @o("/crossroompkround/getSingleRoomPkRule")
        fun getSingleRoomPkRule(@c_2("roomUid") roomId: Long?): v<ServiceResult<String?>>

        @e_2
        @o("/crossroompkround/match/init")
        fun initSingleRoomPkMatch(@c_2("roomUid") roomUid: Long?): v<ServiceResult<String?>>

        @e_2
        @o("/crossroompkround/match/cancel")
        fun cancelSingleRoomPkMatch(@c_2("roomUid") roomUid: Long?): v<ServiceResult<String?>>
    }

}
