/*
 * Renders a mini world's detail page for whoever opens it, and changes its controls by the
 * viewer's role: originator, member or stranger. onCreate reads the world id from the intent and
 * builds a two-page pager, one page for the dynamics feed and one for notices. It also sets up the
 * audio party strip, then asks the presenter for the detail and the room list. The presenter
 * answers through the MiniWorldDetailView callbacks such as showDetailInfo and showParties.
 * EventBus events reload the detail or refresh the unread badge. A SharedPreferences entry keyed
 * by user and world, together with joinDialogPending, decides when the join success dialog
 * appears.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.event.MiniWorldJoinVerifiedEvent;
import com.pelmebex.core.miniworld.event.MiniWorldStateChangedEvent;
import com.pelmebex.core.miniworld.event.MiniWorldTeamExitEvent;
import com.pelmebex.core.miniworld.event.OpenedMyMiniWorldEvent;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.community.dynamic.view.WorldDynamicFragment;
import com.pelmebex.moshen.community.publish.view.PublishActivity;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.miniworld.adapter.GuestAudioPartyAdapter;
import com.pelmebex.moshen.miniworld.fragment.MiniWorldNoticeFrg;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldGuestPagePresenter;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldDetailInfoVM;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldEditableInfoVM;
import com.pelmebex.moshen.miniworld.widget.TabNavigatorAdapter;
import com.pelmebex.moshen.base.view.MiniWorldDetailView;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.moshen.ui.widget.higuide.GuideHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.moshen.utils.AppBarStateChangeListener;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names MiniWorldGuestPagePresenter as the presenter. The activity is the MVP view,
 * the click listener for the bottom bar and every popup menu item, and the tab-click listener of
 * the indicator.
 */
@PresenterClass(MiniWorldGuestPagePresenter.class)
public class MiniWorldGuestPageActivity extends BaseMvpActivity<MiniWorldDetailView, MiniWorldGuestPagePresenter>
        implements MiniWorldDetailView, View.OnClickListener, TabNavigatorAdapter.OnTabClickListener {

    @BindView(R.id.layout_page)
    ViewGroup layoutPage;

    @BindView(R.id.abl_mw_info)
    AppBarLayout ablMWInfo;

    @BindView(R.id.mi_mini_world)
    MagicIndicator miMiniWorld;
    @BindView(R.id.vp_mini_world)
    ViewPager vpMiniWorld;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_world_avatar)
    ImageView ivWorldAvatar;
    @BindView(R.id.tv_world_nick)
    TextView tvWorldNick;
    @BindView(R.id.tv_online_num)
    TextView tvOnLineNum;

    @BindView(R.id.ll_audio_party)
    LinearLayout llAudioParty;
    @BindView(R.id.rv_audio_party)
    RecyclerView rvAudioParty;
    @BindView(R.id.layout_bottom_no_data)
    FrameLayout layoutWorldNoData;
    @BindView(R.id.layout_bottom_have_data)
    LinearLayout layoutWorldHaveData;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.iv_world_originator_avatar)
    CircleImageView ivWorldOriginatorAvatar;
    @BindView(R.id.iv_world_member_avatar1)
    CircleImageView ivWorldMemberAvatar1;
    @BindView(R.id.iv_world_member_avatar2)
    CircleImageView ivWorldMemberAvatar2;

    @BindView(R.id.tv_world_member_count)
    TextView tvWorldMemberCount;
    @BindView(R.id.tv_world_description)
    TextView tvWorldDescription;

    @BindView(R.id.layout_world_bottom)
    FrameLayout layoutWorldBottom;
    @BindView(R.id.layout_world_bottom_joined)
    LinearLayout layoutWorldBottomJoined;
    @BindView(R.id.layout_world_bottom_chat)
    FrameLayout layoutWorldBottomChat;
    @BindView(R.id.layout_world_bottom_member)
    FrameLayout layoutWorldBottomMember;
    @BindView(R.id.tv_unread_count)
    TextView tvUnReadCount;
    @BindView(R.id.tv_world_bottom_add)
    TextView tvWorldBottomAdd;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    /**
     * Created on the first showShareDialog call and reused after that, so its listener is set up
     * only once.
     */
    private ShareDialog shareDialog;
    /**
     * Kept as the raw intent string. Each path converts it on its own: AccountUtil.toLong for
     * fragments and publishing, Long.valueOf and Long.parseLong for network calls, Integer.valueOf
     * for the state event.
     */
    private String worldId;
    /**
     * Kept in a field so each showDetailInfo call can pass the newest view model to the notice
     * tab. The pager adapter returns this same instance for position 1.
     */
    private MiniWorldNoticeFrg noticeFragment;
    /**
     * Read from the is_from_room extra. When true, a successful join sets RESULT_OK with the world
     * id on the returned intent.
     */
    private boolean fromRoom;
    /**
     * Set after the first detail is rendered, so later reloads (after a join, exit or edit) leave
     * the background image as it is.
     */
    private boolean bgLoaded = false;
    /**
     * Rebuilt by showMenuForRole on every detail render. It stays null until the first detail
     * arrives, and until then the title-bar "more" action does nothing.
     */
    private EasyPopup menuPopup;

    /**
     * Last state reported by the app bar listener. It is null until the first offset change, and
     * showDetailInfo treats null like COLLAPSED.
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * True while the join success dialog opened after a join is on screen. clearDetail then leaves
     * dialogs in place, so a detail reload can't close it. Both buttons of that dialog set it back
     * to false.
     */
    boolean joinDialogPending = false;
    /**
     * defaultJoinState (0) and auditingState (1) are the two values stored under a key built from
     * the current uid and the world id. They mark whether a join still awaits approval.
     */
    int defaultJoinState = 0;
    int auditingState = 1;

    /**
     * Fed by showParties; each card opens the voice room of the party at that position.
     */
    private GuestAudioPartyAdapter audioPartyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes right after the layout, and onDestroy undoes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_world_guest_page);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initTitleBar();
        // The view is attached before the world id check, so the early finish path has already
        // attached it as well.
        getMvpPresenter().attachMvpView(this);
        // A missing or null world_id extra shows a toast and closes the page. The return skips the
        // rest of the setup, which would otherwise use a null id.
        if (getIntent() == null || getIntent().getStringExtra("world_id") == null) {
            ToastUtils.show("世界ID不能为空");
            finish();
            return;
        } else {
            worldId = getIntent().getStringExtra("world_id");
        }
        fromRoom = getIntent().getBooleanExtra("is_from_room", false);
        bindListeners();
        // Tab ids 0 and 1 match the pager positions: 0 is the dynamics feed and 1 is the notice
        // tab.
        List<TabInfo> tabInfo = new ArrayList<>(2);
        tabInfo.add(new TabInfo(0, "世界动态"));
        tabInfo.add(new TabInfo(1, "世界公告"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(this, tabInfo, 0);
        tabNavigatorAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        miMiniWorld.setNavigator(commonNavigator);
        // Ties the indicator's scroll and selection to the pager, so swipes move the indicator as
        // well.
        ViewPagerHelper.bind(miMiniWorld, vpMiniWorld);

        // Only page selection matters here; it records which tab the user switched to.
        vpMiniWorld.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabSwitch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The notice fragment is made once up front, while the dynamics fragment is made inside
        // getItem.
        noticeFragment = MiniWorldNoticeFrg.newInstance();
        // With two pages and a limit of 2, both fragments stay alive, so the notice tab keeps the
        // view model that showDetailInfo pushed to it.
        vpMiniWorld.setOffscreenPageLimit(2);
        vpMiniWorld.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets a dynamics feed filtered to this world. Every other position
                // returns the shared notice fragment.
                if (position == 0)
                    return WorldDynamicFragment.newInstance(AccountUtil.toLong(worldId), 0);
                else return noticeFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        vpMiniWorld.setCurrentItem(0);

        // All bottom and header sections start hidden. showDetailInfo picks which ones to show
        // once the detail arrives.
        layoutWorldBottomJoined.setVisibility(View.GONE);
        layoutWorldNoData.setVisibility(View.GONE);
        layoutWorldHaveData.setVisibility(View.GONE);

        audioPartyAdapter = new GuestAudioPartyAdapter();
        rvAudioParty.setAdapter(audioPartyAdapter);
        // The party strip scrolls horizontally, with 20dp spacing between items added by the
        // decoration below.
        rvAudioParty.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAudioParty.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dip2px(context, 20d), true, true));

        audioPartyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AudioPartyInfo> wakeList = adapter.getData();
                // The bounds check skips clicks whose position is no longer in the list, for
                // example after setNewData has replaced it.
                if (position < wakeList.size()) {
                    AudioPartyInfo audioPartyInfo = wakeList.get(position);
                    switch (view.getId()) {
                        // Only the party card's own child id reacts. It records two statistics
                        // events and enters the voice room by the party's room uid.
                        case R.id.cl_guest_audio_party:
                            StatisticManager.Instance().onEvent("world_page_enter_party", "加入语音派对:话题客态页");
                            StatisticManager.Instance().onEvent("world_page_enter_party_b", "加入语音派对:世界id:" + audioPartyInfo.getWorldId());
                            AVRoomActivity.startRoom(MiniWorldGuestPageActivity.this, audioPartyInfo.getRoomUid());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The progress dialog stays up until clearDetail dismisses it, which showDetailInfo calls
        // on every render.
        getDialogManager().showProgressDialog(context);
        getMvpPresenter().loadDetail(worldId);
        // Detail and room list are requested in parallel; showDetailInfo and showParties handle
        // the two results separately.
        getMvpPresenter().loadRoomList(Long.valueOf(worldId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so no events arrive after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A team exit event for this world reloads the detail. The event's numeric id is compared as a
     * string with worldId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMiniWorldDetail(MiniWorldTeamExitEvent miniWorldTeamExitEvent) {
        if (String.valueOf(miniWorldTeamExitEvent.getWorldId()).equals(worldId)) {
            getMvpPresenter().loadDetail(worldId);
        }
    }

    /**
     * Reloads only for a join verification that matches the loaded world's id and has action type
     * 2. Every other action type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMWJoinVerified(MiniWorldJoinVerifiedEvent event) {
        // Events can arrive after the page has started closing, so these return at once.
        if ((isFinishing() || isDestroyed())) return;
        MiniWorldDetailInfo info = getMvpPresenter().getDetailInfo();
        if (event == null) return;
        if (event.getWorldId() != info.getId()) return;
        if (event.getActionType() != 2) return;

        getMvpPresenter().loadDetail(worldId);
    }

    /**
     * Any list of recent contacts posted on EventBus refreshes the badge; the presenter works out
     * this world's team unread count from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContacts) {
        int unreadTeamMsgCount = getMvpPresenter().getTeamUnreadCount(recentContacts);
        tvUnReadCount.setVisibility(unreadTeamMsgCount > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden. Example: 98 shows "98", while 99 or more
        // shows "99+".
        tvUnReadCount.setText(unreadTeamMsgCount >= 99 ? "99+" : unreadTeamMsgCount + "");
    }

    @Override
    public void initTitleBar() {
        // The base call creates mTitleBar, so the settings below must come after it.
        super.initTitleBar();

        mTitleBar.setLeftImageResource(R.drawable.arrow_left);
        // The bar is transparent over the header image. Its left text stays empty until the app
        // bar listener puts the world name there on collapse.
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTitleBar.setLeftTextColor(getResources().getColor(R.color.white));
        mTitleBar.setLeftTextSize(18f);
        mTitleBar.setLeftDrawPadding(DensityUtils.dip2px(this, 17f));
        mTitleBar.setLeftClickListener(view -> {
            onBackClicked(view);
        });

        // Two icon-only actions: a rules page and the role menu. Null text and zero colors leave
        // out every text part.
        TitleBar.ActionList actionList = new TitleBar.ActionList();
        actionList.add(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_mini_world_guest_page_declare;
            }

            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getTextColor() {
                return 0;
            }

            @Override
            public int getTextDrawableLeft() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                StatisticManager.Instance().onEvent("world-page-world-notes", "世界客态页-世界说明");
                // Opens the mini world rules page in the in-app web view.
                CommonWebViewActivity.start(context, UriProvider.getMiniWorldRuleUrl());
            }
        });

        actionList.add(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_mini_world_guest_page_more;
            }

            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getTextColor() {
                return 0;
            }

            @Override
            public int getTextDrawableLeft() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // menuPopup is null until the first detail render, so an early tap is ignored.
                if (menuPopup != null) {
                    // Anchored to the tapped icon, shifted 15dp left and 15dp down.
                    menuPopup.showAtAnchorView(view, 2, 4, DensityUtil.dip2px(context, -15.0), DensityUtil.dip2px(context, 15.0));
                }
            }
        });

        mTitleBar.addActions(actionList);
    }

    @Override
    public void showDetailInfo(@NonNull MiniWorldDetailInfoVM info) {
        if (!joinDialogPending) {
            clearDetail();
        }
        clearDetail();
        layoutWorldNoData.setVisibility(View.GONE);
        // If the app bar is collapsed, or hasn't reported a state yet, the header content is made
        // INVISIBLE (it keeps its layout space) and not shown behind the collapsed bar. The app
        // bar listener toggles it after that.
        if (appBarState == null || appBarState == AppBarStateChangeListener.State.COLLAPSED) layoutWorldHaveData.setVisibility(View.INVISIBLE);
        else layoutWorldHaveData.setVisibility(View.VISIBLE);
        // Rebuilds the popup for the current role and group chat membership, so a join or exit
        // takes effect on the next menu tap.
        showMenuForRole(info.getUserType(), info.isEnableReminder(), info.isInGroupChat());
        if (!bgLoaded)
            ImageLoader.loadThumbnail(context, info.getWorldIcon(), ivBg);
        bgLoaded = true;

        // The world icon is drawn with 12dp rounded corners, and the default avatar is shown while
        // it loads or if it fails.
        ImageLoader.loadRoundedWithPlaceholder(context, info.getWorldIcon(), ivWorldAvatar, R.drawable.default_avatar, ScreenUtil.dip2px(12));
        tvWorldNick.setText(info.getWorldName());

        ImageLoader.loadCircle(context, info.getOwnerAvatar(), ivWorldOriginatorAvatar, R.drawable.default_avatar);

        // Each of the two member avatar slots is shown only when its URL is non-empty. A world
        // with one member besides the owner shows one slot.
        if (!TextUtils.isEmpty(info.getFirstMemberAvatar())) {
            ivWorldMemberAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.loadCircle(context, info.getFirstMemberAvatar(), ivWorldMemberAvatar1, R.drawable.default_avatar);
        } else {
            ivWorldMemberAvatar1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getSecondMemberAvatar())) {
            ivWorldMemberAvatar2.setVisibility(View.VISIBLE);
            ImageLoader.loadCircle(context, info.getSecondMemberAvatar(), ivWorldMemberAvatar2, R.drawable.default_avatar);
        } else {
            ivWorldMemberAvatar2.setVisibility(View.GONE);
        }

        // The click listener is bound again on each render, so it always holds the latest view
        // model's role.
        tvWorldMemberCount.setText(String.format(Locale.CHINA, "%d成员", info.getMemberNum()));
        tvWorldMemberCount.setOnClickListener(v -> {
            onMemberCountClicked(info, v);
        });

        tvWorldDescription.setText(info.getWorldDescription());
        if (noticeFragment != null) noticeFragment.setViewModel(info);

        // Joined viewers get the chat/member bottom bar, an unread badge read from the IM SDK, and
        // an OpenedMyMiniWorldEvent broadcast. Everyone else gets the join bar.
        if (isJoinedRole(info.getUserType())) {
            layoutWorldBottomJoined.setVisibility(View.VISIBLE);
            layoutWorldBottom.setVisibility(View.GONE);

            updateUnreadCount(info.getTid());
            EventBus.getDefault().post(OpenedMyMiniWorldEvent.newInstance());
        } else {
            layoutWorldBottomJoined.setVisibility(View.GONE);
            layoutWorldBottom.setVisibility(View.VISIBLE);
        }
        // Runs after the bottom bars have their visibility, because the guides anchor to them.
        showGuideForRole(isJoinedRole(info.getUserType()));
        // Shows the join success dialog when an earlier join was stored as awaiting approval and
        // the viewer is now in the world.
        checkJoinSuccessDialog();
        int num = info.getOnlineNum();
        // Example: 0 hides the count, 5 shows "5", 120 shows "99+". The cap starts at 99, as with
        // the unread badge.
        if (num > 0) {
            tvOnLineNum.setVisibility(View.VISIBLE);
            if (num < 99)
                tvOnLineNum.setText("" + num);
            else tvOnLineNum.setText("99+");
        } else tvOnLineNum.setVisibility(View.GONE);
    }

    // 0: originator, 1: member
    private boolean isJoinedRole(int type) {
        // Only the originator and member types count as joined. Every other user type is treated
        // as a stranger across this page.
        return type == MiniWorldDetailInfoVM.USER_TYPE_ORIGINATOR || type == MiniWorldDetailInfoVM.USER_TYPE_MEMBER;
    }

    private void onMemberCountClicked(MiniWorldDetailInfoVM info, View view) {
        // Joined viewers open the member list; the boolean is true when the presenter's owner uid
        // equals the current uid. Strangers only get a toast.
        if (isJoinedRole(info.getUserType())) {
            StatisticManager.Instance().onEvent("world-page-view-members-list", "世界客态页-查看成员列表");
            MiniWorldMemberListActivity.start(context,
                    worldId,
                    getMvpPresenter().getOwnerUid() == AuthModel.get().getCurrentUid(),
                    (byte) 0);
        } else {
            ToastUtils.show("加入世界才可以查看哦！");
        }
    }

    @Override
    public void showDetailMessage(String msg) {
        toast(msg);
    }

    /**
     * An empty detail result closes the page.
     */
    @Override
    public void showDetailEmpty() {
        finish();
    }

    @Override
    public void showDetailPair(String title, String msg) {
        // The single button only dismisses; showConfirmDialog puts the given title, body and tip
        // into the shared confirm layout.
        showConfirmDialog(title, msg, "知道了", "不要灰心，群聊会定期腾出空位置哦～", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialogManager().dismissDialog();
            }
        });
    }

    @Override
    public void showDetailLoading() {
        // Records an exit statistic and broadcasts a state change with false and this world's id.
        // It then shows the completion dialog, which closes the page.
        StatisticManager.Instance().onEvent("world-page-exit-world", " 世界客态页-退出话题");
        EventBus.getDefault().post(MiniWorldStateChangedEvent.newInstance(false,
                Integer.valueOf(worldId)));
        showKickError("已退出话题");
    }

    @Override
    public void showKickError(String message) {
        // The dialog is built from an inflated custom view with no parent. The message goes into
        // its content text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mini_world_guest_page_complete_operation, null);
        TextView tvMsg = view.findViewById(R.id.tv_world_dialog_content);
        TextView tvButton = view.findViewById(R.id.tv_world_dialog_button);
        tvMsg.setText(message);
        // The button dismisses the dialog and finishes the activity.
        tvButton.setOnClickListener(v -> {
            onCompleteConfirmed(v);
        });
        getDialogManager().showCustomViewDialog(view);

        // A one-shot timer does the same after 3000 ms if the user hasn't pressed the button.
        // Cancelling it inside run ends the timer's thread after that single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismissDialogAndFinish();
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * Shared by the completion button and the timer; the dialog is dismissed before finish.
     */
    private void dismissDialogAndFinish() {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void showLeaveError(String msg) {
        // The button dismisses the dialog and asks the presenter to join the world's group chat.
        showConfirmDialog(msg, "加入群聊后可以和话题的朋友们谈天说地，确认加入群聊吗？", "立即加入", "活跃度太低会被移出群聊哦～", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialogManager().dismissDialog();
                getMvpPresenter().joinGroupChat();
            }
        });
    }

    @Override
    public void hideDetail() {
        // The invite dialog comes from a layout, so its views are looked up through the dialog's
        // window after it is shown.
        getDialogManager().showCustomDialog(R.layout.dialog_mini_world_guest_page_invite);
        Window dlgWindow = getDialogManager().getDialog().getWindow();
        TextView tvMessage = dlgWindow.findViewById(R.id.tv_world_dialog_message);
        SpannableString friendStr = new SpannableString("邀请好友");
        // The span covers the whole phrase and is EXCLUSIVE_EXCLUSIVE, so the text appended around
        // it stays regular weight.
        friendStr.setSpan(new StyleSpan(Typeface.BOLD), 0, friendStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder dialogMsg = new SpannableStringBuilder();
        // SpannableStringBuilder keeps the spans of appended SpannableStrings, so only the middle
        // phrase comes out bold.
        dialogMsg.append("快去").append(friendStr).append("吧");
        tvMessage.setText(dialogMsg);

        TextView tvConfirm = dlgWindow.findViewById(R.id.tv_world_dialog_button);
        // Confirm closes the dialog and opens the share dialog. Later closes it and records a
        // statistic.
        tvConfirm.setOnClickListener(v -> {
            onInviteFriendsClicked(v);
        });
        TextView tvLater = dlgWindow.findViewById(R.id.tv_world_dialog_later);
        tvLater.setOnClickListener(v -> {
            onNotEnoughMembersLater(v);
        });
    }

    @Override
    public void showDetailToast(String str) {
        // Runs after a successful join. It broadcasts a state change, and when opened from a room
        // it returns RESULT_OK with the given id.
        EventBus.getDefault().post(MiniWorldStateChangedEvent.newInstance(true));
        if (fromRoom) setResult(RESULT_OK, getIntent().putExtra("world_id", str));
        MiniWorldDetailInfo info = getMvpPresenter().getDetailInfo();
        // Without the agree flag, the success dialog shows at once and joinDialogPending protects
        // it from clearDetail. With the flag, the join is marked as awaiting approval and only a
        // toast appears, and checkJoinSuccessDialog shows the dialog on a later render once the
        // viewer is in the world.
        if (!info.isAgreeFlag()) {
            joinDialogPending = true;
            showJoinSuccessDialog(info);
        } else {
            SharedPreferenceUtils.put(AuthModel.get().getCurrentUid() + info.getId() + "", auditingState);
            toast("审核中");
        }
    }

    private void checkJoinSuccessDialog() {
        MiniWorldDetailInfo info = getMvpPresenter().getDetailInfo();
        // The cast expects an Integer stored under the key. An absent key yields defaultJoinState,
        // 0.
        int joinResult = (int) SharedPreferenceUtils.get(AuthModel.get().getCurrentUid() + info.getId() + "", defaultJoinState);
        // Both conditions are required. An approval still pending (stored 1, not yet in world)
        // shows nothing, and a member who never waited for approval (stored 0) also sees nothing.
        if (joinResult == auditingState && info.isInWorld()) {
            showJoinSuccessDialog(info);
        }
    }

    @Override
    public void onTabClick(int position) {
        // Logs the tab change and then moves the pager to that tab.
        trackTabSwitch(position);
        vpMiniWorld.setCurrentItem(position);
    }

    @Override
    public void clearDetail() {
        // Dismisses whatever dialog is showing, including the onCreate progress dialog, except
        // while the join success dialog is pending.
        if (!joinDialogPending) {
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public void showParties(List<AudioPartyInfo> parties) {
        // A null or empty list hides the whole party section rather than showing an empty strip.
        if (parties != null && parties.size() > 0) {
            llAudioParty.setVisibility(View.VISIBLE);
            if (audioPartyAdapter != null)
                audioPartyAdapter.setNewData(parties);
        } else {
            hideAudioPartySection("");
        }
    }

    private void showJoinSuccessDialog(MiniWorldDetailInfo info) {
        // Can be reached from a delayed render or a result callback, so a closing activity shows
        // nothing.
        if (isFinishing() || isDestroyed()) return;
        StatisticManager.Instance()
                .onEvent("world-page-enter-world", "世界客态页-加入世界成功");
        // Resets the stored state to 0 first, so a dialog shown from the approval path appears
        // only once.
        SharedPreferenceUtils.put(AuthModel.get().getCurrentUid() + info.getId() + "",  defaultJoinState);
        getDialogManager().showCustomDialog(R.layout.dialog_mw_join_succee);
        Window dlgWindow = getDialogManager().getDialog().getWindow();
        TextView tvMessage = dlgWindow.findViewById(R.id.tv_world_dialog_message);
        TextView tvGo = dlgWindow.findViewById(R.id.tv_world_dialog_button);
        TextView tvLater = dlgWindow.findViewById(R.id.tv_world_dialog_later);
        // Each view is null-checked because the views are looked up by id in the dialog window. If
        // any is missing, the dialog shows without text or handlers.
        if (tvMessage != null && tvGo != null && tvLater != null) {
            tvMessage.setText(info.getName());
            tvGo.setOnClickListener(v -> {
                onJoinConfirmClicked(v);
            });
            tvLater.setOnClickListener(v -> {
                onJoinLaterClicked(v);
            });
        }
    }

    private void onCompleteConfirmed(View v) {
        // Same outcome as the timer in showKickError.
        dismissDialogAndFinish();
    }

    private void onInviteFriendsClicked(View v) {
        getDialogManager().dismissDialog();
        StatisticManager.Instance().onEvent("world-page-invite-friends", "世界客态页-群成员不足邀请好友");
        showShareDialog();
    }

    private void onJoinConfirmClicked(View v) {
        // Clearing the flag before dismissing lets later reloads close dialogs again. The
        // presenter is then told to join with false, while the bottom chat button passes true.
        joinDialogPending = false;
        getDialogManager().dismissDialog();
        getMvpPresenter().onJoinClick(false);
    }

    private void onJoinLaterClicked(View v) {
        joinDialogPending = false;
        getDialogManager().dismissDialog();
    }

    private void onNotEnoughMembersLater(View v) {
        getDialogManager().dismissDialog();
        StatisticManager.Instance().onEvent("world-page-talk-next-time", "世界客态页-群成员不足下次再说");
    }

    private void updateUnreadCount(String tid) {
        // A world without a team id has no chat, so the badge is hidden.
        if (TextUtils.isEmpty(tid)) {
            tvUnReadCount.setVisibility(View.GONE);
            return;
        }

        // Reads the team's recent contact directly from the IM SDK. A team with no conversation
        // yet returns null and hides the badge.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(tid, SessionTypeEnum.Team);

        if (recentContact == null) {
            tvUnReadCount.setVisibility(View.GONE);
            return;
        }

        int unreadMsgCount = recentContact.getUnreadCount();

        if (unreadMsgCount > 0) {
            tvUnReadCount.setVisibility(View.VISIBLE);
            // Same cap as elsewhere: 98 shows "98", 99 and above show "99+".
            if (unreadMsgCount < 99)
                tvUnReadCount.setText(unreadMsgCount + "");
            else tvUnReadCount.setText("99+");
        } else {
            tvUnReadCount.setVisibility(View.GONE);
        }
    }

    private void requestWorldData() {
        // Asks the presenter to dissolve this world; reloadWorldData is the public entry to it.
        getMvpPresenter().dissolveWorld(worldId);
    }

    private void requestWorldState() {
        // Asks the presenter to exit this world; reloadWorldState is the public entry to it.
        getMvpPresenter().exitWorld(worldId);
    }

    private void onBackClicked(View v) {
        // Delegates to the base class's left-button behaviour.
        onLeftClickListener();
    }

    private void bindListeners() {
        // All of these and the popup menu items go to onClick, which dispatches on view id.
        tvInvite.setOnClickListener(this);
        layoutWorldBottomChat.setOnClickListener(this);
        layoutWorldBottomMember.setOnClickListener(this);
        tvWorldBottomAdd.setOnClickListener(this);
        ivPublish.setOnClickListener(this);

        ablMWInfo.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The state is saved so that showDetailInfo can pick the header visibility on
                // later renders.
                appBarState = state;
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.i("OffsetChangedListener", "EXPANDED");
                    // Expanded: header content visible and no title text.
                    layoutWorldHaveData.setVisibility(View.VISIBLE);
                    if (mTitleBar != null)
                        mTitleBar.setLeftText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.i("OffsetChangedListener", "COLLAPSED");
                    // Collapsed: the header content is hidden and the title bar shows the world
                    // name from the presenter instead.
                    layoutWorldHaveData.setVisibility(View.INVISIBLE);
                    mTitleBar.setLeftText(getMvpPresenter().getName());
                } else {
                    Log.i("OffsetChangedListener", "state");
                    // Any in-between state behaves like expanded.
                    layoutWorldHaveData.setVisibility(View.VISIBLE);
                    mTitleBar.setLeftText("");
                }
            }
        });
    }

    private List getBottomGuideViews(GuideHelper guideHelper) {
        // Guide anchored to the stranger's join bar.
        return guideHelper.createWorldGuide(layoutWorldBottom);
    }

    private List getChatGuideViews(GuideHelper guideHelper) {
        // Guide anchored to the member's chat button.
        return guideHelper.createChatGuide(layoutWorldBottomChat);
    }

    private void showGuestGuideView() {
        // Runs 500 ms after being posted, so it stops if the context is no longer valid by then.
        if (!ActivityUtil.isValidContext(context))
            return;
        GuideHelper guideHelper = new GuideHelper(context);
        guideHelper.show(() -> getBottomGuideViews(guideHelper));
        // The key is reset right after the guide is scheduled.
        GuideHelper.resetGuide("key_guide_mini_world_detail_guest");
    }

    private void showMemberGuideView() {
        if (!ActivityUtil.isValidContext(context))
            return;
        GuideHelper guideHelper = new GuideHelper(context);
        guideHelper.show(() -> getChatGuideViews(guideHelper));
        GuideHelper.resetGuide("key_guide_mini_world_detail_member");
    }

    private void showGuestGuide() {
        // Shows only when isGuideShown returns true for this key. Posting on the anchor view
        // delays it 500 ms, until the anchor has been laid out.
        if (GuideHelper.isGuideShown("key_guide_mini_world_detail_guest"))
            layoutWorldBottom.postDelayed(() -> showGuestGuideView(), 500);
    }

    private void showMemberGuide() {
        if (GuideHelper.isGuideShown("key_guide_mini_world_detail_member"))
            layoutWorldBottomChat.postDelayed(() -> showMemberGuideView(), 500);
    }

    private void showGuideForRole(boolean isMember) {
        if (isMember) {
            showMemberGuide();
        } else {
            showGuestGuide();
        }
    }

    private void trackTabSwitch(int position) {
        // Position 0 is logged as dynamics, and any other position as notices.
        if (position == 0) {
            StatisticManager.Instance().onEvent("world_page_notice", "切换公告和动态tab:动态");
        } else {
            StatisticManager.Instance().onEvent("world_page_notice", "切换公告和动态tab:公告");
        }
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setShareDialogListener(new ShareDialog.ShareDialogListener() {
                @Override
                public void onSharePlatform(Platform platform) {
                    // Nothing is shared without a world id.
                    if (TextUtils.isEmpty(worldId)) return;
                    getDialogManager().showProgressDialog(context);
                    // Fetches the world's share picture URL for the current user. The request is
                    // tied to the activity's DESTROY event, and the progress dialog is dismissed
                    // whether it succeeds or fails.
                    MiniWorldModel.getInstance()
                            .getWorldSharePicUrl(Long.parseLong(worldId), AuthModel.get().getCurrentUid())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new DontWarnObserver<String>() {
                                @Override
                                public void accept(String url, String errMsg) {
                                    super.accept(url, errMsg);
                                    getDialogManager().dismissDialog();
                                    // A null error message means the URL is valid and is shared as
                                    // an image to the chosen platform. Otherwise the error is
                                    // shown as a toast.
                                    if (errMsg == null) {
                                        ShareModel.get().shareImage(platform, url);
                                    } else {
                                        toast(errMsg);
                                    }
                                }
                            });
                }

                @Override
                public void onSelectFriend() {
                    // The share sheet is dismissed before the friend picker opens.
                    if (shareDialog != null && shareDialog.isShowing())
                        shareDialog.dismiss();
                    SelectFriendActivity.startFamilyInviteResult(MiniWorldGuestPageActivity.this);
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 104 carries the friend picked for sharing: target uid, plus a session type
            // that defaults to 1. The world card is sent only if the detail has loaded.
            if (requestCode == 104) {
                String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
                int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
                if (getMvpPresenter().getDetailInfo() == null) return;
                IMNetEaseManager.get().sendSharingMiniWorldMessage(sessionType, targetUid, getMvpPresenter().getDetailInfo());
            } else if (requestCode == 1) { //编辑话题信息
                getMvpPresenter().loadDetail(worldId);
            }
        }
    }

    private void showMenuForRole(int userType, boolean isEnableReminder, boolean isInGroupChat) {
        // Five menus: originator or member, each with or without group chat, plus the stranger
        // menu. The no-chat variants use a shorter popup.
        if (userType == MiniWorldDetailInfoVM.USER_TYPE_ORIGINATOR) {
            if (isInGroupChat) {
                showOriginatorMenu(isEnableReminder);
            } else {
                showOriginatorMenuNoChat();
            }
        } else if (userType == MiniWorldDetailInfoVM.USER_TYPE_MEMBER) {
            if (isInGroupChat) {
                showMemberMenu(isEnableReminder);
            } else {
                showMemberMenuNoChat();
            }
        } else {
            showStrangerMenu();
        }
    }

    private void showOriginatorMenu(boolean isEdit) {
        // Originator with chat: edit and dissolve items in a 151x210dp popup that dims the page
        // root.
        menuPopup = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_originator)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dip2px(this, 151))
                .setHeight(DensityUtil.dip2px(this, 210))
                .createPopup();
        menuPopup.getView(R.id.tv_world_guest_page_edit).setOnClickListener(this);
        menuPopup.getView(R.id.tv_world_guest_page_dissolve).setOnClickListener(this);
    }

    private void showOriginatorMenuNoChat() {
        // Originator without chat: same items, 144dp tall.
        menuPopup = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_originator_no_chat_room)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dip2px(this, 151))
                .setHeight(DensityUtil.dip2px(this, 144))
                .createPopup();
        menuPopup.getView(R.id.tv_world_guest_page_edit).setOnClickListener(this);
        menuPopup.getView(R.id.tv_world_guest_page_dissolve).setOnClickListener(this);
    }

    private void showMemberMenu(boolean isEdit) {
        // Member with chat: report and quit items, 210dp tall.
        menuPopup = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_member)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dip2px(this, 151))
                .setHeight(DensityUtil.dip2px(this, 210))
                .createPopup();
        menuPopup.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
        menuPopup.getView(R.id.tv_world_guest_page_quit).setOnClickListener(this);
    }

    private void showMemberMenuNoChat() {
        // Member without chat: report and quit items, 144dp tall.
        menuPopup = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_member_no_chat_room)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dip2px(this, 151))
                .setHeight(DensityUtil.dip2px(this, 144))
                .createPopup();
        menuPopup.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
        menuPopup.getView(R.id.tv_world_guest_page_quit).setOnClickListener(this);
    }

    private void showStrangerMenu() {
        // Stranger: report item only, 90dp tall.
        menuPopup = new EasyPopup(this)
                .setContentView(R.layout.menu_mini_world_guest_page_stranger)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(layoutPage)
                .setWidth(DensityUtil.dip2px(this, 151))
                .setHeight(DensityUtil.dip2px(this, 90))
                .createPopup();
        menuPopup.getView(R.id.tv_world_guest_page_report).setOnClickListener(this);
    }

    public void reloadWorldData() {
        // Public entry for other classes; it sends the dissolve request.
        requestWorldData();
    }

    public void reloadWorldState() {
        // Public entry for other classes; it sends the exit request.
        requestWorldState();
    }

    private void showQuitConfirm() {
        // The listener gets this activity so it can act on the confirm.
        getDialogManager().showOkCancelDialog("退出话题后将被移除群聊\n确认退出吗?", new GuestPageExitDialogListener(this));
    }

    private void showDissolveConfirm() {
        // Same pattern as the quit confirm, with its own listener class for dissolving.
        getDialogManager().showOkCancelDialog("解散话题后所有成员将被移出群聊\n确认解散话题吗?", new GuestPageDialogListener(this));
    }

    private void dismissMenu() {
        if (menuPopup != null) menuPopup.dismiss();
    }

    public void hideAudioPartySection(String joinedRoom) {
        // The argument is ignored; this only hides the party section.
        llAudioParty.setVisibility(View.GONE);
    }

    @Override
    public void showJoinError(String sourceId) {
        // Opens the team chat for the given source id after recording a statistic.
        StatisticManager.Instance().onEvent("world_page_enter_group_chat", "进入群聊:话题客态页");
        MiniWorldTeamMessageActivity.start(this, sourceId, true);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher handles the bottom bar, the invite text, the publish button and every
        // popup menu item.
        switch (v.getId()) {
            case R.id.tv_invite:
                StatisticManager.Instance().onEvent("world-page-invitation-members", "世界客态页-成员后面的邀请成员");
                showShareDialog();
                break;
            case R.id.layout_world_bottom_chat: //进入话题会话
                StatisticManager.Instance().onEvent("world-page-click-group-chat", "世界客态页-点击群聊");
                // The chat button passes true to the presenter, while the join success dialog
                // passes false.
                getMvpPresenter().onJoinClick(true);
                break;
            case R.id.layout_world_bottom_member: //进入成员列表
                StatisticManager.Instance().onEvent("world-page-view-members-list", "世界客态页-查看成员列表");
                // The boolean is true when the current user owns the world.
                MiniWorldMemberListActivity.start(context, worldId, getMvpPresenter().getOwnerUid() == AuthModel.get().getCurrentUid(), (byte) 0);
                break;
            case R.id.tv_world_bottom_add: //申请加入
                StatisticManager.Instance().onEvent("world-page-join-world", "世界客态页-加入世界");
                getMvpPresenter().joinWorld(worldId, fromRoom);
                break;

            //start menu
            case R.id.tv_world_guest_page_report: //举报
                StatisticManager.Instance().onEvent("world-page-reporting-world", "世界客态页-举报话题");
                dismissMenu();
                // An owner uid of -1 means there is no owner to report, so the report screen is
                // skipped.
                long target = getMvpPresenter().getOwnerUid();
                if (target == -1) break;
                Navigator.startReport(context, target, "world");
                break;
            case R.id.tv_world_guest_page_quit: //退出话题
                dismissMenu();
                showQuitConfirm();
                break;
            case R.id.tv_world_guest_page_edit: //编辑话题
                dismissMenu();
                // A null editable model means nothing opens. Request code 1 makes onActivityResult
                // reload the detail after a successful edit.
                MiniWorldEditableInfoVM editableInfoVM = getMvpPresenter().buildEditableInfo();
                if (editableInfoVM == null) break;
                MiniWorldEditActivity.start(this,
                        editableInfoVM,
                        1);
                break;
            case R.id.tv_world_guest_page_dissolve: //解散话题
                dismissMenu();
                showDissolveConfirm();
                break;
            //end menu

            case R.id.iv_publish: //发布动态
                StatisticManager.Instance().onEvent("world_publish_moments_b", "发布动态-话题");
                StatisticManager.Instance().onEvent("world_publish_moments", "发布动态-区分话题" + "-" + worldId);
                // Publishing is tied to this world by its numeric id.
                PublishActivity.startWithWorld(this, AccountUtil.toLong(worldId));
                break;

        }
    }

    public void showConfirmDialog(final String title, final String content, final String negative, final String err_msg, final View.OnClickListener positive) {
        // Any open dialog is dismissed first, so this dialog replaces it.
        getDialogManager().dismissDialog();
        getDialogManager().showCustomDialog(R.layout.dialog_mw_comfirm);
        Window dlgWindow = getDialogManager().getDialog().getWindow();
        TextView tvTitle = dlgWindow.findViewById(R.id.tv_title);
        TextView tvContent = dlgWindow.findViewById(R.id.tv_content);
        TextView tvConfirm = dlgWindow.findViewById(R.id.tv_confirm_btn);
        TextView tvErr = dlgWindow.findViewById(R.id.tv_tips);
        if (tvTitle != null)
            tvTitle.setText(title);

        if (tvContent != null)
            tvContent.setText(content);

        if (tvConfirm != null) {
            // The text passed as "negative" labels the only button, and that button runs the
            // "positive" listener. err_msg fills the tip line under it.
            tvConfirm.setText(negative);
            tvConfirm.setOnClickListener(positive);
        }
        if (tvErr != null)
            tvErr.setText(err_msg);
    }

    public static void start(Context activity, @NonNull String worldId) {
        // Records the entry event and starts the page with only the world_id extra, so fromRoom
        // stays false on this path.
        StatisticManager.Instance().onEvent("world_view_wolrd_page_b", "进入话题客态页-区分世界:世界id:" + worldId);
        Intent intent = new Intent(activity, MiniWorldGuestPageActivity.class);
        intent.putExtra("world_id", worldId);
        activity.startActivity(intent);
    }

}
