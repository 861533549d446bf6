/*
 * Shows a horizontal strip of top rooms above a tabbed pager of room lists, all fed from the
 * activity-scoped HomeViewModel. init builds the strip adapter, sets up pull-to-refresh and
 * observes two LiveData streams: sort-list results rebuild the tabs through setupTabs, and
 * top-info results refill the strip and its heading. Loads start from onResume and from
 * RefreshHomeDataEvent, which pull-to-refresh itself posts, and requestHomeData drops calls that
 * come too soon after the last one. The fragment stays subscribed to EventBus from onCreate to
 * onDestroy.
 */
package com.pelmebex.moshen.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.core.room.bean.HomeLiveTopInfo
import com.pelmebex.core.room.bean.SingleRoomSortInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.adapter.BehaviorFragmentPagerAdapter
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentLiveBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.adapter.HomeLiveTopAdapter
import com.pelmebex.moshen.home.adapter.WrapTitleAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveFragment : BaseViewBindingFragment<FragmentLiveBinding>(), WrapTitleAdapter.OnTitleClickListener {

    /**
     * Strip adapter; its tag display is switched by onceLookStatus each time top info arrives.
     */
    private lateinit var mAdapter: HomeLiveTopAdapter

    private lateinit var rvDelegate: RecyclerListHelper<HomeLiveTopInfo.SingleRoom>

    /**
     * fragments and titles are parallel by index and are always cleared and refilled together in
     * setupTabs.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private val titles: ArrayList<String> = arrayListOf()

    /**
     * Selected tab, kept across tab rebuilds so setupTabs can reselect it; the first build opens
     * tab 0.
     */
    private var currentIndex = 0

    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Time of the last accepted request; starting at 0 lets the first requestHomeData call
     * through.
     */
    private var lastRequestTime = 0L

    companion object {
        @JvmStatic
        fun newInstance(): LiveFragment {
            val bundle = Bundle()
            val fragment = LiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Called by indicator title taps and by setupTabs after a rebuild; moving the pager also fires
     * onPageSelected and its statistics event.
     */
    override fun onTitleClick(position: Int, titleView: TextView?) {
        currentIndex = position
        binding.viewPager.currentItem = currentIndex
    }

    /**
     * mAdapter and rvDelegate must exist before the observers below, since the liveTop observer
     * uses both.
     */
    override fun init() {
        mAdapter = HomeLiveTopAdapter()
        rvDelegate = RecyclerListHelper.Builder<HomeLiveTopInfo.SingleRoom>()
            .setAdapter(mAdapter)
            .setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
            .setRecyclerView(binding.recyclerView)
            .build()

        initRefresh()

        with(homeViewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed
            // even though the fragment lives on.
            singleRoomSort.observe(viewLifecycleOwner) {
                // Failed or null responses are ignored and the current tabs stay as they are.
                if (it?.isSuccess == true) {
                    it.data?.let { tabs -> setupTabs(tabs) }
                }
            }
            liveTop.observe(viewLifecycleOwner) {
                it?.let { topInfo ->
                    mAdapter.setShowTag(topInfo.onceLookStatus)
                    rvDelegate.handleData(topInfo.singleRoomList, true)
                    // The heading text follows the same onceLookStatus flag as the adapter's tag
                    // display.
                    binding.titleText.text = if (topInfo.onceLookStatus) "曾经看过的人" else "Top热播"
                }
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions outside titles are reported with a fallback name instead of throwing
                // an index error.
                StatisticManager.Instance().onEvent("gebo_tab_click", "个播页二级tab分类点击",
                    mapOf("tab_name" to when (position) {
                        in 0..titles.lastIndex -> titles[position]
                        else -> "未知tab"
                    }))
            }
        })
    }

    /**
     * With an adapter set, titles [A, B] and a new list [A] return early and leave both tabs in
     * place, while [A, C] rebuilds all tabs.
     */
    private fun setupTabs(list: List<SingleRoomSortInfo>) {
        // Rebuild the tabs when a sort name appears that is not shown yet, or when the pager has no adapter
        if (binding.viewPager.adapter != null && list.all { titles.contains(it.sortName) }) return
        titles.clear()
        fragments.clear()
        list.forEach {
            titles.add(it.sortName)
            // Each tab gets its own RoomSingleFragment built from the sort id.
            fragments.add(RoomSingleFragment.newInstance(it.id))
        }
        with(CommonNavigator(context)) {
            setTitleWrapContent(false)
            titleMargin = ScreenUtil.dip2px(2f)
            titleGravity = Gravity.CENTER_VERTICAL
            adapter = WrapTitleAdapter(titles).apply {
                setTextSize(14)
                setOnTitleClickListener(this@LiveFragment)
            }
            binding.magicIndicator.navigator = this
        }
        binding.viewPager.offscreenPageLimit = 2
        // A new pager adapter is made on each rebuild over the refilled fragments list.
        binding.viewPager.adapter =
            BehaviorFragmentPagerAdapter(childFragmentManager, fragments)
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // Reselects the remembered tab, so a rebuild keeps the user on the same index.
        onTitleClick(currentIndex, null)
    }

    private fun initRefresh() {

        binding.refreshLayout.setOnRefreshListener {
            // The refresh animation ends at once; the actual reload goes through the event, which
            // reaches every registered subscriber.
            binding.refreshLayout.finishRefresh()
            EventBus.getDefault().post(RefreshHomeDataEvent())
        }

        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        // One color is shared by the header texts and the progress drawable.
        val color = requireContext().resources.getColor(R.color.color_666666)
        binding.refreshHeader.lastUpdateText.setTextColor(color)
        binding.refreshHeader.titleText.setTextColor(color)
        binding.refreshHeader.setBackgroundColor(Color.TRANSPARENT)


        binding.refreshHeader.progressView.setImageDrawable(com.scwang.smartrefresh.layout.internal.ProgressDrawable().apply {
            setColor(color)
        })
    }

    private fun requestHomeData() {
        // Example: a call 10 * 1000 after the last accepted one returns here, and one at 15 * 1000
        // or later goes on.
        if (CurrentTimeUtils.getCurrentTime() - lastRequestTime < 15 * 1000) return
        lastRequestTime = CurrentTimeUtils.getCurrentTime()
        // Results arrive through the singleRoomSort and liveTop observers set up in init.
        homeViewModel.requestSingleRoomSortList()
        homeViewModel.requestHomeLiveTopInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent) {
        // Only a resumed instance reloads, and the throttle still applies, so an event right after
        // onResume is dropped.
        if (isResumed) {
            requestHomeData()
        }
    }

    override fun onResume() {
        super.onResume()
        requestHomeData()
        StatisticManager.Instance().onEvent("recent_card_show", "最近在看卡片曝光")
    }
}
