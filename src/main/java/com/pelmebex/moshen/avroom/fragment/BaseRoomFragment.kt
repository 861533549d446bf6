/*
 * Runs the shared screen logic of a voice chat room. It looks up the message list, bottom bar, mic
 * seat grid and text input, then reacts to user taps, presenter callbacks, room events from
 * IMNetEaseManager's chat room observable, and bus events. Room state is held in the
 * AvRoomDataManager and AudioEngineManager singletons. The fragment keeps a few cached flags
 * (closeScreen, redEnvelopeSwitch, giftValueShown) and compares them with the manager, so each
 * change is handled once. The lateinit views are assigned only in onFindViews, so initiate,
 * onSetListener and every event handler depend on it having run first.
 */
package com.pelmebex.moshen.avroom.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.DemoCache
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.bean.RoomMicInfo
import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.gift.GiftModel
import com.pelmebex.core.gift.bean.GiftInfo
import com.pelmebex.core.helper.AtProxy
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.im.custom.bean.RoomFollowOwnerAttachment
import com.pelmebex.core.im.custom.bean.RoomFollowBannerAttachment
import com.pelmebex.core.manager.AudioEngineManager
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.manager.BaseEngine
import com.pelmebex.core.manager.IMNetEaseManager
import com.pelmebex.core.manager.RoomEvent
import com.pelmebex.core.mentoring_relationship.event.MentoringStopCountingEvent
import com.pelmebex.core.music.event.MusicPauseEvent
import com.pelmebex.core.music.event.MusicPlayingEvent
import com.pelmebex.core.music.event.MusicStopEvent
import com.pelmebex.core.room.anotherroompk.ShowGiftDialogEvent
import com.pelmebex.core.room.anotherroompk.ShowUserInfoDialogEvent
import com.pelmebex.core.room.bean.RoomContributeUserInfo
import com.pelmebex.core.room.event.RoomAtEvent
import com.pelmebex.core.room.event.RoomClearScreenEvent
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg
import com.pelmebex.core.room.queue.bean.MicMemberInfo
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.super_admin.model.SuperAdminModel
import com.pelmebex.core.super_admin.util.SuperAdminUtil
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.bean.BaseInfo
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.net.VipLevelNotEnoughException
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.RoomInviteActivity
import com.pelmebex.moshen.avroom.activity.RoomTitleEditActivity
import com.pelmebex.moshen.avroom.adapter.MicEventListener
import com.pelmebex.moshen.avroom.dialog.AttentionHintDialog
import com.pelmebex.moshen.avroom.dialog.RoomOperationDialog
import com.pelmebex.moshen.avroom.dialog.VipRuleDialog
import com.pelmebex.moshen.avroom.firstcharge.FirstChargeDialog
import com.pelmebex.moshen.avroom.presenter.BaseRoomPresenter
import com.pelmebex.moshen.avroom.redpackage.RedPackageSendDialog
import com.pelmebex.moshen.avroom.widget.BottomView
import com.pelmebex.moshen.avroom.widget.MessageView
import com.pelmebex.moshen.avroom.widget.MicroView
import com.pelmebex.moshen.avroom.wishlist.WishListPanelDialog
import com.pelmebex.moshen.base.BaseMvpActivity
import com.pelmebex.moshen.base.BaseMvpFragment
import com.pelmebex.moshen.home.adapter.RoomActivityBannerAdapter
import com.pelmebex.moshen.image.loadAvatar
import com.pelmebex.moshen.common.image.loadUrl
import com.pelmebex.moshen.misc.EmptyMarker
import com.pelmebex.moshen.music.widget.MusicPlayerView
import com.pelmebex.moshen.usercard.RoomActionListener
import com.pelmebex.moshen.usercard.SoftKeyboardWatcher
import com.pelmebex.moshen.room.view.RoomContributeView
import com.pelmebex.moshen.room_chat.activity.RoomMsgActivity
import com.pelmebex.moshen.treasurebox.util.TreasureBoxHelper
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity
import com.pelmebex.moshen.ui.widget.DialogMenuItem
import com.pelmebex.moshen.ui.widget.GiftDialog
import com.pelmebex.moshen.ui.widget.UserInfoDialog
import com.pelmebex.moshen.ui.widget.face.BottomFaceDialog
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.RollPagerAdapter
import com.pelmebex.moshen.utils.DialogUtils
import com.pelmebex.moshen.utils.SpanTextBuilder
import com.pelmebex.xchat_android_library.utils.NetworkUtils
import com.pelmebex.xchat_android_library.event.EventBus
import com.pelmebex.xchat_android_library.utils.AccountUtil
import com.pelmebex.xchat_android_library.utils.ActivityUtils
import com.pelmebex.xchat_android_library.utils.CollectionUtils
import com.pelmebex.xchat_android_library.utils.TimeUtils
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.pelmebex.xchat_android_library.utils.config.BasicConfig
import com.netease.nim.uikit.common.antispam.AntiSpamEvent
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Generic over the contribute view and presenter types. It answers gift-send, mic-seat, click and
 * presenter view callbacks, and sends seat, mic and message actions on to getMvpPresenter().
 * Several view callbacks here, such as showEmpty, hideLoading and showLoading, carry room-specific
 * actions, so read each body before reusing one.
 */
open class BaseRoomFragment<V : RoomContributeView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(), View.OnClickListener, GiftDialog.SendGiftListener, RoomContributeView, MicEventListener {
    /**
     * Subscription to the chat room event stream made in initiate. It is not bound to the
     * lifecycle, so onDestroy disposes it and sets it to null by hand.
     */
    private var chatEventSubscription: Disposable? = null

    /**
     * Current user id, read once from AuthModel in initiate. Mic checks in refreshMicControls,
     * refreshMicButtons and onFaceClick compare against this copy.
     */
    private var currentUid = 0L
    /**
     * Assigned in onFindViews. Touching it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var messageView: MessageView
    protected lateinit var bottomView: BottomView
    protected lateinit var inputLayout: RelativeLayout
    protected lateinit var inputEdit: EditText
    protected lateinit var inputSend: ImageView
    protected lateinit var microView: MicroView
    /**
     * Inflated from musicPlayerStub the first time refreshMicControls finds the user on a mic.
     * Until then it is null, so every use goes through ?.
     */
    private var musicPlayerView: MusicPlayerView? = null
    private var voyagePopView: View? = null

    /**
     * A ViewStub can be inflated only once. refreshMicControls therefore inflates it only while
     * musicPlayerView is still null and keeps the result.
     */
    private var musicPlayerStub: ViewStub? = null
    private var musicFlagView: ImageView? = null

    /**
     * Nullable because findViewById returns null when a layout lacks these views. initWishList and
     * updateView skip their work in that case.
     */
    private var wishListPager: RollPagerView? = null
    private var treasureBoxView: ImageView? = null

    /**
     * Last seen close-screen flag of the room. syncCloseScreenState clears messages and sends the
     * notice only when the room's flag differs from this copy.
     */
    private var closeScreen = false
    /**
     * Last seen red envelope switch. syncRedEnvelopeSwitch overwrites it whenever the server flag
     * differs, and maps a null flag to false.
     */
    private var redEnvelopeSwitch = false
    @JvmField
    protected var datingTipShown = false
    /**
     * Time in ms of the last quick phrase sent from the speedy message bar. The item click handler
     * allows another send only once more than 10000 ms have passed.
     */
    private var lastQuickChatTime: Long = 0

    /**
     * Last seen isShowGiftValue. refreshGiftValue calls openOrCloseGiftValue without a forced
     * refresh only when the room's value differs from this.
     */
    private var giftValueShown = false
    /**
     * Replaced by a new dialog each time showRedPacketPage runs. dismissDialogs closes it with
     * dismissAllowingStateLoss.
     */
    private var redPackageDialog: RedPackageSendDialog? = null

    /**
     * 显示房间公告编辑框
     * @param canEdit
     */
    private fun showRoomTopicEdit(canEdit: Boolean) {
        // Without a current room nothing is shown.
        val mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return

        // Super admins, and callers passing canEdit false, get the read-only notice dialog. Only
        // other users with canEdit true are sent to the title edit activity.
        if (SuperAdminUtil.isSuperAdmin() || !canEdit) {

            RoomNoticeDialogFragment
                    .newInstance(mCurrentRoomInfo.roomDesc, mCurrentRoomInfo.introduction)
                    .show(requireActivity().supportFragmentManager, "roomTitle")
        } else {
            // Same statistic label, but the event key is different for CP rooms and other rooms.
            if (AvRoomDataManager.get().isCpRoom()) {
                StatisticManager.Instance().onEvent("cp_room_setTopic_click", "设置房间话题")

            } else {
                StatisticManager.Instance().onEvent("mp_room_setTopic_click", "设置房间话题")

            }
            RoomTitleEditActivity.start(
                    activity,
                    mCurrentRoomInfo.roomDesc,
                    mCurrentRoomInfo.introduction
            )
        }
    }


    /**
     * 展示用户信息的dialog
     *
     * @param account IMchatRoom account
     */
    private fun showUserInfo(account: String) {
        // The account string is parsed into a uid, and this fragment is passed as the card's
        // action listener.
        UserInfoDialog.showUserCardWithOptions(mContext, AccountUtil.parseUid(account),
                true, true, true, this)
    }

    /**
     * The presenter is asked to put the user on the seat only when the mic permission was granted.
     * A denial only shows a toast.
     */
    private fun handleMicPermissionResult(micPosition: Int, account: String, isInvite: Boolean, isGranted: Boolean) {
        if (isGranted) {
            // 允许所有权限时返回 true， 否则返回false
            getMvpPresenter()?.upMicroPhone(micPosition, account, isInvite)

        } else {
            toast("请给予麦克风权限后再试!")
        }
    }

    private fun showMicPermissionError(throwable: Throwable) {
        toast("发生一些异常,请稍后重试!")
    }

    /**
     * Updates only the cached switch. The `== true` turns a null flag into false.
     */
    private fun syncRedEnvelopeSwitch() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (redEnvelopeSwitch != AvRoomDataManager.get().mCurrentRoomInfo
                            ?.isServerRedEnvelopeSwitch) {
                redEnvelopeSwitch = AvRoomDataManager.get().mCurrentRoomInfo?.isServerRedEnvelopeSwitch == true
            }
        }
    }

    /**
     * The button shows as open while remote audio is not muted. Nothing changes when there is no
     * current room.
     */
    private fun syncRemoteMuteState() {

        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            bottomView.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)
        }
    }

    /**
     * Acts only when the room flag differs from the cached closeScreen. Example: cached false and
     * room true sets the cache to true, releases chat room data with false, clears the message
     * view and sends the notice with true. Cached true and room false only updates the cache and
     * sends the notice with false. Equal values do nothing.
     */
    private fun syncCloseScreenState() {

        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (closeScreen != AvRoomDataManager.get().mCurrentRoomInfo
                            ?.isCloseScreen) {
                closeScreen = AvRoomDataManager.get().mCurrentRoomInfo?.isCloseScreen == true
                if (closeScreen) {
                    //关闭公屏后 清除公屏信息
                    AvRoomDataManager.get().chatRoomDataRelease(false)
                    messageView.clearMessages()
                }
                getMvpPresenter()?.sendCloseScreenNotice(closeScreen)
            }
        }

    }

    /**
     * A dating VIP seat can be taken only by a dating VIP. Anyone else gets the VIP rule dialog,
     * and the presenter never sees the click.
     */
    override fun onMicMemberChanged(position: Int, currentPositionInfo: MicMemberInfo?) {
        if (AvRoomDataManager.get().isDatingVipMic(position)) {
            if (!AvRoomDataManager.get().isDatingVip(AuthModel.get().currentUid)) {
                VipRuleDialog.newInstance(mContext).show()
                return
            }
        }
        getMvpPresenter()?.onMicPositionClicked(position, currentPositionInfo)
    }

    override fun onMicRemoved(micPosition: Int) {
        getMvpPresenter()?.unlockMicroPhone(micPosition)
    }

    /**
     * The topic dialog opens as editable only for the room owner or an admin.
     */
    override fun onQueueReset() {
        showRoomTopicEdit(AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())
    }

    override fun dismissDialog() {
        // The adapter is checked here, unlike in onRoomClosed, which calls it directly.
        if (microView.adapter != null) {
            microView.adapter.notifyDataSetChanged()
        }
    }

    override fun onRoomClosed() {
        microView.adapter.notifyDataSetChanged()
    }

    /**
     * In this class the callback refreshes the mic button state and shows the kicked-off-mic
     * toast.
     */
    override fun showLoading() {
        refreshMicButtons()
        toast(R.string.kick_mic)
    }

    /**
     * Records the follow-owner statistic and marks the message at this position in the message
     * list as followed.
     */
    override fun onMicPosition(position: Int) {
        StatisticManager.Instance().onEvent("room-focus-on-homeowner", "语音房-关注房主")
        messageView.markRoomFollowed(position, true)
    }

    /**
     * Subclasses must call super. The dismisses share one try block, so an exception from one is
     * printed and the dismisses after it are not reached.
     */
    @CallSuper
    open fun dismissDialogs() {
        try {

            giftDialog?.dismiss()
            emoticonDialog?.dismiss()
            redPackageDialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a custom chat room message with the banner attachment, using the room id as the
     * session id and the cached login user. It then hands the message to
     * AvRoomDataManager.addChatRoomMessage. Nothing happens without a room or a cached login user.
     */
    private fun sendFollowBannerMessage() {

        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        if (roomInfo != null && loginUserInfo != null) {
            val msgAttachment = RoomFollowBannerAttachment()
            msgAttachment.setOwnerUid(AvRoomDataManager.get().roomUid)
            msgAttachment.setUserInfo(loginUserInfo)
            val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.roomId.toString(),
                    msgAttachment)
            AvRoomDataManager.get().addChatRoomMessage(msg)
        }

    }

    /**
     * Same as sendFollowBannerMessage except for the attachment class.
     */
    private fun sendFollowOwnerMessage() {

        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        if (roomInfo != null && loginUserInfo != null) {
            val msgAttachment = RoomFollowOwnerAttachment()
            msgAttachment.setOwnerUid(AvRoomDataManager.get().roomUid)
            msgAttachment.setUserInfo(loginUserInfo)
            val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.roomId.toString(),
                    msgAttachment)
            AvRoomDataManager.get().addChatRoomMessage(msg)
        }

    }

    /**
     * Order: seat controls, then mic buttons, then a redraw of the seat grid, then a gift value
     * refresh without forcing.
     */
    private fun refreshOnMicState(micPosition: Int) {
        refreshMicControls()
        refreshMicButtons()
        microView.adapter.notifyDataSetChanged()
        GiftValueMrg.get().updateRoomGiftValue(false)

    }


    /**
     * Posting to messageView runs the follow-owner message on the UI thread after the work already
     * queued on the view.
     */
    override fun showEmpty() {
        messageView.post {
            sendFollowOwnerMessage()
        }
    }

    /**
     * Reused as a second follow callback; posts the RoomFollowBannerAttachment variant instead.
     */
    override fun hideLoading() {
        messageView.post {
            sendFollowBannerMessage()
        }
    }

    /**
     * Shows a fixed follow-failure toast whatever msg holds. showMessageAlias is the variant that
     * shows the given text.
     */
    override fun showMessage(msg: String?) {
        toast("关注失败，请稍后重试")
    }

    open fun showMessageAlias(msg: String?) {
        toast(msg)
    }

    /**
     * Takes the account off its mic if it is on one, then removes every manager entry with that
     * account. Removal goes through the list iterator, which avoids the
     * ConcurrentModificationException that removing from the list during iteration would raise.
     * When the account is the room owner, the stored creator member is also cleared.
     */
    fun removeRoomManager(account: String?) {
        if (AvRoomDataManager.get().isOnMic(account)) {
            getMvpPresenter()?.downMicroPhone(AvRoomDataManager.get().getMicPosition(account), true)

        }
        val itr = AvRoomDataManager.get().mRoomManagerList.listIterator()
        while (itr.hasNext()) {
            if (itr.next().account == account) {
                itr.remove()
            }
        }
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null
        }
    }

    /**
     * The cached flags are filled first, because refreshGiftValue and the later room-info syncs
     * compare against them. Subclasses must call super.
     */
    @SuppressLint("CheckResult")
    @CallSuper
    override fun initiate() {
        currentUid = AuthModel.get().currentUid
        closeScreen = AvRoomDataManager.get().isCloseScreen
        redEnvelopeSwitch = AvRoomDataManager.get().isOpenRedPackage
        giftValueShown = AvRoomDataManager.get().isShowGiftValue

        refreshGiftValue(true)
        updateView()
        refreshMicButtons()
        microView.setOnMicroItemClickListener(this)

        // No scheduler is applied, so handleRoomEvent runs on whatever thread the observable emits
        // on.
        chatEventSubscription = IMNetEaseManager.get().chatRoomEventObservable
                .subscribe { roomEvent -> handleRoomEvent(roomEvent) }


        // The cached mic queue is reused only when re-entering the same room. On a first entry or
        // a room change it is not loaded here.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null &&
                IMNetEaseManager.get().mCacheRoomQueueInfo != null &&
                !AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(AvRoomDataManager.get().mCurrentRoomInfo?.uid ?: 0L)) {
            getMvpPresenter()?.loadMicQueue(IMNetEaseManager.get().mCacheRoomQueueInfo)
        }

        // Each EmptyMarker on the app bus reopens the topic dialog as read-only.
        EventBus.get().toObservable(EmptyMarker::class.java).compose(bindToLifecycle())
                .subscribe { marker -> onRefreshTopicEvent(marker) }

        // These events open dialogs, so they are observed on the main thread and stop when the
        // view is destroyed.
        EventBus.get().toObservable(ShowGiftDialogEvent::class.java)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onShowGiftEvent(event) }

        EventBus.get().toObservable(ShowUserInfoDialogEvent::class.java)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onShowUserInfoEvent(event) }

        // 刷新礼物列表
        GiftModel.get().refreshGiftList(AvRoomDataManager.get().roomUid.toString())
                .subscribe()

        // Praise timer setup, then the single room ranking, then the gift value refresh.
        requestRoomUserInfo()
        getMvpPresenter()?.loadSingleRoomRanking()
        GiftValueMrg.get().updateRoomGiftValue(false)
        // The voyage pop follows TreasureBoxHelper.isLinearlyPoolOpen(). Its exposure statistic
        // fires only when the view exists and the pool is open.
        voyagePopView?.isVisible = TreasureBoxHelper.isLinearlyPoolOpen()
        if (voyagePopView != null && TreasureBoxHelper.isLinearlyPoolOpen()) {
            StatisticManager.Instance().onEvent(
                    "room_pop_show",
                    "房间pop曝光",
                    mapOf("name" to "航海冒险")
            )
        }
        initWishList()
    }

    /**
     * The bar is kept only while the stored seed count is below 3, phrases exist and the last
     * close was not today. In every other case the container is hidden. msgCount is read once, and
     * the click handlers below use that captured value.
     */
    fun initSpeedyMessage(speedyMessageContainer: View) {
        val speedyMessageRv: RecyclerView = speedyMessageContainer.findViewById(R.id.rv_speedy_message)
        val phrases = AvRoomDataManager.get().phrases
        val msgCount = DemoCache.readSeedMsgCount()
        if (msgCount < 3 && !CollectionUtils.isEmpty(phrases)) {
            val goneTime = DemoCache.readSpeedyMessageGoneTime()
            if (TimeUtils.isNotToday(goneTime)) {
                val model = SpeedyMessageAdapter()
                speedyMessageRv.adapter = model
                speedyMessageRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                model.setNewData(phrases)
                model.setOnItemClickListener { _, _, i ->
                    if (CurrentTimeUtils.getCurrentTime() - lastQuickChatTime > 10000) {
                        sendMessage(phrases[i])
                        lastQuickChatTime = CurrentTimeUtils.getCurrentTime()
                        StatisticManager.Instance().onEvent("room_quickchat", "语音房_快捷发言")
                        // Any quick phrase send stores -1, which is below 3, so the bar keeps
                        // appearing on later days.
                        if (msgCount != -1) {
                            DemoCache.saveSeedMsgCount(-1)
                        }
                    } else {
                        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return@setOnItemClickListener
                        if (roomInfo.isCloseScreen) {
                            toast("房间公屏已关闭")
                        } else {
                            ToastUtils.show("你发送的太频繁啦，请稍后再试")
                        }
                    }
                }
                speedyMessageContainer.findViewById<View>(R.id.iv_close_speedy_message).setOnClickListener {
                    // Each close adds one to the count, and -1 restarts at 1. Example: closing on
                    // three different days from 0 stores 1, then 2, then 3, and from then on the
                    // bar stays hidden. A close also hides the bar for the rest of that day.
                    DemoCache.saveSeedMsgCount(if (msgCount == -1) 1 else msgCount + 1)
                    speedyMessageContainer.visibility = View.GONE
                    DemoCache.saveSpeedyMessageGoneTime(System.currentTimeMillis())
                }
                return
            }
        }
        speedyMessageContainer.visibility = View.GONE
    }

    /**
     * Only non-owners start the praise timer, keyed by the room owner's uid.
     */
    private fun requestRoomUserInfo() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        if (!AvRoomDataManager.get().isRoomOwner) {
            getMvpPresenter()?.startPraiseTimer(roomInfo.uid)
        }
    }

    private fun startMusicFlagAnimation() {
        // The linear interpolator keeps the rotation speed even, with no easing at the start or
        // end of each turn.
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_quick_anim)
        animation.interpolator = LinearInterpolator()
        musicFlagView?.startAnimation(animation)
    }

    private fun stopMusicFlagAnimation() {
        musicFlagView?.clearAnimation()
    }

    /**
     * The adapter keeps its own list reference, and the LiveData observer feeds it. The observer
     * is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    private fun initWishList() {
        val pagerView = wishListPager ?: return
        val pagerAdapter = object : RollPagerAdapter<WishItemInfo>() {
            private var wishList: List<WishItemInfo>? = null
            fun setWishList(wishList: List<WishItemInfo>?) {
                this.wishList = wishList
            }

            @SuppressLint("SetTextI18n")
            override fun getView(container: ViewGroup, position: Int): View {
                // Inflating with a null parent ignores the layout params of the item's root
                // element.
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_wish_list_entrance, null)
                val item = wishList?.getOrNull(position)
                if (item != null) {
                    view.findViewById<ImageView>(R.id.iv_gift).loadUrl(item.giftUrl)
                    view.findViewById<TextView>(R.id.tv_gift_name).text = item.giftName
                    // progress is true once the target is reached. Example: actual 7 and target 5
                    // gives "5+" and "/5", both yellow. Actual 3 and target 5 gives a yellow "3"
                    // and a white "/5". Actual 5 and target 5 gives "5" with a yellow "/5".
                    val progress = item.actualNum >= item.targetNum
                    view.findViewById<TextView>(R.id.tv_progress).text = SpanTextBuilder()
                            .append(
                                    "${min(item.actualNum, item.targetNum)}${if (item.actualNum > item.targetNum) "+" else ""}",
                                    ForegroundColorSpan(Color.parseColor("#FFC300"))
                            )
                            .append(
                                    "/${item.targetNum}",
                                    ForegroundColorSpan(Color.parseColor(if (progress) "#FFC300" else "#FFFFFF"))
                            )
                            .build()
                    // ProgressBar caps the progress at max, so an overshoot shows as a full bar.
                    with(view.findViewById<ProgressBar>(R.id.progress_bar)) {
                        max = item.targetNum
                        this.progress = item.actualNum
                    }
                }
                // The click opens the wish list panel even when no item exists at this position.
                view.setOnClickListener {
                    WishListPanelDialog.create().show(mContext)
                    StatisticManager.Instance().onEvent("wishlist_pop_click", "礼物心愿气泡点击")
                }
                return view
            }

            override fun getCount(): Int {
                return wishList?.size ?: 0
            }
        }
        pagerView.setAdapter(pagerAdapter)
        AvRoomDataManager.get().wishGiftLiveData
                .observe(viewLifecycleOwner) {
                    // In dating mode updates are ignored entirely, so the pager keeps whatever
                    // visibility and list it had.
                    if (AvRoomDataManager.get().isDatingMode) return@observe
                    pagerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                    pagerAdapter.setWishList(it)
                    pagerAdapter.notifyDataSetChanged()
                }
        // Pages advance automatically every 5000 ms.
        pagerView.setPlayDelay(5000)
    }

    /**
     * An empty list leaves the view untouched. The hint view loops only with more than one banner.
     * offscreenPageLimit equal to the list size keeps every banner page alive. The ViewPager's
     * layout params must be RelativeLayout.LayoutParams or the cast throws. paddingBottom is in dp
     * and becomes the bottom margin.
     */
    fun initRoomAct(rollPagerView: RollPagerView, list: List<BannerInfo>, paddingBottom: Float = 0F) {
        if (!CollectionUtils.isEmpty(list)) {
            rollPagerView.visibility = View.VISIBLE
            val loopPager = list.size > 1
            rollPagerView.setHintView(RoomPointHintView(loopPager, this, mContext, mContext.resources.getColor(R.color.color_66FFFFFF)))
            val adapter = RoomActivityBannerAdapter(mContext, list)
            rollPagerView.setAdapter(adapter)
            rollPagerView.setPlayDelay(3000)
            rollPagerView.setAnimationDurtion(500)
            adapter.notifyDataSetChanged()
            adapter.setOnJumpListener {
                openWebUrl(it)
            }
            rollPagerView.viewPager.offscreenPageLimit = list.size
            val layoutParams = rollPagerView.viewPager.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, paddingBottom))
            rollPagerView.viewPager.layoutParams = layoutParams
        }
    }

    /**
     * Runs on onDestroyView, on a new intent for a different room, and on a kick whose reason is
     * CHAT_ROOM_INVALID.
     */
    private fun releaseRoomResources() {
        messageView.resetState()
        microView.release()
        musicPlayerView?.unregisterEventBus()
        GiftValueMrg.get().clearObsever()
    }

    /**
     * Empty text is handled inside sendMessage, not here.
     */
    private fun sendInputMessage() {
        sendMessage(inputEdit.text.toString())
    }

    private fun onRefreshTopicEvent(marker: EmptyMarker) {
        showRoomTopicEdit(false)
    }

    /**
     * Adds a local tip message for managers in dating mode through IMNetEaseManager.addMessages.
     * It runs on every ROOM_INFO_UPDATE while datingTipShown is false.
     */
    private fun showDatingTip() {
        if (AvRoomDataManager.get().isDatingMode && !datingTipShown && AvRoomDataManager.get().isManager) {
            val datingTipMessage = ChatRoomMessageBuilder.createTipMessage("相亲玩法已开启,请点击主持人麦位选择主持人")
            datingTipMessage.setContent("相亲玩法已开启,请点击主持人麦位选择主持人")
            IMNetEaseManager.get().addMessages(datingTipMessage)
        }
    }

    private fun onShowGiftEvent(event: ShowGiftDialogEvent) {
        showGiftDialog(event.giftId)
    }

    private fun onShowUserInfoEvent(event: ShowUserInfoDialogEvent) {
        showUserInfo(event.uid)
    }

    private fun checkRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Created lazily in onFaceClick and set back to null by its dismiss listener, so the next tap
     * builds a new one.
     */
    private var emoticonDialog: BottomFaceDialog? = null

    @CallSuper
    open fun refreshMicControls() {
        val owner = AvRoomDataManager.get().isOnMic(currentUid)
        if (owner) {
            bottomView.showMicControls()
        } else {
            bottomView.hideMicControls()
        }
        bottomView.setChatInputVisible(owner)
        bottomView.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)

        if (owner) {
            if (musicPlayerView == null) {
                musicPlayerView = musicPlayerStub?.inflate() as? MusicPlayerView
            }
            musicPlayerView?.isVisible = true
            musicFlagView?.isVisible = true
        } else {
            musicPlayerView?.isVisible = false
            musicFlagView?.isVisible = false
        }
    }

    @CallSuper
    open fun refreshMicButtons() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AudioEngineManager.get().isAudienceRole) {
                bottomView.setMicBtnEnable(false)
                bottomView.setMicBtnOpen(false)
            } else {
                val roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(currentUid.toString())
                // The queue lookup by account is matched again against the member's account before
                // the seat mute is trusted.
                if (roomQueueInfo?.mChatRoomMember != null
                        && currentUid.toString() == roomQueueInfo.mChatRoomMember.account) {
                    if (roomQueueInfo.mRoomMicInfo != null &&
                            roomQueueInfo.mRoomMicInfo.isMicMute) {
                        bottomView.setMicBtnEnable(false)
                        bottomView.setMicBtnOpen(false)
                        return
                    }
                }
                bottomView.setMicBtnEnable(true)
                if (AudioEngineManager.get().isMute) {
                    bottomView.setMicBtnOpen(false)
                } else {
                    val hasPermission = checkRecordAudioPermission()
                    if (!hasPermission) {
                        AudioEngineManager.get().setMute(true)
                    }
                    bottomView.setMicBtnOpen(hasPermission)
                }
            }
        } else {
            bottomView.setMicBtnEnable(false)
            bottomView.setMicBtnOpen(false)
        }
    }

    /**
     * Changing seats is refused while the user is in a game. Otherwise the cached game status is
     * reset to 0 before the permission request. The granted flag goes to handleMicPermissionResult
     * and an error to showMicPermissionError.
     */
    @SuppressLint("CheckResult")
    override fun showUserStatus(itemPosition: Int, account: String, isInvite: Boolean) {
        if (AvRoomDataManager.get().isSelfGamePlaying) {
            ToastUtils.show("游戏中不可以换麦!")
            return
        }
        val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
        cacheLoginUserInfo?.setGameStatus(0)
        checkPermission(Manifest.permission.RECORD_AUDIO)
                .subscribe({ granted: Boolean -> handleMicPermissionResult(itemPosition, account, isInvite, granted) }
                ) { throwable: Throwable -> showMicPermissionError(throwable) }
    }

    /**
     * 麦位操作菜单：上麦、抱上麦、锁/解锁麦、禁麦
     */
    override fun updateMicInfo(roomMicInfo: RoomMicInfo, micPosition: Int, account: Long) {
        val items = ArrayList<DialogMenuItem>(4)
        // The dating mode boss seat is treated as the host seat. The invite label gets a suffix
        // and RoomInviteActivity receives the host flag.
        val isHostMic = AvRoomDataManager.get().isDatingMode && micPosition == AvRoomDataManager.POSITION_BOSS_MIC
        val nameSuffix = if (isHostMic) "当主持人" else ""
        val inviteItem = DialogMenuItem(getString(R.string.embrace_up_mic) + nameSuffix, object : DialogMenuItem.MicMenuListener {
            override fun onClick() {
                RoomInviteActivity.start(activity, micPosition, isHostMic)
            }
        })
        // 禁麦
        val banMicItem = DialogMenuItem(getString(if (roomMicInfo.isMicMute) R.string.no_forbid_mic else R.string.forbid_mic), MicMenuClickListener(roomMicInfo, this, micPosition))
        // 解锁
        val isQueueLockSource = AvRoomDataManager.get().isQueuingMicro()
        // In queuing mode every seat except the boss seat uses the queue wording.
        val forbidQueue = isQueueLockSource && micPosition != AvRoomDataManager.POSITION_BOSS_MIC
        val lockText = getString(if (forbidQueue) R.string.unlock_mic_queue else R.string.unlock_mic)
        // 加锁
        val unLockText = getString(if (forbidQueue) R.string.lock_mic_queue else R.string.lock_mic)
        // An unlocked seat shows the lock_mic text held in unLockText, and a locked seat shows the
        // unlock_mic text held in lockText.
        val unLockMicItem = DialogMenuItem(if (!roomMicInfo.isMicLock) unLockText else lockText, object : DialogMenuItem.MicMenuListener {
            override fun onClick() {
                // The click re-reads isMicLock. A super admin cannot unlock, and gets a toast
                // instead.
                if (roomMicInfo.isMicLock) {
                    if (SuperAdminUtil.isSuperAdmin()) {
                        ToastUtils.show("超管不能操作")
                        return
                    }
                    getMvpPresenter()?.unlockMicroPhone(micPosition)
                } else {
                    // Room operation 2 (lock a mic) is recorded before the lock.
                    getMvpPresenter()?.operateRoom(SuperAdminModel.LOCK_MIC)
                    getMvpPresenter()?.lockMicroPhone(micPosition)
                }
            }
        })
        // Takes the seat for the given account through showUserStatus as a non-invite, so the game
        // check and the mic permission request still apply.
        val onMicItem = DialogMenuItem("上麦") { upMicWithUid(micPosition, account) }
        if (!SuperAdminUtil.isSuperAdmin()) {
            if (!AvRoomDataManager.get().isSingleRoom) {
                items.add(onMicItem)
            }
            if (!AvRoomDataManager.get().isSingleRoom || AvRoomDataManager.get().isRoomOwner) {
                if (!AvRoomDataManager.get().isDatingVipMic(micPosition)) {
                    items.add(inviteItem)
                }
            }
        }
        if (!AvRoomDataManager.get().isOpenPKMode) {
            if (SuperAdminUtil.isSuperAdmin()) {
                if (roomMicInfo.isMicLock || isQueueLockSource) {
                } else {
                    items.add(unLockMicItem)
                }
            } else {
                if (!AvRoomDataManager.get().isDatingVipMic(micPosition)) {
                    items.add(unLockMicItem)
                }
            }
        }
        if (SuperAdminUtil.isSuperAdmin()) {
            if (!roomMicInfo.isMicMute) {
                items.add(banMicItem)
            }
        } else {
            items.add(banMicItem)
        }
        // Shows the collected items with a cancel entry, even when only the mute item was added.
        dialogManager.showMenuDialog(items, getString(R.string.cancel))
    }

    private fun upMicWithUid(itemPosition: Int, account: Long) {
        showUserStatus(itemPosition, "" + account, false)
    }

    @SuppressLint("CheckResult")
    @CallSuper
    open fun updateView() {
        refreshMicControls()

        treasureBoxView?.apply {
            setOnClickListener {
                TreasureBoxHelper.openTreasureBox(mContext)
            }

            TreasureBoxHelper.isBoxVisibleObservable().compose(bindToLifecycle()).subscribe({ visible ->
                if (visible == false) {
                    isVisible = true
                    loadUrl(TreasureBoxHelper.getOpenBoxIcon(), placeholderRes = R.drawable.icon_room_treasure_box)
                    val map: HashMap<String, String> = HashMap()
                    map["name"] = "糖果树"
                    StatisticManager.Instance().onEvent(
                            "room_pop_show",
                            "房间pop曝光",
                            map
                    )
                } else {
                    isVisible = false
                }
            }, {
                isVisible = false
            })

        }
    }

    /**
     * The dialog is built only when none exists, so a giftId passed while one exists is ignored
     * until that dialog is dismissed and cleared. It is shown only if not already showing and the
     * activity is not finishing. The statistic is logged on every call.
     */
    private fun showGiftDialog(giftId: Int = 0) {
        if (giftDialog == null) {
            GiftDialog.sourceTag = "房间"

            giftDialog = GiftDialog(context, giftId)
            giftDialog!!.setSendGiftListener(this)
            giftDialog?.setOnDismissListener { clearGiftDialog(it) }

        }
        if ((giftDialog == null || !giftDialog!!.isShowing)
                && !requireActivity().isFinishing) {
            giftDialog?.show()
        }
        StatisticManager.Instance().onEvent("mp_room_gift_click", "礼物面板按钮")

    }

    private var giftDialog: GiftDialog? = null

    private fun clearGiftDialog(dialogInterface: DialogInterface) {
        giftDialog = null
    }

    /**
     * KTV and CP rooms only clear the gift value observers. Otherwise && binds tighter than ||.
     * notifyServer true always toggles, and false toggles only when a room exists and
     * isShowGiftValue differs from the cache. Example: notifyServer false, cached true, room false
     * stores false and calls openOrCloseGiftValue.
     */
    private fun refreshGiftValue(notifyServer: Boolean) {

        if (AvRoomDataManager.get().isOpenKTV || AvRoomDataManager.get().isCpRoom) {
            GiftValueMrg.get().clearObsever()
        } else if (notifyServer || AvRoomDataManager.get().mCurrentRoomInfo != null &&
                giftValueShown != AvRoomDataManager.get().isShowGiftValue) {
            giftValueShown = AvRoomDataManager.get().isShowGiftValue
            GiftValueMrg.get().openOrCloseGiftValue()
        }

    }

    /**
     * Only a VipLevelNotEnoughException produces a tip, naming the gift and the required VIP
     * level. Other errors show nothing here.
     */
    private fun handleGiftError(giftInfo: GiftInfo, error: Throwable?) {
        if (error is VipLevelNotEnoughException) {
            dialogManager.showTipsDialog("尚未达到赠送${giftInfo.giftName}所需贵族等级,所需贵族等级:${giftInfo.giftVipInfo?.vipName}")
        }
    }

    /**
     * Only the presence of error decides the outcome for the dialog's callback.
     */
    private fun notifyGiftSendResult(callback: GiftDialog.SendGiftCallback, result: ServiceResult<*>?, error: Throwable?) {
        if (error != null) {
            callback.onFailure()
        } else {
            callback.onSuccess()
        }
    }

    /**
     * Hides the input bar whenever the soft keyboard closes. It is registered through
     * registerMicVolumeListener in onSetListener.
     */
    private val micVolumeListener: SoftKeyboardWatcher.KeyboardListener = object : SoftKeyboardWatcher.KeyboardListener {
        override fun onKeyboardHidden(height: Int) {
            inputLayout.visibility = View.GONE
        }

        override fun onKeyboardShown(height: Int) {}
    }

    /**
     * Opens the input bar after its delay, then inserts the mention right away through an AtProxy
     * bound to inputEdit. The same proxy is later passed to the presenter by sendMessage.
     */
    private fun insertAtMember(view: View, account: String?, nick: String?) {
        showInputPanelDelayed()
        if (atProxy == null) {
            atProxy = AtProxy(inputEdit)
        }
        atProxy?.insertAitMember(account, nick)
    }

    private fun clearEmoticonDialog(dialogInterface: DialogInterface) {
        emoticonDialog = null
    }

    private fun registerMicVolumeListener() {
        SoftKeyboardWatcher.observe(activity, micVolumeListener)
    }

    private fun showInputPanelDelayed() {
        // The 200 ms delay lets the panel appear after the triggering gesture has finished.
        inputLayout.postDelayed({ this.showInputPanel() }, 200L)
    }

    private fun showInputPanel() {
        inputLayout.visibility = View.VISIBLE
        inputEdit.setFocusableInTouchMode(true)
        inputEdit.requestFocus()
        DialogUtils.showSoftKeyboard(context, inputEdit)
    }

    /**
     * Returning false leaves the touch unconsumed, so it still reaches other handlers after the
     * input is hidden.
     */
    private fun hideInputOnTouch(view: View, event: MotionEvent): Boolean {
        inputEdit.clearFocus()
        inputLayout.visibility = View.GONE
        DialogUtils.hideSoftKeyboard(activity, inputEdit)
        return false
    }

    private fun openWebUrl(url: String?) {
        DialogWebViewActivity.start(mContext, url)
    }

    private fun onMusicFlagClick(view: View) {
        musicPlayerView?.showPanel()
        StatisticManager.Instance().onEvent("room_music_click", "房间音乐点击")
    }

    /**
     * Subclasses must call super. Only input_send is wired to this fragment's onClick here.
     */
    @CallSuper
    override fun onSetListener() {
        bottomView.setMagicBtnEnable(true)
        inputSend.setOnClickListener(this)
        inputLayout.setOnTouchListener { view, event -> hideInputOnTouch(view, event) }
        messageView.setOnLongClickListener { view, account, nick -> insertAtMember(view, account, nick) }


        registerMicVolumeListener()
        musicFlagView?.setOnClickListener {
            onMusicFlagClick(it)
        }
    }

    @CallSuper
    open fun handleRoomEvent(roomEvent: RoomEvent?) {
        if (roomEvent == null) {
            return
        }
        when (roomEvent.event) {
            RoomEvent.ENTER_ROOM -> {
                Logger.e("进入房间事件")
                updateView()
                syncRemoteMuteState()
                refreshGiftValue(true)
                GiftValueMrg.get().updateRoomGiftValue(false)
            }
            RoomEvent.KICK_OUT_ROOM -> {
                val reason = roomEvent.reason
                // Local room resources are released only for CHAT_ROOM_INVALID kicks. The member
                // is removed from the room data for every kick.
                if (reason != null
                        && reason.reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    releaseRoomResources()
                }
                AvRoomDataManager.get().removeChatRoomMember(roomEvent.account.toString())
            }
            // This code clears the mentoring flag and posts MentoringStopCountingEvent on
            // greenrobot's default bus.
            20 -> {
                AvRoomDataManager.get().setFromMentoring(false)
                org.greenrobot.eventbus.EventBus.getDefault().post(MentoringStopCountingEvent())
            }
            RoomEvent.ON_QUEUE_MEMBER_INFO_UPDATE, RoomEvent.LEAVE_MODE -> microView.adapter.notifyDataSetChanged()
            RoomEvent.ROOM_CLEAN_SCREEN -> messageView.clearMessages()
            // After a reconnect the mic state is synced and the queue is reloaded from the event.
            // The gift value reconnect runs only with a network and when the owner is not on a
            // mic.
            RoomEvent.ROOM_CHAT_RECONNECTION -> {
                getMvpPresenter()?.syncMicState()
                getMvpPresenter()?.loadMicQueue(roomEvent.roomQueueInfo)
                if (NetworkUtils.isNetworkAvailable(mContext) && !AvRoomDataManager.get().isOwnerOnMic) {
                    GiftValueMrg.get().handleReconnect(false)
                }
            }
            // Crowded-off and invite events act only when they target the current user.
            RoomEvent.DOWN_CROWDED_MIC -> if (AvRoomDataManager.get().isOwner(roomEvent.account)) {
                toast(R.string.crowded_down)
            }
            RoomEvent.KICK_DOWN_MIC -> ToastUtils.show(mContext.resources.getString(R.string.kick_mic))
            RoomEvent.INVITE_UP_MIC -> if (AvRoomDataManager.get().isOwner(roomEvent.account)) {
                onSelfMicUp(roomEvent.micPosition)
            }
            RoomEvent.DOWN_MIC -> refreshOnMicState(roomEvent.micPosition)
            RoomEvent.MIC_QUEUE_STATE_CHANGE -> refreshMicPosition(roomEvent.micPosition, roomEvent.posState)
            RoomEvent.ADD_BLACK_LIST -> removeRoomManager(roomEvent.account)
            RoomEvent.UP_MIC -> refreshMicList(roomEvent.micPosition)
            // Order on a room info change: dating tip, close-screen sync, red envelope sync, view
            // refresh, remote mute button, then gift value without forcing.
            RoomEvent.ROOM_INFO_UPDATE -> {
                Logger.e("房间更新事件")
                showDatingTip()
                syncCloseScreenState()
                syncRedEnvelopeSwitch()
                updateView()
                syncRemoteMuteState()
                refreshGiftValue(false)
            }
            RoomEvent.ROOM_MANAGER_ADD, RoomEvent.ROOM_MANAGER_REMOVE -> updateView()
            // Accounts that are kicked or blacklisted are dropped from the room members. Empty
            // accounts are skipped.
            RoomEvent.OTHER_KICK_OUT_ROOM, RoomEvent.OTHER_ADD_BLACK, RoomEvent.OTHER_KICK_OUT_OR_ADD_BLACK_BY_S_ADMIN -> {
                val account = roomEvent.account
                if (!TextUtils.isEmpty(account)) {
                    AvRoomDataManager.get().removeChatRoomMember(account)
                }
            }
            RoomEvent.KICK_DOWN_MIC_BY_S_ADMIN -> ToastUtils.show(mContext.resources.getString(R.string.kick_mic_by_s_admin))
        }
    }

    /**
     * Redraws the seat grid, then recomputes the mic buttons.
     */
    private fun refreshMicPosition(micPosition: Int, posState: Int) {
        microView.adapter.notifyDataSetChanged()
        updateMicButtons()
    }

    private fun updateMicButtons() {
        refreshMicButtons()
    }

    /**
     * Joins as an invite with the current uid, then shows a progress dialog through the host
     * activity's dialogManager. The host must be a BaseMvpActivity or the cast throws. Subclasses
     * must call super.
     */
    @CallSuper
    open fun onSelfMicUp(micPosition: Int) {
        getMvpPresenter()?.upMicroPhone(micPosition, AuthModel.get().currentUid.toString(), true)

        if (ActivityUtils.isValid(baseActivity)) {
            val dialogManager = (activity as BaseMvpActivity<*, *>?)?.dialogManager
            dialogManager?.showProgressDialog(getString(R.string.embrace_on_mic), true)
        }
    }

    private fun refreshMicList(position: Int) {
        refreshMicControls()
        refreshMicButtons()
        microView.adapter.notifyDataSetChanged()
    }

    /**
     * Fills up to three rank avatars in order. Ranks beyond the list get a null avatar, and
     * missing image views are skipped.
     */
    override fun showContributors(list: List<RoomContributeUserInfo>) {
        val listTop: MutableList<ImageView?> = ArrayList(3)
        listTop.add(mView.findViewById(R.id.iv_rank_0))
        listTop.add(mView.findViewById(R.id.iv_rank_1))
        listTop.add(mView.findViewById(R.id.iv_rank_2))
        listTop.forEachIndexed { index, _ ->
            val imageView = listTop[index] ?: return@forEachIndexed
            val userInfo = list.getOrNull(index)
            imageView.loadAvatar(userInfo?.avatar)
        }
    }

    /**
     * The hint dialog appears only while in a room.
     */
    override fun showRankDialog() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            AttentionHintDialog(mContext).show()
        }
    }

    /**
     * Every selected account must parse as a Long, or toLong throws before any request is made.
     * The call is cancelled on DESTROY. On error, doOnError shows the VIP tip first and then the
     * callback fails. The CP statistic is logged at once, before any result.
     */
    @SuppressLint("CheckResult")
    override fun onSendGiftBtnClick(giftInfo: GiftInfo, selectedList: ArrayList<MicMemberInfo>,
                                    giftNum: Int,
                                    giftName: String?,
                                    isSendAll: Boolean,
                                    isCombo: Boolean,
                                    clickList: List<List<Int>>?,
                                    callback: GiftDialog.SendGiftCallback) {
        val uids = ArrayList<Long>()
        for (i in selectedList.indices) {
            uids.add(selectedList[i].account.toLong())
        }
        GiftModel.get().sendRoomGift(
                        giftInfo.giftId,
                        uids,
                        giftNum,
                        giftName,
                        isSendAll,
                        isCombo,
                        clickList
                )
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError {
                    handleGiftError(giftInfo, it)
                }
                .subscribe { result, error ->
                    notifyGiftSendResult(callback, result, error)
                }
        if (AvRoomDataManager.get().isCpRoom) {
            StatisticManager.Instance().onEvent("roomcp_gift_open_click", "礼物面板按钮")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 200 with result 100 puts a picked user on a seat. Request 100 with RESULT_OK
        // shares the room.
        if (requestCode == 200 && resultCode == 100) {
            // 选择用户后抱上麦
            if (data != null && data.extras != null) {
                val account = data.extras?.getString("account")
                val nick = data.extras?.getString("nick")
                // An empty account stops here. In leave mode the owner cannot be invited until
                // leave mode is closed.
                if (TextUtils.isEmpty(account)) {
                    return
                }
                if (AvRoomDataManager.get().isLeaveMode
                        && account == AvRoomDataManager.get().roomUid.toString()) {
                    showMessageAlias(getString(R.string.tips_close_leave_mode_first))
                    return
                }
                // Int.MIN_VALUE marks a missing position, so a result without one is dropped.
                val position = data.extras?.getInt("position", Int.MIN_VALUE)
                if (position == Int.MIN_VALUE) {
                    return
                }
                getMvpPresenter()?.inviteMicroPhone(BaseInfo(account, nick), position ?: Int.MIN_VALUE)
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 分享房间
            val targetUid = data?.getStringExtra("EXTRA_TARGET_UID")
            // The session type falls back to 1 when no data or extra is present, and the target
            // uid may be null.
            val sessionType = data?.getIntExtra("EXTRA_SESSION_TYPE", 1) ?: 1
            IMNetEaseManager.get().sendSharingRoomMessage(sessionType, targetUid)
        }
    }

    /**
     * Runs on the main thread via greenrobot. It shows a fixed rejection toast whatever the event
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAntiSpamEvent(event: AntiSpamEvent?) {
        ToastUtils.show("发送失败，魔力提醒您文明用语~")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearScreenEvent(event: RoomClearScreenEvent?) {
        messageView.clearMessages()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMusicPause(event: MusicPauseEvent?) {
        stopMusicFlagAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMusicPlaying(event: MusicPlayingEvent?) {
        startMusicFlagAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMusicStop(event: MusicStopEvent?) {
        stopMusicFlagAnimation()
    }

    /**
     * Unlike insertAtMember, the panel is scheduled first. The mention is still inserted at once,
     * and the panel appears 200 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRoomAtEvent(event: RoomAtEvent) {
        if (atProxy == null) {
            atProxy = AtProxy(inputEdit)
        }
        showInputPanelDelayed()
        atProxy?.insertAitMember(event.account, event.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration with greenrobot's default bus is paired with the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /**
     * Subclasses must call super. Message clicks with a uid open the user card, room message
     * clicks open the topic read-only, and follow clicks praise through the presenter with the
     * room owner uid.
     */
    @CallSuper
    override fun onFindViews() {
        messageView = mView.findViewById(R.id.message_view)
        bottomView = mView.findViewById(R.id.bottom_view)
        inputLayout = mView.findViewById(R.id.input_layout)
        inputEdit = mView.findViewById(R.id.input_edit)
        inputSend = mView.findViewById(R.id.input_send)
        microView = mView.findViewById(R.id.micro_view)
        musicPlayerStub = mView.findViewById(R.id.vs_music_player)
        musicFlagView = mView.findViewById(R.id.iv_music_flag)
        wishListPager = mView.findViewById(R.id.pager_view_wish_list)
        treasureBoxView = mView.findViewById(R.id.iv_treasure_box)
        messageView.setClickConsumer { uid -> handleMessageClick(uid) }
        messageView.setOnClick(object : MessageView.MessageClickListener {
            override fun onRoomMessageClick() {
                showRoomTopicEdit(false)
            }

            override fun onFollowClick(position: Int) {
                getMvpPresenter()?.praiseMember(position, AvRoomDataManager.get().roomUid)
            }

            override fun onMicClick(position: Int) {}
        })
    }

    /**
     * Mic buttons are recomputed because the audio permission may have changed while paused. Mic
     * state is synced only if the chat room status is LOGINED.
     */
    override fun onResume() {
        super.onResume()
        musicPlayerView?.refreshPlayState()
        refreshMicButtons()
        val chatRoomStatusChangeData = AvRoomDataManager.get().chatRoomStatusChangeData
        if (chatRoomStatusChangeData != null && chatRoomStatusChangeData.status == StatusCode.LOGINED) {
            getMvpPresenter()?.syncMicState()
        }
    }

    /**
     * A missing ROOM_UID reads as 0 and is ignored, and the same room keeps its state. Only a
     * different room releases resources.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uid = intent.getLongExtra("ROOM_UID", 0L)
        if (uid != 0L) {
            val mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
            if (uid == mCurrentRoomInfo?.uid) {
                return
            }
            releaseRoomResources()
        }
    }

    /**
     * The chat event subscription is disposed and the bus unregistered before super, so no handler
     * runs during teardown.
     */
    override fun onDestroy() {
        chatEventSubscription?.dispose()
        chatEventSubscription = null
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseRoomResources()
    }

    /**
     * Clicks without a uid or with "0" open nothing.
     */
    private fun handleMessageClick(uid: String) {
        if (!TextUtils.isEmpty(uid) && uid != "0") {
            showUserInfo(uid)
        }
    }

    /**
     * In leave mode or a single room, the boss seat opens the owner's card even when the seat is
     * empty. Other seats open the occupant's card, or nothing if the seat or its account is empty.
     */
    override fun onMicStateChanged(position: Int) {
        val currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        if (currentRoomInfo != null && (currentRoomInfo.isLeaveMode
                        || AvRoomDataManager.get().isSingleRoom) && position == AvRoomDataManager.POSITION_BOSS_MIC) {
            showUserInfo(currentRoomInfo.uid.toString())
        } else {
            val roomQueueMemberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position) ?: return
            val account = roomQueueMemberInfo.mChatRoomMember?.account ?: return
            if (TextUtils.isEmpty(account)) {
                return
            }
            showUserInfo(account)
        }
    }


    @CallSuper
    override fun onClick(v: View) {
        when (v.id) {
            R.id.contribute_list -> {
                DialogWebViewActivity.start(mContext, UriProvider.getRoomRanking())
                StatisticManager.Instance().onEvent("mp_room_rankingList_click", "房间榜")
                getMvpPresenter()?.loadSingleRoomRanking()
            }
            R.id.input_send -> {
                StatisticManager.Instance().onEvent("room_chat", "语音房_公屏发言")
                sendInputMessage()
            }
            R.id.iv_first_charge_enter -> FirstChargeDialog.start(mContext)
        }
    }

    /**
     * Checks run in order: IM login, empty text, a current room (silently required), then a closed
     * public screen. Only after all pass does the presenter send the text with atProxy, auto
     * scroll turn on and the input clear.
     */
    @SuppressLint("CheckResult")
    fun sendMessage(msg: String) {
        if (!AuthModel.get().isImLogin) {
            ToastUtils.show("网络异常，请重试！")
            return
        }
        when {
            TextUtils.isEmpty(msg) -> {
                ToastUtils.show("请输入要发送的内容哦~")
            }
            else -> {
                val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
                if (roomInfo.isCloseScreen) {
                    toast("房间公屏已关闭")
                    return
                }
                getMvpPresenter()?.sendTextMessage(msg, atProxy)
                messageView.setNeedAutoScroll(true)
                inputEdit.setText("")
            }
        }
    }

    /**
     * A failed send clears the input and hides the keyboard. msg is not shown.
     */
    override fun showError(msg: String?) {
        inputEdit.setText("")
        DialogUtils.hideSoftKeyboard(activity, inputEdit)
    }

    /**
     * Created on the first mention, from a long press or a RoomAtEvent, and bound to inputEdit.
     */
    private var atProxy: AtProxy? = null

    /**
     * Handles the bottom bar buttons. As an inner class it uses the fragment's dialogs, views and
     * presenter directly.
     */
    open inner class RoomBottomActionListener : RoomActionListener() {
        private fun showRedPacketPage() {

            // A new dialog is created on every call and replaces the one in redPackageDialog.
            redPackageDialog = RedPackageSendDialog()
            redPackageDialog?.show(this@BaseRoomFragment.activity)
            StatisticManager.Instance().onEvent("room_sendhongbao", "进入发红包页面")
        }

        override fun onMessageClick() {
            StatisticManager.Instance().onEvent("room_message", "语音房_消息")
            RoomMsgActivity.start(mContext)
        }

        override fun onFaceClick() {
            StatisticManager.Instance().onEvent("mp_room_emoticon_click", "表情面板按钮")
            // Emoticons are allowed only for users on a mic or the room owner. The dialog is
            // reused until dismissed.
            if (AvRoomDataManager.get().isOnMic(currentUid) || AvRoomDataManager.get().isRoomOwner()) {
                if (emoticonDialog == null) {
                    emoticonDialog = BottomFaceDialog(context)
                    emoticonDialog?.setOnDismissListener { dialogInterface -> clearEmoticonDialog(dialogInterface) }
                }
                if (emoticonDialog == null || !emoticonDialog!!.isShowing) {
                    emoticonDialog?.show()
                }
            } else {
                toast("上麦才能发表情哦!")
            }
        }

        override fun onGiftClick() {
            showGiftDialog()
        }

        /**
         * Opens the input bar at once, without the 200 ms delay of showInputPanelDelayed, and
         * records the statistic.
         */
        override fun onInputClick() {
            inputLayout.visibility = View.VISIBLE
            inputEdit.setFocusableInTouchMode(true)
            inputEdit.requestFocus()
            DialogUtils.showSoftKeyboard(context, inputEdit)
            StatisticManager.Instance().onEvent(
                    BasicConfig.INSTANCE.appContext,
                    "room_input_box_click",
                    "底部文字输入框点击",
                    null
            )
        }

        override fun onMoreClick() {
            StatisticManager.Instance().onEvent("mp_room_more_click", "更多面板按钮")
            val operationDialog = RoomOperationDialog(mContext)
            // Choosing the red packet entry in the operation dialog opens showRedPacketPage.
            operationDialog.setListener { showRedPacketPage() }
            operationDialog.show()
        }

        @SuppressLint("CheckResult")
        override fun onMicClick() {
            val roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(AuthModel.get().currentUid.toString())
            if (roomQueueInfo?.mRoomMicInfo == null) {
                return
            }
            //如果麦位被禁麦或角色是观众 不能操作
            if (roomQueueInfo.mRoomMicInfo.isMicMute || AudioEngineManager.get().isAudienceRole) {
                return
            }
            if (!checkRecordAudioPermission()) {
                RxPermissions(this@BaseRoomFragment)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe { onMicPermissionResult(it) }
                return
            }
            AudioEngineManager.get().setMute(!AudioEngineManager.get().isMute)
            refreshMicButtons()
            if (AudioEngineManager.get().isMute) {
                StatisticManager.Instance().onEvent("mp_room_close_mic_click", "关闭麦克风")
            } else {
                // 有开启声音权限
                if (AvRoomDataManager.get().isOnMic(currentUid)) {
                    // Unmuting while on a mic switches the engine to the broadcaster role.
                    AudioEngineManager.get().setRole(BaseEngine.ROLE_BROADCASTER)
                }
            }
        }

        /**
         * When the permission is granted, the mute is flipped and the broadcaster role is set,
         * whether or not the user is on a mic. A denial only shows a toast.
         */
        private fun onMicPermissionResult(result: Boolean) {
            if (result) {
                AudioEngineManager.get().setMute(!AudioEngineManager.get().isMute)
                AudioEngineManager.get().setRole(BaseEngine.ROLE_BROADCASTER)
                refreshMicButtons()
            } else {
                toast("开启权限后才能开麦")
            }
        }

        /**
         * Flips remote mute on the engine and syncs the button. The statistic is logged only when
         * muting, with a separate key for CP rooms.
         */
        override fun onRemoteMuteClick() {
            val muteRemote = !AudioEngineManager.get().isRemoteMute
            if (muteRemote) {
                if (AvRoomDataManager.get().isCpRoom) {
                    StatisticManager.Instance().onEvent("cp_room_close_sound_click", "关闭声音")
                } else {
                    StatisticManager.Instance().onEvent("mp_room_close_sound_click", "关闭声音")

                }

            }
            AudioEngineManager.get().setRemoteMute(muteRemote)
            syncRemoteMuteState()
        }
    }
}
