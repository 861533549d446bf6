package com.pelmebex.core.room.game

import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.v

import retrofit2.x.c_2
import retrofit2.x.e_2
import retrofit2.x.o

/**
 * 游戏接口相关
 */
object GameModel : BaseModel() {
    /**
     * One proxy is built when the object is first used and is shared by every call after that.
     */
    private val api = a_2.b(Api::class.java)

    /**
     * The current uid is read at call time, not at creation, so the code always belongs to whoever
     * is logged in when this runs.
     */
    fun getGameCode(): v<GameCodeInfo> =
        api.getGameCode(AuthModel.get().currentUid).e(RxHelper.handleBeanData())
            .e(RxHelper.handleSchAndExce())

    fun getGameList(): v<List<GameInfo>> =
        api.getGameList().e(RxHelper.handleBeanData()).e(RxHelper.handleSchAndExce())

    /**
     * getGameCode uses a form-encoded POST, so uid goes in the body, while getGameList posts no
     * fields.
     */
    private interface Api {
        /** 获取游戏对应的邀请码 */
        @e_2
        @o("/miniGame/getCode")
        fun getGameCode(@c_2("uid") uid: Long): v<ServiceResult<GameCodeInfo>>

        /** 游戏列表 */
        @o("/miniGame/record/miniGameList")
        fun getGameList(): v<ServiceResult<List<GameInfo>>>
    }
}
