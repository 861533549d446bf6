/*
 * Shows game rooms in a paged list and enters a room that the view model picks. It uses the
 * activity's HomeViewModel, so gameRooms and pickedRoom are shared with other fragments of the
 * same activity. Pull-to-refresh and load-more call loadData, which moves the page and calls
 * loadGameRoom; results return through gameRooms to the list helper. Tapping matchText calls
 * reloadData, and any non-null pickedRoom value opens that room. Loading starts in onResume and on
 * a RefreshHomeDataEvent received while resumed.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentRoomGameBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.adapter.RoomGameAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomGameFragment : BaseViewBindingFragment<FragmentRoomGameBinding>() {
    companion object{

        /**
         * The arguments stay empty, and nothing is read from them.
         */
        fun newInstance() :RoomGameFragment{
            val args = Bundle()
            val fragment = RoomGameFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var adapter : RoomGameAdapter
    /**
     * Activity-scoped, so it is the same instance for sibling fragments in that activity.
     */
    private val viewModelLazy by activityViewModels<HomeViewModel>()
    //列表加载器
    private lateinit var recyclerDelegate : RecyclerListHelper<HomeRoomInfo>
    private var page = 1
    private val pageSize = 20

    private fun getViewModel() : HomeViewModel = viewModelLazy
    /**
     * With refresh true, page goes back to 1 and the spinner shows. With false, the spinner is
     * turned off and page+1 is requested, e.g. from 1 to 2.
     */
    private fun loadData(refresh:Boolean){
        binding.refreshLayout.isRefreshing = refresh
        if(refresh){
            page = 1
        }else{
            page+=1
        }
        getViewModel().loadGameRoom(page,pageSize)
    }

    override fun init() {
        adapter = RoomGameAdapter()
        // The helper gets the same pageSize that the requests use.
        recyclerDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(adapter)
            .setRecyclerView(binding.recyclerView)
            .setEmptyView(EmptyViewHelper.createEmptyView(context,"暂无房间"))
            .setLayoutManager(LinearLayoutManager(mContext))
            .setSwipeRefreshLayout(binding.refreshLayout)
            .setPageSize(pageSize)
            .build()
        adapter.setOnLoadMoreListener({
            loadData(false)
        },binding.recyclerView)
        binding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        getViewModel().gameRooms.observe(this){
            recyclerDelegate.handleResult(it)
        }
        //点击后重新加载数据
        binding.matchText.setOnClickListener {
            getViewModel().reloadData()
        }
        //收到选中的房间后进入该房间
        getViewModel().pickedRoom.observe(this){
            if(it!=null){
                AVRoomActivity.startRoom(mContext,it.uid)
            }
        }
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
     * Delivered on the main thread because loadData updates the refresh view. It is skipped unless
     * resumed, since onResume reloads anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent){
        if(isResumed){
            loadData(true)
        }
    }
    /**
     * Each resume starts again from page 1.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)

    }
}
