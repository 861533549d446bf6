package com.pelmebex.core.room.model

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.room.bean.RoomInviteFansInfo
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.v

import retrofit2.x.f_2
import retrofit2.x.o
import retrofit2.x.t

object RoomInviteFansModel {

    private val api: Api = a_2.b(Api::class.java)

    /**
     * io2main comes before handleBeanData here, the reverse of GameModel, so unwrapping the result
     * happens after the switch to the main thread.
     */
    fun getRoomInviteFans(roomUid: Long): v<RoomInviteFansInfo> {
        return api.getRoomInviteFans(roomUid)
            .io2main()
            .handleBeanData()
    }

    fun setRoomInviteFans(roomUid: Long): v<RoomInviteFansInfo> {
        return api.setRoomInviteFans(roomUid)
            .io2main()
            .handleBeanData()
    }

    private interface Api{

        /**
         * GET and POST share one path; only the method tells reading apart from setting, and both
         * send roomUid as a query parameter.
         */
        @f_2("/room/inviteFans")
        fun getRoomInviteFans(@t("roomUid") roomUid: Long): v<ServiceResult<RoomInviteFansInfo>>

        @o("/room/inviteFans")
        fun setRoomInviteFans(@t("roomUid") roomUid: Long): v<ServiceResult<RoomInviteFansInfo>>

    }
}
