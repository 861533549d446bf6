/*
 * Exposes the fan-team endpoints as suspend functions that return only the unwrapped payload or
 * throw. Each public method makes one call through the shared Retrofit proxy. All but the list
 * call send the current room's roomUid as teamUid. Every method converts failures the same way: an
 * IOException becomes a ServerException with code -1, other exceptions are rethrown after their
 * stack trace is printed, and a reply whose isSuccess is false becomes a ServerException with the
 * server's message and code. Callers must invoke these methods from a coroutine.
 */
package com.pelmebex.core.fansteam

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.rxnet.RxNet

import java.io.IOException

import retrofit2.http.GET
import retrofit2.http.Query

object FansTeamModel : BaseModel() {

    /**
     * The proxy is built once, when the object is first accessed, and every method shares it.
     */
    private val api = RxNet.create(Api::class.java)

    suspend fun getFansTeamInitInfo(): FansTeamInitInfo {
        val result = try {
            // The roomUid is read on each call, so the request targets whichever room is current
            // at that moment.
            api.getFansTeamInitInfo(AvRoomDataManager.get().roomUid)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only IOException is mapped to the fixed network message with code -1. Other
            // failures, such as Retrofit's HttpException for non-2xx replies, pass through
            // unchanged.
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        // A reply that arrived but failed is thrown as well, so callers never receive a failed
        // ServiceResult.
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    suspend fun getFansTeamJoinInfo(): FansTeamJoinInfo {
        val result = try {
            api.getFansTeamJoinInfo(AvRoomDataManager.get().roomUid)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    suspend fun getFansTeamTaskInfo(): FansTeamJoinedInfo {
        val result = try {
            api.getFansTeamTaskInfo(AvRoomDataManager.get().roomUid)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * This call is not tied to the current room. The page and pageSize values are sent as query
     * parameters without any checks.
     */
    suspend fun getJoinFansTeamList(page: Int, pageSize: Int): List<FansTeamInfo> {
        val result = try {
            api.getJoinFansTeamList(page, pageSize)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    /**
     * On success this returns the server's String payload.
     */
    suspend fun outFansTeam(): String {
        val result = try {
            api.outFansTeam(AvRoomDataManager.get().roomUid)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }
        if (!result.isSuccess) {
            throw ServerException(result.message, result.code)
        }
        return result.data
    }

    private interface Api {

        /**
         * 获取房间内粉丝团初始信息
         */
        @GET("/anchorFansTeam/initInRoomFansTeam")
        suspend fun getFansTeamInitInfo(@Query("teamUid") teamUid: Long): ServiceResult<FansTeamInitInfo>

        /**
         * 获取申请粉丝资格条件
         */
        @GET("anchorFansTeam/applyFansTeamPopInfoVo")
        suspend fun getFansTeamJoinInfo(@Query("teamUid") teamUid: Long): ServiceResult<FansTeamJoinInfo>

        /**
         * 获取任务列表
         */
        @GET("anchorFansTeam/getFansTaskInfo")
        suspend fun getFansTeamTaskInfo(@Query("teamUid") teamUid: Long): ServiceResult<FansTeamJoinedInfo>

        /**
         * 获取已加入的粉丝团列表
         */
        @GET("/anchorFansTeam/getJoinFansTeamList")
        suspend fun getJoinFansTeamList(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
        ): ServiceResult<List<FansTeamInfo>>

        /**
         * 退出粉丝团
         */
        @GET("/anchorFansTeam/outAnchorFansTeam")
        suspend fun outFansTeam(@Query("teamUid") teamUid: Long): ServiceResult<String>

    }

}
