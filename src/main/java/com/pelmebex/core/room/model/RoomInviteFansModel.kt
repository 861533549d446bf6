/*
 * Reads and updates a room's invite-fans setting through one Api proxy. Both calls apply io2main
 * before handleBeanData and return the RoomInviteFansInfo parsed from the server's response.
 */
package com.pelmebex.core.room.model

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.room.bean.RoomInviteFansInfo
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object RoomInviteFansModel {

    private val api: Api = RxNet.create(Api::class.java)

    fun getRoomInviteFans(roomUid: Long): Single<RoomInviteFansInfo> {
        return api.getRoomInviteFans(roomUid)
            .io2main()
            .handleBeanData()
    }

    /**
     * Uses the same path as the read, but as a POST; roomUid still goes in the query string
     * instead of a form body.
     */
    fun setRoomInviteFans(roomUid: Long): Single<RoomInviteFansInfo> {
        return api.setRoomInviteFans(roomUid)
            .io2main()
            .handleBeanData()
    }

    private interface Api{

        @GET("/room/inviteFans")
        fun getRoomInviteFans(@Query("roomUid") roomUid: Long): Single<ServiceResult<RoomInviteFansInfo>>

        @POST("/room/inviteFans")
        fun setRoomInviteFans(@Query("roomUid") roomUid: Long): Single<ServiceResult<RoomInviteFansInfo>>

    }
}
