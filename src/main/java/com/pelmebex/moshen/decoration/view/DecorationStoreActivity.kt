/*
 * Hosts the decoration store: a five-tab pager of DecorationCommonFragment pages with a linked
 * indicator, a banner and the user's diamond balance. The balance is drawn once in initViews and
 * redrawn whenever an UpdateWalletInfoEvent arrives on the main thread, which depends on the
 * EventBus registration made in init and undone in onDestroy. start passes the tab to open, and
 * initViews applies it only after the pager adapter is set.
 */
package com.pelmebex.moshen.decoration.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.home.bean.TabInfo
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.DecorationStoreBinding
import com.pelmebex.moshen.decoration.view.widgets.CarTabAdapter
import com.pelmebex.moshen.decoration.view.widgets.TabAdapter
import com.pelmebex.moshen.decoration.viewmodel.DecorationViewModel
import com.pelmebex.moshen.home.helper.BannerHelper
import com.pelmebex.moshen.ui.pay.ChargeActivity
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil
import com.netease.nim.uikit.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutId(R.layout.activity_decoration_store)
class DecorationStoreActivity : BaseViewBindingActivity<DecorationStoreBinding>(), TabAdapter.OnTabClickListener, CarTabAdapter.OnTabClickListener {

    /**
     * Index of the page to show first, taken from the launch intent; 0 when the extra is absent.
     */
    private var position = 0
    private val viewModelLazy = ViewModelLazy(DecorationViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    private val viewModel: DecorationViewModel
        get() = viewModelLazy.value

    override fun onTabSelected(index: Int) {
        // Moves the pager when a tab in the indicator is clicked.
        binding.viewpager.currentItem = index
    }

    override fun init() {
        // Registered here and unregistered in onDestroy, so wallet updates reach
        // onWalletInfoUpdate only while this activity exists.
        EventBus.getDefault().register(this)
        initWhiteTitleBar("装扮商城")
        mTitleBar?.addAction(object : TitleBar.TextAction("我的装扮", Color.parseColor("#999999")) {
            override fun performAction(view: View) {
                MyDecorationActivity.start(this@DecorationStoreActivity, 0)
            }
        })
        position = intent.getIntExtra("position", 0)
        initViews()
        viewModel.banners.observe(this) {
            onBannersLoaded(it)
        }
        binding.chargeLayout.setOnClickListener {
            onChargeClick(it)
        }
    }

    private fun initViews() {
        // Called directly with a null event to fill in the balance at once; the handler ignores
        // its argument.
        onWalletInfoUpdate(null)
        val viewPager = binding.viewpager
        val magicIndicator = binding.viewIndicator
        // Tab order matters: TabPagerAdapter passes the page position as the dressType, so the
        // fourth tab (index 3) is the one shown as user cards.
        val tabs = mutableListOf<TabInfo>()
        tabs.add(TabInfo(0, "头饰"))
        tabs.add(TabInfo(1, "座驾"))
        tabs.add(TabInfo(2, "铭牌"))
        tabs.add(TabInfo(3, "资料卡"))
        tabs.add(TabInfo(4, "聊天气泡"))
        val adapter = CommonNavigator(this)
        adapter.isAdjustMode = true
        val tabAdapter = TabAdapter(this, tabs)
        tabAdapter.setOnTabClickListener(this)
        adapter.adapter = tabAdapter
        magicIndicator.navigator = adapter
        ViewPagerHelper.bind(magicIndicator, viewPager)
        val fragmentPagerAdapter = TabPagerAdapter(tabs, supportFragmentManager)
        viewPager.adapter = fragmentPagerAdapter
        // Set after the adapter so the requested page exists; ViewPager clamps an index past the
        // last tab to the last page.
        viewPager.currentItem = position
    }

    private fun onBannersLoaded(banners: List<BannerInfo>?) {
        val rollView = binding.rollView
        BannerHelper.setBanner(rollView, banners)
    }

    private fun onChargeClick(view: View) {
        ChargeActivity.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent?) {
        // With no wallet info loaded yet, the balance shows as 0.
        binding.diamondText.text = NumberFormatUtil.format(PayModel.get().currentWalletInfo?.diamondNum ?: 0.0)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun start(context: Context, position: Int) {
            val intent = Intent(context, DecorationStoreActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }


}
