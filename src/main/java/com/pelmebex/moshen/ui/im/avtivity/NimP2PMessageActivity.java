/*
 * Runs a one-to-one chat screen for a single account. It hosts a MessageFragment and adds a
 * toolbar title, a warning banner, a blacklist entry and a card for the room the other user is
 * chatting in. onCreate looks up the views, loads the partner's profile through requestBuddyInfo,
 * then registers chat SDK observers and the EventBus subscriber, which onDestroy removes again.
 * The account and userInfo fields drive every update: profile, contact, online-state and
 * notification callbacks filter on account, and updateTipsVisibility reads userInfo. When a
 * running instance is reused, onNewIntent swaps in a new account and repeats the loading steps.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.audio.event.VoiceShakeHeartEvent;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.mentoring_relationship.event.MentoringSuccessEvent;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.praise.event.IsLikedEvent;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.core.utils.SystemUidUtil;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.common.widget.TagImageSpan;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.mentoring.dialog.BuildMentoringSuccessDialog;
import com.pelmebex.moshen.ui.im.fragment.MessageFragment;
import com.pelmebex.moshen.ui.im.shakeheart.ShakeHeartDialog;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimP2PMessageActivity extends NewBaseMessageActivity {

    private ImageView closeTipsButton;
    private ImageView attentionButton;
    //黑名单入口
    private TextView blackListButton;
    private TextView tipsText;
    private View tipsLayout;
    /**
     * Built on first registration and then kept, so the same instance can later be passed to the
     * unregister call.
     */
    private UserInfoObserver userInfoObserver;
    private final OnlineStateChangeObserver onlineStateObserver = this::onOnlineStateChanged;
    /**
     * Set true in onResume and false in onStop; showCommandMessage shows the typing toast only
     * while it is true.
     */
    private boolean isForeground = false;
    private final Observer<CustomNotification> customNotificationObserver = this::onCustomNotification;
    /**
     * Any friend or blacklist change re-evaluates the banner; the account lists are not checked,
     * so changes about other users also trigger it.
     */
    private final ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddUserToBlackList(List<String> account) {
            updateTipsVisibility();
        }

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateTipsVisibility();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateTipsVisibility();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            updateTipsVisibility();
        }
    };
    /**
     * Profile of the chat partner. It is null until the fetch in requestBuddyInfo delivers it, and
     * onNewIntent resets it to null, in which case the banner falls back to the friendship check.
     */
    @Nullable
    private UserInfo userInfo;

    /**
     * For system accounts the method returns before the view lookup, so the button keeps its
     * layout visibility and gets no click handler.
     */
    private void initBlackListButton() {
        if (SystemUidUtil.isSystemUid(account)) {
            return;
        }
        blackListButton = findViewById(R.id.iv_add_black_list);
        blackListButton.setVisibility(View.VISIBLE);
        blackListButton.setOnClickListener(this::onBlackListClick);
    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.toolbar, new NimToolBarOptions());
    }

    /**
     * The ban warning comes first and shows even if the user closed the tips earlier; next comes
     * the non-friend text when isNotFriend holds; otherwise the banner hides. Example: a
     * non-friend whose profile is not loaded yet gets the privacy text, which switches to the ban
     * text once userInfo arrives with isBanAccount true.
     */
    private void updateTipsVisibility() {
        if (userInfo != null && userInfo.isBanAccount()) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText("温馨提醒：当前对方账号存在异常，请谨慎来往！");
        } else if (isNotFriend()) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText("温馨提示：对方和您非好友关系，请注意隐私安全！");
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新 title
     */
    private void updateToolbarTitle() {
        // Gives a title from the UI kit's naming before the server profile arrives;
        // requestBuddyInfo later overwrites it with the badged nick.
        String title = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        TextView titleText = getToolBar().findViewById(R.id.tv_toolbar_title);
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    private void onBlackListClick(View v) {
        AddBlackListActivity.start(NimP2PMessageActivity.this, account);
    }

    /**
     * Online-state events carry a set of accounts; only sets that include the current partner
     * refresh the subtitle.
     */
    private void onOnlineStateChanged(Set<String> accounts) {
        if (accounts.contains(account)) {
            displayOnlineState();
        }
    }

    private void onCustomNotification(CustomNotification notification) {
        // Drops notifications for other sessions or for non-P2P session types, so only this
        // partner's commands reach showCommandMessage.
        if (!account.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }
        showCommandMessage(notification);
    }

    private void onCloseTipsClick(View view) {
        // Recording the account makes isNotFriend return false for it from then on, so the
        // non-friend tip stays closed; a ban warning still shows because updateTipsVisibility
        // checks it first.
        IMFriendModel.get().addCloseTipsAccount(account);
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * True only when all three hold: the account is not a friend, is not a system account, and its
     * tip has not been closed.
     */
    private boolean isNotFriend() {
        return !IMFriendModel.get().isMyFriend(account)
                && !SystemUidUtil.isSystemUid(account)
                && !IMFriendModel.get().hasCloseTips(account);
    }

    /**
     * 启动聊天，并携带 gameId
     */
    public static void startWithGameId(Context context, String account, String gameId) {
        Intent intent = new Intent();
        // createMessageFragment later copies this gameId into the fragment arguments when it is
        // non-empty.
        intent.putExtra("gameId", gameId);
        startWithIntent(context, account, intent);
    }

    /**
     * 启动聊天
     */
    public static void startWithIntent(Context context, String account, Intent intent) {
        // A null intent is replaced, so callers may pass null and still get the account and
        // customization extras.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimP2PMessageActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and
        // receives the intent through onNewIntent, so no second instance is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动聊天
     */
    public static void start(Context context, String account) {
        startWithIntent(context, account, new Intent());
    }

    /**
     * 启动聊天
     */
    public static void start(Context context, String account, boolean isFromVoiceMatch) {
        // Builds the same extras and flags as startWithIntent by hand and adds the
        // isFromVoiceMatch flag.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.putExtra("isFromVoiceMatch", isFromVoiceMatch);
        intent.setClass(context, NimP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void displayOnlineState() {
        // When the UI kit has online state turned off, the subtitle is left as it is.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }

    /**
     * One flag drives both directions, so onCreate and onDestroy share this path; the user-info
     * observer needs its own branch because it is created on demand.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // Skipped under the same condition as displayOnlineState, so registration and removal stay
        // balanced.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
    }

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only changes for the current partner refetch the profile, and each refetch
                    // repeats every request in requestBuddyInfo.
                    if (accounts.contains(account)) {
                        requestBuddyInfo();
                    }
                }
            };
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    @SuppressLint("CheckResult")
    private void requestBuddyInfo() {
        updateToolbarTitle();
        // account must parse as a long, here and again in the detail request below; a non-numeric
        // account throws before any request starts.
        UserModel.get().getUserInfo(Long.valueOf(account)).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(final UserInfo info) throws Exception {
                // Without noble info the path is empty. Whenever no drawable can be created, d is
                // null and the title is the plain nick.
                String badgeLocalPath = info.getNobleInfo() != null
                        ? NobleUtil.getLocalResourcePath(info.getNobleInfo().getBadge()) : "";
                Drawable d = Drawable.createFromPath(badgeLocalPath);

                TextView titleText = getToolBar().findViewById(R.id.tv_toolbar_title);
                // With a badge, the nick gets one leading space that the image span then covers.
                // For nick "Ann" the title is " Ann" and length is 1, so the span covers index 0
                // up to 1 and only the space is drawn as the badge.
                String title = (d != null ? " " : "") + info.getNick();
                int length;
                if (d != null) {
                    length = 1;
                } else {
                    length = 0;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                if (d != null) {
                    // The badge is scaled to a square whose side is the badge_tab_category_height
                    // dimension in pixels.
                    int size = (int) getResources().getDimension(R.dimen.badge_tab_category_height);
                    d.setBounds(0, 0, size, size);
                    TagImageSpan span = new TagImageSpan(d);
                    //span[ 0 , length )代表当前span
                    builder.setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                titleText.setText(builder);
                titleText.setVisibility(View.VISIBLE);

                // The attention button is looked up only here, after the profile arrives; onPraise
                // and onIsLiked use this field.
                attentionButton = findViewById(R.id.iv_attention);

                //如果不是自己，则需查询是否已经被关注
                if (AuthModel.get().getCurrentUid() != info.getUid()) {
                    // The returned stream is subscribed with no handlers attached here.
                    PraiseModel.get()
                            .isPraised(AuthModel.get().getCurrentUid(), info.getUid())
                            .subscribe();
                }

                // Stored before updateTipsVisibility so the ban check sees the fresh profile.
                userInfo = info;
                updateTipsVisibility();
            }
        });
        // Sets the activity title to empty; the name the user sees comes from the tv_toolbar_title
        // view.
        setTitle("");

        TextView addBlackTipText = getToolBar().findViewById(R.id.tv_add_black_tip);
        List<String> blackList = BlackListRepository.getInstance().getBlackList();
        // Hidden by default, so an empty or null blacklist leaves the tip hidden; it shows only
        // when the partner is on the list.
        addBlackTipText.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(blackList)) {
            addBlackTipText.setVisibility(blackList.contains(account) ? View.VISIBLE : View.GONE);
        }

        // 对方正在热聊的房间
        if (!SystemUidUtil.isSystemUid(account)) {
            // System accounts skip this request, so the card keeps its layout visibility;
            // bindToLifecycle ties the request to this activity's lifecycle.
            UserModel.get().getUserInfoDetail(Long.parseLong(account))
                    .compose(bindToLifecycle())
                    .subscribe(new BeanObserver<UserDetailInfo>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(@NonNull UserDetailInfo bean) {
                            UserDetailInfo.DataBean data = bean.getData();
                            // The card shows only when detail data exists and roomUid is positive;
                            // a zero roomUid, missing data or an error response hides it.
                            if (data != null && data.getRoomUid() > 0) {
                                View view = findViewById(R.id.cl_user_details);
                                view.setVisibility(View.VISIBLE);


                                ImageView avatarView = findViewById(R.id.iv_avatar);
                                TextView nickView = findViewById(R.id.tv_nick);
                                TextView contentView = findViewById(R.id.tv_content);
                                nickView.setText(data.getNick());
                                ImageLoader.loadAvatarUrl(data.getAvatar(), avatarView);
                                // The room title goes through subAndReplaceDot with 5 before it is
                                // quoted in the status text.
                                contentView.setText("正在\"" + StringExtensionKt.subAndReplaceDot(data.getRoomTitle(),5) + "\"热聊中");

                                avatarView.setOnClickListener(v -> onAvatarClick(data, v));
                                view.setOnClickListener(v -> onRoomClick(data, v));
                            } else {
                                setViewVisible(false);
                            }
                        }

                        private void onAvatarClick(UserDetailInfo.DataBean detailBean, View v) {
                            UserInfoActivity.UserInfoLauncher.start(context, detailBean.getUid());
                        }

                        private void onRoomClick(UserDetailInfo.DataBean detailBean, View v) {
                            // Opens the partner's room with 2 as the source argument, passing the
                            // partner's nick and uid as text.
                            AVRoomActivity.startRoomWithSource(context,detailBean.getRoomUid(),2,detailBean.getNick(),String.valueOf(detailBean.getUid()));
                        }

                        @Override
                        public void onErrorMsg(String errorMsg) {
                            setViewVisible(false);
                        }

                        private void setViewVisible(boolean visible) {
                            View view = findViewById(R.id.cl_user_details);
                            view.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    private void unregisterUserInfoObserver() {
        // Does nothing if the observer was never created.
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before initBlackListButton and requestBuddyInfo, whose code
        // writes to them.
        tipsLayout = findViewById(R.id.rl_tips);
        closeTipsButton = findViewById(R.id.iv_close_tips);
        tipsText = findViewById(R.id.tv_tips);
        closeTipsButton.setOnClickListener(this::onCloseTipsClick);
        initBlackListButton();
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        // Registers this activity for the four Subscribe handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // If the profile has not arrived yet, only the friendship rule applies here; the fetch
        // callback runs this again with userInfo set.
        updateTipsVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observers that onCreate registered, including the same user-info instance.
        registerObservers(false);
        registerOnlineStateChangeListener(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MessageFragment createMessageFragment(Intent intent) {
        // Launch extras, including account, are reused as fragment arguments; a missing extras
        // bundle becomes an empty one.
        Bundle arguments = intent.getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        String gameId = intent.getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {
            arguments.putString("gameId", gameId);
        }
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        // 限制文字聊天等级
        if (!SystemUidUtil.isSystemUid(account)) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (userInfo != null) {
                UserLevelVo userLevelVo = userInfo.getUserLevelVo();
                if (userLevelVo != null) {
                    messageFragment.setCurrentLevel(userLevelVo.experLevelSeq);
                }
            }

            InitInfo initInfo = InitialModel.get().getCacheInitInfo();
            if (initInfo != null) {
                messageFragment.setLimitLevel(initInfo.getPrivateChatLevelNo());
            }
        }

        return messageFragment;
    }

    /**
     * Only the numeric id field of the JSON content is read: id 1 shows the typing toast, and id 2
     * or any other id does nothing. Content that fails to parse ends in the catch with no effect.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isForeground) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");

            if (id == 2) {
                return;
            } else if (id == 1) {
                // 正在输入
                ToastUtils.show("对方正在输入...");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceShakeHeart(VoiceShakeHeartEvent event) {
        // showTextHint from the event is passed to the dialog, which is shown under the tag
        // shake_heart.
        ShakeHeartDialog.newInstance(event.showTextHint).show(getSupportFragmentManager(),"shake_heart");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        // Ignores praise events about anyone but the partner, and all events when the partner is
        // the current user.
        if (event.getLikedUid() != Long.valueOf(account) ||
                Long.valueOf(account) == AuthModel.get().getCurrentUid()) {
            return;
        }
        if (event.isFailed()) {
            toast(event.getError());
        } else {
            // After a successful praise or unpraise, the button hides and loses its handler;
            // isPraise chooses the toast string.
            attentionButton.setVisibility(View.GONE);
            attentionButton.setOnClickListener(null);
            toast(event.isPraise() ? R.string.attention_success : R.string.cancel_fan_success);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsLiked(IsLikedEvent event) {
        // A liked partner hides the button. Otherwise the button shows, and a click sends praise
        // for the account with true.
        if (event.isLiked) {
            attentionButton.setVisibility(View.GONE);
        } else {
            attentionButton.setVisibility(View.VISIBLE);
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PraiseModel.get().praise(Long.valueOf(account), true).subscribe();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMentoringSuccessEvent(MentoringSuccessEvent event) {
        // Shows the mentoring dialog on every MentoringSuccessEvent without checking which account
        // it concerns.
        new BuildMentoringSuccessDialog().showBuildMentoring(getSupportFragmentManager());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newAccount = intent.getStringExtra("account");
        // Only a different account reloads; if the current account is empty or equals the new one,
        // the intent changes nothing here.
        if (TextUtils.isEmpty(account) || account.equals(newAccount)) {
            return;
        }
        account = newAccount;
        // Cleared first so the banner is not computed from the previous partner's ban flag.
        userInfo = null;
        requestBuddyInfo();
        displayOnlineState();
        updateTipsVisibility();
        // A fresh fragment built from the new intent replaces the old one, and the returned
        // fragment is stored in messageFragment.
        messageFragment = (MessageFragment) switchContent(createMessageFragment(intent));
    }

}
