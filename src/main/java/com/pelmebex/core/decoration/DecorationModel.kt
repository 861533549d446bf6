package com.pelmebex.core.decoration

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.d.a.a_2
import io.reactivex.v
import java.io.IOException
import retrofit2.x.c_2
import retrofit2.x.e_2
import retrofit2.x.f_2
import retrofit2.x.o
import retrofit2.x.t

object DecorationModel : BaseModel() {
    private val api = a_2.b(Api::class.java)

    private interface Api {
        @e_2
        @o("/dress/shop/buy")
        suspend fun buyDecoration(@c_2("dressType") dressType: Int, @c_2("id") id: Int): ServiceResult<String>

        @f_2("/dress/shop/list")
        suspend fun getDecorationInfoList(@t("dressType") dressType: Int): ServiceResult<List<DecorationInfo>>

        @e_2
        @o("/dress/shop/give")
        fun sendDecoration(@c_2("dressType") dressType: Int, @c_2("id") id: Int, @c_2("targetUid") targetUid: Long): v<ServiceResult<String>>
    }

    suspend fun buyDecoration(dressType: Int, id: Int): String {
        try {
            val response = api.buyDecoration(dressType, id)
            if (!response.isSuccess) {
                // A non-success reply is raised with the server's own message and code instead of
                // returning data.
                throw ServerException(response.message, response.code)
            }
            return response.data
        } catch (e: Exception) {
            e.printStackTrace()
            // Network I/O failures become a ServerException with code -1 so callers handle one
            // exception type.
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            // Other exceptions, including the ServerException above, pass through unchanged after
            // logging.
            throw e
        }
    }

    fun sendDecoration(dressType: Int, id: Int, targetUid: Long): v<String> {
        // The Rx path applies the shared RxHelper transformers, first for result and error
        // handling, then for extracting the string data.
        return api.sendDecoration(dressType, id, targetUid).e(RxHelper.handleSchAndExce()).e(RxHelper.handleStringData())
    }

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
