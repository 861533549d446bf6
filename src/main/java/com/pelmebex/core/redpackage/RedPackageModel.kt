package com.pelmebex.core.redpackage

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.net.handleStringData
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.o
import io.reactivex.v

import retrofit2.x.c_2
import retrofit2.x.e_2
import retrofit2.x.f_2
import retrofit2.x.s
import retrofit2.x.t

object RedPackageModel {
    /**
     * Built once on first access of the object and shared by every call.
     */
    private val api: Api = a_2.b(Api::class.java)

    private interface Api {

        @f_2("/room/red-envelop")
        fun getRedPackage(@t("uid") uid: Long): v<ServiceResult<List<RedEnvelopeVO>>>

        @retrofit2.x.o("/red-envelope/switch/{roomUid}")
        fun setRedPackageSwitch(@s("roomUid") roomUid: Long): v<ServiceResult<Boolean>>

        @e_2
        @retrofit2.x.o("/red-envelope")
        fun sendRedPackage(
            @c_2("goldNum") goldNum: String,
            @c_2("message") message: String,
            @c_2("num") num: String,
            @c_2("roomUId") roomUId: String,
            @c_2("type") type: Int,
            @c_2("password") password: String
        ): v<ServiceResult<String>>

        @e_2
        @retrofit2.x.o("/red-envelope/open")
        fun openRedPackage(
            @c_2("redEnvelopeId") redEnvelopeId: String
        ): v<ServiceResult<RedPackageInfo>>

    }


    /**
     * Posts to the room's switch path with no body; emits the server's Boolean.
     */
    fun setRedPackageSwitch(roomUid: Long): v<Boolean> {
        return api
            .setRedPackageSwitch(roomUid)
            .io2main()
            .handleBeanData()
    }

    /**
     * All amounts and ids go as form strings; the room field name is spelled "roomUId" on the
     * wire.
     */
    fun sendRedPackage(
        goldNum: String,
        message: String,
        num: String,
        roomUId: String,
        type: Int,
        password: String
    ): v<String> {
        return api
            .sendRedPackage(goldNum, message, num, roomUId, type, password)
            .io2main()
            .handleStringData()
    }

    /**
     * Emits one RedPackageNotifyInfo per envelope in the returned list, so an empty list completes
     * without emitting.
     */
    fun getRedPackage(uid: Long): o<RedPackageNotifyInfo> {
        return api
            .getRedPackage(uid)
            .io2main()
            .handleBeanData()
            .J()
            .G { o.Q(it) }
            .Z {
                // A missing sender falls back to empty avatar and nick; roomTitle is always empty
                // here.
                RedPackageNotifyInfo(
                    redEnvelopeId = it.id,
                    redEnvelopeType = it.type,
                    redEnvelopeMessage = it.message,
                    sendUserAvatar = it.userVO?.avatar ?: "",
                    sendUserNick = it.userVO?.nick ?: "",
                    roomUid = it.roomUId,
                    roomTitle = ""
                )
            }
    }

    /**
     * Emits the opened envelope's details on the main thread after the request runs on io.
     */
    fun openRedPackage(
        redEnvelopeId: String
    ): v<RedPackageInfo> {
        return api
            .openRedPackage(redEnvelopeId)
            .io2main()
            .handleBeanData()
    }

}
