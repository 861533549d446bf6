/*
 * Wraps the wish-gift HTTP endpoints for the current room in one singleton. Each public call reads
 * the room uid from AvRoomDataManager when it runs and sends it as the roomUid form field or query
 * parameter. The suspend methods call the Retrofit interface directly. They turn an IOException
 * into a ServerException with code -1, rethrow any other exception unchanged, and throw a
 * ServerException with the server's message and code when isSuccess is false. Two methods instead
 * return an RxJava Single chained through io2main and a handle step, so Java callers can use them
 * without coroutines.
 */
package com.pelmebex.core.room.wishlist

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.gift.bean.SimpleUserInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.net.handleBeanData
import com.pelmebex.core.utils.net.handleStringData
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import java.io.IOException

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object WishListModel : BaseModel() {

    /**
     * The Retrofit proxy is built once, when the object is first touched, and every method below
     * shares it; the object holds no other state.
     */
    private val api: Api = RxNet.create(Api::class.java)

    /***
     * 创建心愿单
     * * **/
    suspend fun createWishGift(): String {
        // The try block is an expression, so resData is the parsed ServiceResult or control leaves
        // through one of the throws.
        val resData = try {
            api.createWishList(AvRoomDataManager.get().roomUid.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            // A socket timeout, which is an IOException, becomes ServerException code -1 with a
            // fixed network-error message; Retrofit's HttpException for a non-2xx reply is not an
            // IOException, so it is rethrown as is.
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        // A reply that parses but is not marked successful still fails: its message and code go
        // into the thrown ServerException.
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }

    // 添加心愿礼物项
    suspend fun addWishItem(
        giftId: String,
        itemId: String,
        targetNum: Int,
    ): String {
        val resData = try {
            // targetNum is an Int and goes into the form body as its decimal text; giftId and
            // itemId go through unchanged.
            api.addWishItem(
                AvRoomDataManager.get().roomUid.toString(), giftId, itemId, targetNum)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }

    // 删除心愿礼物项
    suspend fun delWishItem(
        itemId: String,
    ): String {
        val resData = try {
            // itemId names the entry to remove within the current room's wish list.
            api.delWishItem(AvRoomDataManager.get().roomUid.toString(), itemId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }

    // 按等级获取心愿配置列表
    suspend fun getWishConfigList(level: String): MutableList<WishCreateItemInfo> {
        val resData = try {
            // level is sent alongside the room uid as a query parameter, so the configurations
            // returned depend on both.
            api.getWishConfigList(AvRoomDataManager.get().roomUid.toString(), level)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }


    // 获取房间心愿礼物列表
    suspend fun getRoomWishGiftList(): MutableList<WishItemInfo> {
        val resData = try {
            api.getRoomWishGiftList(AvRoomDataManager.get().roomUid.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }


    // 供 Java 调用的 Rx 版本
    fun getRoomWishGiftListWithJava(): Single<MutableList<WishItemInfo>> {
        // This hits the same /wishGift/list endpoint as getRoomWishGiftList. The room uid is read
        // when this method is called, not when the Single is subscribed, so a Single kept and
        // subscribed later uses the earlier room.
        return api.getRoomWishGiftListWithJava(AvRoomDataManager.get().roomUid.toString())
            .io2main()
            .handleBeanData()
    }


    // 助力用户列表
    suspend fun getRoomWishUserList(): MutableList<SimpleUserInfo>? {
        val resData = try {
            api.getRoomWishUserList(AvRoomDataManager.get().roomUid.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }

    /**
     * 心愿历史记录
     * **/
    suspend fun getWisHistoryList(): MutableList<WishHistoryInfo> {
        val resData = try {
            api.getWisHistoryList(AvRoomDataManager.get().roomUid.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (resData.isSuccess) {
            return resData.data
        } else {
            throw ServerException(resData.message, resData.code)
        }
    }


    fun sendWishListCelebrate(): Single<String> {
        // As with the list Single, the room uid is fixed when this method runs. The String result
        // goes through handleStringData instead of handleBeanData.
        return api.sendWishListCelebrate(AvRoomDataManager.get().roomUid.toString())
            .io2main()
            .handleStringData()
    }


    private interface Api {

        @POST("/wishGift/add")
        @FormUrlEncoded
        suspend fun createWishList(
            @Field("roomUid") roomUid: String,
        ): ServiceResult<String>


        @FormUrlEncoded
        @POST("/wishGift/addItem")
        suspend fun addWishItem(
            @Field("roomUid") roomUid: String, @Field("giftId") giftId: String,
            @Field("itemId") itemId: String, @Field("targetNum") targetNum: Int,
        ): ServiceResult<String>

        @FormUrlEncoded
        @POST("/wishGift/delItem")
        suspend fun delWishItem(
            @Field("roomUid") roomUid: String, @Field("itemId") itemId: String,
        ): ServiceResult<String>

        @GET("/wishGift/listConfig")
        suspend fun getWishConfigList(
            @Query("roomUid") roomUid: String,
            @Query("level") level: String,
        ): ServiceResult<MutableList<WishCreateItemInfo>>

        /**
         * This returns Single instead of being suspend, so Retrofit needs an RxJava call adapter
         * for this method. The suspend twin below needs none.
         */
        @GET("/wishGift/list")
        fun getRoomWishGiftListWithJava(
            @Query("roomUid") roomUid: String,
        ): Single<ServiceResult<MutableList<WishItemInfo>>>


        @GET("/wishGift/list")
        suspend fun getRoomWishGiftList(@Query("roomUid") roomUid: String): ServiceResult<MutableList<WishItemInfo>>


        @GET("/wishGift/listAssistUser")
        suspend fun getRoomWishUserList(@Query("roomUid") roomUid: String): ServiceResult<MutableList<SimpleUserInfo>>

        @GET("/wishGift/listWishGiftHistory")
        suspend fun getWisHistoryList(@Query("roomUid") roomUid: String): ServiceResult<MutableList<WishHistoryInfo>>

        /**
         * This is a GET with only the room uid as query, and its ServiceResult carries a String.
         */
        @GET("/wishGift/sendCelebrate")
        fun sendWishListCelebrate(
            @Query("roomUid") roomUid: String,
        ): Single<ServiceResult<String>>

    }
}
