/*
 * Shows a mini-world team chat. The activity hosts a TeamMessageFragment for the team session and
 * keeps the team's name and validity tip in sync through NIM observers. It also shows the chat
 * topic and creator-only controls once showChatInfo delivers the chat info. onCreate binds views,
 * registers the avatar listener and observers, subscribes to team events, then requests team info
 * and the group chat; releaseListeners and onDestroy undo this. Avatar taps open a user card whose
 * gift callback sends a team gift and posts the resulting message. Presenter events resolve a
 * voice room, optionally rename it, then enter it, and showMessage announces an audio party in the
 * chat.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.toolbox.GiftToolbox;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.core.miniworld.bean.OpenAudioPartyAttachment;
import com.pelmebex.core.miniworld.event.MWChatTopicEvent;
import com.pelmebex.core.miniworld.model.MiniWorldHelper;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.widget.InputDialog;
import com.pelmebex.moshen.base.view.MiniWorldChatView;
import com.pelmebex.moshen.gift.GiftPanelCallbackImpl;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldRoomPresenter;
import com.pelmebex.moshen.team.view.TeamMessageFragment;
import com.pelmebex.moshen.ui.im.avtivity.BaseMessageActivity;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.moshen.ui.widget.dialog.NobleOpenDialog;
import com.pelmebex.moshen.usercard.UserCardMenus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.AvatarClickListener;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.event.ActiveEvent;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MWTeamRoomMessageAct extends BaseMessageActivity implements MiniWorldChatView, AudioPartyDialog.AudioPartyDialogListener {
    /**
     * Same object as this activity, set in onCreate; used where a Context is needed inside
     * anonymous classes.
     */
    private Context context;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    /**
     * Account id read from the launch intent and used only to load the group chat; team lookups
     * and the avatar listener use the inherited account field.
     */
    private String account2;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    private MiniWorldRoomPresenter presenter;
    private Unbinder unbinder;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.invalid_team_tip)
    View invalidTeamTipView;
    @BindView(R.id.invalid_team_text)
    TextView invalidTeamTipText;
    @BindView(R.id.tv_mini_world_group_theme_edit)
    TextView tvThemeEdit;
    @BindView(R.id.vs_start_mw_team_tips)
    ViewStub vsStartTips;
    @BindView(R.id.tv_mini_world_group_theme)
    TextView tvTheme;
    private Team team;
    /**
     * Null until showChatInfo runs; gift reporting, active reporting, the rename dialog, theme
     * editing and topic updates all skip while it is null.
     */
    private MWChatInfo chatInfo;
    /**
     * Last value passed to setTitle; the rename dialog is prefilled from it.
     */
    private CharSequence title;
    /**
     * Created in fragment(); updateTeamInfo and refreshMessages dereference it, so they rely on
     * fragment() having run first.
     */
    private TeamMessageFragment messageFragment2;

    /**
     * Installed for this session's account in onCreate and removed in releaseListeners.
     */
    private AvatarClickListener avatarClickListener = new AvatarClickListener() {
        @Override
        public void avatarClick(String account) {
            // Empty accounts are ignored; other values are parsed with Long.valueOf, which throws
            // for non-numeric ids.
            if (!TextUtils.isEmpty(account)) {
                //用户资料页
                UserCardMenus.buildBasicMenuItems(context, Long.valueOf(account), false, new GiftPanelCallbackImpl() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onSendGiftBtnClick(GiftInfo giftVo, ArrayList<MicMemberInfo> micMemberInfos, int giftNumSelect, String inputAboutGift, boolean isGiftWall, boolean isGiftDialog, List<List<Integer>> multiGiftFaceList, GiftDialog.SendGiftCallback sendGiftCallback) {
                        if (giftVo != null) {
                            //MWReport
                            if (chatInfo != null) {
                                // Reported only once chat info is loaded, with code 2; active
                                // events use code 1.
                                MiniWorldHelper.report(chatInfo.getWorldId(), 2);
                            }
                            // When the noble check passes, the gift goes only to the first
                            // selected receiver, so micMemberInfos must hold at least one entry.
                            if (GiftModel.get().canUseNobleGiftOrNot(giftVo)) {
                                //单人送礼
                                final GiftModel model = (GiftModel) GiftModel.get();
                                // The chain is: server gift request, then a team gift message
                                // built from its result, then the message is appended to the open
                                // list and the caller is told of success. A request error runs the
                                // failure callback first.
                                model.sendTeamGift(giftVo.getGiftId(), micMemberInfos.get(0).getAccount(), giftNumSelect, inputAboutGift, isGiftWall, MWTeamRoomMessageAct.this.account)
                                        .doOnError(throwable -> {
                                            if (sendGiftCallback != null) {
                                                sendGiftCallback.onFailure();
                                            }
                                        })
                                        .flatMap(serviceResult -> sendTeamGiftMessage(serviceResult))
                                        .subscribe(msg -> {
                                            MessageListPanelHelper.getInstance().notifyAddMessage(msg);
                                            if (sendGiftCallback != null) {
                                                sendGiftCallback.onSuccess();
                                            }
                                        });
                            } else {
                                // Level stays 0 when no login user or noble info is cached, so the
                                // dialog compares the gift's level against no nobility.
                                int nobleLevel = 0;
                                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                                if (userInfo != null && userInfo.getNobleInfo() != null) {
                                    nobleLevel = userInfo.getNobleInfo().getLevel();
                                }
                                new NobleOpenDialog(context, nobleLevel, giftVo.getLevel(), "送该礼物").show();
                                sendGiftCallback.onFailure();
                            }
                        }
                    }

                    // Casts the result payload to the multi-receiver info that the gift toolbox
                    // needs to build the team message.
                    private SingleSource<IMMessage> sendTeamGiftMessage(ServiceResult result) throws Exception {
                        return GiftToolbox.sendGiftTeamMessage(MWTeamRoomMessageAct.this.account, (GiftMultiReceiverInfo) result.getData());
                    }
                });
                // This static tag is set before the card opens, so a gift dialog opened from the
                // card sees this source.
                GiftDialog.sourceTag = "话题群聊";
                UserInfoDialog.showUserCard(context, Long.valueOf(account));
            }
        }
    };
    private boolean myTeam = false;
    private long roomId;
    private long ownerUid;


    /**
     * Passes the team account and the common team customization as extras. With CLEAR_TOP and
     * SINGLE_TOP, an instance already in the task is brought to the front instead of a new one
     * being stacked.
     */
    public static void start(Context context, String account) {
        Intent extras = new Intent();
        extras.putExtra("account", account);
        extras.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        extras.setClass(context, MWTeamRoomMessageAct.class);
        extras.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(extras);
    }

    /**
     * Ignores updates until a team is known, then applies the first updated team whose id matches.
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }

            // Compares with the field, not the parameter; nothing is done until the field is set.
            if (MWTeamRoomMessageAct.this.team != null && team.getId().equals(MWTeamRoomMessageAct.this.team.getId())) {
                // The removed team is passed through updateTeamInfo, so the invalid tip follows
                // that team's isMyTeam flag.
                updateTeamInfo(team);
            }
        }
    };

    /**
     * Applies a team to the fragment, title and invalid tip. It is skipped for null or once the
     * activity is finishing or destroyed, since its views may be gone by then.
     */
    private void updateTeamInfo(final Team team) {
        if (team == null) {
            return;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }

        this.team = team;
        messageFragment2.setTeam(team);
        // myTeam drives the invalid tip: hidden for a team the user belongs to, shown otherwise.
        myTeam = this.team != null && this.team.isMyTeam();
        // The audio party open entry is hidden on every team update.
        messageFragment2.setmAudioPartyOpenVisible(false);
        setTitle(this.team == null ? account : this.team.getName());
        if (invalidTeamTipText != null) {
            // Normal teams get their own tip string; every other team type shares
            // team_invalid_tip.
            invalidTeamTipText.setText(this.team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        }

        if (invalidTeamTipView != null) {
            invalidTeamTipView.setVisibility(myTeam ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Member updates redraw the message list; removals are only logged.
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            refreshMessages();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            Log.e("MiniWorldTeamMessage", "onRemoveTeamMember() called with: member = [" + member + "]");
        }
    };

    /**
     * Every friend or blacklist change redraws the whole message list.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshMessages();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshMessages();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshMessages();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshMessages();
        }
    };

    /**
     * Guarded like updateTeamInfo, so late NIM callbacks do nothing once the activity starts
     * finishing.
     */
    private void refreshMessages() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        messageFragment2.refreshMessageList();
    }


    private boolean tipsEnabled = true;

    /**
     * Needs chatInfo loaded: the presenter opens world mode for this chat's world before the room
     * screen starts.
     */
    private void enterAVRoom(long roomId) {
        getDialogManager().dismissDialog();
        presenter.openWorldMode(chatInfo.getWorldId(), roomId);
        AVRoomActivity.startRoom(this, roomId);
    }


    /**
     * Operations 1 and 2 reload the team, and 3 redraws only the message whose uuid the event
     * carries. Other values are ignored.
     */
    private void onTeamEvent(TeamEvent event) throws Exception {
        final int operation = event.getOperation();
        // 读取群信息
        if (operation == 1 || operation == 2) {
            requestTeamInfo();
        } else if (operation == 3) {
            MessageListPanelEx m = messageFragment2.getMessageListPanel();
            int index = m.getItemIndex(event.getMsgUuid());
            m.refreshViewHolderByIndex(index);
        }
    }

    /**
     * The result code is not used; any failure or null team only shows a toast.
     */
    private void onTeamInfoFetched(boolean success, final Team t, int code) {
        if (success && t != null) {
            updateTeamInfo(t);
        } else {
            onRequestTeamInfoFailed();
        }
    }


    /**
     * Builds an open-audio-party attachment from the room owner uid, the owner flag and the world
     * id. It is sent as a custom message in the team session named by chatInfo's tid, through the
     * fragment's input panel.
     */
    private void sendAudioPartyMessage(final long roomId, final long ownerUid, boolean ownerFlag, final long worldId) {
        OpenAudioPartyAttachment attachment = new OpenAudioPartyAttachment();
        attachment.setRoomUid(ownerUid);
        attachment.setOwnerFlag(ownerFlag);
        attachment.setWorldId(worldId);
        IMMessage message = MessageBuilder.createCustomMessage(chatInfo.getTid(), SessionTypeEnum.Team, attachment);
        messageFragment2.getInputPanel().sendCustomMessage(message);
    }


    /**
     * Detaches the avatar listener and all three NIM observers; this is called on back press,
     * on the back button and from onDestroy.
     */
    private void releaseListeners() {
        NimUIKitImpl.setAvatarClickListener(account, null);
        registerTeamUpdateObserver(false);
    }

    /**
     * Presenter callback: a non-empty message is toasted, then an audio party message is sent
     * using the stored roomId and ownerUid. The owner flag is true when the chat creator owns the
     * room; for example, chat uid 100 and owner uid 100 give true.
     */
    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            toast("" + message);
        }
        sendAudioPartyMessage(roomId, ownerUid, chatInfo.getUid() == ownerUid, chatInfo.getWorldId());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_mw_room_group_message;
    }

    @Override
    protected void initToolBar() {
    }

    /**
     * Supplies the message fragment. The launch extras get the Team session type and a hidden
     * text/audio switch. The fragment gets the user's experience level and the minimum chat level
     * from cached init info, each only when it is cached.
     */
    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putSerializable("type", SessionTypeEnum.Team);
            arguments.putBoolean("isTextAudioSwitchShow", false);
        }
        messageFragment2 = new TeamMessageFragment();
        messageFragment2.setArguments(arguments);
        messageFragment2.setContainerId(R.id.message_fragment_container);
        messageFragment2.setMoreCustom(R.drawable.selector_mw_img_click, R.string.input_panel_photo);
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            UserLevelVo userLevelVo = userInfo.getUserLevelVo();
            if (userLevelVo != null) {
                messageFragment2.setCurrentLevel(userLevelVo.experLevelSeq);
            }
        }
        InitInfo data = InitialModel.get().getCacheInitInfo();
        if (data != null) {
            messageFragment2.setLimitLevel(data.getWorldGroupChatLevelNo());
        }
        return messageFragment2;
    }

    /**
     * Any pending dialog is closed first. Types 1 and 4 enter the given room. Type 2 shows a
     * progress dialog and asks the presenter to leave or switch by room type. Type 3 toasts the
     * given text.
     */
    @Override
    public void showEvent(int type, Object... datas) {
        getDialogManager().dismissDialog();
        if (presenter == null) return;
        if (type == 1) {
            updateRoomAndEnter((RoomInfo) datas[0]);
        } else if (type == 2) {
            RoomInfo roomInfo = (RoomInfo) datas[0];
            getDialogManager().showProgressDialog(this, "请稍后...");
            presenter.exitOrSwitchRoom(roomInfo.getType());
        } else if (type == 3) {
            toast((String) datas[0]);
        } else if (type == 4) {
            updateRoomAndEnter((RoomInfo) datas[0]);
        }
    }

    /**
     * Stores the room id and owner uid for showMessage. When the presenter holds a non-empty title
     * that differs from the room's, the room is first updated with that title plus its other
     * current settings. Entry then waits for success, and an error only closes the dialog.
     * Otherwise the room is entered at once.
     */
    private void updateRoomAndEnter(RoomInfo info) {
        roomId = info.getRoomId();
        ownerUid = info.getUid();
        if (!TextUtils.isEmpty(presenter.getRoomTitle()) && !presenter.getRoomTitle().equals(info.getTitle())) {
            RoomSettingModel roomSettingModel = new RoomSettingModel();
            // bindToLifecycle drops the result if the activity ends before the update returns.
            roomSettingModel.updateRoomInfo(presenter.getRoomTitle(), info.getRoomDesc(), info.getIntroduction(), info.roomPwd, info.getRoomTypeLable(), info.tagId, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(),
                    info.isHasAnimationEffect(), info.getAudioQuality(), info.getLimitType(), info.isPureMode(), info.getType(), info.getMgId())
                    .compose(this.bindToLifecycle())
                    .subscribe(new BeanObserver<RoomInfo>() {
                        @Override
                        public void onSuccess(RoomInfo roomInfo) {
                            enterAVRoom(roomInfo.getUid());
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            getDialogManager().dismissDialog();
                        }
                    });
        } else {
            enterAVRoom(info.getUid());
        }
    }

    @Override
    public void showWarning(String msg) {
        toast(msg);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.tv_mini_world_group_theme_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Listeners are released before finish, so no NIM callback reaches the closing
                // activity.
                releaseListeners();
                finish();
                break;
            case R.id.iv_setting:
                // The rename dialog opens only after chatInfo loads and while the context is
                // usable; its result goes to the presenter for this chat id.
                if (this.chatInfo == null) {
                    return;
                }
                if (!ActivityUtil.isValidContext(context)) return;
                // Exceptions while building or showing the dialog are printed and ignored.
                try {
                    InputDialog groupDialog = new InputDialog(context, 3, title.toString());
                    groupDialog.show();
                    groupDialog.setInputListener(new InputDialog.InputResultListener() {
                        @Override
                        public void onGroupChatName(String groupName) {
                            presenter.updateGroupChat(chatInfo.getChatId(), groupName);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_mini_world_group_theme_edit:
                // Theme editing needs both the team and the chat info.
                if (team != null && chatInfo != null) {
                    MiniWorldGroupThemeActivity.start(this, chatInfo.getChatId());
                }
                break;
        }
    }

    /**
     * Listeners are released after the default back handling; onDestroy releases them again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseListeners();
    }


    /**
     * Keeps the title for the rename dialog and shows it in the custom toolbar; tvTitle is null
     * before binding.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void openAudioParty() {

    }

    @Override
    public void setOnlineCount(int total) {

    }

    /**
     * The topic edit and rename controls are shown only when the chat creator's uid equals the
     * logged-in uid.
     */
    @Override
    public void showChatInfo(MWChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        tvTheme.setText("" + chatInfo.getTopic());
        boolean mine = chatInfo.getUid() == AuthModel.get().getCurrentUid();
        tvThemeEdit.setVisibility(mine ? View.VISIBLE : View.GONE);
        if (mine) {
            ivSetting.setVisibility(View.VISIBLE);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
        MiniWorldHelper.getReportMap(chatInfo.getWorldId());
    }

    /**
     * Resets the topic header and hides the creator-only controls.
     */
    @Override
    public void clearMessages() {
        tvTheme.setText("");
        tvThemeEdit.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);
    }

    /**
     * Main-thread EventBus handler; each active event reports code 1 for the loaded world.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activeReport(ActiveEvent event) {
        if (chatInfo != null) {
            MiniWorldHelper.report(chatInfo.getWorldId(), 1);
        }
    }

    /**
     * Topic changes apply only when they belong to this chat's world.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatTopic(MWChatTopicEvent event) {
        if (chatInfo != null && event.getWorldId() == chatInfo.getWorldId()) {
            if (tvTheme != null) {
                tvTheme.setText("" + event.getTopic());
            }
        }
    }

    /**
     * Views are bound before observers register and team info is requested, so the first team
     * update can fill the title and tip views. The TeamEvent subscription ends at DESTROY and
     * moves events from a computation thread to the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;
        presenter = new MiniWorldRoomPresenter(this, this);
        account2 = getIntent().getStringExtra("account");
        // Keyed by the inherited account, which is the same key releaseListeners clears.
        NimUIKitImpl.setAvatarClickListener(account, avatarClickListener);
        unbinder = ButterKnife.bind(this);
        registerTeamUpdateObserver(true);
        com.pelmebex.xchat_android_library.bus.EventBus.get()
                .toObservable(TeamEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onTeamEvent(event));
        requestTeamInfo();

        presenter.loadGroupChat(account2);
    }

    /**
     * One flag registers or unregisters all three observers, so registration and release stay
     * symmetric.
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * Uses the cached team when present; otherwise it fetches the team asynchronously and handles
     * the result in onTeamInfoFetched.
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(account, (success, team, code) -> onTeamInfoFetched(success, team, code));
        }
    }

    private void onRequestTeamInfoFailed() {
        toast("获取群组信息失败!");
    }

    /**
     * Unregisters EventBus and unbinds views after releasing the NIM listeners; unbind is skipped
     * if binding never happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseListeners();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
