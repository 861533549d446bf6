/*
 * Shows a tabbed pager of party-room lists whose tabs come from the tag list in the
 * activity-scoped HomeViewModel. initiate observes the tags and passes each non-null list to
 * updateTabs, which rebuilds the titles, the child fragments, the indicator and the pager adapter
 * when a tag name appears that is not shown yet. Tag loads start in onResume and on
 * RefreshHomeDataEvent while resumed. onFindViews must bind mBinding before updateTabs or
 * onTitleClick can touch it.
 */
package com.pelmebex.moshen.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelmebex.core.home.bean.HomeTagInfo
import com.pelmebex.core.home.event.RefreshHomeDataEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.adapter.BehaviorFragmentPagerAdapter
import com.pelmebex.moshen.base.BaseFragment
import com.pelmebex.moshen.binding.FragmentPartyBinding
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.adapter.WrapTitleAdapter
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyFragment : BaseFragment(), WrapTitleAdapter.OnTitleClickListener {

    private val fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Parallel with fragments by index; entries are null when a tag has no name.
     */
    private val titles: ArrayList<CharSequence?> = arrayListOf()

    private val viewModel by activityViewModels<HomeViewModel>()
    private lateinit var mBinding: FragmentPartyBinding
    /**
     * Starts at 1, so the first build opens the second tab.
     */
    private var currentIndex = 1

    override fun onTitleClick(position: Int, titleView: TextView?) {
        currentIndex = position
        mBinding.viewPager.currentItem = currentIndex
    }

    private fun updateTabs(list: List<HomeTagInfo>) {
        // A copy taken before titles is cleared below.
        val oldTabInfoList = ArrayList(titles)
        // Rebuild the tabs only when a tag name appears that is not shown yet
        val changed = list.any { !oldTabInfoList.contains(it.name) }
        if (changed) {
            com.coorchice.library.utils.LogUtils.e("$changed:oldTabInfoList")
            titles.clear()
            fragments.clear()
            list.forEach {
                // Trims spaces and control characters (all chars up to ' '); a null name stays
                // null.
                val name = it.name?.trim { c -> c <= ' ' }
                titles.add(name)
                val tabId = it.id
                // The trimmed name picks the fragment: two names get dedicated fragments, and
                // every other tag gets RoomCommonFragment with its id.
                val fragment = when (name) {
                    "喜欢" -> RoomLikeFragment.newInstance()
                    "小游戏" -> RoomGameFragment.newInstance()
                    else -> RoomCommonFragment.newInstance(tabId)
                }
                fragments.add(fragment)
            }
            with(CommonNavigator(context)) {
                setTitleWrapContent(false)
                titleMargin = ScreenUtil.dip2px(2f)
                titleGravity = Gravity.CENTER_VERTICAL
                adapter = WrapTitleAdapter(titles).apply {
                    setTextSize(14)
                    setOnTitleClickListener(this@PartyFragment)
                }
                mBinding.magicIndicator.navigator = this
            }
            mBinding.viewPager.offscreenPageLimit = 2
            mBinding.viewPager.adapter =
                BehaviorFragmentPagerAdapter(childFragmentManager, fragments)
            ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
            // Moves the pager to currentIndex in the newly built tabs.
            onTitleClick(currentIndex, null)
        }
    }

    override fun initiate() {
        // Observes with the fragment itself as lifecycle owner, not a view lifecycle.
        viewModel.tags.observe(this) {
            it?.let {
                updateTabs(it)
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

    override fun onFindViews() {
        // The !! throws if mView has no data-binding layout.
        mBinding = DataBindingUtil.bind(mView)!!
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeDataEvent(event: RefreshHomeDataEvent) {
        if (isResumed) {
            // Unlike LiveFragment, loads here have no time throttle, so every resume and every
            // event while resumed reloads tags.
            viewModel.loadTagInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadTagInfo()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_party
    }

    companion object {
        @JvmStatic
        fun newInstance(): PartyFragment {
            val bundle = Bundle()
            val fragment = PartyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
