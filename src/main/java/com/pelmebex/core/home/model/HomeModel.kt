/*
 * Fetches home-screen, room, anchor, banner, game and user data from the server through one
 * Retrofit interface created by RxNet, and hands each result to callers as either a suspend
 * function or an RxJava Single. The suspend wrappers share one path: call the endpoint, turn an
 * IOException into a ServerException with code -1 and rethrow other exceptions, then throw a
 * ServerException with the server's message and code when the ServiceResult is not successful,
 * otherwise return its data. The Single methods do their mapping inside flatMap and apply RxHelper
 * transformers instead. Calls that need the current uid or ticket read them from AuthModel at call
 * time, so no identity is cached here.
 */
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
import com.pelmebex.xchat_android_library.rxnet.RxNet

import io.reactivex.Single

import java.io.IOException

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object HomeModel : BaseModel() {
    /**
     * Endpoints declared suspend return the ServiceResult directly, while the three non-suspend
     * ones return Single and are consumed with Rx operators; the return type of each method here
     * decides which wrapper style HomeModel uses for it.
     */
    private interface Api {
        @POST("anchorGrade/get")
        suspend fun getAnchorGradeInfo(): ServiceResult<AnchorGradeInfo>
      
        @POST("feedback")
        fun commitFeedback(@Query("uid") uid: String, @Query("feedbackDesc") desc: String,
                           @Query("contact") contact: String, @Query("ticket") ticket: String
        ): Single<ServiceResult<String>>

        /**
         * The uid is sent as a Long here, while commitFeedback's uid is converted to a String by
         * its caller method before being sent.
         */
        @POST("interactive/unreadCount")
        fun getUnreadCount(@Query("uid") uid: Long): Single<ServiceResult<UnReadCountInfo>>

        @GET("home/tab/mapV2")
        suspend fun getCommonRoom(@Query("tabId") tabId: Int, @Query("pageNum") pageNum: Int,
                          @Query("pageSize") pageSize: Int): ServiceResult<List<HomeRoomInfo>>

        /**
         * When mgId is null, Retrofit omits the query parameter entirely rather than sending an
         * empty value.
         */
        @GET("home/fastPickV2")
        suspend fun fastPickGameRoom(@Query("mgId") mgId: Long?): ServiceResult<HomeRoomInfo>

        @GET("home/currentResource")
        suspend fun getHomeResource(): ServiceResult<List<ResourceInfo>>

        @GET("home/miniGameTabList")
        suspend fun getGameRoom(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): ServiceResult<List<HomeRoomInfo>>

        @POST("miniGame/record/miniGameList")
        suspend fun getGameList(): ServiceResult<List<GameInfo>>

        @GET("app/bottomBar/getCurrentAppBottomBar")
        suspend fun getMainTabList(): ServiceResult<List<MainTabInfo>>

        @GET("home/tagV2")
        suspend fun getHomeTag(): ServiceResult<List<HomeTagInfo>>

        @GET("home/hotRoom")
        suspend fun getHotRoom(): ServiceResult<List<HomeRoomInfo>>

        @GET("fans/fansRoomList")
        suspend fun getCollectRoom(@Query("uid") uid: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ServiceResult<CollectionRoomInfo>

        @GET("home/pickResource") //跳转房间信息
        suspend fun getResourceJumpInfo(@Query("id") id: Int): ServiceResult<HomeRoomInfo?>

        @GET("fans/partTabFollowList")
        suspend fun getConcernsRoom(): ServiceResult<List<HomeRoomInfo>>

        @GET("user/get/userCard")
        suspend fun requestAnchorInfo(): ServiceResult<AnchorInfo>

        @GET("single/broadcast/getMainPopularityAnchorList")
        suspend fun getHomeSingleAnchorList(): ServiceResult<List<HomeRoomInfo>>

        @GET("personal/center/list")
        suspend fun requestMeCenterInfoList(): ServiceResult<List<MeCenterInfo>>

        @GET("home/banner")
        suspend fun apiHomeBanner(@Query("type") type: String, @Query("uid") uid: String,@Query("types") types: String, @Query("ticket") ticket: String): ServiceResult<List<BannerInfo>>

        @GET("user/list/new")
        fun loadNewUserList(@Query("page") page: String, @Query("pageSize") pageSize: String): Single<ServiceResult<List<UserInfo>>>

        @GET("single/broadcast/sort")
        suspend fun requestSingleRoomSortList(): ServiceResult<List<SingleRoomSortInfo>>

        /**
         * A null singleRoomSortId is left out of the request, which getMoreSingleAnchorList relies
         * on when it is passed zero.
         */
        @GET("single/broadcast/morePopularityAnchorList")
        suspend fun getMoreSingleAnchorList(@Query("singleRoomSortId") singleRoomId: Long?): ServiceResult<List<HomeRoomInfo>>

        @GET("single/broadcast/onceLook")
        suspend fun requestHomeLiveTopInfo(): ServiceResult<HomeLiveTopInfo>
    }

    /**
     * Created once when the object is first used and shared by every method, so all calls go
     * through the same RxNet-configured client.
     */
    private val api = RxNet.create(Api::class.java)

    /**
     * Every suspend wrapper below repeats this shape, so callers only ever see ServerException for
     * network and server-side failures, plus any non-IO exception unchanged.
     */
    suspend fun getAnchorGradeInfo() = try {
        api.getAnchorGradeInfo()
    } catch (e: Exception) {
        e.printStackTrace()
        // Only IOException, such as a timeout or lost connection, is replaced with the fixed
        // network-error message and code -1; parsing or other errors keep their original type.
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }.let {
        // A response that arrived but reports failure becomes a ServerException carrying the
        // server's own message and code, so callers can tell it apart from the -1 network case.
        if (!it.isSuccess) {
            throw ServerException(it.message, it.code)
        }
        // Returned as-is, so a successful response whose data is null yields null to the caller
        // without any check here.
        it.data
    }

    /**
     * The ticket is read from AuthModel when this method is called, and the Long uid is sent as
     * its decimal string.
     */
    fun commitFeedback(uid: Long, feedbackDesc: String, contact: String) = api.commitFeedback(uid.toString(), feedbackDesc, contact, AuthModel.get().ticket)
            .flatMap {
                // On success the server's data is discarded and a fixed success message is
                // emitted; on failure the stream errors with a plain Throwable holding the server
                // message, not a ServerException.
                if (it.isSuccess)
                    Single.just("反馈成功")
                else
                    Single.error(Throwable(it.message))
            }
            .compose(RxHelper.handleSchedulers())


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

        /**
         * Emits only a count: the success branch uses data.total, falling back to 0 if data is
         * null.
         */
        fun getUnreadCount(uid: Long) = api.getUnreadCount(uid)
            .flatMap {
                if (it.isSuccess) {
                    Single.just(it.data?.total ?: 0)
                } else {
                    // A server-reported failure is not an error for this stream; it emits 0, so
                    // callers cannot tell a failed response from zero unread items.
                    Single.just(0)
                }
            }
            .compose(RxHelper.handleSchAndExce())


    suspend fun getCollectRoom(page: Int, pageSize: Int) = try {
        // The uid comes from AuthModel.currentUid rather than from a parameter, so the list always
        // belongs to the user active at call time.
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
        // The API declares a nullable HomeRoomInfo here, so a successful response with no room
        // yields null.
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
        // The uid and ticket are taken from AuthModel on each call, and the types argument is
        // always the fixed string shown, so only type varies between callers.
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
        // Zero is treated the same as no id: 0L becomes null and the parameter is dropped from the
        // request, while any other value, including null, passes through unchanged. For example, 0
        // sends no singleRoomSortId and 5 sends singleRoomSortId=5.
        val id = if(singleRoomId != null && singleRoomId == 0L){
            null
        }else{
            singleRoomId
        }
        // The call sits inside the try, so an IOException thrown here gets the same network-error
        // mapping as the other wrappers.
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


   /**
    * tabId selects the tab, and pageNum and pageSize are forwarded untouched; no paging bounds are
    * checked here.
    */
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


    /**
     * Returns the sort entries whose ids getMoreSingleAnchorList accepts as singleRoomId.
     */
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

    /**
     * Same wrapper as the others; an empty tag list from a successful response is returned as an
     * empty list, not an error.
     */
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


    /**
     * page and pageSize are strings here and are sent exactly as given, with no numeric check.
     */
    fun loadNewUserList(page: String, pageSize: String) = api.loadNewUserList(page, pageSize)
            .compose(RxHelper.handleSchedulers())
            .flatMap {
                if (it.isSuccess) {
                    Single.just(it.data)
                } else {
                    // As in commitFeedback, a failed response becomes a plain Throwable with the
                    // server message, so the code is not kept.
                    Single.error(Throwable(it.message))
                }
            }

}
