/*
 * Singleton client for the decoration shop endpoints: buying, listing and giving items. A private
 * Retrofit interface is created once through RxNet. Buying and listing are suspend calls that
 * unwrap ServiceResult into its data or throw ServerException, while giving returns an RxJava
 * Single passed through RxHelper transformers.
 */
package com.pelmebex.core.decoration

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.rxnet.RxNet
import io.reactivex.Single
import java.io.IOException
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object DecorationModel : BaseModel() {
    /**
     * Created when the object is first initialized and shared by every call below.
     */
    private val api = RxNet.create(Api::class.java)

    private interface Api {
        @FormUrlEncoded
        @POST("/dress/shop/buy")
        suspend fun buyDecoration(@Field("dressType") dressType: Int, @Field("id") id: Int): ServiceResult<String>

        @GET("/dress/shop/list")
        suspend fun getDecorationInfoList(@Query("dressType") dressType: Int): ServiceResult<List<DecorationInfo>>

        @FormUrlEncoded
        @POST("/dress/shop/give")
        fun sendDecoration(@Field("dressType") dressType: Int, @Field("id") id: Int, @Field("targetUid") targetUid: Long): Single<ServiceResult<String>>
    }

    /**
     * An unsuccessful result becomes a ServerException with the server's message and code. An
     * IOException is replaced by a ServerException with code -1 and a fixed network message. Other
     * exceptions are printed and rethrown unchanged.
     */
    suspend fun buyDecoration(dressType: Int, id: Int): String {
        try {
            val response = api.buyDecoration(dressType, id)
            if (!response.isSuccess) {
                throw ServerException(response.message, response.code)
            }
            return response.data
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
    }

    fun sendDecoration(dressType: Int, id: Int, targetUid: Long): Single<String> {
        // Applies the two RxHelper transformers in order, handleSchAndExce first and then
        // handleStringData, to the Single from the give request.
        return api.sendDecoration(dressType, id, targetUid).compose(RxHelper.handleSchAndExce()).compose(RxHelper.handleStringData())
    }

    /**
     * Uses the same unwrapping and error mapping as buyDecoration, applied to the item list for
     * one dressType.
     */
    suspend fun getDecorationInfoList(dressType: Int): List<DecorationInfo> {
        try {
            val response = api.getDecorationInfoList(dressType)
            if (!response.isSuccess) {
                throw ServerException(response.message, response.code)
            }
            return response.data
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
    }
}
