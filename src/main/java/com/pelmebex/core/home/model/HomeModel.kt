package com.pelmebex.core.home.model

import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.community.bean.UnReadCountInfo
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.bean.CollectionRoomInfo
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.bean.HomeTagInfo
import com.pelmebex.core.home.bean.MainTabInfo
import com.pelmebex.core.home.bean.ResourceInfo
import com.pelmebex.core.room.bean.AnchorInfo
import com.pelmebex.core.room.bean.HomeLiveTopInfo
import com.pelmebex.core.room.bean.MeCenterInfo
import com.pelmebex.core.room.bean.SingleRoomSortInfo
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.core.user.bean.AnchorGradeInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.d.a.a_2

import io.reactivex.v

import java.io.IOException

import retrofit2.x.f_2
import retrofit2.x.o
import retrofit2.x.t

object HomeModel : BaseModel() {
    private interface Api {
        @o("anchorGrade/get")
        suspend fun getAnchorGradeInfo(): ServiceResult<AnchorGradeInfo>
      
        @o("feedback")
        fun commitFeedback(@t("uid") uid: String, @t("feedbackDesc") desc: String,
                           @t("contact") contact: String, @t("ticket") ticket: String
        ): v<ServiceResult<String>>

        @o("interactive/unreadCount")
        fun getUnreadCount(@t("uid") uid: Long): v<ServiceResult<UnReadCountInfo>>

        @f_2("home/tab/mapV2")
        suspend fun getCommonRoom(@t("tabId") tabId: Int, @t("pageNum") pageNum: Int,
                          @t("pageSize") pageSize: Int): ServiceResult<List<HomeRoomInfo>>

        @f_2("home/fastPickV2")
        suspend fun fastPickGameRoom(@t("mgId") mgId: Long?): ServiceResult<HomeRoomInfo>

        @f_2("home/currentResource")
        suspend fun getHomeResource(): ServiceResult<List<ResourceInfo>>

        @f_2("home/miniGameTabList")
        suspend fun getGameRoom(@t("pageNum") pageNum: Int, @t("pageSize") pageSize: Int): ServiceResult<List<HomeRoomInfo>>

        @o("miniGame/record/miniGameList")
        suspend fun getGameList(): ServiceResult<List<GameInfo>>

        @f_2("app/bottomBar/getCurrentAppBottomBar")
        suspend fun getMainTabList(): ServiceResult<List<MainTabInfo>>

        @f_2("home/tagV2")
        suspend fun getHomeTag(): ServiceResult<List<HomeTagInfo>>

        @f_2("home/hotRoom")
        suspend fun getHotRoom(): ServiceResult<List<HomeRoomInfo>>

        @f_2("fans/fansRoomList")
        suspend fun getCollectRoom(@t("uid") uid: Long, @t("page") page: Int, @t("pageSize") pageSize: Int): ServiceResult<CollectionRoomInfo>

        @f_2("home/pickResource") //跳转房间信息
        suspend fun getResourceJumpInfo(@t("id") id: Int): ServiceResult<HomeRoomInfo?>

        @f_2("fans/partTabFollowList")
        suspend fun getConcernsRoom(): ServiceResult<List<HomeRoomInfo>>

        @f_2("user/get/userCard")
        suspend fun requestAnchorInfo(): ServiceResult<AnchorInfo>

        @f_2("single/broadcast/getMainPopularityAnchorList")
        suspend fun getHomeSingleAnchorList(): ServiceResult<List<HomeRoomInfo>>

        @f_2("personal/center/list")
        suspend fun requestMeCenterInfoList(): ServiceResult<List<MeCenterInfo>>

        @f_2("home/banner")
        suspend fun apiHomeBanner(@t("type") type: String, @t("uid") uid: String,@t("types") types: String, @t("ticket") ticket: String): ServiceResult<List<BannerInfo>>

        @f_2("user/list/new")
        fun loadNewUserList(@t("page") page: String, @t("pageSize") pageSize: String): v<ServiceResult<List<UserInfo>>>

        @f_2("single/broadcast/sort")
        suspend fun requestSingleRoomSortList(): ServiceResult<List<SingleRoomSortInfo>>

        @f_2("single/broadcast/morePopularityAnchorList")
        suspend fun getMoreSingleAnchorList(@t("singleRoomSortId") singleRoomId: Long?): ServiceResult<List<HomeRoomInfo>>

        @f_2("single/broadcast/onceLook")
        suspend fun requestHomeLiveTopInfo(): ServiceResult<HomeLiveTopInfo>
    }

    private val api = a_2.b(Api::class.java)

    suspend fun getAnchorGradeInfo() = try {
        api.getAnchorGradeInfo()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    fun commitFeedback(uid: Long, feedbackDesc: String, contact: String) = api.commitFeedback(uid.toString(), feedbackDesc, contact, AuthModel.get().ticket)
            .q {
                if (it.isSuccess)
                    v.r("反馈成功")
                else
                    v.n(Throwable(it.message))
            }
            .e(RxHelper.handleSchedulers())


    suspend fun fastPickGameRoom(mgId: Long?) = try {
        api.fastPickGameRoom(mgId)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

        fun getUnreadCount(uid: Long) = api.getUnreadCount(uid)
            .q {
                if (it.isSuccess) {
                    v.r(it.data?.total ?: 0)
                } else {
                    v.r(0)
                }
            }
            .e(RxHelper.handleSchAndExce())


    suspend fun getCollectRoom(page: Int, pageSize: Int) = try {
        api.getCollectRoom(AuthModel.get().currentUid, page, pageSize)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun getResourceJumpInfo(id: Int) = try {
        api.getResourceJumpInfo(id)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    suspend fun getConcernsRoom() = try {
        api.getConcernsRoom()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun requestAnchorInfo() = try {
        api.requestAnchorInfo()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }
    
    
    suspend fun getHomeSingleAnchorList() = try {
        api.getHomeSingleAnchorList()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun getHomeResource() = try {
        api.getHomeResource()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    suspend fun getHomeBanner(type : String) = try {
        api.apiHomeBanner(type, AuthModel.get().currentUid.toString(),
            "0,2", AuthModel.get().ticket)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun getGameRoom(pageNum: Int, pageSize: Int) = try {
        api.getGameRoom(pageNum, pageSize)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun getMoreSingleAnchorList(singleRoomId : Long?) = try {
        val id = if(singleRoomId != null && singleRoomId == 0L){
            null
        }else{
            singleRoomId
        }
        api.getMoreSingleAnchorList(id)
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    suspend fun getGameList() = try {
        api.getGameList()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun getHotRoom() = try {
        api.getHotRoom()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


   suspend fun getCommonRoom(tabId: Int, pageNum: Int, pageSize: Int) = try {
       api.getCommonRoom(tabId, pageNum, pageSize)
   } catch (e: Exception) {
       e.printStackTrace()
       if (e is IOException) {
           throw ServerException("网络异常,请检查你的网络再试", -1)
       } else {
           throw e
       }
   }.let {
       if (!it.isSuccess) {
           throw ServerException(it.message, it.code)
       }
       it.data
   }


    suspend fun requestMeCenterInfoList() = try {
        api.requestMeCenterInfoList()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    suspend fun requestSingleRoomSortList() = try {
        api.requestSingleRoomSortList()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    suspend fun requestHomeLiveTopInfo() = try {
        api.requestHomeLiveTopInfo()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }

    suspend fun getHomeTag() = try {
        api.getHomeTag()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        it.data
    }


    fun loadNewUserList(page: String, pageSize: String) = api.loadNewUserList(page, pageSize)
            .e(RxHelper.handleSchedulers())
            .q {
                if (it.isSuccess) {
                    v.r(it.data)
                } else {
                    v.n(Throwable(it.message))
                }
            }

}
