/*
 * Hosts a single-anchor live room: it shows and runs a countdown for PK matching, drives the
 * fans-team entry, shows the first-charge entry and prize, and switches the mic-seat adapter
 * between normal and PK layouts. The start time of a PK match lives in AvRoomDataManager, so
 * requesting, cancelling, entering the room and EventBus events all route through
 * updatePkCountdown with that value. Room events from the base class arrive in handleRoomEvent,
 * and fans-team state comes either from the view model's LiveData or is rebuilt from chat
 * messages. onFindViews must bind gameBinding before initiate, updateView or any event handler
 * touches the views.
 */
package com.pelmebex.moshen.avroom.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.fansteam.FansTeamInitInfo
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.im.custom.bean.FansTeamMsgAttachment
import com.pelmebex.core.im.custom.bean.RequestUpmicAttachment
import com.pelmebex.core.im.custom.bean.RoomPKAttachment
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.manager.RoomEvent
import com.pelmebex.core.pay.event.FirstChargeEvent
import com.pelmebex.core.room.anotherroompk.ShowPkMatchEvent
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.adapter.MicEventListener
import com.pelmebex.moshen.avroom.adapter.SingleAnchorMicroViewAdapter
import com.pelmebex.moshen.avroom.adapter.SingleRoomPkBossAdapter
import com.pelmebex.moshen.avroom.dialog.RequestUpMicDialog
import com.pelmebex.moshen.avroom.firstcharge.FirstChargePrizeDialog
import com.pelmebex.moshen.avroom.presenter.SingleRoomPresenter
import com.pelmebex.moshen.avroom.singleroompk.SingleRoomPkFinishDialog
import com.pelmebex.moshen.avroom.singleroompk.SingleRoomPkForceFinishDialog
import com.pelmebex.moshen.avroom.singleroompk.SingleRoomPkReceivedDialog
import com.pelmebex.moshen.fansteam.FansTeamJoinActivity
import com.pelmebex.moshen.fansteam.FansTeamJoinedActivity
import com.pelmebex.moshen.fansteam.FansTeamViewModel
import com.pelmebex.moshen.binding.FragmentSingleRoomBinding
import com.pelmebex.moshen.room.view.HomeBannerView
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass
import com.pelmebex.xchat_android_library.utils.TimeUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@PresenterClass(SingleRoomPresenter::class)
class SingleRoomFragment : BaseRoomFragment<HomeBannerView, SingleRoomPresenter>(),
    HomeBannerView, MicEventListener {
    /**
     * Assigned in onFindViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var gameBinding: FragmentSingleRoomBinding
    /**
     * Created lazily on the first up-mic request and reused after that.
     */
    private lateinit var upMicDialog: RequestUpMicDialog
    /**
     * Scoped to this fragment; its initInfo LiveData feeds the fans-team entry.
     */
    private val fansTeamViewModel: FansTeamViewModel by viewModels()
    //倒计时
    private var pkMatchTimer: Disposable? = null

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_single_room
    }

    /**
     * startTime is in milliseconds, and the elapsed whole seconds are counted on from there.
     * Example: now 1,000,065,000 and start 1,000,000,000 give duration 65, so the text shows 65,
     * 66, 67… seconds. Non-owners return before anything changes, so the layout keeps whatever
     * visibility it had.
     */
    private fun updatePkCountdown(startTime: Long) {
        //只有房主可见
        if (!AvRoomDataManager.get().isRoomOwner) {
            return
        }
        // Dispose any running timer first so two subscriptions never write the same text view.
        if (pkMatchTimer != null) {
            pkMatchTimer!!.dispose()
        }
        // A start time of 0 or less means no match is running, so the layout is hidden.
        if (startTime > 0) {
            var duration = (CurrentTimeUtils.getCurrentTime() - startTime) / 1000

            // Clamps to 0 when the start time is ahead of the local clock.
            if (duration < 0) {
                duration = 0
            }
            gameBinding.layoutPkMatch.visibility = View.VISIBLE
            // Emits duration, duration+1, … with no initial delay and one emission per second; the
            // subscription ends at DESTROY_VIEW, so the binding is not used after the view is
            // gone.
            pkMatchTimer = Observable.intervalRange(duration, Int.MAX_VALUE.toLong(), 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { aLong -> updateCountdownText(aLong) }
        } else {
            gameBinding.layoutPkMatch.visibility = View.GONE
        }
    }

    private fun updateCountdownText(l: Long) {
        // l is in seconds and formatDuration takes milliseconds, hence the ×1000.
        gameBinding.tvPkMatchTime.text = TimeUtils.formatDuration(l * 1000, true)
    }

    /**
     * The statistic event fires on every user-info emission where isFirstCharge is true, not only
     * the first one.
     */
    private fun updateFirstChargeEntry(info: UserInfo) {
        gameBinding.ivFirstChargeEnter.visibility = if (info.isFirstCharge) View.VISIBLE else View.GONE
        if (info.isFirstCharge) {
            StatisticManager.Instance().onEvent("room_pop_show", "房间pop曝光", mapOf("name" to "新人充值"))
        }
    }

    /**
     * A null value leaves the entry as it was.
     */
    private fun onFansTeamInitInfo(info: FansTeamInitInfo?) {
        if (info == null) {
            return
        }
        updateFansTeamEntry(info)
    }

    private fun onCancelPkMatchClick(view: View?) {
        // The cancel request is sent only when the user confirms.
        getDialogManager().showOkCancelDialog("是否取消PK匹配?") { cancelPkMatchRequest() }
    }

    /**
     * Success and error are handled in the doOnSuccess/doOnError hooks; unlike requestPkMatch,
     * this subscription is not bound to the fragment lifecycle.
     */
    fun cancelPkMatchRequest() {
        SingleRoomPKModel.cancelSingleRoomPkMatch()
            .doOnSuccess { s: String? -> onCancelPkMatchSuccess(s) }
            .doOnError { throwable -> onCancelPkMatchError(throwable) }
            .subscribe()
    }

    private fun onCancelPkMatchSuccess(s: String?) {
        // Passing 0 hides the countdown. Clearing the shared start time stops a later ENTER_ROOM
        // or initiate from starting it again.
        updatePkCountdown(0L)
        AvRoomDataManager.get().pkMatchStartTime = 0
        "取消PK匹配成功!".toast()
    }

    /**
     * Shows the throwable's message, which may be null.
     */
    private fun onCancelPkMatchError(throwable: Throwable) {
        throwable.message.toast()
    }

    private fun openHourRank(view: View?) {
        DialogWebViewActivity.start(mContext, UriProvider.getSingleRoomHourRankUrl(AvRoomDataManager.get().roomUid))
        StatisticManager.Instance().onEvent("room_ranklist_click", "房间小时榜点击")
    }

    /**
     * The server replies with the match start time as a string; the subscription is bound to the
     * fragment lifecycle.
     */
    fun requestPkMatch() {
        SingleRoomPKModel.initSingleRoomPkMatch()
            .compose(bindToLifecycle<String>())
            .subscribe(
                { s: String? -> onPkMatchStarted(s) },
                { throwable: Throwable -> onPkMatchError(throwable) }
            )
    }

    private fun onPkMatchStarted(s: String?) {
        val startTime = s!!.toLong()
        // Stored in the shared manager so a recreated fragment or a later ENTER_ROOM resumes the
        // same countdown.
        AvRoomDataManager.get().pkMatchStartTime = startTime
        updatePkCountdown(startTime)
    }

    private fun onPkMatchError(throwable: Throwable) {
        throwable.message.toast()
    }

    private fun showUpMicDialog(userInfo: UserInfo) {
        // Built only once, with the current context.
        if (!::upMicDialog.isInitialized) {
            upMicDialog = RequestUpMicDialog(requireContext())
        }
        // A request that arrives while the dialog is open is dropped, not queued; the user info is
        // set after showing.
        if (!upMicDialog.isShowing()) {
            upMicDialog.showSafely()
            upMicDialog.setUserInfo(userInfo)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFansTeamEntry(fansTeamInitInfo: FansTeamInitInfo) {
        // Hidden only for a viewer in a room with no fans team; the owner always sees the entry.
        gameBinding.flFansTeam.visibility =
            if (!AvRoomDataManager.get().isRoomOwner && !fansTeamInitInfo.hasFansTeamCurrentRoom) View.GONE else View.VISIBLE

        // Stays null when a viewer is in a room with no fans team. Setting it at the end still
        // replaces the listener from an earlier state, so a stale action cannot fire.
        var onClickListener: View.OnClickListener? = null

        // With a team: the owner sees the fan count, a fan sees their level and anyone else gets a
        // join prompt. Without a team: the owner gets an open prompt and a viewer gets a hint
        // text.
        if (fansTeamInitInfo.hasFansTeamCurrentRoom) {
            if (AvRoomDataManager.get().isRoomOwner) {
                gameBinding.tvFansTeam.text = "粉丝团(" + fansTeamInitInfo.anchorFansNum + ")"
                onClickListener = View.OnClickListener { v: View? -> openMyFansPage(v) }
            } else if (fansTeamInitInfo.isAnchorFans) {
                gameBinding.tvFansTeam.text =
                    "粉丝LV." + (if (fansTeamInitInfo.fansLevelSeq == 0) 1 else fansTeamInitInfo.fansLevelSeq)
                onClickListener = View.OnClickListener { v: View? -> openFansTeamJoined(v) }
            } else {
                gameBinding.tvFansTeam.text = "加入粉丝团"
                onClickListener = View.OnClickListener { v: View? -> openFansTeamJoin(v) }
            }
        } else {
            if (AvRoomDataManager.get().isRoomOwner) {
                gameBinding.tvFansTeam.text = "开通粉丝团"
                onClickListener = View.OnClickListener { v: View? -> openFansTeamPage(v) }
            } else {
                gameBinding.tvFansTeam.text = "该主播暂未开通粉丝团"
            }
        }

        gameBinding.flFansTeam.setOnClickListener(onClickListener)
    }

    private fun openFansTeamJoin(v: View?) {
        FansTeamJoinActivity.start(requireContext())
    }

    private fun openFansTeamJoined(v: View?) {
        FansTeamJoinedActivity.start(requireContext())
    }

    private fun openFansTeamPage(v: View?) {
        CommonWebViewActivity.start(
            requireContext(),
            UriProvider.getFansTeamOpenUrl(AvRoomDataManager.get().roomUid)
        )
    }

    private fun openMyFansPage(v: View?) {
        DialogWebViewActivity.start(
            requireContext(),
            UriProvider.getFansTeamMyFansUrl(AvRoomDataManager.get().roomUid)
        )
    }

    /**
     * The banners go into the activityImg view through the base class helper.
     */
    override fun showBanners(dialogInfos: List<BannerInfo>) {
        val bannerViewPager = gameBinding.activityImg
        initRoomAct(bannerViewPager, dialogInfos, 10.0f)
    }

    @SuppressLint("CheckResult")
    override fun handleRoomEvent(roomEvent: RoomEvent?) {
        // The base class handles the event first; a null event stops here.
        super.handleRoomEvent(roomEvent)
        if (roomEvent == null) {
            return
        }
        when (roomEvent.event) {
            RoomEvent.ENTER_ROOM -> {
                // Each room entry reloads fans-team info and resumes the countdown from the stored
                // start time.
                fansTeamViewModel.loadFansTeamInitInfo()
                updatePkCountdown(AvRoomDataManager.get().pkMatchStartTime)
            }
            // incoming PK request
            RoomEvent.ROOM_PK_INVITE -> SingleRoomPkReceivedDialog.newInstance(
                (roomEvent.chatRoomMessage.attachment as RoomPKAttachment).roomPkBean
            ).show(mContext)
            // PK finished
            RoomEvent.ROOM_PK_FINISH -> {
                // Assumes the attachment is a RoomPKAttachment; any other type throws here.
                val roomPKAttachment = roomEvent.chatRoomMessage.attachment as RoomPKAttachment
                val bean = roomPKAttachment.roomPkBean
                // isForce selects the forced-finish dialog over the normal result dialog.
                if (bean.isForce) {
                    SingleRoomPkForceFinishDialog.newInstance(bean).show(mContext)
                } else {
                    SingleRoomPkFinishDialog.newInstance(bean).show(mContext)
                }
                // The mic view is refreshed so its seats redraw once the PK has finished.
                val listener = gameBinding.microView
                if (listener.getAdapter() != null) {
                    listener.getAdapter()!!.notifyDataSetChanged()
                }
            }
            // no PK opponent matched, ask whether to keep matching
            RoomEvent.ROOM_PK_TIMEOUT -> getDialogManager().showOkCancelDialog(
                "暂未匹配到合适的PK对象是否继续？"
            ) { requestPkMatch() }
            // request to go on mic
            RoomEvent.REQUEST_UP_MIC -> {
                // Checked casts: a null message, another attachment type or a missing userInfo
                // ends the branch silently.
                val attachment = roomEvent.chatRoomMessage?.attachment
                val requestUpmicAttachment = attachment as? RequestUpmicAttachment ?: return
                val userInfo = requestUpmicAttachment.userInfo ?: return
                showUpMicDialog(userInfo)
            }
            // fans team changes
            RoomEvent.FANS_TEAM_OPEN_SUCCESS, RoomEvent.FANS_TEAM_OPEN_FAILED, RoomEvent.FANS_TEAM_JOIN, RoomEvent.FANS_TEAM_EXIT -> {
                // Builds a new FansTeamInitInfo from the message and the cached view-model value.
                val attachment = roomEvent.chatRoomMessage?.attachment
                val fansTeamMsgAttachment = attachment as? FansTeamMsgAttachment ?: return
                val fansTeamMsgInfo = fansTeamMsgAttachment.fansTeamMsgInfo ?: return
                val fansTeamInitInfo = fansTeamViewModel.initInfo.value
                val anchorFansCount: Int = fansTeamMsgInfo.count
                // Falls back to level 1 when no init info has been loaded yet.
                val fansLevel = if (fansTeamInitInfo == null) 1 else fansTeamInitInfo.fansLevelSeq
                // Every one of these events except OPEN_FAILED means the room has a fans team.
                val hasFansTeamCurrentRoom = roomEvent.event != RoomEvent.FANS_TEAM_OPEN_FAILED
                // If the message is about the current user, membership follows the event: JOIN
                // gives true, while EXIT or OPEN_SUCCESS give false. Otherwise the cached flag is
                // kept, or false if nothing is cached.
                val isAnchorFans = if (AuthModel.get().currentUid == fansTeamMsgInfo.uid) {
                    roomEvent.event == RoomEvent.FANS_TEAM_JOIN
                } else {
                    fansTeamInitInfo?.isAnchorFans ?: false
                }
                val roomOwner = AvRoomDataManager.get().isRoomOwner
                val openHint = roomEvent.event == RoomEvent.FANS_TEAM_OPEN_FAILED
                // Updates only the view; the view model's initInfo is left untouched, so its next
                // emission overwrites this state.
                updateFansTeamEntry(
                    FansTeamInitInfo(
                        anchorFansCount,
                        fansLevel,
                        hasFansTeamCurrentRoom,
                        isAnchorFans,
                        roomOwner,
                        openHint
                    )
                )
            }
            else -> {
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        super.initiate()
        mvpPresenter?.loadBanners()
        val speedyEntranceLayout = gameBinding.flSpeedyMessage
        initSpeedyMessage(speedyEntranceLayout)
        // Each emission of the current user refreshes the first-charge entry until the lifecycle
        // ends.
        UserModel.get().currentUserInfo.compose(bindToLifecycle<UserInfo>())
            .subscribe { info -> updateFirstChargeEntry(info) }

        // The result arrives through the initInfo observer below, which is tied to the view
        // lifecycle.
        fansTeamViewModel.loadFansTeamInitInfo()

        fansTeamViewModel.initInfo.observe(viewLifecycleOwner, Observer { fansTeamInitInfo: FansTeamInitInfo? ->
            onFansTeamInitInfo(fansTeamInitInfo)
        })

        //更新倒计时
        updatePkCountdown(AvRoomDataManager.get().pkMatchStartTime)
        gameBinding.layoutPkMatch.setOnClickListener { v: View? ->
            onCancelPkMatchClick(
                v
            )
        }
        gameBinding.hourRankEntry.setOnClickListener { v: View? ->
            openHourRank(
                v
            )
        }
    }

    override fun onFindViews() {
        super.onFindViews()
        // Binds the view already inflated by the base class; the !! throws if the layout is not a
        // data-binding layout.
        gameBinding = DataBindingUtil.bind<FragmentSingleRoomBinding>(mView)!!
        gameBinding.setLifecycleOwner(this)
        // Gives the layout's binding variable this fragment as its value.
        gameBinding.setFragment(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstRechargeEvent(event: FirstChargeEvent) {
        // The entry is hidden at once, because the first charge has now been made, before the
        // prize dialog shows the event's title and rewards.
        gameBinding.ivFirstChargeEnter.visibility = View.GONE
        val dialog = FirstChargePrizeDialog(requireContext(), event.chargeProdTitle, event.firstChargeRewardList)
        dialog.showSafely()
    }

    override fun onSetListener() {
        super.onSetListener()
        bottomView.setBottomViewListener(RoomBottomActionListener())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPkMatchEvent(event: ShowPkMatchEvent) {
        // Restarts or hides the countdown, depending on whether the start time is positive.
        updatePkCountdown(event.pkMatchStartTime)
    }

    /**
     * Example: with PK mode on and a normal adapter bound, the PK adapter is bound, the board is
     * shown, the top margin becomes 140dp and the method returns. With PK mode on and the PK
     * adapter already bound, it falls through to the plain refresh at the end.
     */
    override fun updateView() {
        super.updateView()
        if (AvRoomDataManager.get().isOpenAnotherPKMode) {
            if (gameBinding.microView.getAdapter() !is SingleRoomPkBossAdapter) {
                gameBinding.microView.bindAdapter(SingleRoomPkBossAdapter(requireContext()))
                gameBinding.viewPkBoard.visibility = View.VISIBLE

                val layoutParams =
                    gameBinding.microView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.topMargin = ScreenUtil.dip2px(140f)
                gameBinding.microView.setLayoutParams(layoutParams)
                return
            }
        }

        // Reached when PK mode is off, or when the PK adapter is already bound; the adapter is
        // swapped back only in the first case.
        if (!AvRoomDataManager.get().isOpenAnotherPKMode&&gameBinding.microView.getAdapter() !is SingleAnchorMicroViewAdapter) {
            gameBinding.microView.bindAdapter(SingleAnchorMicroViewAdapter(getContext()))
            gameBinding.viewPkBoard.visibility = View.GONE

            val layoutParams =
                gameBinding.microView.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtil.dip2px(110f)
            gameBinding.microView.setLayoutParams(layoutParams)
            return
        }
        // With no adapter swap needed, the current seats are simply redrawn.
        gameBinding.microView.getAdapter()?.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SingleRoomFragment {
            // The arguments are set to an empty Bundle.
            val fragment = SingleRoomFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
