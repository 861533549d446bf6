/*
 * Shows the user's rooms in two sections fed by the activity-scoped HomeViewModel: a five-column
 * grid of followed rooms at the top and a paged, pull-to-refresh list of collected rooms below.
 * Every load goes through loadPage, which tracks the page number and asks the view model for that
 * page. Results arrive through LiveData observers and are handed to RecyclerListHelper. Loads
 * start on resume, on swipe, on scroll to the end, and on a RefreshHomeDataEvent while resumed.
 * collectFinished switches between the empty panel and the list.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.RoomLikeFragmentBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.adapter.HomeConcernsAdapter
import com.pelmebex.moshen.home.adapter.RoomLikeAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.relation.AttentionListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 房间收藏 */
class RoomLikeFragment : BaseViewBindingFragment<RoomLikeFragmentBinding>() {

    private val pageSize = 20

    /**
     * activityViewModels shares one HomeViewModel with other fragments of the same activity, so
     * those fragments can also drive its LiveData.
     */
    private val viewModel by activityViewModels<HomeViewModel>()
    private lateinit var mAdapter: RoomLikeAdapter
    private lateinit var concernsAdapter:HomeConcernsAdapter
    private lateinit var rvDelegate: RecyclerListHelper<HomeRoomInfo>
    private lateinit var likeRvDelegate: RecyclerListHelper<HomeRoomInfo>
    /**
     * One-based page of the collected list; it is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private var page = 1

    override fun init() {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag on a collapsed header scrolls the header instead of refreshing.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.fragmentRoomRoot.isEnabled = verticalOffset == 0
        }

        concernsAdapter= HomeConcernsAdapter()
        likeRvDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(concernsAdapter)
            .setRecyclerView(binding.rvLike)
            .setLayoutManager(GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false))
            .build()

        viewModel.concernRooms.observe(this) { list ->
            likeRvDelegate.setData(list)
           // Reads the adapter after setData, so an empty or null list hides the more link, the
           // title and the grid together.
           var visibleView= if (concernsAdapter.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvMore.visibility =visibleView
            binding.tvLike.visibility=visibleView
            binding.rvLike.visibility=visibleView
        }


        mAdapter = RoomLikeAdapter()

        rvDelegate = RecyclerListHelper.Builder<HomeRoomInfo>()
            .setAdapter(mAdapter)
            .setLayoutManager(LinearLayoutManager(mContext))
            .setPageSize(pageSize)
            .setSwipeRefreshLayout(binding.fragmentRoomRoot)
            .setEmptyView(EmptyViewHelper.createEmptyView(mContext, "暂无收藏"))
            .setRecyclerView(binding.rvCollect)
            .build()

        viewModel.fansRooms.observe(this) { rvDelegate.handleResult(it) }
        mAdapter.setOnLoadMoreListener(this::onLoadMore, binding.rvCollect)

        binding.fragmentRoomRoot.setOnRefreshListener(this::onRefresh)

        viewModel.collectFinished.observe(this) {
            updateEmptyState(it)
        }


        // Switches the parent to its title index 1; this requires the parent fragment to be a
        // PartyFragment.
        binding.tvGoPlay.setOnClickListener {
            (parentFragment as PartyFragment).onTitleClick(1,null)
        }

        binding.tvMore.setOnClickListener {
            AttentionListActivity.launch(context)
        }

    }


    /**
     * A null value is ignored. true shows the empty panel and hides the list, false does the
     * reverse, and in both cases the refresh spinner stops.
     */
    private fun updateEmptyState(it: Boolean?) {
        it?.let {
            binding.fragmentRoomRoot.isRefreshing = false
            binding.clEmpty.visibility = if (it) View.VISIBLE else View.GONE
            binding.coordinatorLayout.visibility = if (it) View.GONE else View.VISIBLE
        }
    }


    companion object {
        fun newInstance(): RoomLikeFragment {
            val fragment = RoomLikeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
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
     * Skipped while the fragment is not resumed, because onResume reloads anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent) {
        if (!isResumed) {
            return
        }
        loadPage(true)
    }

    override fun onResume() {
        super.onResume()
        loadPage(true)
    }

    private fun onRefresh() {
        loadPage(true)
    }

    private fun onLoadMore() {
        loadPage(false)
    }

    /**
     * Example: after a refresh page is 1, and two load-mores then request pages 2 and 3, each with
     * a page size of 20.
     */
    private fun loadPage(refresh: Boolean) {
        if (refresh) {
            page = 1
            binding.fragmentRoomRoot.isRefreshing = true
        } else {
            page++
        }

        viewModel.loadCollectRoom(page, pageSize)
    }
}
