/*
 * Shows one tab's room list, page by page, and opens a room when a row is tapped. init wires the
 * adapter, the list helper, pull-to-refresh and load-more to loadData. loadData sets the page and
 * asks the fragment-scoped RoomCommonViewModel for this tab's rooms. Results come back through
 * roomList and go to the list helper. Loading starts in onResume, and also when a
 * RefreshHomeDataEvent arrives while the fragment is resumed. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.pelmebex.moshen.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentRoomCommonBinding
import com.pelmebex.moshen.home.RoomCommonViewModel
import com.pelmebex.moshen.home.adapter.RoomCommonAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomCommonFragment : BaseViewBindingFragment<FragmentRoomCommonBinding>() {
    /**
     * Tab id comes from the arguments that newInstance sets. It is -1 when the fragment has no
     * arguments at all, while a Bundle without "tab_id" gives 0 from getInt.
     */
    private val tabIdLazy by lazy {
        arguments?.getInt("tab_id")?:-1
    }

    /**
     * Scoped to this fragment, so each tab instance has its own view model and room list.
     */
    private val viewModelLazy by viewModels<RoomCommonViewModel>()
    private lateinit var adapter: RoomCommonAdapter
    //列表加载器
    private lateinit var recyclerDelegate : RecyclerListHelper<HomeRoomInfo>
    /**
     * Page of the latest request; loadData changes it before each request.
     */
    private var page = 1
    private val  pageSize = 20
    companion object{
        /**
         * Keeps the tab id in the arguments, so a re-created fragment still sees it.
         */
        fun newInstance(tabId:Int) : RoomCommonFragment{
            val args = Bundle()
            args.putInt("tab_id",tabId)
            val fragment = RoomCommonFragment()
            fragment.arguments = args
            return  fragment
        }
    }


    private fun getViewModel() : RoomCommonViewModel = viewModelLazy
    private fun getTabId() : Int = tabIdLazy
    override fun init() {
        adapter = RoomCommonAdapter()
        recyclerDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(adapter)
            .setLayoutManager(LinearLayoutManager(mContext))
            .setPageSize(20)
            .setEmptyView(EmptyViewHelper.createEmptyView(mContext,"暂无房间"))
            .setSwipeRefreshLayout(binding.refreshLayout)
            .setRecyclerView(binding.recyclerView)
            .build()

        // getItem returns a nullable item, so nothing happens without one. The tab id goes into
        // the first event name: tab 3 gives "tab3_success_room". A second event is logged with a
        // fixed name whatever the tab.
        adapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if(item != null){
                AVRoomActivity.startRoom(context, item.roomUid)
                //通过派对tab下面的房间，成功进房的统计
                StatisticManager.Instance().onEvent("tab"+getTabId()+"_success_room",
                    "通过派对tab下面的房间，成功进房的统计")
                //通用tab进入房间成功
                StatisticManager.Instance().onEvent("COMMON_TAB_room_success",
                    "通用tab进入房间成功")
            }
        }

        // Scrolling to the end asks for the next page.
        adapter.setOnLoadMoreListener({
            loadData(false)
        },binding.recyclerView)

        binding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }

        // The fragment is the lifecycle owner here. Each emitted list result goes to the helper,
        // which was built with page size 20, matching pageSize.
        getViewModel().roomList.observe(this){
            recyclerDelegate.handleResult(it)
        }
    }

    @SuppressLint("CheckResult")
    fun loadData(refresh:Boolean){
        // Shows the spinner only for a refresh; a load-more turns it off.
        binding.refreshLayout.isRefreshing=refresh
        // A refresh gives 1, and two load-mores after it give 2 and then 3. The page moves before
        // the request is sent, whatever its result.
        page = if(refresh){
            1
        } else{
            page+1
        }
        getViewModel().loadCommonRoom(getTabId() ,page,pageSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread because loadData touches views. It is ignored unless resumed,
     * since onResume reloads anyway when the tab returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent){
        if(isResumed){
            loadData(true)
        }
    }

    /**
     * Every return to the foreground reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)
    }
}
