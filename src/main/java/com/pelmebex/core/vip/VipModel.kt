/*
 * Wraps the server's VIP endpoints as suspend functions that coroutine callers can await. The
 * private Api interface declares each HTTP route, and a Retrofit-generated implementation of it is
 * created once and held by the singleton. Every public function calls one Api method inside the
 * same try/catch. A network IOException becomes a ServerException with code -1, and any other
 * exception is rethrown as it is. A result whose isSuccess is false becomes a ServerException
 * carrying the server's message and code, so callers only get data on success.
 */
package com.pelmebex.core.vip

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.pay.bean.ChargeBean
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitFactory
import java.io.IOException
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Being an object, there is one instance, and all callers share the same Api instance.
 */
object VipModel : BaseModel() {

    /**
     * Built when the object is first used; RetrofitFactory supplies the base URL and converters
     * that the relative paths below rely on.
     */
    private val api: VipModel.Api = RetrofitFactory.create(VipModel.Api::class.java)

    /**
     * 会员购买弹窗
     */
    suspend fun getVipRankBanner(): List<VipBannerInfo> {
        // The exception is printed before it is mapped, so the original stack trace stays in the
        // log even though callers only see the ServerException.
        val result = try {
            api.getVipRankBanner()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            // Only transport failures are turned into the generic network message with code -1;
            // Retrofit's HTTP errors are not IOException subclasses, so they reach the caller
            // unchanged.
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        // A reply that arrived but reports failure is kept separate from transport failures and
        // keeps the server's own code, so callers can tell the two apart by code.
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 会员榜单
     */
    suspend fun getVipRank (): VipRankInfo {
        // Uses the same call, catch and isSuccess check as getVipRankBanner, but returns a single
        // VipRankInfo.
        val result = try {
            api.getVipRank()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 隐身查看个人主页
     */
    suspend fun changeInvisibleLookHomepage (isOpen: Boolean): String {
        // isOpen goes out as the query parameter open, for example
        // /vip/changeInvisibleLookHomepage?open=true.
        val result = try {
            api.changeInvisibleLookHomepage(isOpen)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 隐身显示进房提醒
     */
    suspend fun changeInvisibleInRoom (isOpen: Boolean): String {
        // Works the same way as changeInvisibleLookHomepage, against the in-room invisibility
        // route.
        val result = try {
            api.changeInvisibleInRoom(isOpen)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 恢复进房前伪装
     */
    suspend fun saveOriginDisguise (): Any {
        // The data type is Any, so callers get back whatever the converter produced for the data
        // field.
        val result = try {
            api.saveOriginDisguise()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * vip页面
     */
    suspend fun getVipPageInfo(): VipPageInfo {
        val result = try {
            // The route for this call has no leading slash, so Retrofit resolves it against the
            // base URL's path rather than from the host root like the other routes.
            api.getVipPageInfo()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 用户vip喇叭弹幕
     */
    suspend fun getVipBroadcastInfo(): VipBroadcastInfo {
        val result = try {
            // The room uid is read from AvRoomDataManager at call time, so the result belongs to
            // whichever room is current when this runs.
            api.getVipBroadcastInfo(AvRoomDataManager.get().roomUid)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * vip 钻石开通
     */
    suspend fun openVipWithDiamond(): Any {
        val result = try {
            // A roomUid of 0 is sent as null, and Retrofit leaves null @Field values out of the
            // form body. For example, 0 sends no roomUid field, while 12345 sends roomUid=12345.
            api.openVipWithDiamond(if (AvRoomDataManager.get().roomUid == 0L) null else AvRoomDataManager.get().roomUid)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 发送vip广播
     */
    suspend fun sendVipBroadcast(contentInfo: String): String {
        val result = try {
            // Both values go out as GET query parameters, which Retrofit URL-encodes, so content
            // may contain spaces or non-ASCII text.
            api.sendVipBroadcast(contentInfo, AvRoomDataManager.get().roomUid)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * 获取开通会员的配置
     */
    suspend fun getOpenVipProd(): ChargeBean {
        // Returns the purchase configuration as a ChargeBean, passed through the same error
        // mapping as the other calls.
        val result = try {
            api.getOpenVipProd()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw throwable
        }

        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * Private, so only VipModel's wrappers can reach these routes. Every method is suspend, so
     * Retrofit runs the call asynchronously and returns the parsed ServiceResult.
     */
    private interface Api {
        //会员购买弹窗
        @GET("/vip/listUpgrade")
        suspend fun getVipRankBanner(): ServiceResult<List<VipBannerInfo>>

        //会员榜单
        @GET("/vip/listRank")
        suspend fun getVipRank(): ServiceResult<VipRankInfo>

        //隐身查看个人主页
        @GET("/vip/changeInvisibleLookHomepage")
        suspend fun changeInvisibleLookHomepage(@Query("open") open: Boolean): ServiceResult<String>

        //隐身显示进房提醒
        @GET("/vip/changeInvisibleInRoom")
        suspend fun changeInvisibleInRoom(@Query("open") open: Boolean): ServiceResult<String>

        //恢复进房前伪装
        @GET("/vip/recoveryDress")
        suspend fun saveOriginDisguise(): ServiceResult<Any>

        //vip页面
        @GET("vip/getVipPageInfo")
        suspend fun getVipPageInfo(): ServiceResult<VipPageInfo>

        //查询用户vip喇叭
        @GET("/vip/getUserVipRoomHorn")
        suspend fun getVipBroadcastInfo(@Query("roomUid") roomUid: Long): ServiceResult<VipBroadcastInfo>

        //钻石开通vip
        @FormUrlEncoded
        @POST("/vip/openWithDiamond")
        suspend fun openVipWithDiamond(
            @Field("roomUid") roomUid: Long?
        ): ServiceResult<Any>

        //vip发送房间喇叭
        @GET("/vip/sendRoomHorn")
        suspend fun sendVipBroadcast(@Query("content") content: String,@Query("roomUid") roomUid: Long): ServiceResult<String>

        //vip获取开通会员配置
        @GET("/vip/getOpenVipProd")
        suspend fun getOpenVipProd(): ServiceResult<ChargeBean>
    }
}
