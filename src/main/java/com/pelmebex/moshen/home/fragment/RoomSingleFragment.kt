/*
 * Shows a two-column grid of rooms for the room id passed in arguments, loaded through a
 * fragment-scoped RoomSingleViewModel. Every load goes through refreshIfStale, and results come
 * back through the roomList observer into RecyclerListHelper. Resume and RefreshHomeDataEvent
 * reload only if 15 seconds have passed since the last load, while pull-to-refresh always reloads.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentRoomSingleBinding
import com.pelmebex.moshen.home.RoomSingleViewModel
import com.pelmebex.moshen.home.adapter.MoreSingleAnchorAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomSingleFragment : BaseViewBindingFragment<FragmentRoomSingleBinding>() {

    private val viewModel by viewModels<RoomSingleViewModel>()
    /**
     * Read from arguments on first use; when newInstance got null the key is absent and getLong
     * returns 0.
     */
    private val roomId by lazy {
        requireArguments().getLong("id")
    }
    private lateinit var adapter: MoreSingleAnchorAdapter
    /**
     * With Int.MAX_VALUE as the page size, no returned list can reach a full page.
     */
    private val pageSize = Int.MAX_VALUE
    private lateinit var rvDelegate: RecyclerListHelper<HomeRoomInfo>

    companion object {
        fun newInstance(roomId: Long?): RoomSingleFragment {
            val fragment = RoomSingleFragment()
            val args = Bundle()
            roomId?.let {
                args.putLong("id", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun init() {

        adapter = MoreSingleAnchorAdapter()

        rvDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(adapter)
            .setRecyclerView(binding.recyclerView)
            .setSwipeRefreshLayout(binding.refreshLayout)
            .setEmptyView(EmptyViewHelper.createEmptyView(context, "暂无房间"))
            .setLayoutManager(GridLayoutManager(mContext, 2))
            .setPageSize(pageSize)
            .build()

        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        viewModel.roomList.observe(this) {
            rvDelegate.handleResult(it)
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
     * Ignored unless the fragment is resumed; onResume does its own throttled check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent) {
        if (!isResumed) {
            return
        }
        refreshIfStale(false)
    }

    override fun onResume() {
        super.onResume()
        refreshIfStale(false)
    }

    private fun onRefresh() {
        refreshIfStale(true)
    }

    /**
     * Starts at 0, so the first call always loads.
     */
    private var lastRefreshTime: Long = 0
    private fun refreshIfStale(force: Boolean) {
        // Example: a load at 100000 ms followed by a resume at 110000 ms gives 10000 < 15000, so
        // the resume is skipped; a resume at 116000 ms loads again.
        if (!force && (CurrentTimeUtils.getCurrentTime() - lastRefreshTime < 15 * 1000)) {
            return
        }

        // Stamped before the request, so the 15-second window counts from when a load starts, not
        // from when it finishes.
        lastRefreshTime = CurrentTimeUtils.getCurrentTime()
        binding.refreshLayout.isRefreshing = true
        viewModel.loadMoreSingleAnchorList(roomId)
    }
}
