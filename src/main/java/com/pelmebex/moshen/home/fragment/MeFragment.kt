/*
 * Shows the logged-in user's personal center: profile header, level icons, wallet diamonds, VIP
 * progress, an anchor grade badge, two paged grids of entrances, a banner and a limited-time
 * charge countdown. Data arrives from three sources: LiveData observed in initiate from
 * MeViewModel, the activity-scoped HomeViewModel and VipMainViewModel; EventBus events, registered
 * in initiate and unregistered in onDestroy; and the IM relationship observable. Every binder
 * writes through mBinding, so onSetListener must assign it before any observer or event fires. The
 * userInfo snapshot and the two page indices are state shared across these callbacks, and three
 * paths (bindAnchorGrade, onAnchorGradeChecked, refreshUserInfo) each decide whether the skill
 * entry is visible.
 */
package com.pelmebex.moshen.home.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.home.event.VisitorUnreadCountEvent
import com.pelmebex.core.level.UserLevelVo
import com.pelmebex.core.manager.IMNetEaseManager
import com.pelmebex.core.manager.RelationShipEvent
import com.pelmebex.core.noble.NobleUtil
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.event.GetWalletInfoEvent
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent
import com.pelmebex.core.room.bean.MeCenterInfo
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.bean.AnchorGradeInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.StarUtils
import com.pelmebex.core.vip.VipInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.Navigator
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.avroom.fragment.RankUtils
import com.pelmebex.moshen.avroom.newuserchargegift.NewUserChargeGiftDialog
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.base.BaseFragment
import com.pelmebex.moshen.binding.FragmentMeBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.home.HomeViewModel
import com.pelmebex.moshen.home.MeViewModel
import com.pelmebex.moshen.home.activity.RoomHistoryListActivity
import com.pelmebex.moshen.home.activity.VisitorListActivity
import com.pelmebex.moshen.home.adapter.MeCenterAdapter
import com.pelmebex.moshen.home.adapter.MeGameAdapter
import com.pelmebex.moshen.home.dialog.AnchorGradeDialog
import com.pelmebex.moshen.home.helper.BannerHelper
import com.pelmebex.moshen.home.helper.RoomEntryHelper
import com.pelmebex.moshen.hall.GuildHallManager
import com.pelmebex.moshen.skill.activity.SkillHomeActivity
import com.pelmebex.moshen.ui.patriarch.PatriarchModeActivity
import com.pelmebex.moshen.ui.pay.ChargeActivity
import com.pelmebex.moshen.ui.relation.AttentionListActivity
import com.pelmebex.moshen.ui.relation.FansListActivity
import com.pelmebex.moshen.ui.widget.PageChangeListener
import com.pelmebex.moshen.utils.UserUtils
import com.pelmebex.moshen.vip.VipMainActivity
import com.pelmebex.moshen.vip.VipMainViewModel
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.pelmebex.core.room.bean.RoomInfo
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 我的页面
 */
class MeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned only in onSetListener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentMeBinding

    private val meViewModel by viewModels<MeViewModel>()
    /**
     * Shared with the host activity, so quick-entry room picks made here are delivered through the
     * same LiveData the activity scope holds.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * Refetched in onResume and on every login-user update; its currentVip drives bindVipEntrance.
     */
    private val vipMainViewModel by viewModels<VipMainViewModel>()

    /**
     * Snapshot of the cached login user taken by refreshUserInfo; while null, the edit and profile
     * clicks do nothing and parent mode counts as off.
     */
    private var userInfo: UserInfo? = null

    /**
     * Holds the single countdown stream; it is disposed before a new one starts, so repeated
     * refreshes never run two timers.
     */
    private var limitChargeDisposable: Disposable? = null

    /**
     * Last selected page of each pager, kept across adapter rebuilds so new data reopens on the
     * same page instead of page 0.
     */
    private var centerPageIndex = 0
    private var gamePageIndex = 0

    override fun getRootLayoutId() = R.layout.fragment_me

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initiate() {
        // Paired with unregister in onDestroy; this must run once per fragment instance.
        EventBus.getDefault().register(this)
        // Tied to mCompositeDisposable so the relationship subscription is released together with
        // the fragment's other disposables.
        mCompositeDisposable.add(
            IMNetEaseManager.get().relationShipEventObservable.subscribe {
                onRelationShipChanged(it)
            })

        // Starts the loads behind the LiveData observed below; LiveData hands its latest value to
        // observers registered later, so this order still reaches them.
        meViewModel.refresh()

        initBanner()

        // Keeps gamePageIndex and the second indicator in step with swipes, so bindGameEntrances
        // can restore the page.
        mBinding.vpContent.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                gamePageIndex = position
                mBinding.indicatorTwo.setSelectedPage(position)
            }
        })

        meViewModel.gameList.observe(viewLifecycleOwner, Observer {
            bindGameEntrances(it)
        })

        mBinding.vpTabs.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                centerPageIndex = position
                mBinding.indicatorOne.setSelectedPage(position)
            }

        })

        meViewModel.meCenterInfo.observe(viewLifecycleOwner, Observer {
            bindCenterEntrances(it)
        })

        // A null pick is ignored; a non-null room is opened by uid and the event logs its erbanNo
        // as room_id.
        homeViewModel.pickedRoom.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                AVRoomActivity.startRoom(mContext, it.uid)
                StatisticManager.Instance().onEvent("usercenter_quick_entry_click", "个人中心快捷进房点击成功匹配",
                        mutableMapOf("room_id" to it.erbanNo.toString()))
            }
        })
        // 快速进房 游戏生成房间--->进入
        homeViewModel.mgId.observe(viewLifecycleOwner) {
            // A non-null game id goes through the certification check before joining as a
            // game-type room; mContext must be a BaseActivity or the cast throws.
            it?.let {
                RoomEntryHelper.checkCertificationAndJoin(mContext as BaseActivity, RoomInfo.ROOMTYPE_GAME, it)
                StatisticManager.Instance().onEvent("usercenter_quick_entrysuccess_click", "个人中心快捷进房点击成功匹配")
            }
        }
        //vip入口
        vipMainViewModel.currentVip.observe(viewLifecycleOwner) {
            bindVipEntrance(it)
        }

        // This observer and the anchorGrade one below use the fragment itself as owner, not
        // viewLifecycleOwner, so they stay active for the fragment's whole lifetime.
        GuildHallManager.getInstance().observeHasHall(this, Observer {
            onAnchorGradeChecked(it)
        })
        meViewModel.anchorGrade.observe(this) {
            bindAnchorGrade(it)
        }
    }

    /**
     * 公会认证角色显示等级:  S/A/B/C/D
     */
    private fun bindAnchorGrade(info: AnchorGradeInfo?) {
        // A grade replaces the skill entry with the badge; null restores the skill entry unless
        // the user is in parent mode.
        if (info != null) {
            StatisticManager.Instance().onEvent("grade_profit_pop_show", "主播评级入口曝光")
            mBinding.tvAnchorGrade.visibility = View.VISIBLE
            mBinding.meItemSkill.visibility = View.GONE

            // The grade is uppercased before lookup, so "s" maps like "S"; a grade outside S–D
            // keeps whatever background the badge already had.
            gradeBgResMap[info.grade.uppercase(Locale.getDefault())]?.let {
                mBinding.tvAnchorGrade.setBackgroundResource(it)
            }
            // Comparing with true treats null as false, so only an explicit whitelist flag leaves
            // the badge visible but not clickable.
            if(info.inWhitelist==true) {
                mBinding.tvAnchorGrade.setOnClickListener(null)
            }else {
                mBinding.tvAnchorGrade.setOnClickListener { onAnchorGradeClick(it) }
            }
        } else {
            mBinding.tvAnchorGrade.visibility = View.GONE
            val isParentMode = userInfo?.isParentMode == true
            if (isParentMode) {
                mBinding.meItemSkill.visibility = View.GONE
            } else {
                mBinding.meItemSkill.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Although declared after initiate, this is initialized at construction, before any observer
     * can call bindAnchorGrade.
     */
    private val gradeBgResMap = mapOf(
        "S" to R.drawable.anchor_grade_bg_me_s,
        "A" to R.drawable.anchor_grade_bg_me_a,
        "B" to R.drawable.anchor_grade_bg_me_b,
        "C" to R.drawable.anchor_grade_bg_me_c,
        "D" to R.drawable.anchor_grade_bg_me_d,
    )

    /**
     *  等级点击入口
     */
    private fun onAnchorGradeClick(view: View) {
        // Builds a new dialog on every click.
        AnchorGradeDialog.newInstance().show(mContext)
    }

    //观察是否为公会认证角色
    private fun onAnchorGradeChecked(hasHall: Boolean?) {
        // The badge is shown only to hall members whose role type isn't 1; otherwise it loads
        // grade info, which returns through the anchorGrade observer into bindAnchorGrade.
        if (hasHall != true || GuildHallManager.getInstance().getRoleType() == 1) {
            //非公会成员或角色类型为1时不显示等级
            mBinding.tvAnchorGrade.visibility = View.GONE
            val isParentMode = userInfo?.isParentMode == true
            if (isParentMode) {
                mBinding.meItemSkill.visibility = View.GONE
            } else {
                mBinding.meItemSkill.visibility = View.VISIBLE
            }
        } else {
            //加载等级数据
            meViewModel.loadAnchorGradeInfo()
        }
    }

    /**
     * 更新VIP权益入口
     */
    private fun bindVipEntrance(vipInfo: VipInfo?) {
        // Example: levelUpScore 500 and currScore 320 give the header "还差" plus formatCount(180)
        // plus "权力值升级", and a bar at 320 of 500.
        if (vipInfo != null) {
            mBinding.ivVipIcon.visibility = View.VISIBLE
            mBinding.flVipSeek.visibility = View.VISIBLE
            mBinding.ivVipIcon.loadUrl(vipInfo.vipIcon)
            mBinding.tvHeaderTitle.text =
                "还差" + RankUtils.formatCount(vipInfo.levelUpScore - vipInfo.currScore) + "权力值升级"
            mBinding.tvBadge.text = vipInfo.vipName
            mBinding.tvCharmCount.text = vipInfo.nextVipName
            mBinding.progressBar.max = vipInfo.levelUpScore
            // Capping at max keeps the bar full rather than over range once currScore passes
            // levelUpScore.
            mBinding.progressBar.progress = Math.min(vipInfo.currScore, vipInfo.levelUpScore)
            mBinding.llTags.setBackgroundResource(R.drawable.bg_vip_me_entrance_opened)
        } else {
            // Null means no VIP: the icon and bar are hidden and fixed promotional text is shown.
            mBinding.ivVipIcon.visibility = View.GONE
            mBinding.flVipSeek.visibility = View.GONE
            mBinding.tvBadge.text = "贵族中心"
            mBinding.tvHeaderTitle.text = "开通贵族立享各项特权>>"
            mBinding.llTags.setBackgroundResource(R.drawable.bg_vip_me_entrance)
        }
    }

    /**
     * Reached through the binding's clickHandler for layout clicks and the explicit iv_edit
     * listener; unlisted ids fall through to the empty else.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_edit -> {
                if (userInfo != null) {
                    Navigator.openUserInfoModify(mContext, userInfo!!.uid)
                }
            }
            R.id.iv_user_head,
            R.id.rl_user_info,
            -> {
                // A blocked profile stops navigation from the avatar and info row only; the edit
                // button still works.
                if (UserUtils.isProfileBlocked()) {
                    return
                }
                if (userInfo != null) {
                    Navigator.openUserInfo(mContext, userInfo!!.uid)
                }
            }
            R.id.tv_user_attention_text,
            R.id.tv_user_attentions,
            -> startActivity(Intent(mContext, AttentionListActivity::class.java))
            R.id.tv_user_fan_text,
            R.id.tv_user_fans,
            -> startActivity(Intent(mContext, FansListActivity::class.java))
            R.id.me_item_setting -> Navigator.openSettings(mContext)

            R.id.me_item_wallet -> {
                ChargeActivity.start(mContext)
                StatisticManager.Instance().onEvent("usercenter_recharge_card_click", "个人中心充值卡片点击")
            }

            R.id.me_item_vip ->{
                //跳转到Vip中心
                VipMainActivity.start(mContext)
                StatisticManager.Instance().onEvent("vip_entrance_me_click", "贵族我的入口点击事件")
                StatisticManager.Instance().onEvent("usercenter_noble_card_click", "个人中心贵族卡片片点击")
            }

            R.id.me_item_skill -> {
                // Uses AuthModel's current uid rather than userInfo, so this entry works even
                // before the user snapshot is loaded.
                SkillHomeActivity.start(mContext, 0, AuthModel.get().currentUid)
            }
            R.id.tv_user_visitor -> VisitorListActivity.start(mContext)
            R.id.tv_user_history -> RoomHistoryListActivity.start(mContext)
            R.id.ll_pm_mode -> PatriarchModeActivity.launch(mContext)
            R.id.fl_new_user_charge -> {
                NewUserChargeGiftDialog.start(mContext)
                StatisticManager.Instance().onEvent("usercenter_nugift_pop_click", "usercenter_nugift_pop_click")
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A login-user change re-reads the cached user, refetches VIP data and reloads every
     * MeViewModel list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginUserInfoUpdateEvent(event: LoginUserInfoUpdateEvent?) {
        refreshUserInfo()
        vipMainViewModel.fetchVipPageInfo()
        meViewModel.refresh()
    }

    override fun onResume() {
        super.onResume()

        // Shows the cached user at once, then asks the server for a fresh copy; this method only
        // triggers that request and does not read its result.
        refreshUserInfo()
        refreshCurrentUserInfo()

        vipMainViewModel.fetchVipPageInfo()
    }

    override fun onSetListener() {
        // bind returns null when mView isn't a data-binding layout, and the !! then throws;
        // setting clickHandler routes the layout's click bindings to onClick.
        mBinding = DataBindingUtil.bind(mView)!!
        mBinding.clickHandler = this
        mView.findViewById<View>(R.id.iv_edit).setOnClickListener(this)
    }

    /**
     * Sticky, so the last count posted before registration is delivered on register. Example: 0
     * hides the badge, 42 shows "42", 150 shows "99+".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onVisitorUnreadCountEvent(event: VisitorUnreadCountEvent) {
        if (event.visitNum == 0) {
            mBinding.tvSignature.visibility = View.GONE
        } else {
            mBinding.tvSignature.visibility = View.VISIBLE
            mBinding.tvSignature.text = if (event.visitNum > 99) "99+" else event.visitNum.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent?) {
        // Re-reads the wallet PayModel already holds; the event payload itself isn't used.
        refreshWalletDiamonds()
    }

    /**
     * Each page is a 4-column grid of one sub-list. Its view cache lives inside the adapter, and
     * bindCenterEntrances makes a new adapter per emission, so views are reused only within one
     * data set.
     */
    private class MeCenterPagerAdapter(private val centerLists: List<List<MeCenterInfo>>, private val fragment: MeFragment)
        : PagerAdapter() {

        private val cachedViews = SparseArray<RecyclerView>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the view; the cache keeps it so the page can be re-added without being
            // rebuilt.
            container.removeView(cachedViews[position])
        }

        override fun getCount() = centerLists.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ret: RecyclerView
            val adapter: MeCenterAdapter
            // The first visit to a position builds the RecyclerView; later visits reuse the cached
            // one and its adapter.
            if (cachedViews[position] == null) {
                ret = RecyclerView(fragment.requireContext())
                ret.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                ret.layoutManager = GridLayoutManager(fragment.context, 4)
                adapter = MeCenterAdapter()
                ret.adapter = adapter
                cachedViews.put(position, ret)
            } else {
                ret = cachedViews[position]
                adapter = ret.adapter as MeCenterAdapter
            }
            // Data is set on every instantiate, so a reused view always shows this adapter's list.
            adapter.setNewData(centerLists[position])
            container.addView(ret)
            return ret
        }

        /**
         * instantiateItem returns the view itself as the page key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    }


    /**
     * Same paging as MeCenterPagerAdapter, but the cache is passed in; bindGameEntrances supplies
     * a fresh one each time.
     */
    private class MeGamePagerAdapter(private val gameLists: List<List<GameInfo>>,
                                     private val cachedViews: SparseArray<RecyclerView>,
                                     private val fragment: MeFragment)
        : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(cachedViews[position])
        }

        override fun getCount() = gameLists.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ret: RecyclerView
            val adapter: MeGameAdapter
            if (cachedViews[position] == null) {
                ret = RecyclerView(fragment.requireContext())
                ret.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                ret.layoutManager = GridLayoutManager(fragment.context, 4)
                adapter = MeGameAdapter()
                // The listener captures this page's adapter, so the index i is resolved within
                // that page's sub-list.
                adapter.setOnItemClickListener { _, _, i -> onGameItemClick(adapter, i) }
                ret.adapter = adapter
                cachedViews.put(position, ret)
            } else {
                ret = cachedViews[position]
                adapter = ret.adapter as MeGameAdapter
            }
            adapter.setNewData(gameLists[position])
            container.addView(ret)
            return ret
        }

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        private fun onGameItemClick(adapter: MeGameAdapter, position: Int) {
            // A missing item or mgId passes null; otherwise the picked result comes back through
            // the mgId or pickedRoom observers in initiate.
            fragment.homeViewModel.fastPickGameRoom(adapter.getItem(position)?.mgId?.toLong())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWalletInfoEvent(event: GetWalletInfoEvent?) {
        // Shares the refresh path with onWalletInfoUpdate.
        refreshWalletDiamonds()
    }

    private fun refreshUserInfo() {
        // Reads only the cached login user; if none is cached, the method returns and every view
        // keeps its previous content.
        userInfo = UserModel.get().cacheLoginUserInfo
        if (userInfo == null) {
            return
        }
        mBinding.userInfo = userInfo
        // Fills tvGold with erbanNo through the text_user_id format, and tvFansCount with the
        // constellation derived from the birth timestamp.
        mBinding.tvGold.text = String.format(Locale.getDefault(), getString(R.string.text_user_id),
                userInfo!!.erbanNo.toString())
        mBinding.tvFansCount.text = StarUtils.getConstellation(Date(userInfo!!.birth))
        bindUserLevel(userInfo!!.userLevelVo)

        // Rebinding restarts the countdown from the current clock, disposing any timer already
        // running.
        bindLimitChargeCountdown(userInfo!!)
        refreshWalletDiamonds()

        mBinding.flPmMode.visibility = if (userInfo!!.isParentMode) View.VISIBLE else View.GONE

        // Parent mode only hides the skill entry here; showing it again is left to the anchor
        // grade paths.
        if (userInfo!!.isParentMode) {
            mBinding.meItemSkill.visibility = View.GONE
        }
        // The tag remembers the last loaded effect, so an unchanged effect isn't reloaded on every
        // resume.
        userInfo!!.userHeadwear?.getEffect()?.let { effect ->
            if (mBinding.ivSettings.tag != effect) {
                NobleUtil.loadHeadWear(effect, mBinding.ivSettings)
                mBinding.ivSettings.tag = effect
            }
        }
    }

    private fun bindUserLevel(userLevelVo: UserLevelVo?) {
        // Both icons are hidden first; each reappears only when its URL is non-empty, and a null
        // level object leaves both hidden.
        mBinding.ivVip.visibility = View.GONE
        mBinding.ivGender.visibility = View.GONE
        if (userLevelVo != null) {
            val experUrl = userLevelVo.experUrl
            val charmUrl = userLevelVo.charmUrl
            if (!experUrl.isNullOrEmpty()) {
                mBinding.ivGender.visibility = View.VISIBLE
                ImageLoader.loadOriginal(mContext, experUrl, mBinding.ivGender)
            }
            if (!charmUrl.isNullOrEmpty()) {
                mBinding.ivVip.visibility = View.VISIBLE
                ImageLoader.loadOriginal(mContext, charmUrl, mBinding.ivVip)
            }
        }
    }

    private fun refreshWalletDiamonds() {
        val walletInfo = PayModel.get().currentWalletInfo
        // With no wallet loaded, this shows the formatted value of 0.0.
        mBinding.tvVisitorCount.text = NumberFormatUtil.format(walletInfo?.diamondNum ?: 0.0)
    }

    private fun bindCenterEntrances(centerLists: List<List<MeCenterInfo>>?) {

        // Null or empty hides the section and returns, leaving the previous adapter in place.
        if (centerLists.isNullOrEmpty()) {
            mBinding.llSettingEntrance.visibility = View.GONE
            return
        } else {
            mBinding.llSettingEntrance.visibility = View.VISIBLE
        }
        mBinding.indicatorOne.setPageCount(centerLists.size)
        mBinding.indicatorOne.setSelectedPage(centerPageIndex)
        // INVISIBLE rather than GONE keeps the indicator's space when there is only one page.
        mBinding.indicatorOne.visibility = if (centerLists.size > 1) View.VISIBLE else View.INVISIBLE
        mBinding.vpTabs.adapter = MeCenterPagerAdapter(centerLists, this)
        // ViewPager clamps an index past the new page count to the last page.
        mBinding.vpTabs.setCurrentItem(centerPageIndex, false)
    }

    private fun bindGameEntrances(gameLists: List<List<GameInfo>>?) {
        if (gameLists.isNullOrEmpty()) {
            mBinding.llGame.visibility = View.GONE
            return
        } else {
            mBinding.llGame.visibility = View.VISIBLE
        }
        mBinding.indicatorTwo.setPageCount(gameLists.size)
        mBinding.indicatorTwo.setSelectedPage(gamePageIndex)
        mBinding.indicatorTwo.visibility = if (gameLists.size > 1) View.VISIBLE else View.INVISIBLE
        // A fresh cache per bind keeps views built for the previous list from being reused with
        // the new one.
        val cachedViews = SparseArray<RecyclerView>()
        mBinding.vpContent.adapter = MeGamePagerAdapter(gameLists, cachedViews, this)
        mBinding.vpContent.setCurrentItem(gamePageIndex, false)
    }

    /**
     * 绑定限时充值的倒计时
     */
    private fun bindLimitChargeCountdown(userInfo: UserInfo) {

        if (userInfo.isShowLimitCharge) {

            // Minutes left, rounded up by the +1. Examples: 150,000 ms left gives 2+1 = 3; -30,000
            // ms truncates to 0 and becomes 1, so one tick runs, sees time is up and hides;
            // -90,000 ms gives -1+1 = 0 and hides here.
            val timeInMinute = (userInfo.limitChargeEndTime - CurrentTimeUtils.getCurrentTime()) / 1000 / 60 + 1
            if (timeInMinute <= 0) {
                mBinding.flNewUserCharge.visibility = View.GONE
                return
            }

            mBinding.flNewUserCharge.visibility = View.VISIBLE
            limitChargeDisposable?.dispose()

            // Emits 0 to timeInMinute-1, the first at once and then one per minute, completes
            // right after the last value, and stops when the view is destroyed; ticks run on the
            // main thread because they touch views.
            limitChargeDisposable = Observable.intervalRange(0, timeInMinute, 0, 1, TimeUnit.MINUTES).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread()).doOnComplete { onLimitChargeExpired(userInfo) }.subscribe(
                            {
                                onLimitChargeTick(userInfo, it)
                            }, {
                        // Any stream error hides the entry instead of leaving a stale countdown.
                        mBinding.flNewUserCharge.visibility = View.GONE
                        it.printStackTrace()
                    })

            //统计新人专享礼物入口坚光次数
            StatisticManager.Instance().onEvent("usercenter_nugift_pop_show", "新人专享礼物入口曝光")

        } else {
            mBinding.flNewUserCharge.visibility = View.GONE
        }
    }

    /**
     * 倒计时结束，隐藏限时充值
     */
    private fun onLimitChargeExpired(userInfo: UserInfo) {
        // Clears the flag on the UserInfo object passed in, so a later bind of that same object
        // skips the countdown.
        userInfo.isShowLimitCharge = false
        mBinding.flNewUserCharge.visibility = View.GONE
    }

    /**
     * 限时充值地倒计时
     */
    private fun onLimitChargeTick(userInfo: UserInfo, timeInMinute: Long) {
        // Remaining time is recomputed from the clock on each tick rather than from the tick
        // count, so the shown time follows the real end time.
        val leftTime = userInfo.limitChargeEndTime - CurrentTimeUtils.getCurrentTime()
        if (leftTime <= 0) {
            userInfo.isShowLimitCharge = false
            mBinding.flNewUserCharge.visibility = View.GONE
        } else {
            mBinding.tvGiftCount.text = TimeUtil.getElapseTimeForNewUserCharge(leftTime)
        }
    }


	private fun refreshCurrentUserInfo() {
        // Subscribes without handlers; nothing here consumes the result or any error.
        UserModel.get().updateCurrentUserInfo().subscribe()
    }

    private fun onRelationShipChanged(event: RelationShipEvent) {
        // Only event code 2 triggers a user refresh; every other relationship event is ignored.
        if (event.event == 2) {
            refreshCurrentUserInfo()
        }
    }


    private fun initBanner() {
        meViewModel.bannerInfo.observe(viewLifecycleOwner, Observer {
            // BannerHelper renders the banner; the click callback here only logs the clicked
            // banner's id.
            BannerHelper.setBanner(mBinding.rollView, it) { _, bannerInfo ->
                StatisticManager.Instance().onEvent("usercenter_banner_click", "个人中心banner模块点击",
                        mutableMapOf("banner_id" to bannerInfo.bannerId.toString()))
            }
        })
    }

    companion object
}
