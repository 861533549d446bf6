/*
 * Feeds the home screen by fetching banners, tags, resources, room lists, sort tabs, anchor info
 * and quick-match results from HomeModel and publishing each result into its own LiveData. Each
 * public load or request method starts work through BaseViewModel's safeLaunch, and many of them
 * also pass an onError block that posts a failed ListResult or null. Paged lists are wrapped in
 * ListResult together with the page number they belong to. On its first page, loadCollectRoom runs
 * two requests in parallel and derives collectFinished from both of their results.
 */
package com.pelmebex.moshen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.bean.HomeTagInfo
import com.pelmebex.core.home.bean.ResourceInfo
import com.pelmebex.core.home.model.HomeModel
import com.pelmebex.core.room.bean.AnchorInfo
import com.pelmebex.core.room.bean.HomeLiveTopInfo
import com.pelmebex.core.room.bean.SingleRoomSortInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Each pair holds a private MutableLiveData and a public LiveData view of it, so only this class
 * posts values and observers can only read them.
 */
class HomeViewModel : BaseViewModel() {
    private val bannerData = MutableLiveData<List<BannerInfo>?>()
    val banners: LiveData<List<BannerInfo>?> = bannerData

    private val hotRoomData = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val hotRooms: LiveData<ListResult<HomeRoomInfo>?> = hotRoomData

    private val gameRoomData = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val gameRooms: LiveData<ListResult<HomeRoomInfo>?> = gameRoomData

    private val pickedRoomData = MutableLiveData<HomeRoomInfo?>()
    val pickedRoom: LiveData<HomeRoomInfo?> = pickedRoomData

    /**
     * Written only by fastPickGameRoom, with the argument it was called with, so the value can be
     * null when the default argument was used.
     */
    private val mgIdData = MutableLiveData<Long?>()
    val mgId: LiveData<Long?> = mgIdData

    private val concernRoomsData = MutableLiveData<List<HomeRoomInfo>?>()
    val concernRooms: LiveData<List<HomeRoomInfo>?> = concernRoomsData

    private val fansRoomData = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val fansRooms: LiveData<ListResult<HomeRoomInfo>?> = fansRoomData

    private val tagsData = MutableLiveData<List<HomeTagInfo>?>()
    val tags: LiveData<List<HomeTagInfo>?> = tagsData

    /**
     * Written only by loadCollectRoom, either on a first-page load or on an error.
     */
    private val collectFinishedData = MutableLiveData<Boolean>()
    val collectFinished: LiveData<Boolean> = collectFinishedData

    private val resourcesData = MutableLiveData<List<ResourceInfo>?>()
    val resources: LiveData<List<ResourceInfo>?> = resourcesData

    private val jumpInfoData = MutableLiveData<HomeRoomInfo?>()
    val jumpInfo: LiveData<HomeRoomInfo?> = jumpInfoData

    private val singleAnchorListData = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val singleAnchorList: LiveData<ListResult<HomeRoomInfo>?> = singleAnchorListData

    private val singleRoomSortData = MutableLiveData<ListResult<SingleRoomSortInfo>?>()
    val singleRoomSort: LiveData<ListResult<SingleRoomSortInfo>?> = singleRoomSortData

    private val liveTopData = MutableLiveData<HomeLiveTopInfo?>()
    val liveTop: LiveData<HomeLiveTopInfo?> = liveTopData
    private val anchorInfoData = MutableLiveData<AnchorInfo?>()
    val anchorInfo: LiveData<AnchorInfo?> = anchorInfoData

    fun loadHomeResource() {
        safeLaunch {
            resourcesData.value = HomeModel.getHomeResource()
        }
    }

    fun loadSingleAnchorList() {
        // The list is not paged, so both the error and success results are tagged as page 1.
        safeLaunch(onError = {
            singleAnchorListData.value = ListResult.failed(1)
        }) {
            HomeModel.getHomeSingleAnchorList().apply {
                var list = this
                // Caps the list at four entries: with 7 rooms, subList(0, 4) keeps indices 0 to 3.
                // A null list stays null, and four or fewer entries pass through unchanged.
                if ((list?.size ?: 0) > 4) {
                    list = list?.subList(0, 4)
                }
                singleAnchorListData.value = ListResult.success(list, 1)
            }
        }
    }

    fun loadHotRoom(
        pageNum: Int,
        pageSize: Int,
    ) {
        safeLaunch(onError = {
            hotRoomData.value = ListResult.failed(pageNum)
        }) {
            // The request takes no paging arguments, so pageNum only labels the result, and
            // pageSize is not passed to the request.
            HomeModel.getHotRoom().apply {
                hotRoomData.value = ListResult.success(this, pageNum)
            }
        }
    }

    fun loadResourceJumpInfo(id: Int) {
        // On failure the previous jump target is cleared and the error message is shown as a
        // toast.
        safeLaunch(onError = {
            jumpInfoData.value = null
            it.message.toast()
        }) {
            HomeModel.getResourceJumpInfo(id).apply {
                this@HomeViewModel.jumpInfoData.value = this
            }
        }
    }

    /**
     * 快捷匹配游戏房间
     */
    fun fastPickGameRoom(mgId: Long? = null) {
        // A failed match shows the error message and records a statistics event under a fixed key.
        safeLaunch(onError = {
            it.message.toast()
            StatisticManager.Instance().onEvent(
                "usercenter_quick_entrysuccess_click",
                "个人中心快捷进房点击未匹配成功"
            )
        }) {
            val gameRoom = HomeModel.fastPickGameRoom(mgId)
            // When isPick is true the room is published. Otherwise, if isNeedOpenSelfRoom is true,
            // the requested mgId is published instead. In every other case, including a null
            // result, nothing is posted.
            if (gameRoom?.isPick == true) {
                pickedRoomData.value = gameRoom
            } else if (gameRoom?.isNeedOpenSelfRoom == true) {

                //需要开自己内容
                this@HomeViewModel.mgIdData.value = mgId
            }

        }
    }

    fun requestAnchorInfo() {
        // Posting null on failure replaces any anchor info loaded earlier.
        safeLaunch(onError = {
            anchorInfoData.value = null
        }) {
            val res = HomeModel.requestAnchorInfo()
            anchorInfoData.value = res
        }
    }

    fun requestHomeLiveTopInfo() {
        safeLaunch(onError = {
            liveTopData.value = null
        }) {
            liveTopData.value = HomeModel.requestHomeLiveTopInfo()
        }
    }

    fun requestSingleRoomSortList() {
        // Whether the request succeeds or fails, the list starts with the same locally built
        // entry, so observers always get at least one sort tab.
        safeLaunch(onError = {
            singleRoomSortData.value =
                ListResult.success(listOf(SingleRoomSortInfo(sortName = "推荐")), 1)
        }) {
            val list = ArrayList<SingleRoomSortInfo>().apply {
                add(SingleRoomSortInfo(sortName = "推荐"))
                // A null response from the server adds nothing, leaving only the local entry.
                addAll(HomeModel.requestSingleRoomSortList() ?: arrayListOf())
            }
            singleRoomSortData.value = ListResult.success(list, 1)
        }
    }

    fun loadTagInfo() {
        safeLaunch {
            tagsData.value = HomeModel.getHomeTag()
        }
    }

    fun loadBannerInfo() {
        safeLaunch {
            bannerData.value = HomeModel.getHomeBanner("9")
        }
    }

    fun loadGameRoom(
        pageNum: Int,
        pageSize: Int,
    ) {
        safeLaunch(onError = {
            gameRoomData.value = ListResult.failed(pageNum)
        }) {
            // Unlike loadHotRoom, this request passes both paging values to the model.
            HomeModel.getGameRoom(pageNum, pageSize).apply {
                gameRoomData.value = ListResult.success(this, pageNum)
            }
        }
    }

    /**
     * Loads the game rooms again from the first page.
     */
    fun reloadData(pageSize: Int = 20) = loadGameRoom(1, pageSize)

    fun loadCollectRoom(
        pageNum: Int,
        pageSize: Int,
    ) {
        safeLaunch(
            onError = {
                fansRoomData.value = ListResult.failed(pageNum)
                collectFinishedData.value = true
            }
        ) {
            // Later pages fetch only the collected rooms and leave concernRooms and
            // collectFinished unchanged.
            if (pageNum != 1) {
                //上拉加载更多的不请求我关注
                HomeModel.getCollectRoom(pageNum, pageSize)
                    .apply {
                        this@HomeViewModel.fansRoomData.value =
                            ListResult.success(this?.fansRoomList, pageNum)
                    }
            } else {
                //下拉刷新的要请求我关注
                val concernRoomAsync = async(Dispatchers.IO) {
                    try {
                        HomeModel.getConcernsRoom()
                    } catch (e: Throwable) {
                        //我关注房间接口错误吃掉，不影响页面
                        null
                    }
                }
                val collectRoomAsync = async(Dispatchers.IO) {

                    try {
                        HomeModel.getCollectRoom(pageNum, pageSize)
                    } catch (e: Throwable) {
                        //收藏房间接口错误吃掉，不影响页面
                        null
                    }
                }
                // Both async blocks start before either is awaited, so the two requests overlap.
                // Each block catches its own exceptions and returns null, so one failing request
                // neither cancels the other nor reaches onError.
                val concernRooms = concernRoomAsync.await()
                concernRoomsData.value = concernRooms
                val collectRoom = collectRoomAsync.await()
                //如果收藏接口请求失败，则认为这个页面错误
                if (collectRoom == null) {
                    // A null result, whether thrown or returned by the model, marks the page as
                    // failed even if the concern rooms loaded.
                    this@HomeViewModel.fansRoomData.value = ListResult.failed(pageNum)
                } else {
                    this@HomeViewModel.fansRoomData.value =
                        ListResult.success(collectRoom?.fansRoomList, pageNum)
                }
                // The value is true only when both lists are null or empty. For example, no
                // concern rooms and three collected rooms gives false.
                collectFinishedData.value =
                    concernRoomsData.value.isNullOrEmpty() && fansRoomData.value?.data.isNullOrEmpty()
            }
        }
    }

}
