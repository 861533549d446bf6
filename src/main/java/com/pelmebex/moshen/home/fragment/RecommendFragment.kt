/*
 * Builds the recommendation page of the home screen: a pull-to-refresh container holding a banner,
 * three resource tiles, a popular-anchor grid, a room-tab child fragment and a two-page tab pager.
 * All data comes from the activity-scoped HomeViewModel: refreshData asks it to load banners,
 * resources and the anchor list, and the LiveData observers set up in initiate render each result.
 * Refreshes are triggered by onResume, by pull-to-refresh and by RefreshHomeDataEvent;
 * pull-to-refresh posts that event, and this fragment receives it too while it is registered
 * between onCreate and onDestroy. A tile click either opens a web page or shows a progress dialog
 * and requests jump info, whose observer dismisses the dialog and then enters a room or shows a
 * dialog.
 */
package com.pelmebex.moshen.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.bean.ResourceInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.core.initial.InitialModel
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.avroom.adapter.BehaviorFragmentPagerAdapter
import com.pelmebex.moshen.base.BaseFragment
import com.pelmebex.moshen.binding.FragmentRecommendBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.activity.MoreRoomActivity
import com.pelmebex.moshen.home.adapter.HomeSingleAnchorAdapter
import com.pelmebex.moshen.home.adapter.ImageIndicatorTitleAdapter
import com.pelmebex.moshen.home.dialog.RecommendRoomDialog
import com.pelmebex.moshen.home.helper.BannerHelper
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment(), ImageIndicatorTitleAdapter.OnTitleClickListener {
    /**
     * Shared with the host activity, so other fragments of that activity see the same LiveData and
     * the same loads.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    private lateinit var mBinding: FragmentRecommendBinding
    private lateinit var singleAnchorAdapter: HomeSingleAnchorAdapter
    /**
     * Pager pages in display order; filled once in setupTabs and read by onTitleClick.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * 当前tab
     */
    private val tabKeys = arrayOf("A", "B", "C")
    /**
     * Statistics prefix of the last tapped resource tile, set in onResourceClick and reused when
     * the jump result arrives. For example, tapping the tile at index 1 makes the success event
     * "B_match_success".
     */
    private var currentTab = tabKeys[0]
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    override fun onFindViews() {
        // Throws if the inflated layout has no data-binding root, because of the non-null
        // assertion.
        mBinding = DataBindingUtil.bind(mView)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the subscriber never outlives the fragment
        // instance.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads all three data sets.
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets up the views before attaching observers, so the observers can rely on the adapters and
     * pager already existing.
     */
    override fun initiate() {
        initRefreshLayout()
        setupTabs()
        initAnchorList()
        // 添加房间tab item
        childFragmentManager.beginTransaction()
            .replace(R.id.fg_recommend_room, HomeRoomTabFragment.newInstance())
            .commitAllowingStateLoss()
        //  首页banner
        viewModel.banners.observe(this) { bannerInfo->
            BannerHelper.setBanner(
                mBinding.rollPagerView,
                bannerInfo
            ) { position, info -> onBannerClick(position, info) }
        }
        // The block lays out exactly three tiles; any other count, null or empty, hides the whole
        // row.
        viewModel.resources.observe(this) {
            if (it.isNullOrEmpty()) {
                mBinding.linearLayout.visibility = View.GONE
                return@observe
            }
            if (it.size != 3) {
                mBinding.linearLayout.visibility = View.GONE
                return@observe
            }
            (it as MutableList).add(0, it.removeAt(1))
            mBinding.linearLayout.visibility = View.VISIBLE
            val itemImgList = arrayOf(
                mBinding.imageViewOne,
                mBinding.imageViewTwo,
                mBinding.imageViewThree
            )
            // Each tile captures its own index and the reordered list, so a click resolves against
            // the latest emitted resources.
            for (i in itemImgList.indices) {
                itemImgList[i].setOnClickListener { view -> onResourceClick(i, it, view) }
            }
        }
        viewModel.jumpInfo.observe(this) {
            // Closes the progress dialog opened in onResourceClick, whether or not a result came
            // back.
            dialogManager.dismissDialog()
            if (it != null) {
                if (it.isPick) { // 进入成功
                    AVRoomActivity.startRoom(context, it.uid)
                    // The event name uses currentTab, which is the tile clicked last before this
                    // result arrived.
                    StatisticManager.Instance().onEvent(currentTab + "_match_success", "资源位匹配成功",
                        mapOf("user_id" to AuthModel.get().currentUid.toString()))
                } else {
                    // 进入失败，弹窗提示
                    val dialog = RecommendRoomDialog.newInstance(it)
                    dialog.show(context)
                }
            }
        }
        mBinding.titleTextTwo.setOnClickListener(){onLatestMoreClick(it)}
    }

    private fun setupTabs() {
        // 添加tab item
        var list = InitialModel.get().cacheInitInfo?.homeTabList
        // Falls back to the two default titles unless the cached list has exactly two entries.
        if (list == null || list.size != 2) {
            list = listOf("热门房间", "组队开黑")
        }
        fragments.add(HomePlayFragment.newInstance())
        fragments.add(RoomHotFragment.newInstance())
        // Pages start as [HomePlayFragment, RoomHotFragment]; they are reversed unless the first
        // title is the second default title, so that each page follows its title.
        if(list[0]!="组队开黑"){
           fragments.reverse()
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setTitleWrapContent(true)
        val adapter = ImageIndicatorTitleAdapter(context, list)
        adapter.setIndicatorDrawable(R.drawable.ic_home_indicator_center)
        adapter.setTextSize(15)
        adapter.setMinScale(1f)
        adapter.setOnTitleClickListener(this)
        commonNavigator.adapter = adapter
        mBinding.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers =
                LinearLayout.SHOW_DIVIDER_MIDDLE
        // Larger than the page count, so both pages are kept alive when switching.
        mBinding.viewPager.offscreenPageLimit = 5
        mBinding.viewPager.adapter = BehaviorFragmentPagerAdapter(
            childFragmentManager,
            fragments
        )
        // Links indicator and pager so that swipes move the indicator; taps go through
        // onTitleClick.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
    }

    /**
     * 热门主播模块
     */
    private fun initAnchorList() {
        singleAnchorAdapter = HomeSingleAnchorAdapter()
        mBinding.rvList.adapter = singleAnchorAdapter
        val layoutManager =
            GridLayoutManager(requireContext(),  4, GridLayoutManager.VERTICAL, false)
        mBinding.rvList.layoutManager = layoutManager
        // 添加数据
        viewModel.singleAnchorList.observe(
            this
        ) { result: ListResult<HomeRoomInfo>? ->
            val list = result?.data
            // The header and the grid are shown or hidden together; the adapter still receives the
            // list, even when it is null.
            if (list != null && list.isNotEmpty()) {
                mBinding.frameLayoutTwo.visibility = View.VISIBLE
                mBinding.rvList.visibility = View.VISIBLE
            } else {
                mBinding.frameLayoutTwo.visibility = View.GONE
                mBinding.rvList.visibility = View.GONE
            }
            singleAnchorAdapter.setNewData(list)
        }
        mBinding.frameLayoutTwo.setOnClickListener(){onHotRecommendMoreClick(it)}
    }

    private fun onLatestMoreClick(view: View?) {
        MoreRoomActivity.start(mContext)
        StatisticManager.Instance().onEvent("ZXTJ_room_more_click", "最新推荐更多点击")
    }

    private fun onHotRecommendMoreClick(view: View?) {
        (parentFragment as HomeFragment).onTitleClick(2, null)
        StatisticManager.Instance().onEvent("RQZB_room_more_click", "人气主播更多点击")
    }

    private fun onBannerClick(position: Int, info: BannerInfo) {
        StatisticManager.Instance().onEvent("home_banner", "首页_banner")
    }

    private fun onResourceClick(position: Int, list: List<ResourceInfo>, view: View) {
        currentTab = tabKeys[position]
        StatisticManager.Instance().onEvent(currentTab + "_match_click", "资源位点击",
            mapOf("user_id" to AuthModel.get().currentUid.toString()))
        // Type 5 opens resourceContent in a web view directly; every other type needs a server
        // lookup by id, answered through jumpInfo.
        if (list[position].resourceType == 5) {
            CommonWebViewActivity.start(context, list[position].resourceContent)
        } else {
            dialogManager.showProgressDialog(mContext)
            viewModel.loadResourceJumpInfo(list[position].id)
        }
    }

    override fun onTitleClick(pos: Int, textView: TextView?) {
        // Guards against taps before setupTabs has filled the pages.
        if(fragments.isEmpty()){
            return
        }
        mBinding.viewPager.currentItem = pos
        StatisticManager.Instance().onEvent("TJ_tabexchange", "用户切换tab次数,热门房间or组队开黑")
    }

    /**
     * 更新推荐列表
     * @param refreshHomeDataEvent RefreshHomeDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(refreshHomeDataEvent: RefreshHomeDataEvent?) {
        // Skipped when not resumed, since onResume reloads anyway.
        if (isResumed) {
            refreshData()
        }
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefreshLayout() {
        mBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout -> onRefreshLayoutRefresh(refreshLayout) }
        // Only pull-down refresh is enabled.
        mBinding.smartRefreshLayout.setEnableLoadMore(false)
        mBinding.smartRefreshLayout.setEnableOverScrollDrag(false)
        // The same gray tints the header texts and the progress spinner.
        val color = requireContext().resources.getColor(R.color.color_666666)
        mBinding.refreshHeader.lastUpdateText.setTextColor(color)
        mBinding.refreshHeader.titleText.setTextColor(color)
        mBinding.refreshHeader.setBackgroundColor(Color.TRANSPARENT)
        val drawable = com.scwang.smartrefresh.layout.internal.ProgressDrawable()
        drawable.setColor(color)
        mBinding.refreshHeader.progressView.setImageDrawable(drawable)
    }

    /**
     * 刷新控件刷新
     *
     * @param refreshLayout h
     */
    private fun onRefreshLayoutRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Ends the animation at once instead of waiting for data; loading continues in the
        // background.
        mBinding.smartRefreshLayout.finishRefresh()
        // Broadcasts to every subscriber, including this fragment, whose handler calls
        // refreshData.
        EventBus.getDefault().post(RefreshHomeDataEvent())
    }

    /**
     * 更新活动和单主播数据
     */
    private fun refreshData() {
        // The three loads are independent; each result reaches its own observer in initiate.
        viewModel.loadBannerInfo()
        viewModel.loadHomeResource()
        viewModel.loadSingleAnchorList()
    }

    companion object {
        fun newInstance(): RecommendFragment {
            // Takes no arguments; the bundle stays empty.
            val args = Bundle()
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
