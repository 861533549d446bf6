/*
 * Builds the home screen's two-tab pager and handles its header buttons. onFindViews binds the
 * inflated layout, and setupTabs (run from initiate) pairs a title navigator with a fragment
 * pager. onSetListener hands this fragment to the layout as its click listener, so onClick can log
 * a statistic event and then open search, the ranking web page or a room. Title taps come back
 * through onTitleClick, which moves the pager to the tapped page.
 */
package com.pelmebex.moshen.home.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pelmebex.core.DemoCache
import com.pelmebex.core.UriProvider
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.adapter.BehaviorFragmentPagerAdapter
import com.pelmebex.moshen.base.BaseFragment
import com.pelmebex.moshen.binding.FragmentHomeBinding
import com.pelmebex.moshen.home.adapter.ImageIndicatorTitleAdapter
import com.pelmebex.moshen.home.helper.RoomEntryHelper
import com.pelmebex.moshen.ui.search.SearchActivity
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

class HomeFragment : BaseFragment(), View.OnClickListener, ImageIndicatorTitleAdapter.OnTitleClickListener {


    /**
     * Set in onFindViews; because it is lateinit, any access before that call throws.
     */
    private lateinit var binding: FragmentHomeBinding


    /**
     * The title list and the fragment list are filled in the same order, so title index i selects
     * fragment i; a new tab must be added to both lists at the same position.
     */
    private fun setupTabs() {

        val fragmentList: MutableList<Fragment> = ArrayList()
        val indicatorList: MutableList<String> = ArrayList()
        indicatorList.add("推荐")
        indicatorList.add("直播")
        fragmentList.add(RecommendFragment.newInstance())
        fragmentList.add(LiveFragment.newInstance())

        val navigator = CommonNavigator(context)

        navigator.setTitleWrapContent(true)
        val adapter: ImageIndicatorTitleAdapter = ImageIndicatorTitleAdapter(context, indicatorList)
        adapter.setIndicatorDrawable(R.drawable.ic_home_indicator_top)
        adapter.setTextSize(20)
        adapter.setMinScale(0.9f)
        adapter.setOnTitleClickListener(this)
        navigator.adapter = adapter
        binding.magicIndicator.navigator = navigator
        val container = navigator.titleContainer
        container.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE


        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter =
            BehaviorFragmentPagerAdapter(childFragmentManager, fragmentList)
        // Links the indicator and the pager so that a swipe also moves the highlighted title.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)

    }

    override fun onTitleClick(pos: Int, titleView: TextView?) {
        // pos is the title index, which equals the page index because both lists are built in the
        // same order.
        binding.viewPager.currentItem = pos
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        setupTabs()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_search -> {
                StatisticManager.Instance().onEvent("search", "进入搜索页")
                SearchActivity.start(activity)
                // The flag is written as 1 only while it still reads 0, so it is saved once, on
                // the first visit to search.
                if (DemoCache.readAnchorCardView() == 0) {
                    DemoCache.saveAnchorCardView(1)
                }
            }

            R.id.iv_ranking -> {
                StatisticManager.Instance().onEvent("home_rank", "首页_榜单")
                CommonWebViewActivity.start(mContext, UriProvider.getRanking())
            }

            R.id.iv_my_room -> {
                StatisticManager.Instance().onEvent("home_my_room_click", "首页_我的房间")
                RoomEntryHelper.joinAnyRoom(baseActivity)
            }
        }
    }


    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onFindViews() {
        // The !! makes a layout without data binding fail here at once rather than at a later use
        // of binding.
        binding = DataBindingUtil.bind(mView)!!
    }

    override fun onSetListener() {
        // Every view the layout wires to this listener reaches onClick; ids that onClick does not
        // match are ignored.
        binding.setClickListener(this)
    }

}
