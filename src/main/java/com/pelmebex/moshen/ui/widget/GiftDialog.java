/*
 * Runs the bottom-sheet panel where a user picks a gift, a count and recipients, and hands the
 * send off to a caller-supplied SendGiftListener. onCreate sets up the window, creates the
 * disposable container and calls init, which wires the views, builds the category tabs and opens
 * the first tab. Every tab change goes through loadGifts. loadGifts reads the cached gift list for
 * that category, splits it into pages of eight and binds them to a ViewPager. Tapping a gift
 * updates the shared selectedGift/selectedItem state, which drives the wallet line, the
 * lucky-message ticker, the star banner and the doodle drawing mode. EventBus and chat-room
 * subscriptions are opened in onCreate and released in onDetachedFromWindow.
 */
package com.pelmebex.moshen.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftTab;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;
import com.pelmebex.core.gift.bean.WeekStarInfo;
import com.pelmebex.core.gift.event.UpdateKnapEvent;
import com.pelmebex.core.im.custom.bean.RoomReceivedLuckyGiftAttachment;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.pay.event.FirstChargeEvent;
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.firstcharge.FirstChargeDialog;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.radish.task.activity.TaskCenterActivity;
import com.pelmebex.moshen.ui.gift.dialog.GiftItemViewModel;
import com.pelmebex.moshen.ui.gift.dialog.PageIndicatorView;
import com.pelmebex.moshen.ui.pay.ChargeDialog;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.ui.widget.dialog.ManualQuantityDialog;
import com.pelmebex.moshen.ui.widget.drawgift.DrawGiftController;
import com.pelmebex.moshen.ui.widget.drawgift.DrawGiftView;
import com.pelmebex.moshen.ui.widget.magicindicator.GiftIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.RollPagerAdapter;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.moshen.vip.VipMainActivity;
import com.pelmebex.xchat_android_library.recycler.BaseSelectableItem;
import com.pelmebex.xchat_android_library.recycler.GiftAdapter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelmebex.core.gift.bean.GiftType;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every button in the layout and in the number popup, dispatching
 * on view id. It also receives recipient-selection callbacks from the mic member list.
 */
public class GiftDialog extends BottomSheetDialog implements View.OnClickListener, MicMemberAdapter.OnMicMemberSelectListener {
    /**
     * Static, so every dialog instance shares one value. It is appended to the recharge statistics
     * event and reset to empty in onStop, so a caller must set it before each show.
     */
    public static String sourceTag = "";
    private final Context hostContext;
    /**
     * Zero means there is no single recipient; in room mode that shows the mic member list instead
     * of one user's avatar and nick.
     */
    private final long targetUid;
    /**
     * Non-zero makes init open the tab matching this gift's type and pre-check it; zero opens the
     * plain gift tab.
     */
    private final int giftId;
    /**
     * Derived in the constructor from whether the target account is on a mic, not from the
     * constructor flag of a similar name.
     */
    private final boolean isOnMic;
    private final boolean isRoomGift;
    private PageIndicatorView pageIndicator;
    private com.zyyoona7.lib.EasyPopup numberPopup;
    /**
     * Holds -1 for the "all" choice on the backpack tab; onClick replaces -1 with the selected
     * gift's stock count before sending.
     */
    private int sendCount = 1;
    private CircleImageView avatarView;
    private TextView nickText;
    private TextView giftNumberText;
    private ImageView giftNumberArrow;
    private EditText messageInput;
    private RecyclerView avatarList;
    private Button sendButton;
    private RollPagerView vipRollPager;
    private TextView goldText, rechargeText;
    private TextView weekStarDesc;
    private TextView weekStarUsername;
    private View weekStarDetail;
    private TextView weekStarEmpty;
    private View weekStarLayout;
    private GiftIndicator giftIndicator;
    private View weekStarEnter;
    private ImageView charmAvatar, weekStarIcon;
    private View emptyView, loadingView, loadFailedView, loadingIcon, reloadButton;
    private View giftsContainer;
    private View tabsContainer;
    private View tabTypeLayout;
    private View tabTypeLine;
    private View drawGiftContainer;
    private TextView drawGiftTips;
    private View removeLastButton;
    private View removeAllButton;
    private View drawGiftCloseButton;
    private List<MicMemberInfo> micMembers;
    private ViewPager giftPager;
    private List<GiftInfo> giftList;
    /**
     * View model whose checked flag drives the grid highlight. onWalletInfoUpdate passes it back
     * to onGiftSelected to recompute the send button state.
     */
    private GiftItemViewModel selectedItem;
    /**
     * Pages from the last successful loadGifts. onRecieveGiftKnapMsg walks them to decrement
     * counts in place.
     */
    private List<List<GiftItemViewModel>> giftPages;
    /**
     * Captured at construction and replaced on each UpdateWalletInfoEvent. While it is null,
     * showWalletBalance leaves the balance text untouched.
     */
    private WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
    private Disposable chatRoomEventSubscription;
    /**
     * Created in onCreate before init runs, because init adds to it. It is disposed and set to
     * null in onDetachedFromWindow.
     */
    private CompositeDisposable disposables;
    private View giftNumberLayout;
    private RecyclerView luckyMsgList;
    private View luckyDescLayout;
    private ImageView luckyBagIntroIcon;
    private TextView giftValueText;
    private SendGiftListener sendGiftListener;
    private View sendContainer;
    private MicMemberAdapter micMemberAdapter;
    @Nullable
    private DrawGiftController drawGiftController;
    /**
     * Set true by every grid tap and false by loadGifts and the close button. Drawing only opens
     * when this is true, a gift is selected and the doodle tab (type 4) is current.
     */
    private boolean drawGiftMode;
    private BaseQuickAdapter<LuckyBagNoticeInfo, BaseViewHolder> luckyMsgAdapter;
    @Nullable
    private Disposable luckyMsgSubscription;
    @Nullable
    private GiftInfo selectedGift;
    private View newFeatureView;
    private TextView sendGiftTab;
    private TextView interactionTab;
    /**
     * 0 makes the recharge button open the charge dialog, and 1 makes it open the task center.
     * Every gift selection and balance display resets it to 0.
     */
    private int rechargeMode = 0;

    /**
     * The onMic and isSingleRoom arguments land in parameters that the main constructor does not
     * read. Recipient mode comes from isRoomGift and the target's mic state.
     */
    public GiftDialog(Context context, long targetUid, boolean isRoomGift, boolean onMic, boolean isSingleRoom) {
        this(context, targetUid, isRoomGift, onMic, isSingleRoom, 0);
    }

    /**
     * The mic member list is built once here from the current room queue, so members who join or
     * leave later are not reflected while the dialog is open.
     */
    public GiftDialog(Context context, long session, boolean isRoomGift, @Deprecated boolean onSeat, @Deprecated boolean showBag, int giftId) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.hostContext = context;
        this.targetUid = session;
        this.giftId = giftId;
        micMembers = new ArrayList<>();
        micMembers.addAll(buildMicMembers(session));
        this.isRoomGift = isRoomGift;
        // Looks up the target's mic state by account string, so a target of 0 is normally not on a
        // mic. init then relies on targetUid == 0 to show the member list anyway.
        this.isOnMic = AvRoomDataManager.get().checkIsOnMicByAccount(String.valueOf(session));
    }

    /**
     * Room mode with no single target, so init shows the selectable mic member list and
     * pre-selects the given gift.
     */
    public GiftDialog(Context context, int giftId) {
        this(context, 0, true, false, true, giftId);
    }

    private List<GiftInfo> getNobleGifts() {
        return GiftModel.get().getGiftInfoList(GiftType.GIFT_TYPE_VIP);
    }

    /**
     * Keeps normal gifts that are either not noble or noble with level 0. For example, a noble
     * gift at level 3 is dropped, while a noble gift at level 0 stays in the plain gift tab.
     */
    private List<GiftInfo> getNonNobleGifts() {
        List<GiftInfo> gifts = getBaseGifts();
        List<GiftInfo> result = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i++) {
            GiftInfo gift = gifts.get(i);
            if (!gift.isNobleGift() || gift.getLevel() == 0) {
                result.add(gift);
            }
        }
        return result;
    }

    /**
     * The category lists from here down are looked up by the current room uid as a string, so
     * their contents follow the room the user is in.
     */
    private List<GiftInfo> getStarSignGifts() {
        return GiftModel.get().getGiftInfosByType(String.valueOf(AvRoomDataManager.get().getRoomUid()), GiftType.GIFT_TYPE_WEEK_STAR);
    }

    private List<GiftInfo> getDoodleGifts() {
        return GiftModel.get().getGiftInfosByType(String.valueOf(AvRoomDataManager.get().getRoomUid()), GiftType.GIFT_TYPE_DRAW_GIFT);
    }

    private List<GiftInfo> getPunishGifts() {
        return GiftModel.get().getGiftInfosByType(String.valueOf(AvRoomDataManager.get().getRoomUid()), GiftType.GIFT_TYPE_PENALTY);
    }

    private List<GiftInfo> getLuckyGifts() {
        return GiftModel.get().getGiftInfosByType(String.valueOf(AvRoomDataManager.get().getRoomUid()), GiftType.GIFT_TYPE_LUCKY);
    }

    private List<GiftInfo> getPopularityGifts() {
        return GiftModel.get().getGiftInfosByType(String.valueOf(AvRoomDataManager.get().getRoomUid()), GiftType.GIFT_TYPE_SINGLE_ROOM);
    }

    /**
     * Also dismisses the number popup, so it must run after initNumberPopup has created it.
     * loadGifts keeps that order.
     */
    private void setSendCount(int count) {
        sendCount = count;
        giftNumberText.setText(sendCount == -1 ? "all" : sendCount + "");
        numberPopup.dismiss();
    }

    /**
     * Recreated on every loadGifts call, so the "all" entry appears only while the backpack tab
     * (knapList) is loaded.
     */
    private void initNumberPopup(boolean knapList) {
        numberPopup = new com.zyyoona7.lib.EasyPopup(getContext())
                .setContentView(R.layout.dialog_gift_number)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        numberPopup.getView(R.id.number_1).setOnClickListener(this);
        numberPopup.getView(R.id.number_10).setOnClickListener(this);
        numberPopup.getView(R.id.number_66).setOnClickListener(this);
        numberPopup.getView(R.id.number_99).setOnClickListener(this);
        numberPopup.getView(R.id.number_188).setOnClickListener(this);
        numberPopup.getView(R.id.number_520).setOnClickListener(this);
        numberPopup.getView(R.id.number_1314).setOnClickListener(this);
        if (knapList) {
            numberPopup.getView(R.id.number_all).setVisibility(View.VISIBLE);
            numberPopup.getView(R.id.number_all).setOnClickListener(this);
        } else {
            numberPopup.getView(R.id.number_all).setVisibility(View.GONE);
        }
        numberPopup.getView(R.id.number_manual).setOnClickListener(this);
        // Rotating the arrow back on dismiss pairs with the 180° turn in toggleNumberPopup. This
        // keeps the arrow consistent however the popup closes: outside tap, count choice or manual
        // entry.
        numberPopup.setOnDismissListener(() -> rotateArrow());
    }

    @SuppressLint("CheckResult")
    private void updateWeekStar() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        // The star banner is shown only on tab type 3 and only when the cached init config has the
        // switch on. On every other tab the layout is hidden, though it still keeps its space.
        if (giftIndicator.getCurrrentType() != 3 || initInfo == null || !initInfo.isTwelveStarSwitch()) {
            weekStarLayout.setVisibility(View.INVISIBLE);
            return;
        }
        weekStarLayout.setVisibility(View.VISIBLE);
        // A failed lookup shows the empty star text instead of the rank-first details.
        GiftModel.get().getLastRankFirst().subscribe(rankFirst -> showWeekStar(rankFirst), e -> showWeekStarEmpty(e));
    }

    /**
     * Page 0 opens the VIP screen. Page 1, the first-charge entry, exists only in room mode for a
     * user flagged as first charge. Without a cached login user no adapter is set, and the banner
     * stays empty. It is rebuilt on every FirstChargeEvent so the page count follows the user's
     * flag.
     */
    private void initVipBanner() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) return;
        vipRollPager.setAdapter(new RollPagerAdapter() {
            @Override
            public View getView(ViewGroup parent, int position) {
                ImageView imageView = new ImageView(hostContext);
                imageView.setImageResource(position == 0 ? R.drawable.ic_vip_gift_dialog : R.drawable.ic_first_charge_gift_dialog_enter);
                imageView.setOnClickListener(view -> onBannerClick(position, view));
                return imageView;
            }

            private void onBannerClick(int position, View view) {
                if (position == 0) {
                    VipMainActivity.start(hostContext);
                    StatisticManager.Instance().onEvent("vip_entrance_gift_click",
                            "贵族礼物面板入口点击事件");
                } else if (position == 1) {
                    FirstChargeDialog.start(hostContext);
                }
            }

            @Override
            public int getCount() {
                if (isRoomGift && userInfo.isFirstCharge()) {
                    return 2;
                }
                return 1;
            }
        });
        // Auto-advances every 5000 ms, which only has a visible effect when the adapter reports
        // two pages.
        vipRollPager.setPlayDelay(5000);
    }

    @SuppressLint("CheckResult")
    private void init() {
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        sendGiftTab = findViewById(R.id.tv_tab_send_gift);
        sendGiftTab.setOnClickListener(this);
        interactionTab = findViewById(R.id.tv_tab_interaction);
        interactionTab.setOnClickListener(this);

        vipRollPager = findViewById(R.id.pager_view_vip);
        tabTypeLayout = findViewById(R.id.ll_tab_type);
        tabTypeLine = findViewById(R.id.line_tab_type);

        sendButton = (Button) findViewById(R.id.btn_send);
        emptyView = findViewById(R.id.layout_empty);

        loadingView = findViewById(R.id.layout_loading);
        loadFailedView = findViewById(R.id.layout_load_failed);
        reloadButton = findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(this);
        loadingIcon = findViewById(R.id.iv_loading);

        giftsContainer = findViewById(R.id.rl_gifts);
        tabsContainer = findViewById(R.id.ll_tabs);
        drawGiftContainer = findViewById(R.id.ll_draw_gift);
        drawGiftTips = findViewById(R.id.tv_draw_gift_tips);
        removeLastButton = findViewById(R.id.iv_draw_gift_remove_last);
        removeAllButton = findViewById(R.id.iv_draw_gift_remove_all);
        drawGiftCloseButton = findViewById(R.id.iv_draw_gift_close);
        drawGiftCloseButton.setOnClickListener(this);
        removeLastButton.setOnClickListener(this);
        removeAllButton.setOnClickListener(this);

        showLoading();
        startLoadingAnimation();

        sendButton.setOnClickListener(this);
        giftNumberLayout = findViewById(R.id.gift_number_layout);
        giftNumberLayout.setOnClickListener(this);

        // Each tab id is the category type used everywhere else. 0 is normal, 1 lucky, 2 noble, 3
        // star sign, 6 popularity, 4 doodle, 7 penalty and 5 backpack. The list order here is only
        // the display order.
        List<GiftTab> giftTabTitles = new ArrayList<>();
        giftTabTitles.add(new GiftTab(0, "礼物", "礼物"));
        giftTabTitles.add(new GiftTab(1, "幸运", "幸运"));
        giftTabTitles.add(new GiftTab(2, "贵族", "贵族"));
        giftTabTitles.add(new GiftTab(3, "星座礼物", "星座礼物"));
        giftTabTitles.add(new GiftTab(6, "人气", "人气"));
        giftTabTitles.add(new GiftTab(4, "涂鸦礼物", "涂鸦礼物"));
        giftTabTitles.add(new GiftTab(7, "惩罚礼物", "惩罚礼物"));
        giftTabTitles.add(new GiftTab(5, "背包", "背包"));
        giftIndicator = findViewById(R.id.gift_indicator);
        giftIndicator.setTabs(giftTabTitles,
                hostContext.getResources().getColor(R.color.white),
                hostContext.getResources().getColor(R.color.color_5FCCE4));
        // Every tab switch reloads that category from cache through onTabSelected.
        giftIndicator.observeTabSelect()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
                    onTabSelected(type);
                });
        // Outside a room, the lucky and doodle tabs are hidden, and so is the send/interaction
        // switcher row above the tabs.
        if (isRoomGift) {
            giftIndicator.showTab(1);
        } else {
            giftIndicator.hideTab(1);
            giftIndicator.hideTab(4);
            tabTypeLayout.setVisibility(View.GONE);
            tabTypeLine.setVisibility(View.GONE);
        }

        giftPager = (ViewPager) findViewById(R.id.gridView);
        pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);
        pageIndicator.setVisibility(View.INVISIBLE);
        //余额
        goldText = (TextView) findViewById(R.id.tv_text_gold);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        goldText.setSelected(true);

        weekStarIcon = (ImageView) findViewById(R.id.iv_week_star_icon);
        charmAvatar = (ImageView) findViewById(R.id.iv_avatar_charm);
        weekStarDesc = (TextView) findViewById(R.id.tv_week_star_desc);
        weekStarUsername = (TextView) findViewById(R.id.tv_week_star_first_username);
        weekStarDetail = findViewById(R.id.ll_week_star_detail);
        weekStarEmpty = (TextView) findViewById(R.id.tv_week_star_empty);
        weekStarLayout = findViewById(R.id.ll_star_week);

        weekStarEnter = findViewById(R.id.tv_week_star_in);
        weekStarEnter.setOnClickListener(this);

        //数量
        giftNumberText = (TextView) findViewById(R.id.gift_number_text);
        giftNumberArrow = (ImageView) findViewById(R.id.iv_gift_number_options);

        avatarView = (CircleImageView) findViewById(R.id.avatar);
        nickText = (TextView) findViewById(R.id.nick);
        avatarList = findViewById(R.id.avatar_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(layoutManager);
        messageInput = (EditText) findViewById(R.id.et_gift_message);
        sendContainer = findViewById(R.id.send_container);

        emptyView.setVisibility(View.GONE);

        luckyBagIntroIcon = (ImageView) findViewById(R.id.iv_lucky_bag_intro);
        luckyDescLayout = findViewById(R.id.fl_lucky_desc);
        luckyMsgList = (RecyclerView) findViewById(R.id.rv_lucky_msg);
        giftValueText = (TextView) findViewById(R.id.tv_gift_value);

        luckyBagIntroIcon.setOnClickListener(this);

        // Maps the preselected gift's type to a tab. Types not listed, and an unknown giftId, fall
        // back to tab 0. For example, a lucky gift opens tab 1, and its GiftInfo is passed on so
        // buildGiftPages checks that item instead of the first.
        int titlePosition1 = 0;
        if (giftId == 0) {
            selectGiftTab();
        } else {
            titlePosition1 = 0;
            GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId);
            if (giftInfo != null) {
                switch (giftInfo.getGiftType()) {
                    case GiftType.GIFT_TYPE_NORMAL:
                        titlePosition1 = 0;
                        break;
                    case GiftType.GIFT_TYPE_LUCKY: // 幸运
                        titlePosition1 = 1;
                        break;
                    case GiftType.GIFT_TYPE_WEEK_STAR: // 星座
                        titlePosition1 = 3;
                        break;
                    case GiftType.GIFT_TYPE_VIP: // 贵族
                        titlePosition1 = 2;
                        break;
                    default:
                        break;
                }
            }
            selectTab(titlePosition1, giftInfo);
        }

        View desc_layout = findViewById(R.id.desc_layout);
        // The selectable member list is used in room mode when the target is on a mic or there is
        // no single target. Otherwise one user's avatar and nick are shown. The adapter is only
        // attached when at least one member exists, so micMemberAdapter can remain null.
        if (isRoomGift && (isOnMic || targetUid == 0)) {
            avatarList.setVisibility(View.VISIBLE);
            desc_layout.setVisibility(View.GONE);
            if (micMembers != null && micMembers.size() > 0) {
                micMemberAdapter = new MicMemberAdapter(getContext());
                micMemberAdapter.setMicMembers(micMembers);
                micMemberAdapter.setOnMicMemberSelectListener(this);
                avatarList.setAdapter(micMemberAdapter);
            }
        } else {
            avatarList.setVisibility(View.INVISIBLE);
            desc_layout.setVisibility(View.VISIBLE);
            Single<UserInfo> userInfo = UserModel.get().getUserInfo(targetUid);
            // Binding to the activity lifecycle stops the user-info callback from touching views
            // after the activity ends; other host contexts get an unbound subscription.
            if (hostContext instanceof RxAppCompatActivity) {
                userInfo = userInfo.compose(((RxAppCompatActivity) hostContext).bindToLifecycle());
            }
            userInfo.subscribe(this::showUserInfo);
        }

        messageInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // More than 15 characters after trimming shows a toast and disables sending. A
                // later gift selection re-enables the button through onGiftSelected.
                if (s.toString().trim().length() > 15) {
                    ToastUtils.show(getContext().getString(R.string.tips_input_gift_message_limit));
                    sendButton.setEnabled(false);
                }
            }
        });
        // A background backpack refresh whose result is discarded here. loadGiftList and
        // onKnapRefreshed are what redraw the backpack tab from the refreshed cache.
        disposables.add(GiftModel.get().requestKnapGiftInfos()
                .subscribe());
        initVipBanner();

        newFeatureView = findViewById(R.id.view_new_feature);


        // The new-feature dot is cleared, and its flag saved as false, the first time the
        // interaction section is opened.
        if (DemoCache.readNewGiftTypeTipIndicator()) {
            newFeatureView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Switches to the send section: it shows tabs 0–3, shows popularity (6) only in a single room,
     * and hides doodle (4) and penalty (7). It returns early when the send section is already
     * active on the same tab, so repeated taps do not rebuild the grid. The load uses the
     * indicator's current type after setPosition, and targetGift is forwarded so it can be
     * pre-checked.
     */
    private void selectTab(int titlePosition, @Nullable GiftInfo giftInfo) {

        if (sendGiftTab.isSelected() && titlePosition == giftIndicator.getCurrrentType()) {
            return;
        }

        sendGiftTab.setSelected(true);
        sendGiftTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_gift_dialog_top_indicator);
        interactionTab.setSelected(false);
        interactionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        giftIndicator.hideTab(4);
        giftIndicator.hideTab(7);

        giftIndicator.showTab(1);
        giftIndicator.showTab(2);
        giftIndicator.showTab(3);
        giftIndicator.showTab(0);
        if (AvRoomDataManager.get().isSingleRoom()) {
            giftIndicator.showTab(6);
        } else {
            giftIndicator.hideTab(6);
        }
        giftIndicator.setPosition(titlePosition);
        loadGifts(giftIndicator.getCurrrentType(), giftInfo);
    }

    /**
     * The interaction section holds only doodle (4) and penalty (7). It always opens on doodle
     * with no preselected gift. Re-tapping while already selected does nothing.
     */
    private void selectInteractionTab() {
        if (interactionTab.isSelected()) {
            return;
        }

        if (newFeatureView.getVisibility() == View.VISIBLE) {
            newFeatureView.setVisibility(View.GONE);
            DemoCache.saveNewGiftTypeTipIndicator(false);
        }

        sendGiftTab.setSelected(false);
        sendGiftTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        interactionTab.setSelected(true);
        interactionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_gift_dialog_top_indicator);

        giftIndicator.showTab(4);
        giftIndicator.showTab(7);

        giftIndicator.hideTab(1);
        giftIndicator.hideTab(2);
        giftIndicator.hideTab(3);
        giftIndicator.hideTab(0);
        giftIndicator.hideTab(6);
        giftIndicator.setPosition(4);
        refreshGifts(giftIndicator.getCurrrentType());
    }

    /**
     * Resets the recharge action to "charge" before checking the wallet, so the button label is
     * right even when no balance can be shown.
     */
    private void showWalletBalance() {
        rechargeMode = 0;
        rechargeText.setVisibility(View.VISIBLE);
        rechargeText.setText(hostContext.getText(R.string.charge));
        if (walletInfo == null) return;
        String balanceString = getContext().getString(R.string.gold_num_text,
                walletInfo.getGoldNum());
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        spanTextBuilder.appendWithSpan(hostContext.getText(R.string.gift_wallet_overage),
                new ForegroundColorSpan(hostContext.getResources().getColor(R.color.white_transparent_50)))
                .append(balanceString);
        goldText.setText(spanTextBuilder.build());
    }

    /**
     * Used for gifts whose consume type this screen cannot send. The recharge button is hidden so
     * no purchase path is offered.
     */
    private void showNeedUpdate() {
        rechargeText.setVisibility(View.GONE);
        goldText.setText(hostContext.getText(R.string.text_need_update));
    }

    /**
     * Resets the panel to a plain grid state. Message input, star banner, lucky ticker and value
     * text are hidden here and re-shown by the later steps of loadGifts that need them.
     */
    private void showGiftContent() {
        loadingView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        messageInput.setVisibility(View.GONE);
        giftValueText.setVisibility(View.GONE);
        weekStarLayout.setVisibility(View.GONE);
        luckyDescLayout.setVisibility(View.GONE);
        giftPager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        sendContainer.setVisibility(View.VISIBLE);
    }

    private void toggleNumberPopup() {
        // Turns the arrow 180° on open; the popup's dismiss listener turns it back.
        giftNumberArrow.animate().rotationBy(180).start();
        numberPopup.showAtAnchorView(giftNumberLayout, 1, 3, 0, -DensityUtil.dip2px(hostContext, 11.0));
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        giftPager.setVisibility(View.INVISIBLE);
        messageInput.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectGiftTab() {
        selectTab(0, null);
    }

    private void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        giftPager.setVisibility(View.GONE);
        messageInput.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
    }


    private void startLoadingAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotateAnimation);
    }

    /**
     * Splits gifts into pages of `columns` items: an index divisible by the size starts a new
     * page, and other items join the last page. For example, 19 gifts with a size of 8 give pages
     * of 8, 8 and 3. An item is checked when its gift id matches giftInfo. If nothing matches, the
     * very first item is checked, so a non-empty result always has one checked item. An empty
     * input returns an empty list before that fallback is reached.
     */
    private List<List<GiftItemViewModel>> buildGiftPages(Context context, List<GiftInfo> gifts, boolean inBag, int columns, @Nullable GiftInfo giftInfo) {
        List<List<GiftItemViewModel>> pages = new ArrayList<>();
        if (CollectionUtils.isEmpty(gifts)) {
            return pages;
        }

        boolean hasSelectedGift = false;
        for (int i = 0; i < gifts.size(); i++) {
            List<GiftItemViewModel> page = null;
            if (i % columns == 0) {
                page = new ArrayList<>();
                pages.add(page);
            } else {
                if (pages.size() > 0) {
                    page = pages.get(pages.size() - 1);
                }
            }
            boolean selected = giftInfo != null && giftInfo.getGiftId() == gifts.get(i).getGiftId();
            if (selected) {
                hasSelectedGift = true;
            }
            GiftItemViewModel model = new GiftItemViewModel(context, gifts.get(i), selected, inBag);
            if (page != null) {
                page.add(model);
            }
        }
        if (!hasSelectedGift) {
            pages.get(0).get(0).checked.set(true);
        }
        return pages;
    }

    /**
     * Builds recipient entries from the room's mic queue. Entries lacking an account, nick or
     * avatar are skipped, and so are entries where isOwner returns true. The entry whose account
     * matches currentAccount starts selected. In leave mode, when the current user is not the room
     * owner and the owner is not on a mic, a synthetic owner entry at the boss mic position is
     * inserted first. This keeps the owner giftable while away.
     */
    private List<MicMemberInfo> buildMicMembers(long currentAccount) {
        List<MicMemberInfo> members = new ArrayList<>();

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // A missing queue map is treated as empty, so the result can be an empty list but never
        // null.
        if (mMicQueueMemberMap == null) {
            mMicQueueMemberMap = new SparseArray<>();
        }

        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            MicMemberInfo member = new MicMemberInfo();
            MicMemberInfo chatRoomMember = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i)).mChatRoomMember;
            if (chatRoomMember != null &&
                    !TextUtils.isEmpty(chatRoomMember.getAccount()) &&
                    !TextUtils.isEmpty(chatRoomMember.getNick()) &&
                    !TextUtils.isEmpty(chatRoomMember.getAvatar()) &&
                    AvRoomDataManager.get().isOwner(chatRoomMember.getAccount()) == false) {
                boolean isCurrentUser = String.valueOf(currentAccount).equals(chatRoomMember.getAccount());
                if (isCurrentUser) {
                    member.setSelected(true);
                }
                if (AvRoomDataManager.get().isRoomOwner(chatRoomMember.getAccount()) == true) {
                    member.setRoomOwnner(true);
                }
                member.setInPkMode(AvRoomDataManager.get().isOpenPKMode());
                member.setTeamId(PkModel.get().getTeamIdInPKMemberList(chatRoomMember.getAccount()));
                member.setNick(chatRoomMember.getNick());
                member.setAvatar(chatRoomMember.getAvatar());
                member.setMicPosition(mMicQueueMemberMap.keyAt(i));
                member.setAccount(chatRoomMember.getAccount());
                member.setGender(chatRoomMember.getGender());
                members.add(member);
            }
        }
        if (AvRoomDataManager.get().isLeaveMode()) {
            if (AvRoomDataManager.get().isRoomOwner() == false) {
                if (!AvRoomDataManager.get().isOnMic(AvRoomDataManager.get().getRoomUid())) {
                    MicMemberInfo ownerMember = new MicMemberInfo();
                    ownerMember.setRoomOwnner(true);
                    ownerMember.setInPkMode(AvRoomDataManager.get().isOpenPKMode());
                    ownerMember.setTeamId(PkModel.get().getTeamIdInPKMemberList(String.valueOf((AvRoomDataManager.get().getRoomUid()))));
                    ownerMember.setNick(AvRoomDataManager.get().nick);
                    ownerMember.setAvatar(AvRoomDataManager.get().avatar);
                    ownerMember.setMicPosition(AvRoomDataManager.POSITION_BOSS_MIC);
                    ownerMember.setAccount(String.valueOf(AvRoomDataManager.get().getRoomUid()));
                    ownerMember.setGender(AvRoomDataManager.get().gender);
                    members.add(0, ownerMember);
                }
            }
        }
        return members;
    }

    /**
     * Changing recipients changes the doodle cost (recipients × drawn × price), so the tip text is
     * recomputed.
     */
    @Override
    public void onMicMemberSelected(int position) {
        avatarList.smoothScrollToPosition(position);
        updateDrawGiftCount();
    }

    /**
     * The drawing view belongs to the controller rather than the sheet's content, so it has to be
     * removed explicitly or it would stay on screen after the sheet closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (drawGiftController != null) {
            drawGiftController.removeFromWindow();
        }
    }

    /**
     * Enters or leaves doodle drawing. Drawing starts only when drawGiftMode is set, a gift is
     * selected and the doodle tab is current. The controller is created lazily with hostContext
     * cast to Activity, so this dialog needs an Activity host. Because loadGifts always calls
     * this, that need holds on every tab, not only doodle. Entering hides the grid, tabs and count
     * selector, caps drawing at 300 and disables send until updateDrawGiftCount sees at least 10.
     * Leaving restores the panels, and on the doodle tab it keeps send disabled and the count
     * selector hidden.
     */
    private void updateDrawGiftMode() {
        if (drawGiftController == null) {
            drawGiftController = new DrawGiftController((Activity) hostContext);
        }
        if (drawGiftMode && selectedGift != null && giftIndicator.getCurrrentType() == 4) {
            // The drawing view is placed below the status bar plus 160 dp. The close callback
            // dismisses the whole dialog rather than only leaving drawing mode.
            drawGiftController.createView(ScreenUtil.getStatusBarHeight(hostContext) + ScreenUtil.dip2px(160), new DrawGiftView.OnDrawGiftListener() {
                @Override
                public void onDraw(DrawGiftView drawView, int count) {
                    updateDrawGiftCount();
                }

                @Override
                public void onLimitReached() {
                    ToastUtils.show("一次最多赠送300个涂鸦礼物!");
                }

                @Override
                public void onClose(DrawGiftView drawView) {
                    GiftDialog.this.dismiss();
                }
            });
            drawGiftController.loadGiftImage(selectedGift.getGiftId(), selectedGift.getGiftUrl(), 0);
            drawGiftController.setMaxDraw(300);

            giftsContainer.setVisibility(View.GONE);
            tabsContainer.setVisibility(View.GONE);
            tabTypeLayout.setVisibility(View.GONE);
            tabTypeLine.setVisibility(View.GONE);
            giftNumberLayout.setVisibility(View.GONE);
            drawGiftContainer.setVisibility(View.VISIBLE);
            drawGiftController.setDrawEnabled(true);
            sendButton.setEnabled(false);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Window attributes are written only when the dim actually changes. Drawing uses 0.7,
            // and the normal panel keeps the 0.0 set in onCreate.
            if (attr.dimAmount != 0.7f) {
                attr.dimAmount = 0.7f;
                getWindow().setAttributes(attr);
            }
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            if (attr.dimAmount != 0.0f) {
                attr.dimAmount = 0.0f;
                getWindow().setAttributes(attr);
            }

            giftsContainer.setVisibility(View.VISIBLE);
            tabsContainer.setVisibility(View.VISIBLE);
            tabTypeLayout.setVisibility(View.VISIBLE);
            tabTypeLine.setVisibility(View.VISIBLE);
            drawGiftContainer.setVisibility(View.GONE);
            drawGiftController.setDrawEnabled(false);
            drawGiftController.removeFromWindow();
            sendButton.setEnabled(giftIndicator.getCurrrentType() != 4);
            giftNumberLayout.setVisibility(giftIndicator.getCurrrentType() != 4 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the pages to the pager and selects the page holding the first checked item, page 0 if
     * none. It also sets selectedItem and runs onGiftSelected before any page is shown, so the
     * send button and wallet line match the initial check. An empty page list returns without
     * touching the pager. The page dots show only for more than one page.
     */
    private void setupGiftPager(List<List<GiftItemViewModel>> pages) {
        if (CollectionUtils.isEmpty(pages)) {
            return;
        }

        pageIndicator.setPageCount(pages.size());
        int selectedRow = 0, selectedColumn = 0;
        boolean hasSelected = false;
        for (int row = 0; row < pages.size(); row++) {
            List<GiftItemViewModel> page = pages.get(row);
            for (int column = 0; column < page.size(); column++) {
                GiftItemViewModel itemViewModel = page.get(column);
                if (itemViewModel != null && itemViewModel.checked.get()) {
                    selectedRow = row;
                    selectedColumn = column;
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                break;
            }
        }
        pageIndicator.setSelectedPage(selectedRow);

        emptyView.setVisibility(View.GONE);
        giftPager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // One RecyclerView per page index is cached and reused. destroyItem empties its adapter
        // and detaches it, and instantiateItem refills it from pages, so the view models stay the
        // source of truth.
        SparseArray<RecyclerView> views = new SparseArray<>();

        selectedItem = pages.get(selectedRow).get(selectedColumn);
        onGiftSelected(selectedItem);
        giftPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                RecyclerView recyclerView = views.get(position);
                GiftAdapter adapter = (GiftAdapter) recyclerView.getAdapter();
                adapter.getItems().clear();
                container.removeView(recyclerView);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView;
                GiftAdapter adapter;
                if (views.get(position) == null) {
                    recyclerView = new RecyclerView(hostContext);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    recyclerView.setLayoutParams(params);
                    // Four columns with eight items per page gives two rows per page.
                    recyclerView.setLayoutManager(new GridLayoutManager(hostContext, 4));
                    adapter = new GiftAdapter<GiftItemViewModel>(14, true);
                    recyclerView.setAdapter(adapter);
                    views.put(position, recyclerView);
                } else {
                    recyclerView = views.get(position);
                    adapter = (GiftAdapter) recyclerView.getAdapter();
                }
                adapter.clearData();
                adapter.addData(pages.get(position));
                adapter.setOnItemSelectListener((GiftAdapter.OnItemSelectListener<GiftItemViewModel>) item -> selectGift(item));
                container.addView(recyclerView);
                return recyclerView;
            }

            // Moves the check from the previous item to the tapped one and syncs selectedGift with
            // it. It then refreshes every area that depends on the selection. Setting drawGiftMode
            // makes a tap on the doodle tab open drawing; on other tabs updateDrawGiftMode takes
            // its non-drawing branch.
            private void selectGift(GiftItemViewModel item) {
                if (item.getGiftInfo().isSendMsg()) {
                    messageInput.setVisibility(View.VISIBLE);
                } else {
                    messageInput.setVisibility(View.GONE);
                }
                if (selectedItem != null) {
                    selectedItem.checked.set(false);
                }
                item.checked.set(true);
                selectedItem = item;
                selectedGift = item.getGiftInfo();
                onGiftSelected(selectedItem);
                setupLuckyMsg();
                updateWeekStar();
                drawGiftMode = true;
                updateDrawGiftMode();
            }
        });
        // Jumps to the page containing the checked item, which matters when a preselected gift
        // sits beyond the first page.
        giftPager.setCurrentItem(selectedRow);
        giftPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pages.size() > 1) {
                    pageIndicator.setSelectedPage(position);
                }
            }
        });
    }

    /**
     * Returns null when the selected gift does not carry a message, so callers send without one.
     * Untouched input yields the default message text. Whitespace-only input yields "", which
     * onClick rejects with a prompt. Otherwise the trimmed text is returned, so "  hi " becomes
     * "hi".
     */
    private String getGiftMessage() {
        if (selectedGift == null || selectedGift.isSendMsg() == false) {
            return null;
        }
        if (messageInput.getText().toString().length() == 0) {
            return getContext().getString(R.string.tips_input_gift_message);
        }
        if (Objects.equals(messageInput.getText().toString().trim(), "")) {
            return "";
        }
        return messageInput.getText().toString().trim();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showUserInfo(UserInfo userInfo) throws Exception {
        nickText.setText(NickFormatter.format(userInfo.getNick()));
        ImageLoader.loadAvatar(hostContext, userInfo.getAvatar(), avatarView);
    }

    /**
     * Shows the message as a plain toast, whatever the host context is.
     */
    private void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Send is enabled only for gifts whose consume type is 1. Any other value disables it and
     * replaces the balance with the update notice. A null selection just shows the balance and
     * leaves the button as it was.
     */
    private void onGiftSelected(BaseSelectableItem selectedGift) {
        rechargeMode = 0;
        if (selectedGift == null) {
            showWalletBalance();
            return;
        }
        if (selectedGift instanceof GiftItemViewModel) {
            GiftInfo giftInfo = ((GiftItemViewModel) selectedGift).getGiftInfo();
            sendButton.setEnabled(true);
            if (giftInfo.getConsumeType() != 1) {
                sendButton.setEnabled(false);
                showNeedUpdate();
            } else {
                showWalletBalance();
            }
        }
    }

    private void rotateArrow() {
        giftNumberArrow.animate().rotationBy(180).start();
    }

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled and relabelled before any check. Every exit path below,
            // including the listener's failure and success callbacks, restores the label and
            // enabled state.
            case R.id.btn_send:
                GiftInfo targetGift = selectedGift;

                sendButton.setEnabled(false);
                sendButton.setText("赠送中...");

                Log.e("GiftDialog", "onClick: indicator type: " + giftIndicator.getCurrrentType());

                // Sending requires an IM login; without it the user gets a network error toast and
                // the button is restored.
                if (!AuthModel.get().isImLogin()) {
                    ToastUtils.show("网络异常，请重试！");
                    sendButton.setText("赠送");
                    sendButton.setEnabled(true);
                    break;
                }

                if (targetGift != null && sendGiftListener != null) {
                    String giftMessage = getGiftMessage();
                    if (Objects.equals(giftMessage, "")) {
                        ToastUtils.show("请输入喊话内容");
                        sendButton.setText("赠送");
                        sendButton.setEnabled(true);
                        break;
                    }
                    // Outside a room the gift always goes to targetUid alone. The "all" count (-1)
                    // becomes the gift's stock count, and the backpack flag is true only on tab 5.
                    if (!isRoomGift) {
                        ArrayList<MicMemberInfo> infos = new ArrayList<>();
                        MicMemberInfo info = new MicMemberInfo();
                        info.setAccount(String.valueOf(targetUid));
                        infos.add(info);
                        Log.e("GiftDialog", "onClick: indicator type: " + giftIndicator.getCurrrentType());
                        sendGiftListener.onSendGiftBtnClick(targetGift, infos, sendCount == -1 ? targetGift.getCount() : sendCount, giftMessage, giftIndicator.getCurrrentType() == 5, false, getDrawGiftPositions(), new SendGiftCallback() {
                            @Override
                            public void onFailure() {
                                if (sendButton == null) return;
                                sendButton.setText("赠送");
                                sendButton.setEnabled(true);
                            }

                            @Override
                            public void onSuccess() {
                                onGiftSent(targetGift);
                            }
                        });
                        // The message field is cleared as soon as the request is handed off, not
                        // when it succeeds.
                        messageInput.setText("");
                    } else if (isOnMic || targetUid <= 0) {
                        if (micMemberAdapter != null && micMemberAdapter.getSelectedMembers().size() > 0) {
                            ArrayList<MicMemberInfo> choicePersons = (ArrayList<MicMemberInfo>) micMemberAdapter.getSelectedMembers();
                            // On the backpack tab, the per-recipient count times the number of
                            // recipients must fit the stock. For example, 10 each to 3 people with
                            // 25 in stock needs 30 and is rejected.
                            if (giftIndicator.getCurrrentType() == 5) {
                                if (sendCount * choicePersons.size() > targetGift.getCount()) {
                                    ToastUtils.show("礼物数量不足");
                                    sendButton.setText("赠送");
                                    sendButton.setEnabled(true);
                                    break;
                                }
                            }
                            // The knapSelectMajor argument is true when the member adapter reports
                            // select mode 0; single-recipient paths always pass false.
                            sendGiftListener.onSendGiftBtnClick(targetGift, choicePersons, sendCount == -1 ? targetGift.getCount() : sendCount, giftMessage, giftIndicator.getCurrrentType() == 5, micMemberAdapter.getSelectMode() == 0, getDrawGiftPositions(), new SendGiftCallback() {
                                @Override
                                public void onFailure() {
                                    if (sendButton == null) return;
                                    sendButton.setText("赠送");
                                    sendButton.setEnabled(true);
                                }

                                @Override
                                public void onSuccess() {
                                    onGiftSent(targetGift);
                                }
                            });
                            messageInput.setText("");
                        } else {
                            // With nobody on a mic, nothing can be selected, so the dialog closes
                            // after the toast. Otherwise the user is asked to choose a recipient.
                            if (micMembers.size() == 0) {
                                ToastUtils.show("暂无成员在麦上");
                                sendButton.setText("赠送");
                                sendButton.setEnabled(true);
                                dismiss();
                            } else {
                                ToastUtils.show("请选择送礼物的人");
                                sendButton.setText("赠送");
                                sendButton.setEnabled(true);
                            }
                        }
                    } else {// 非麦上用户
                        ArrayList<MicMemberInfo> infos = new ArrayList<>();
                        MicMemberInfo info = new MicMemberInfo();
                        info.setAccount(String.valueOf(targetUid));
                        infos.add(info);
                        Log.e("GiftDialog", "onClick: indicator type: " + giftIndicator.getCurrrentType());
                        sendGiftListener.onSendGiftBtnClick(targetGift, infos, sendCount == -1 ? targetGift.getCount() : sendCount, giftMessage, giftIndicator.getCurrrentType() == 5, false, getDrawGiftPositions(), new SendGiftCallback() {
                            @Override
                            public void onFailure() {
                                if (sendButton == null) return;
                                sendButton.setText("赠送");
                                sendButton.setEnabled(true);
                            }

                            @Override
                            public void onSuccess() {
                                onGiftSent(targetGift);
                            }
                        });
                        messageInput.setText("");
                    }
                } else {
                    sendButton.setText("赠送");
                    sendButton.setEnabled(true);
                }
                break;
            case R.id.number_1:
                setSendCount(1);
                break;
            case R.id.number_10:
                setSendCount(10);
                break;
            case R.id.number_66:
                setSendCount(66);
                break;
            case R.id.number_99:
                setSendCount(99);
                break;
            case R.id.number_188:
                setSendCount(188);
                break;
            case R.id.number_520:
                setSendCount(520);
                break;
            case R.id.number_1314:
                setSendCount(1314);
                break;
            case R.id.number_all:
                setSendCount(-1);
                break;
            case R.id.gift_number_layout:
                toggleNumberPopup();
                break;
            case R.id.tv_reload:
                loadGiftList(true);
                break;
            case R.id.tv_tab_send_gift:
                selectGiftTab();
                break;
            case R.id.tv_tab_interaction:
                selectInteractionTab();
                break;
            // Whichever destination is opened, the dialog dismisses itself so the new screen is
            // not covered.
            case R.id.tv_recharge:
                if (rechargeMode == 0) {
                    StatisticManager.Instance().onEvent("gift_panel_to_recharge", "礼物面板_去充值:" + sourceTag);
                    ChargeDialog.start(getContext());
                } else if (rechargeMode == 1) {
                    TaskCenterActivity.start(hostContext, "-礼物面板");
                }
                dismiss();
                break;
            case R.id.iv_lucky_bag_intro:
                // The lucky gift rule page needs a selected gift id, so the tap is ignored while
                // nothing is selected.
                if (selectedGift == null) {
                    break;
                }
                DialogWebViewActivity.start(hostContext, UriProvider.getLuckyGiftRule(selectedGift.getGiftId()), true);
                break;
            case R.id.iv_draw_gift_remove_last:
                if (drawGiftController != null) {
                    drawGiftController.removeLast();
                    updateDrawGiftCount();
                }
                break;
            case R.id.iv_draw_gift_remove_all:
                resetDrawGift();
                break;
            // Closing clears the drawing and leaves drawing mode, but the dialog stays open on the
            // doodle tab with send disabled.
            case R.id.iv_draw_gift_close:
                resetDrawGift();
                drawGiftMode = false;
                updateDrawGiftMode();
                break;
            // The popup is dismissed immediately. The chosen quantity arrives later through the
            // listener, which calls setSendCount and closes the quantity dialog.
            case R.id.number_manual:
                ManualQuantityDialog dialog = new ManualQuantityDialog(hostContext);
                dialog.setListener(new ManualQuantityDialog.OnQuantityListener() {
                    @Override
                    public void onQuantity(int quantity) {
                        setSendCount(quantity);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                numberPopup.dismiss();
                break;
            case R.id.tv_week_star_in:
                CommonWebViewActivity.start(hostContext, UriProvider.getWeekStarUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the listener's success callback. sendButton is checked first because the callback
     * may arrive after teardown. A successful doodle send also clears the drawing and closes the
     * dialog; other gifts leave it open for repeat sends.
     */
    private void onGiftSent(GiftInfo targetGift) {
        if (sendButton == null) {
            return;
        }

        sendButton.setText("赠送");
        sendButton.setEnabled(true);
        if (targetGift.getGiftType() == GiftType.GIFT_TYPE_DRAW_GIFT) {
            ToastUtils.show("发送涂鸦礼物：" + targetGift.getGiftName() + "成功");
            resetDrawGift();
            dismiss();
        }
    }

    private void resetDrawGift() {
        if (drawGiftController != null) {
            drawGiftController.clearDrawing();
            updateDrawGiftCount();
        }
    }

    /**
     * Sent with every gift type. It is null only before the drawing controller has ever been
     * created.
     */
    @Nullable
    private List<List<Integer>> getDrawGiftPositions() {
        return drawGiftController == null ? null : drawGiftController.getDrawPoints();
    }

    /**
     * The total cost is shown only once 10 or more gifts are drawn, which is also the minimum for
     * enabling send. The cost is recipients × drawn count × the gift's price. For example, 2 recipients and 10
     * drawn at 60 show 1200. With no recipient selected in room mode, the cost shows 0.
     */
    private void updateDrawGiftCount() {
        if (drawGiftController == null) {
            return;
        }
        if (drawGiftController.getDrawGiftCount() >= 10) {

            int personCount = 0;

            // A target who is not on a mic is the single recipient, matching the send branches
            // that address targetUid alone.
            if (!isOnMic && targetUid > 0) {
                personCount = 1;
            } else if (micMemberAdapter != null && micMemberAdapter.getSelectedMembers().size() > 0) {
                personCount = micMemberAdapter.getSelectedMembers().size();
            }

            SpanTextBuilder textBuilder = new SpanTextBuilder();
            textBuilder.append("已画出")
                    .appendWithSpan(String.valueOf(drawGiftController.getDrawGiftCount()),
                            new ForegroundColorSpan(Color.parseColor("#FFBC51")))
                    .append("个,花费")
                    .appendWithSpan(String.valueOf(personCount * drawGiftController.getDrawGiftCount() * selectedGift.getGoldPrice()),
                            new ForegroundColorSpan(Color.parseColor("#FFBC51")))
                    .append("钻石");
            drawGiftTips.setText(textBuilder.build());
            sendButton.setEnabled(true);
        } else {
            // Below the 10-drawing minimum, send stays enabled on non-doodle tabs. This call also
            // runs on recipient changes and must not block ordinary sends.
            sendButton.setEnabled(giftIndicator.getCurrrentType() != 4);
            drawGiftTips.setText("至少画10个才能送出");
        }
    }

    /**
     * Only tabs 0–3 and 5 trigger a server refresh; the others rely on cached lists. For tabs 0–3
     * the room key is null outside a room; inside, it is the room uid, or the public hall uid when
     * the room uid is not positive. The callbacks redraw only if the user is still on the tab that
     * started the request.
     */
    private void loadGiftList(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        int currentTab = giftIndicator.getCurrrentType();
        String roomId = null;
        if (currentTab == 0 || currentTab == 1 || currentTab == 2 || currentTab == 3) {
            if (isRoomGift) {
                roomId = AvRoomDataManager.get().getRoomUid() > 0
                        ? String.valueOf(AvRoomDataManager.get().getRoomUid())
                        : InitialModel.get().getPublicChatHallUid();
            }
            disposables.add(GiftModel.get().refreshGiftList(roomId)
                    .subscribe((result, error) -> onGiftListRefreshed(currentTab, showLoading, result, error)));
        } else if (currentTab == 5) {
            disposables.add(GiftModel.get().requestKnapGiftInfos()
                    .subscribe((result, error) -> onKnapRefreshed(currentTab, showLoading, result, error)));
        }
    }

    /**
     * Central redraw for a tab. It resets the panel, picks the cached list for the category,
     * rebuilds the number popup and handles an empty list. Otherwise it chooses selectedGift,
     * builds pages of 8 and binds the pager, then refreshes the value line, count, lucky ticker,
     * star banner and drawing mode. Sub values outside 0–7 keep the previous giftList.
     */
    private void loadGifts(int sub, @Nullable GiftInfo targetGift) {
        showGiftContent();
        List<GiftInfo> nobleGifts = getNobleGifts();
        boolean isKnap = false;
        if (sub == 5) {
            giftList = GiftModel.get().getKnapList();
            isKnap = true;
        } else if (sub == 2) {
            giftList = nobleGifts;
        } else if (sub == 0) {
            giftList = getNonNobleGifts();
        } else if (sub == 1) {
            giftList = getLuckyGifts();
        } else if (sub == 3) {
            giftList = getStarSignGifts();
        } else if (sub == 4) {
            giftList = getDoodleGifts();
        } else if (sub == 6) {
            giftList = getPopularityGifts();
        } else if (sub == 7) {
            giftList = getPunishGifts();
        }

        initNumberPopup(isKnap);
        // An empty backpack shows the empty view and the value line. Empty lucky, star, doodle,
        // popularity or penalty tabs also show empty, refresh the star banner and leave drawing
        // mode. Empty normal or noble lists are treated as a load failure, which offers the reload
        // button.
        if (CollectionUtils.isEmpty(giftList)) {
            selectedGift = null;
            if (isKnap) {
                giftValueText.setVisibility(View.VISIBLE);
                showEmpty();
            } else {
                if (sub == 1 || sub == 3 || sub == 4 || sub == 6 || sub == 7) {
                    showEmpty();
                    updateWeekStar();
                    drawGiftMode = false;
                    updateDrawGiftMode();
                } else {
                    showLoadFailed();
                }
            }
            return;
        }
        // The first gift is used when nothing is preselected. A preselected gift also decides
        // whether the message input appears.
        if (targetGift == null) {
            selectedGift = giftList.get(0);
        } else {
            selectedGift = targetGift;
        }

        if (selectedGift.isSendMsg()) {
            messageInput.setVisibility(View.VISIBLE);
        }
        giftPages = buildGiftPages(hostContext, giftList, isKnap, 8, targetGift);
        setupGiftPager(giftPages);
        if (isKnap) {
            giftValueText.setVisibility(View.VISIBLE);
            updateTotalValue();
        } else {
            // The "all" count is offered only on the backpack tab, so elsewhere a leftover -1 is
            // reset to 1.
            if (sendCount == -1) {
                setSendCount(1);
            }
        }
        setupLuckyMsg();
        updateWeekStar();
        drawGiftMode = false;
        updateDrawGiftMode();
    }

    /**
     * Sums stock × price over the current list. Totals of 10000 or more are shown in units of ten
     * thousand with a "W+" suffix, so 15000 shows as the formatted 1.5 followed by "W+". Smaller
     * totals are truncated to an integer.
     */
    private void updateTotalValue() {
        double value = 0;
        for (int i = 0; i < giftList.size(); i++) {
            value += (double) (giftList.get(i).getCount() * giftList.get(i).getGoldPrice());
        }
        String valueString = "";
        if (value >= 10000) {
            valueString = NumberFormatUtil.format(value / 10000) + "W+";
        } else {
            valueString = (int) value + "";
        }
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder()
                .appendWithSpan("总价值: ", new ForegroundColorSpan(Color.parseColor("#BABBCD")))
                .appendWithSpan("" + valueString, new ForegroundColorSpan(Color.parseColor("#5FCCE4")));
        giftValueText.setText(spanTextBuilder.build());
    }

    /**
     * Shown only for lucky gifts. The adapter and horizontal list are created once and reused, and
     * touch is swallowed so the user cannot scroll the ticker by hand. The message list is
     * fetched, loaded into the adapter, and then drives an interval that fires at once and every
     * five seconds after. The whole chain is bound to the host context.
     */
    private void setupLuckyMsg() {
        if (luckyMsgSubscription != null) {
            luckyMsgSubscription.dispose();
        }
        if (selectedGift != null && selectedGift.getGiftType() == GiftType.GIFT_TYPE_LUCKY) {
            luckyDescLayout.setVisibility(View.VISIBLE);
            if (luckyMsgAdapter == null) {
                luckyMsgAdapter = new BaseQuickAdapter<LuckyBagNoticeInfo, BaseViewHolder>(R.layout.item_lucky_gift_msg) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, LuckyBagNoticeInfo item) {
                        TextView contentText = helper.getView(R.id.tv_content);
                        String nick = NickFormatter.format(item.getNick());
                        contentText.setText(new SpanTextBuilder()
                                .appendWithSpan("恭喜 ", new ForegroundColorSpan(Color.WHITE))
                                .appendWithSpan(nick, new ForegroundColorSpan(Color.parseColor("#FFD436")))
                                .appendWithSpan(" 开" + item.getLuckyBagName() + "获得 ", new ForegroundColorSpan(Color.WHITE))
                                .appendWithSpan("" + item.getGiftName(), new ForegroundColorSpan(Color.parseColor("#66D8DA")))
                                .build());
                    }
                };
                luckyMsgList.setAdapter(luckyMsgAdapter);
                luckyMsgList.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
                luckyMsgList.setOnTouchListener((v, event) -> true);
            }
            // scroll the lucky messages one step every 5 seconds
            luckyMsgSubscription = GiftModel.get().getLuckyGiftMsgList()
                    .compose(RxHelper.bindContext(hostContext))
                    .doOnSuccess(this::setLuckyMsgData)
                    .toObservable()
                    .flatMap(msgList -> io.reactivex.Observable.intervalRange(0L, Integer.MAX_VALUE, 0L, 5L, TimeUnit.SECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::scrollLuckyMsg);
        } else {
            luckyDescLayout.setVisibility(View.GONE);
        }
    }

    private void setLuckyMsgData(List msgList) throws Exception {
        luckyMsgAdapter.setNewData(msgList);
    }

    /**
     * The tick index is wrapped by the item count. With 4 messages, tick 5 smooth-scrolls to
     * position 1, while tick 4 maps to 0 and jumps there instantly. This avoids animating back
     * across the whole list. An empty adapter skips the tick.
     */
    private void scrollLuckyMsg(Long aLong) throws Exception {
        int itemCount = luckyMsgAdapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int position = Math.toIntExact(aLong) % itemCount;
        if (position == 0) {
            luckyMsgList.scrollToPosition(position);
        } else {
            luckyMsgList.smoothScrollToPosition(position);
        }
    }

    private void showWeekStar(WeekStarInfo rankFirst) throws Exception {
        // A rank-first entry with an empty nick is treated the same as a failed lookup.
        if (TextUtils.isEmpty(rankFirst.getNick())) {
            weekStarEmpty.setVisibility(View.VISIBLE);
            weekStarDetail.setVisibility(View.GONE);
        } else {
            weekStarEmpty.setVisibility(View.GONE);
            weekStarDetail.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(hostContext, rankFirst.getAvatar(), charmAvatar);
            ImageLoader.loadOriginal(hostContext, rankFirst.getMarkUrl(), weekStarIcon);
            weekStarUsername.setText(rankFirst.getNick());
            weekStarDesc.setText("上期星座月" + rankFirst.getTwelveStarName() + "星主");
        }
    }

    private void showWeekStarEmpty(Throwable throwable) throws Exception {
        weekStarEmpty.setVisibility(View.VISIBLE);
        weekStarDetail.setVisibility(View.GONE);
    }

    /**
     * Room gifts use the room-scoped normal list, falling back to the public hall uid when there
     * is no room uid. Other gifts use the global normal list. The result is never null.
     */
    private List<GiftInfo> getBaseGifts() {
        List<GiftInfo> gifts;
        if (isRoomGift) {
            String chatRoomUid;
            if (AvRoomDataManager.get().getRoomUid() > 0) {
                chatRoomUid = String.valueOf(AvRoomDataManager.get().getRoomUid());
            } else {
                chatRoomUid = InitialModel.get().getPublicChatHallUid();
            }
            gifts = GiftModel.get().getGiftInfosByType(chatRoomUid, GiftType.GIFT_TYPE_NORMAL);
        } else {
            gifts = GiftModel.get().getGiftInfoList(GiftType.GIFT_TYPE_NORMAL);
        }
        return CollectionUtils.isEmpty(gifts) ? new ArrayList<>() : gifts;
    }

    /**
     * Redraws only when the backpack tab is still current. A failure is shown only if this load
     * displayed the loading view, so silent refreshes never replace visible content.
     */
    private void onKnapRefreshed(int sub, boolean showLoading, ServiceResult result, Throwable error) throws Exception {
        if (error == null) {
            int selectedSubType = giftIndicator.getCurrrentType();
            if (sub == selectedSubType) {
                refreshGifts(giftIndicator.getCurrrentType());
            }
        } else {
            if (showLoading) {
                showLoadFailed();
            }
        }
    }

    private void refreshGifts(int sub) {
        loadGifts(sub, null);
    }

    /**
     * Same rules as onKnapRefreshed for tabs 0–3: a stale tab is ignored, and errors surface only
     * for loads that showed the loading view.
     */
    private void onGiftListRefreshed(int sub, boolean showLoading, ServiceResult result, Throwable error) throws Exception {
        if (error == null) {
            int selectedSubType = giftIndicator.getCurrrentType();
            if (sub == selectedSubType) {
                refreshGifts(giftIndicator.getCurrrentType());
            }
        } else {
            if (showLoading) {
                showLoadFailed();
            }
        }
    }

    /**
     * The lucky tab also starts a silent server refresh. The cached list appears at once and is
     * redrawn if the refresh succeeds while the tab is still current.
     */
    private void onTabSelected(Integer tabPosition) throws Exception {
        refreshGifts(tabPosition);
        if (tabPosition == 1) {
            loadGiftList(false);
        }
    }

    private void onChatRoomEvent(RoomEvent roomEvent) {
        switch (roomEvent.getEvent()) {
            case RoomEvent.GIFT_OUT_OF_DATE:
                showToast(roomEvent.getMessage());
                break;
            case RoomEvent.RECEIVE_SERVICE_LUCKY_BAG_NOTICE:
                RoomReceivedLuckyGiftAttachment attachment = (RoomReceivedLuckyGiftAttachment) roomEvent.getCustomAttachment();
                // A new lucky notice is appended only when the ticker already holds messages and
                // the event carries a notice. An empty or never-created ticker ignores it.
                if (luckyMsgAdapter != null && luckyMsgAdapter.getItemCount() > 0 && attachment.getLuckyBagNoticeInfo() != null) {
                    luckyMsgAdapter.addData(attachment.getLuckyBagNoticeInfo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers for EventBus, sets the content view and creates disposables before init, which
     * depends on all three. The bottom sheet is then locked so it cannot be dragged or hidden. The
     * window fills the screen with no dim; doodle drawing raises the dim to 0.7 later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_gift);
        disposables = new CompositeDisposable();
        init();

        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from((View) bottomSheet).setHideable(false);
            BottomSheetBehavior.from((View) bottomSheet).setDraggable(false);
        }
        WindowManager wm = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(new DisplayMetrics());
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.0f;
        getWindow().setAttributes(wl);
        chatRoomEventSubscription = IMNetEaseManager.get()
                .getChatRoomEventObservable().subscribe(roomEvent -> onChatRoomEvent(roomEvent));
    }

    /**
     * Undoes onCreate's registrations: EventBus, the chat-room event stream and every subscription
     * held in disposables.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (chatRoomEventSubscription != null) {
            chatRoomEventSubscription.dispose();
            chatRoomEventSubscription = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Always refreshes the backpack cache. When the backpack tab is showing, it also lowers the
     * matching gift's local count by the sent number, clamped at 0; for example, 5 in stock minus
     * 8 sent shows 0. The total value is then recomputed. The break only leaves the inner loop, so
     * each page stops at its first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveGiftKnapMsg(UpdateKnapEvent event) {
        disposables.add(GiftModel.get().requestKnapGiftInfos()
                .compose(RxHelper.handleSchedulers())
                .subscribe());

        if (giftIndicator.getCurrrentType() != 5)
            return;

        int giftId = event.getGiftId();
        int sendNum = event.getSendNumber();

        if (CollectionUtils.isEmpty(giftPages)) {
            return;
        }
        for (List<GiftItemViewModel> modelList : giftPages) {
            for (GiftItemViewModel model : modelList) {
                if (model.getGiftInfo().getGiftId() == giftId) {
                    int count = model.getGiftInfo().getCount();
                    model.getGiftInfo().setCount(Math.max(count - sendNum, 0));
                    model.updateCountText();
                    break;
                }
            }
        }

        updateTotalValue();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared statistics tag so a later dialog does not report the previous source.
        sourceTag = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRechargeEvent(FirstChargeEvent event) {
        initVipBanner();
    }

    /**
     * Reloads the wallet and re-evaluates the current item, which refreshes the balance text and
     * the send button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        walletInfo = PayModel.get().getCurrentWalletInfo();
        onGiftSelected(selectedItem);
    }

    /**
     * Receives one send request. isNeedKnapNum is true on the backpack tab. drawGiftPositionList
     * carries the drawn points, or null when no drawing controller exists. The callback must be
     * invoked so the send button leaves its sending state.
     */
    public interface SendGiftListener {
        void onSendGiftBtnClick(GiftInfo gift, final ArrayList<MicMemberInfo> choiceMicInfos, int count, String message, boolean isNeedKnapNum, boolean knapSelectMajor, @Nullable List<List<Integer>> drawGiftPositionList, SendGiftCallback sendGiftCallback);
    }

    /**
     * onSuccess restores the button and, for doodle gifts, clears the drawing and closes the
     * dialog. onFailure only restores the button.
     */
    public interface SendGiftCallback {
        void onSuccess();

        void onFailure();
    }
}
