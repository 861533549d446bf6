/*
 * Connects the tab bar to a FragmentManager: each selection hides the previous tab's fragment and
 * shows the new tab's fragment, or adds it the first time, finding it again by a tag built from
 * the tab type. The message badge is refreshed by the NIM recent-contact observer and on every
 * resume; dynamic and visitor counts arrive as EventBus events. EventBus and NIM are registered in
 * onCreate and released in onDestroy, so the two must stay paired.
 */
package com.pelmebex.moshen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.KickOutEvent;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.community.event.UnReadCountEvent;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.home.bean.MainTabType;
import com.pelmebex.core.home.event.VisitorUnreadCountEvent;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.user.event.NeedCompleteInfoEvent;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.community.square.SquareDynamicFragment;
import com.pelmebex.moshen.home.fragment.HomeFragment;
import com.pelmebex.moshen.home.fragment.HomePlayFragment;
import com.pelmebex.moshen.home.fragment.MeFragment;
import com.pelmebex.moshen.home.presenter.MainPresenter;
import com.pelmebex.moshen.home.view.RoomView;
import com.pelmebex.moshen.quick_pass.QuickPassLoginAct;
import com.pelmebex.moshen.ui.im.recent.RecentFragment;
import com.pelmebex.moshen.ui.login.AddUserInfoActivity;
import com.pelmebex.moshen.ui.widget.MainTabLayout;
import com.pelmebex.moshen.utils.BannerJumpHelper;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen: the bottom tabs from InitialModel (home, square, games, messages, me) over one
 * fragment each, created on first selection. It logs the saved account in on start and opens the
 * login screen when there is none, when auto login fails, and on logout or kick-out (leaving the
 * room first). Extras "url" and "type" (a splash link) are opened as a banner of that skip type.
 */
@PresenterClass(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<RoomView, MainPresenter>
        implements RoomView, MainTabLayout.TabClickListener {
    private static final String TAG = "MainActivity";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TYPE = "type";

    private MainTabLayout mainTabLayout;
    private int currentTab;

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; any change to recent
     * contacts refreshes the message badge.
     */
    private final Observer<List<RecentContact>> recentContactObserver = contacts -> updateMsgNum();

    public static void startMainActivity(Context context) {
        startMainActivityWithIntent(context, new Intent());
    }

    /**
     * Starts the main screen with the extras of {@code intent}.
     */
    public static void startMainActivityWithIntent(Context context, Intent intent) {
        // Copies the given intent's action, data and extras, so a link carried by it reaches
        // openJump.
        Intent main = new Intent(intent);
        main.setClass(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, screens above an existing main screen are closed and it
        // receives onNewIntent instead of a second copy being created.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(main);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainTabLayout = findViewById(R.id.main_tab_layout);
        mainTabLayout.setOnTabClickListener(this);
        mainTabLayout.setDefaultTabType(InitialModel.get().getDefaultHomeTab());
        InitialModel.get().getMainTabInfosLiveData().observe(this, mainTabLayout::setMainTabInfoList);
        InitialModel.get().init(false);
        // Registered before autoLogin starts, so events posted while it runs reach the subscribers
        // below.
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        autoLogin();
        // Handles a link on the launching intent; later links arrive through onNewIntent.
        openJump(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that created the
        // screen.
        setIntent(intent);
        openJump(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is read again on every return, so the badge shows changes made while the
        // screen was not in front.
        updateMsgNum();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void autoLogin() {
        AuthModel.get().autoLogin()
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    // Only a failure leads to the login screen; success needs nothing here.
                    if (throwable != null) {
                        openLogin();
                    }
                });
    }

    private void openLogin() {
        QuickPassLoginAct.start(this);
    }

    private void openJump(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        // A link needs both a non-empty url and a non-zero type; 0 is also what getIntExtra
        // returns when the extra is missing.
        if (TextUtils.isEmpty(url) || type == 0) {
            return;
        }
        BannerInfo banner = new BannerInfo();
        banner.setSkipType(type);
        banner.setSkipUri(url);
        BannerJumpHelper.jumpToBanner(this, banner);
    }

    private void updateMsgNum() {
        mainTabLayout.setMsgNum(NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Override
    public void onTabSelected(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On the first call currentTab is still 0, so only a fragment already tagged for a tab of
        // type 0 would be hidden.
        Fragment current = manager.findFragmentByTag(tag(currentTab));
        if (current != null) {
            transaction.hide(current);
        }
        Fragment next = manager.findFragmentByTag(tag(tab));
        // Fragments are created lazily. An unknown tab type gets null and nothing is added, yet
        // currentTab still changes.
        if (next == null) {
            next = createTabFragment(tab);
            if (next != null) {
                transaction.add(R.id.main_fragment_container, next, tag(tab));
            }
        } else {
            transaction.show(next);
        }
        // Allowing state loss keeps a tab change after onSaveInstanceState from throwing, though
        // such a change can be lost if the screen is re-created.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    @Nullable
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case MainTabType.TAB_TYPE_HOME:
                return new HomeFragment();
            case MainTabType.TAB_TYPE_SQUARE:
                // Square type 1 is the recommended feed.
                return SquareDynamicFragment.newInstance(1);
            case MainTabType.TAB_TYPE_GAME:
                return HomePlayFragment.newInstance();
            case MainTabType.TAB_TYPE_MSG:
                return new RecentFragment();
            case MainTabType.TAB_TYPE_ME:
                return new MeFragment();
            default:
                return null;
        }
    }

    private static String tag(int tab) {
        // One tag per tab type, e.g. tab 3 gives "main_tab_3"; the FragmentManager finds fragments
        // by this tag again after re-creation.
        return "main_tab_" + tab;
    }

    /**
     * Shows why a room could not be entered.
     */
    public void showLimitDialog(String message) {
        getDialogManager().showOkDialog(message);
    }

    /**
     * The room left on logout or kick-out.
     */
    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        Log.i(TAG, "left room " + (roomInfo == null ? null : roomInfo.getRoomId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Leaves the room before the login screen opens.
        getMvpPresenter().exitRoom();
        openLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOut(KickOutEvent event) {
        getMvpPresenter().exitRoom();
        openLogin();
    }

    /**
     * A user logged in without a nick or avatar completes the profile of sign-up first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent event) {
        startActivity(new Intent(this, AddUserInfoActivity.class));
    }

    /**
     * ThreadMode.MAIN delivers these events on the UI thread, which the tab layout updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadCount(UnReadCountEvent event) {
        mainTabLayout.setUnReadDynamicCount(event.getTotal());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitorUnreadCount(VisitorUnreadCountEvent event) {
        mainTabLayout.setUnreadVisitorCount(event.getVisitNum());
    }
}
