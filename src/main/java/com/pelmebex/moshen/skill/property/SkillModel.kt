/*
 * Wraps SkillApi in one shared model that turns raw ServiceResult singles into plain typed singles
 * by composing RxHelper transformers. Callers pass Int card ids, which are turned into the String
 * query values the API expects. Saving serialises an entity with Gson into a request body. The
 * three list calls give handleCommon a factory for an empty list, while the single-object calls
 * pass none.
 */
package com.pelmebex.moshen.skill.property

import com.google.gson.Gson
import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.skill.entity.SkillPostServerEntity
import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.core.skill.entity.SkillTypeEntity
import com.pelmebex.core.user.bean.UserInfoSkillEntity
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitFactory
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.RequestBody

class SkillModel : BaseModel() {

    companion object {

        /**
         * Created eagerly with the class, so every getInstance caller shares this one model and
         * its api.
         */
        private val instance = SkillModel()

        fun getInstance() = instance
    }

    /**
     * Built once per model by RetrofitFactory from the interface; since the model is a singleton,
     * so is this api.
     */
    private val api: SkillApi = RetrofitFactory.create(SkillApi::class.java)

    /**
     * 获取服务器支持的技能卡属性类型列表
     */
    fun getSkillTypes(): Single<List<SkillTypeEntity>> {
        // The lambda hands handleCommon a fresh empty list of the right element type each time it
        // is invoked.
        return api.getTypeList().compose(RxHelper.handleCommon { ArrayList<SkillTypeEntity>(0) })
    }

    /**
     * 获取自定义技能卡详情
     */
    fun getSkillDetail(id: Int): Single<SkillRecordEntity> {
        // No fallback is passed here, unlike the list methods, so handleCommon decides the result
        // without a default value.
        return api.getSkillRecord(id.toString()).compose(RxHelper.handleCommon())
    }

    /**
     * 获取自定义技能卡属性值
     */
    fun getCardInfo(id: Int): Single<SkillPropertyEntity> {
        return api.getCardInfo(id.toString()).compose(RxHelper.handleCommon())
    }

    /**
     * 保存自定义技能卡
     */
    fun saveCard(entity: SkillPostServerEntity): Single<String> {
        // A new Gson is made per call; the entity's fields become the JSON body sent to
        // saveOrUpdate.
        val json = Gson().toJson(entity)
        val requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), json)
        // handleIgnoreData maps the JsonElement-typed result into the Single<String> the caller
        // receives.
        return api.saveCard(requestBody).compose(RxHelper.handleIgnoreData())
    }

    /**
     * 获取用户所有技能卡详情
     */
    fun getUserSkillRecords(uid: Long): Single<List<SkillRecordEntity>> {
        return api.getUserSkillCards(uid).compose(RxHelper.handleCommon { ArrayList<SkillRecordEntity>(0) })
    }

    /**
     * 获取用户技能卡列表
     */
    fun getUserSkillCards(uid: Long): Single<List<UserInfoSkillEntity>> {
        return api.getCardList(uid).compose(RxHelper.handleCommon { ArrayList<UserInfoSkillEntity>(0) })
    }

    /**
     * 删除技能卡
     */
    fun deleteSkill(id: Int): Single<String> {
        return api.deleteSkill(id.toString()).compose(RxHelper.handleIgnoreData())
    }
}
