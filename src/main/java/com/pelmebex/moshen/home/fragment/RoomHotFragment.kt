/*
 * Shows hot rooms from the activity-shared HomeViewModel with one unpaged request. loadData always
 * calls loadHotRoom with page 1 and Integer.MAX_VALUE as the size. Results arrive through hotRooms
 * and go to the list helper. No swipe-refresh or load-more listener is set, so reloads come only
 * from onResume and from a RefreshHomeDataEvent received while resumed.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.RoomHotBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.adapter.RoomHotAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomHotFragment : BaseViewBindingFragment<RoomHotBinding>() {
    companion object{

        fun newInstance() :RoomHotFragment{
            val args = Bundle()
            val fragment = RoomHotFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var adapter : RoomHotAdapter
    private val viewModelLazy by activityViewModels<HomeViewModel>()
    //列表加载器
    private lateinit var recyclerDelegate : RecyclerListHelper<HomeRoomInfo>
    /**
     * Nothing assigns it again, so every request uses page 1.
     */
    private var page = 1
    /**
     * Integer.MAX_VALUE asks for all rooms in one page; the helper gets the same size.
     */
    private val pageSize = Integer.MAX_VALUE

    private fun getViewModel() : HomeViewModel = viewModelLazy
    /**
     * The refresh flag is not read, so every call sends the same request.
     */
    private fun loadData(refresh:Boolean){
        getViewModel().loadHotRoom(page,pageSize)
    }

    override fun init() {
        adapter = RoomHotAdapter()
        recyclerDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(adapter)
            .setRecyclerView(binding.recyclerView)
            .setEmptyView(EmptyViewHelper.createEmptyView(context,"暂无房间"))
            .setLayoutManager(LinearLayoutManager(mContext))
            .setPageSize(pageSize)
            .build()
        // Each value that hotRooms emits, with the fragment as lifecycle owner, goes to the
        // helper.
        getViewModel().hotRooms.observe(this){
            recyclerDelegate.handleResult(it)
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
     * Delivered on the main thread; ignored unless resumed, since onResume reloads anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent){
        if(isResumed){
            loadData(true)
        }
    }

    /**
     * Each resume repeats the full request.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)
    }
}
