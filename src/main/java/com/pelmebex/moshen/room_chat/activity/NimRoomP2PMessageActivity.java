/*
 * Hosts a one-to-one chat shown inside a room screen. It builds a MessageFragment flagged as
 * in-room for the peer account, and UIKit observers keep the toolbar title and online-state
 * subtitle current. It closes itself when the room reports a kick-out or when the root view is
 * tapped. Observers are registered in onCreate and removed in onDestroy through the same
 * boolean-switched helpers. Custom notifications for this peer are filtered by session id and
 * type, then shown as a typing toast only while the screen is resumed. onNewIntent swaps the peer
 * account and rebuilds the title, tips and fragment without recreating the activity.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.SystemUidUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.events.EmptyModelB;
import com.pelmebex.moshen.ui.im.avtivity.NewBaseMessageActivity;
import com.pelmebex.moshen.ui.im.fragment.MessageFragment;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NimRoomP2PMessageActivity extends NewBaseMessageActivity {

    /**
     * Banner offering a close-tips prompt. initViews decides its visibility, and it is hidden once
     * the user closes it.
     */
    private View tipsLayout;

    private ImageView closeTipsView;

    /**
     * 对方的Uinfo信息
     */
    private UserInfoObserver uinfoObserver;

    /**
     * Any friend add, update or delete recomputes the title for the peer account, whichever
     * accounts the list holds; the blacklist callbacks do nothing.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_room_message;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
    }

    /**
     * Reuses the launching intent's extras, or an empty Bundle when there are none, so the
     * fragment receives what start put there, then marks the session as P2P and in-room.
     */
    @Override
    protected MessageFragment createMessageFragment(Intent intent) {
        Bundle bun = intent.getExtras();
        if (bun == null) bun = new Bundle();
        bun.putSerializable("type", SessionTypeEnum.P2P);
        bun.putBoolean("inRoom", true);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(bun);
        messageFragment.setContainerId(R.id.message_fragment_container);
        // Level limits are set only for non-system accounts. Each cached value is null-checked
        // because the login user, its level or the init info may not be loaded yet, and a missing
        // one is simply skipped.
        if(!SystemUidUtil.isSystemUid(account)){
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if(userInfo != null){
                UserLevelVo levelVo = userInfo.getUserLevelVo();
                if(levelVo != null){
                    messageFragment.setCurrentLevel(levelVo.experLevelSeq);
                }
            }
            InitInfo initInfo = InitialModel.get().getCacheInitInfo();
            if(initInfo != null){
                messageFragment.setLimitLevel(initInfo.getPrivateChatLevelNo());
                messageFragment.setLimitLevel(initInfo.getPrivateChatRegisterDay());
            }
        }
        return messageFragment;
    }

    /**
     * 显示消息提示
     */
    protected void showCommandMessage(CustomNotification message) {
        // resumed is true between onResume and onStop, so notifications arriving while the screen
        // is stopped produce no toast.
        if (!NimRoomP2PMessageActivity.this.resumed) {
            return;
        }

        String content = message.getContent();
        // Only a parsed id of 1 produces a toast. Any exception while parsing or reading the
        // content is swallowed, so a malformed notification does not escape the observer.
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                //正在输入
                ToastUtils.show("对方正在输入...");

            }
        } catch (Exception e) {
        }
    }

    private View.OnClickListener onCloseTipsClickListener = view -> onCloseTipsClick(view);

    /**
     * Records the account in IMFriendModel so shouldShowCloseTips returns false for it from then
     * on, then hides the banner right away.
     */
    private void onCloseTipsClick(View view) {
        IMFriendModel.get().addCloseTipsAccount(account);
        tipsLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener onRootClickListener = view -> onRootClick(view);

    /**
     * Posts EmptyModelB on the EventBus before finishing, so its subscribers are notified that
     * this screen is closing.
     */
    private void onRootClick(View view) {
        EventBus.getDefault().post(new EmptyModelB());
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below use findViewById and account, so they run after super.onCreate. The
        // kick-out subscription is bound to the lifecycle. Only KICK_OUT_ROOM events pass its
        // filter, and each one finishes the activity.
        super.onCreate(savedInstanceState);
        // 请求buddy详细信息
        requestBuddyInfo();
        // 显示在线状态
        displayOnlineState();
        // 注册各种事件监听对象
        registerObservers(true);
        // 注册在线状态改变监听器
        registerOnlineStateChangeListener(true);
        // 监听聊天室退出
        IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .filter(event -> event.getEvent() == RoomEvent.KICK_OUT_ROOM)
                .subscribe(event -> onRoomEventFinish(event));
        // 其他一些控件的初始化
        initViews();

    }

    private void onRoomEventFinish(RoomEvent ev) throws Exception {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Tips are shown only to strangers: false for friends, false for system accounts, and
     * otherwise true until the user has closed tips for this account. Example: a non-friend,
     * non-system account with no close record yields true.
     */
    private boolean shouldShowCloseTips() {
        if (IMFriendModel.get().isMyFriend(account)) {
            return false;
        }

        if (SystemUidUtil.isSystemUid(account)) {
            return false;
        }

        return !IMFriendModel.get().hasCloseTips(account);
    }

    /**
     * Runs from onCreate and again from onNewIntent, so visibility is reset for a new account; the
     * close listener is attached only when the banner is shown.
     */
    private void initViews() {
        tipsLayout = findViewById(R.id.rl_tips);
        closeTipsView = (ImageView) findViewById(R.id.iv_close_tips);
        if (shouldShowCloseTips()) {
            tipsLayout.setVisibility(View.VISIBLE);
            closeTipsView.setOnClickListener(onCloseTipsClickListener);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.root_view).setOnClickListener(onRootClickListener);
    }

    /**
     * Returns early when UIKit online state is disabled, leaving the subtitle untouched; otherwise
     * shows the provider's detail text for the current account.
     */
    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }

    /**
     * One switch drives all three registrations, so onDestroy can undo exactly what onCreate
     * added; passing false to the SDK and UIKit calls removes the observer.
     */
    private void registerObservers(boolean register) {
        if(register){
            registerUserInfoObserver();
        }else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(this.contactObserver, register);
    }

    /**
     * 注册/注销在线状态改变观者
     */
    private void registerOnlineStateChangeListener(boolean register) {
        // Both registering and removing are skipped when online state is disabled, matching the
        // guard in displayOnlineState.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(this.onlineStateObserver, register);
    }

    /**
     * 在线状态观察者
     */
    OnlineStateChangeObserver onlineStateObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Only a change set that includes the current peer triggers a subtitle refresh; other
            // accounts are ignored.
            if (accounts.contains(account)) {
                // 更新聊天对象的在线状态
                displayOnlineState();
            }
        }
    };

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(account)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    /**
     * 获取对方的信息
     */
    private void requestBuddyInfo() {
        // Writes the P2P title for the current account into the custom toolbar view, makes it
        // visible and wires the back button. It runs again whenever the peer's user info changes
        // and after onNewIntent switches accounts.
        TextView toolbarTitle=(TextView)findViewById(R.id.tv_toolbar_title);
        String title=UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        toolbarTitle.setText(ssb);
        toolbarTitle.setVisibility(View.VISIBLE);
        Log.e("requestBuddyInfo", "requestBuddyInfo: "+title );
        findViewById(R.id.iv_back).setOnClickListener(backListener);
    }
    View.OnClickListener backListener=v -> onBackClick(v);

    /**
     * 注销对方信息观察者
     */
    private void unregisterUserInfoObserver() {
        // Guarded because uinfoObserver stays null if registration never ran.
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already on top receives onNewIntent instead of a
     * second copy being stacked, which is why onNewIntent handles a changed account.
     */
    public static void start(Context context, String contactId) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimRoomP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every observer added in onCreate; the user info observer is removed only if it
        // was created.
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        // Refreshes only when a current account exists and the new extra differs. Reopening with
        // the same account, or with an empty current account, leaves the screen as is. The steps
        // mirror onCreate, then switchContent replaces the chat fragment with one built from the
        // new intent.
        if (!TextUtils.isEmpty(this.account) && !this.account.equals(account)) {
            // 处理这种情况：不重新启动Activity，onNewIntent后一些状态没有刷新
            this.account = account;

            // 重新设置titleBar
            requestBuddyInfo();
            displayOnlineState();

            // 重新初始化其他一些控件
            initViews();

            // 重新设置聊天区域fragment
            messageFragment = (MessageFragment) switchContent(createMessageFragment(intent));
        }
    }

    /**
     * Read by showCommandMessage and written only in the lifecycle callbacks below, which Android
     * runs on the main thread.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so a paused but still visible screen keeps
        // showing typing toasts.
        resumed = false;
    }

    /**
     * Drops notifications from other sessions or non-P2P sessions before handing the rest to
     * showCommandMessage.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!NimRoomP2PMessageActivity.this.account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }

    };
}
