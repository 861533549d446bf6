/*
 * Wraps the red envelope HTTP endpoints as Rx calls. A private Retrofit interface declares the
 * requests, and each public method calls it, applies io2main, then unwraps the ServiceResult into
 * its payload with handleBeanData or handleStringData. One shared Api instance, made by RxNet when
 * the object is first used, is the only state. getRedPackage also fans the envelope list out into
 * one RedPackageNotifyInfo per envelope.
 */
package com.pelmebex.core.redpackage

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.net.handleStringData
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object RedPackageModel {
    /**
     * Created once when the object is first used, then shared by every request.
     */
    private val api: Api = RxNet.create(Api::class.java)

    private interface Api {

        @GET("/room/red-envelop")
        fun getRedPackage(@Query("uid") uid: Long): Single<ServiceResult<List<RedEnvelopeVO>>>

        @retrofit2.http.POST("/red-envelope/switch/{roomUid}")
        fun setRedPackageSwitch(@Path("roomUid") roomUid: Long): Single<ServiceResult<Boolean>>

        // Form-encoded, so each field goes in the request body; only type is sent as a number.
        @FormUrlEncoded
        @retrofit2.http.POST("/red-envelope")
        fun sendRedPackage(
            @Field("goldNum") goldNum: String,
            @Field("message") message: String,
            @Field("num") num: String,
            @Field("roomUId") roomUId: String,
            @Field("type") type: Int,
            @Field("password") password: String
        ): Single<ServiceResult<String>>

        @FormUrlEncoded
        @retrofit2.http.POST("/red-envelope/open")
        fun openRedPackage(
            @Field("redEnvelopeId") redEnvelopeId: String
        ): Single<ServiceResult<RedPackageInfo>>

    }


    fun setRedPackageSwitch(roomUid: Long): Single<Boolean> {
        return api
            .setRedPackageSwitch(roomUid)
            .io2main()
            .handleBeanData()
    }

    fun sendRedPackage(
        goldNum: String,
        message: String,
        num: String,
        roomUId: String,
        type: Int,
        password: String
    ): Single<String> {
        return api
            .sendRedPackage(goldNum, message, num, roomUId, type, password)
            .io2main()
            .handleStringData()
    }

    fun getRedPackage(uid: Long): Observable<RedPackageNotifyInfo> {
        return api
            .getRedPackage(uid)
            .io2main()
            .handleBeanData()
            .toObservable()
            .flatMap { Observable.fromIterable(it) }
            .map {
                // A missing sender userVO gives an empty avatar and nick, and roomTitle is always
                // left empty here.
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

    fun openRedPackage(
        redEnvelopeId: String
    ): Single<RedPackageInfo> {
        return api
            .openRedPackage(redEnvelopeId)
            .io2main()
            .handleBeanData()
    }

}
