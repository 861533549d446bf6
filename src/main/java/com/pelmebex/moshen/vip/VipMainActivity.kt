/*
 * Shows the VIP centre screen, in which every visible state comes from LiveData on
 * VipMainViewModel, and init wires views to that data in one pass. init sets up the title bar and
 * the three-column perk grid, requests the page data, then observes each stream. A tab click goes
 * to selectVipIndex, and the selected level then redraws the perk panel. When the user holds no
 * VIP, the screen asks the view model for the open-VIP product, and the charge observer builds the
 * purchase button from what it publishes. Paying with diamonds ends in a VipOpenEvent, which
 * onVipOpenEvent handles by reloading the page; other payment outcomes arrive through
 * onActivityResult.
 */
package com.pelmebex.moshen.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.bean.PaymentResult
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.toIntOrDef
import com.pelmebex.core.utils.toast
import com.pelmebex.core.vip.VipAuthInfo
import com.pelmebex.core.vip.VipInfo
import com.pelmebex.core.vip.VipOpenEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.firstcharge.SelectPayTypeDialog
import com.pelmebex.moshen.bank_card.activity.AddBankCardAgreementActivity
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.ActivityVipMainBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelmebex.xchat_android_library.utils.AccountUtil
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 贵族中心页面
 */
class VipMainActivity : BaseViewBindingActivity<ActivityVipMainBinding>(), VipTabAdapter.OnTabClickListener {
    /**
     * Scoped to this activity by viewModels(), so the data survives configuration changes while
     * the observers are attached again in each new init.
     */
    private val viewModel: VipMainViewModel by viewModels()

    /**
     * Assigned in init, where it binds authAdapter to binding.recyclerView with a three-column
     * grid and an empty-state view.
     */
    private lateinit var pager: RecyclerListHelper<VipAuthInfo>
    private val authAdapter = VipAuthAdapter()

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Must stay paired with the unregister in onDestroy, or onVipOpenEvent would be called
        // after the activity is gone.
        EventBus.getDefault().register(this)

        initWhiteTitleBar("贵族中心")
        // The help action is the first action added, so actionCount reads 1 until the settings
        // action joins it; the currentVip observer depends on this.
        mTitleBar.addAction(object : TitleBar.ImageAction(R.drawable.ic_vip_help) {
            override fun performAction(view: View) {
                CommonWebViewActivity.start(this@VipMainActivity, UriProvider.getVipHelpUrl())
            }
        })
        binding.ivTimeHelp.setOnClickListener {
            VipHintDialog.newInstance().show(this)
        }
        binding.ivRank.setOnClickListener {
            VipRankActivity.start(this)
        }

        pager = RecyclerListHelper.Builder<VipAuthInfo>()
            .setLayoutManager(GridLayoutManager(this, 3))
            .setRecyclerView(binding.recyclerView)
            .setEmptyView(EmptyViewHelper.createEmptyView(context, "没有搜索结果"))
            .setAdapter(authAdapter)
            .build()
        binding.recyclerView.isNestedScrollingEnabled = false
        // getItem can return null, and a click then does nothing.
        authAdapter.setOnItemClickListener { _, _, position ->
            val item = authAdapter.getItem(position) ?: return@setOnItemClickListener
            AuthDialog.newInstance(item.descPic, item.authName, item.authIntro).show(this)
        }

        // The fetch starts before the observers are attached, but LiveData hands the latest value
        // to each observer once the activity is started, so no result is lost.
        viewModel.fetchVipPageInfo()
        // Only true shows the progress dialog; false or null dismisses it.
        viewModel.loadingLiveData.observe(this) {
            if (it == true) {
                dialogManager.showProgressDialog(this)
            } else {
                dialogManager.dismissDialog()
            }
        }
        viewModel.authInfos.observe(this) {
            authAdapter.setNewData(it)
        }
        // A null list is ignored, so any tabs already built stay in place.
        viewModel.vipInfos.observe(this) {
            if (null != it) {
                setupTabs(it)
            }
        }
        // A non-null value fills the "my VIP" panel; null hides it and loads the purchase product
        // instead.
        viewModel.currentVip.observe(this) {
            if (it != null) {
                binding.llMyVipInfo.visibility = View.VISIBLE
                binding.flOpenVip.visibility = View.GONE
                binding.tvNotOpen.text = "当前权力值:${it.currScore}"
                binding.tvCurrValue.text = "当前${it.currScore}"
                binding.tvCurrLevelName.text = it.vipName
                binding.tvKeepValue.text = "保级${it.levelKeepScore}"
                if (it.isMaxLevel) {
                    binding.llNextLevelDesc.visibility = View.GONE
                    binding.tvMaxLevelHint.visibility = View.VISIBLE
                    binding.tvUpValue.visibility = View.GONE
                } else {
                    binding.llNextLevelDesc.visibility = View.VISIBLE
                    binding.tvMaxLevelHint.visibility = View.GONE
                    binding.tvUpValue.visibility = View.VISIBLE
                    binding.tvNextLevelName.text = it.nextVipName
                    binding.tvUpValue.text = "升级${it.levelUpScore}"
                    // Points still missing: levelUpScore 1000 and currScore 650 give "350".
                    binding.tvUpgradeValue.text = "${it.levelUpScore.minus(it.currScore)}"
                }

                binding.tvResidueTime.text = TimeUtil.getElapseTimeForVip(it.remainSeconds)
                binding.seekBar.max = it.levelUpScore
                // Clamped so a score above the threshold just fills the bar: currScore 1200 with
                // levelUpScore 1000 gives progress 1000.
                binding.seekBar.progress = it.currScore.coerceAtMost(it.levelUpScore)
                val currValueLp = binding.tvCurrValue.layoutParams as ConstraintLayout.LayoutParams
                // Slides the current-value label along the bar: 650/1000 gives a bias of 0.65, and
                // a ratio above 1 is capped at 1.
                currValueLp.horizontalBias = (it.currScore.toFloat().div(it.levelUpScore)).coerceAtMost(1f)
                binding.tvCurrValue.layoutParams = currValueLp
                val keepIndicatorLp = binding.ivKeepIndicator.layoutParams as ConstraintLayout.LayoutParams
                // Places the keep-level marker at its share of the bar: levelKeepScore 400 of 1000
                // gives 0.4. This ratio is not clamped.
                keepIndicatorLp.horizontalBias = it.levelKeepScore.toFloat().div(it.levelUpScore)
                binding.ivKeepIndicator.layoutParams = keepIndicatorLp
                // The settings action appears only when ownAuthTypes contains 13 or 16, and each
                // flag is passed on so VipSettingActivity knows which switches to show.
                val hideVipQuotaSwitch = it.ownAuthTypes?.contains(13) == true
                val hideVipSkillSwitch = it.ownAuthTypes?.contains(16) == true
                if (hideVipQuotaSwitch || hideVipSkillSwitch) {
                    // This observer can fire many times, and the count check adds the settings
                    // action at index 0 only while the help action is the only one present.
                    if (mTitleBar.actionCount == 1) {
                        mTitleBar.addAction(object : TitleBar.ImageAction(R.drawable.ic_vip_setting) {
                            override fun performAction(view: View) {
                                VipSettingActivity.start(this@VipMainActivity, hideVipQuotaSwitch, hideVipSkillSwitch)
                            }
                        }, 0)
                    }
                }
            } else {
                binding.llMyVipInfo.visibility = View.GONE
                binding.slAuth.visibility = View.VISIBLE
                binding.tvNotOpen.text = "尚未开通贵族"

                // Fetches the open-VIP product, which is what shows the purchase button in the
                // charge observer.
                viewModel.fetchOpenVipProd()
            }
        }
        // A null selection means the level data could not be loaded, so both the not-open and the
        // perk panels are hidden after the toast.
        viewModel.selectedVip.observe(this) { selectVip ->
            if (selectVip == null) {
                "获取贵族数据失败,请重试".toast()
                binding.llNotOpen.visibility = View.GONE
                binding.slAuth.visibility = View.GONE
                return@observe
            }
            // When comingSoon is 2, only the level's logo is shown, in the not-open layout, and
            // the perk grid is hidden.
            if (selectVip.comingSoon == 2) {
                binding.llNotOpen.visibility = View.VISIBLE
                binding.slAuth.visibility = View.GONE
                loadSvga(binding.ivNotOpenIcon, selectVip.vipLogo)
            } else {
                binding.slAuth.visibility = View.VISIBLE
                binding.llNotOpen.visibility = View.GONE
                val currVipInfo = viewModel.currentVip.value
                // The "my level" badge appears only on the tab matching the user's current level,
                // and tvNotOpen is hidden while a VIP user looks at another level.
                binding.ivMyLevel.visibility = if (currVipInfo != null && selectVip.vipLevel == currVipInfo.vipLevel)
                    View.VISIBLE else View.INVISIBLE
                binding.tvNotOpen.visibility = if (currVipInfo != null && selectVip.vipLevel != currVipInfo.vipLevel)
                    View.INVISIBLE else View.VISIBLE
                loadSvga(binding.ivVipIcon, selectVip.vipLogo)
                // Shows owned perks over all perks, such as "5/12". The total is read from
                // authInfos at this moment, so it shows 0 if that list has not arrived yet.
                binding.tvAuthNum.text = "${selectVip.ownAuthTypes?.size ?: 0}/${viewModel.authInfos.value?.size ?: 0}"
                // The adapter redraws every cell against the selected level, so the grid marks
                // that level's perks.
                authAdapter.setVipInfo(selectVip)
                authAdapter.notifyDataSetChanged()
            }
        }
        viewModel.charge.observe(this) {
            if (it == null) {
                return@observe
            }
            binding.flOpenVip.visibility = View.VISIBLE
            // oriPrice is a string parsed with a default of 0. The discounted layout shows only
            // when it is non-zero and differs from money: "30" with money 18 is discounted, while
            // "" or "18" gives the plain button.
            val oriPrice = it.oriPrice.toIntOrDef(0)
            val hasDiscount = oriPrice != 0 && oriPrice != it.money
            binding.tvOpenVip.visibility = if (hasDiscount) View.GONE else View.VISIBLE
            binding.clOpenVipFirst.visibility = if (hasDiscount) View.VISIBLE else View.GONE
            if (hasDiscount) {
                // This assignment replaces all of the paint's flags with the strike-through flag.
                binding.tvFirstOpenPriceOriginal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvFirstOpenPriceOriginal.text = "原价${it.oriPrice}/月"
                binding.tvFirstOpenPrice.text = it.money.toString()
            } else {
                binding.tvOpenVip.text = "${it.money}立刻成为魔力贵族"
            }
            // The listener captures the current charge, and a new emission replaces it with one
            // that uses the new product and price.
            binding.flOpenVip.setOnClickListener { _ ->
                StatisticManager.Instance().onEvent("vip_open_click", "开通贵族点击事件")
                val dialog = SelectPayTypeDialog.newInstance(
                    it.chargeProdId, "¥" + it.money, true, it.money
                )
                // Paying with diamonds goes through the view model, which posts a VipOpenEvent once
                // the backend has opened VIP (a refusal is toasted with the backend's message).
                dialog.setOnDiamondChargeClick {
                    viewModel.payVipWithDiamond()
                }
                dialog.show(context)
            }
        }
        // Keeps the indicator in step with the index that the view model holds after
        // selectVipIndex.
        viewModel.tabIndex.observe(this) {
            if (it != null) {
                binding.magicIndicator.onPageSelected(it)
            }
        }
    }

    /**
     * Looks up the title bar by id and styles it with white text on a transparent background. When
     * the bar is missing, styling is skipped.
     */
    override fun initWhiteTitleBar(title: String?) {
        mTitleBar = findViewById(R.id.title_bar)
        if (mTitleBar != null) {
            mTitleBar.setTitle(title)
            mTitleBar.setImmersive(false)
            mTitleBar.setTitleColor(resources.getColor(R.color.white))
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white)
            mTitleBar.setCommonBackgroundColor(
                resources.getColor(
                    R.color.transparent
                )
            )
            mTitleBar.setLeftClickListener { onLeftClickListener() }
        }
    }

    /**
     * 加载svga
     */
    private fun loadSvga(view: SVGAImageView, url: String?) {
        // A malformed address and a failed decode both leave the view's current image unchanged.
        try {
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    view.setImageDrawable(drawable)
                    view.startAnimation()
                }
            })
        } catch (ignore: MalformedURLException) {
        }
    }

    /**
     * Builds one tab per VipInfo in list order, so a tab position equals the index passed to
     * selectVipIndex. Each call replaces the previous navigator.
     */
    private fun setupTabs(vips: List<VipInfo>) {
        val tabs: MutableList<String> = ArrayList()
        for (vip in vips) {
            tabs.add(vip.vipName)
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setEnablePivotScroll(true)
        commonNavigator.setFollowTouch(false)
        val tabAdapter = VipTabAdapter(context, tabs)
        tabAdapter.setOnTabClickListener(this)
        commonNavigator.adapter = tabAdapter
        binding.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }

    @SuppressLint("SetTextI18n")
    override fun onTabClick(position: Int, tab: TextView) {
        viewModel.selectVipIndex(position)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipMainActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The dialog is dismissed for any result; after that, only RESULT_OK results are handled.
        super.onActivityResult(requestCode, resultCode, data)
        dialogManager.dismissDialog()

        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // For request 1000 the result travels as a PaymentResult under "key_pay_result". Its code
        // is parsed, 10108 and 30006 open guiding dialogs, and any other code toasts the result's
        // message.
        if (requestCode == 1000) {
            if (data?.extras != null) {
                val payResult = data.getParcelableExtra<PaymentResult>("key_pay_result")
                payResult?.let {
                    when (AccountUtil.tryParseInt(it.code)) {
                        10108 -> {
                            dialogManager.showOkTextDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification)
                            ) { CommonWebViewActivity.start(this, UriProvider.getTutuRealNamePage()) }
                        }

                        30006 -> {
                            dialogManager.showOkDialog(getString(R.string.tips_need_bind_bank_card_first)) {
                                AddBankCardAgreementActivity.start(this)
                            }
                        }

                        else -> toast(it.msg)
                    }
                }
            }
        }

        // A successful result for request 200 opens ModifyPwdActivity with the argument 3.
        if (requestCode == 200) {
            ModifyPwdActivity.start(this, 3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in init.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipOpenEvent(vipOpenEvent: VipOpenEvent) {
        "恭喜开通贵族成功!".toast()
        // Reloads all page data, so the purchase button turns into the "my VIP" panel. The wallet
        // refresh is subscribed without handlers, so its result is not used here.
        viewModel.fetchVipPageInfo()
        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Makes the status bar transparent so the header draws behind it, together with
        // needSteepStateBar returning true.
        StatusBarUtil.transparencyBar(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }
}
