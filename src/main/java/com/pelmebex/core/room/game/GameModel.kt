/*
 * Exposes two mini-game requests from a singleton. Each public method calls the private Api proxy
 * built by RxNet, unwraps the ServiceResult payload with RxHelper.handleBeanData, and then applies
 * RxHelper.handleSchAndExce.
 */
package com.pelmebex.core.room.game

import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 游戏接口相关
 */
object GameModel : BaseModel() {
    private val api = RxNet.create(Api::class.java)

    /**
     * Reads the uid from AuthModel on every call and sends it as the form field uid.
     */
    fun getGameCode(): Single<GameCodeInfo> =
        api.getGameCode(AuthModel.get().currentUid).compose(RxHelper.handleBeanData())
            .compose(RxHelper.handleSchAndExce())

    /**
     * Takes no arguments and posts an empty body.
     */
    fun getGameList(): Single<List<GameInfo>> =
        api.getGameList().compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchAndExce())

    private interface Api {
        /** 获取游戏对应的邀请码 */
        @FormUrlEncoded
        @POST("/miniGame/getCode")
        fun getGameCode(@Field("uid") uid: Long): Single<ServiceResult<GameCodeInfo>>

        /** 游戏列表 */
        @POST("/miniGame/record/miniGameList")
        fun getGameList(): Single<ServiceResult<List<GameInfo>>>
    }
}
