/*
 * Declares the Retrofit endpoints for skill cards, all under one shared path prefix. Each call
 * returns an RxJava Single wrapping a ServiceResult. SkillModel builds the implementation and
 * unwraps the results. Reads pass ids or uids as query parameters. Saving posts a JSON body, and
 * deleting posts the card id as a query parameter.
 */
package com.pelmebex.moshen.skill.property

import com.google.gson.JsonElement
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.core.skill.entity.SkillTypeEntity
import com.pelmebex.core.user.bean.UserInfoSkillEntity
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SkillApi {

    companion object {

        /**
         * This prefix is joined into the path of all seven endpoints, so changing it moves every
         * call at once.
         */
        const val BASE = "/skillCard"
    }

    /**
     * 获取服务器支持的技能卡属性类型列表
     */
    @GET("${SkillApi.BASE}/getTypeList")
    fun getTypeList(): Single<ServiceResult<List<SkillTypeEntity>>>

    /**
     * 获取自定义技能卡详情
     * @param id
     */
    @GET("${SkillApi.BASE}/get")
    fun getSkillRecord(@Query("id") id: String): Single<ServiceResult<SkillRecordEntity>>


    /**
     * 获取自定义技能卡属性值
     * @param id 技能卡 id
     */
    @GET("${SkillApi.BASE}/getCardInfoById")
    fun getCardInfo(@Query("cardId") id: String): Single<ServiceResult<SkillPropertyEntity>>


    /**
     * 保存自定义技能卡
     * @param json
     */
    @Headers("Content-Type: application/json")
    @POST("${SkillApi.BASE}/saveOrUpdate")
    fun saveCard(@Body json: RequestBody): Single<ServiceResult<JsonElement>>


    /**
     * 获取用户所有技能卡详情
     * @param uid
     */
    @GET("${SkillApi.BASE}/getUserAllSkillCardDetail")
    fun getUserSkillCards(@Query("uid") uid: Long): Single<ServiceResult<List<SkillRecordEntity>>>

    /**
     * 获取用户技能卡列表
     * @param uid
     */
    @GET("${SkillApi.BASE}/cardList")
    fun getCardList(@Query("uid") uid: Long): Single<ServiceResult<List<UserInfoSkillEntity>>>

    /**
     * 删除技能卡
     * @param id
     */
    @POST("${SkillApi.BASE}/delete")
    fun deleteSkill(@Query("id") id: String): Single<ServiceResult<JsonElement>>
}
