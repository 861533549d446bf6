/*
 * Declares the Retrofit endpoints for the CP relationship feature: reads for level charm
 * redemption options, redemption applications, invite page and record details, CP lists, relation
 * state and task progress, plus actions to invite, reply, unbind, revert an unbind and apply for a
 * redemption. Every method is a suspend function, so callers invoke it from a coroutine, and each
 * returns the server payload wrapped in ServiceResult. Type arguments marked nullable let the
 * payload be absent without a parse error. Methods annotated FormUrlEncoded send their Field
 * arguments in the POST body.
 */
package com.pelmebex.moshen.relation.cp.model

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.relation.cp.CpInviteDetailEntity
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.core.relation.cp.CpMpApplyListEntity
import com.pelmebex.core.relation.cp.CpRelation
import com.pelmebex.core.relation.cp.CpTaskEntity
import com.pelmebex.core.relation.cp.UserCpLevelMpRootEntity
import com.pelmebex.core.relation.cp.UserCpListEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime. Because every path starts with "/", it
 * resolves against the host of the base URL and drops any path segment the base URL carries. The
 * CP list is paged through pageNumber and pageSize.
 */
interface CpApi {

    /**
     * 获取cp等级魅力可兑换列表
     */
    @GET("/user/couple/userCpLevelMp")
    suspend fun getUserCpLevelMp(): ServiceResult<UserCpLevelMpRootEntity?>

    /**
     * 解除关系
     */
    @POST("/user/couple/unboundCp")
    suspend fun unboundCp(): ServiceResult<Any>

    /**
     * 撤销解除关系
     */
    @POST("/user/couple/revertUnboundCp")
    suspend fun revertUnboundCp(): ServiceResult<Any>

    /**
     *  兑换魅力管理列表
     */
    @GET("/user/couple/cpMpApplyList")
    suspend fun getCpMpApplyList(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): ServiceResult<List<CpMpApplyListEntity>>

    /**
     * 创建cp邀请
     * @param acceptUid 接受者用户id
     * @param declaration 宣言
     */
    @FormUrlEncoded
    @POST("/user/couple/makeCpInvite")
    suspend fun makeCpInvite(
        @Field("acceptUid") acceptUid: Long,
        @Field("declaration") declaration: String,
        @Field("propsId") propsId: Int
    ): ServiceResult<Any>

    /**
     * cp邀请页
     */
    @GET("/user/couple/cpInvitePage")
    suspend fun getCpInvitePage(@Query("acceptUid") acceptUid: Long): ServiceResult<CpInvitePageEntity>

    /**
     * cp列表
     * @param type 列表类型
     */
    @GET("/user/couple/userCpList")
    suspend fun getUserCpList(@Query("type") type: Int): ServiceResult<List<UserCpListEntity>>

    /**
     * 获取cp关系
     * @param uid 用户id
     */
    @GET("/user/couple/cpRelation")
    suspend fun getCpRelation(@Query("uid") uid: Long): ServiceResult<CpRelation?>

    /**
     * cp邀请详情
     */
    @GET("/user/couple/cpRecordDetail")
    suspend fun getCpRecordDetail(@Query("cpId") cpId: Int): ServiceResult<CpInviteDetailEntity?>

    /**
     * cp回复cp邀请
     * @param id 邀请id
     * @param state 回复状态
     */
    @FormUrlEncoded
    @POST("/user/couple/replyCpInvite")
    suspend fun replyCpInvite(
        @Field("id") id: Int,
        @Query("state") state: Int
    ): ServiceResult<Any>

    /**
     * 申请兑换cp魅力值
     */
    @FormUrlEncoded
    @POST("/user/couple/cpMpApply")
    suspend fun applyCpMp(
        @Field("mpId") id: Int,
        @Field("mpTxt") mpTxt: String
    ): ServiceResult<Any>

    /**任务进度管理 */
    @GET("/user/couple/cpTaskProcess")
    suspend fun getCpTaskProcess(@Query("uid") uid: Long): ServiceResult<CpTaskEntity?>

}
