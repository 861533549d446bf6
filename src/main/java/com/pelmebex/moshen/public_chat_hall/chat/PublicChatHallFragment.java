/*
 * Runs the public chat hall screen: a fragment that ties a message list panel and an input panel
 * to one chat room, sends the user's messages through the hall model, and reacts to EventBus
 * events for incoming messages, @ mentions, avatar clicks and gift animations. findViews builds or
 * reloads both panels from onActivityCreated, so the panels are null until that has run. Mentions
 * the user picks are kept in three shared collections. sendMessage turns them into a custom
 * message, and onSendMessageResult clears them after a successful send. Gift animation events wait
 * in a queue and are shown one dialog at a time, with each dismissal moving on to the next event.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.toolbox.GiftToolbox;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RouterType;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitMeAttachment;
import com.pelmebex.core.public_chat_hall.bean.AitFriendsInfo;
import com.pelmebex.core.public_chat_hall.bean.AitMeInfo;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallMsgCountingDownEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.public_chat_hall.model.PublicChatHallModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.gift.GiftPanelCallbackImpl;
import com.pelmebex.moshen.publicchat.event.PublicChatHallAvatarClickEvent;
import com.pelmebex.moshen.publicchat.event.PublicChatHallSelectFriendEvent;
import com.pelmebex.moshen.publichall.dialog.GiftAnimationDialog;
import com.pelmebex.moshen.publichall.limit.SpeakQuota;
import com.pelmebex.moshen.public_chat_hall.module.PublicChatHallMessageListPanel;
import com.pelmebex.moshen.public_chat_hall.module.ChatInputPanel;
import com.pelmebex.moshen.ui.login.BindPhoneActivity;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.moshen.ui.widget.dialog.NobleOpenDialog;
import com.pelmebex.moshen.usercard.UserCardMenus;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;
import com.netease.nim.uikit.business.chatroom.helper.ChatRoomHelper;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicChatHallFragment extends TFragment implements ModuleProxy {

    protected ChatInputPanel inputPanel;
    protected PublicChatHallMessageListPanel messageListPanel;

    protected AitManager aitManager;
    /**
     * Accounts picked for @ in the current message, index-aligned with aitNames. handleAitFriends
     * appends to both lists, and handleAitDeleteCotact removes the same index from both.
     */
    private List<String> aitAccounts = new ArrayList<>();
    private List<String> aitNames = new ArrayList<>();
    /**
     * Accounts from aitAccounts mapped to their names, filled only when an AitContactAddEvent
     * names an account already in aitAccounts. Its size decides, in sendMessage and
     * onSendMessageResult, whether a send is treated as an @ message.
     */
    private Map<String, String> aitMembers = new Hashtable();
    private String roomId;
    protected View rootView;
    /**
     * Static, so every instance of the fragment shares it; getActionList copies its actions only
     * when it is set.
     */
    private static ChatRoomSessionCustomization sessionCustomization;
    /**
     * Holds the send-message subscriptions and is disposed in onDestroy.
     */
    private CompositeDisposable disposable;
    /**
     * The root view the current panels were built on; findViews compares it with rootView to tell
     * whether onCreateView inflated a new layout.
     */
    private View boundRootView;

    private GiftAnimationDialog giftAnimationDialog;
    /**
     * Pending gift animation events. The head is the event whose dialog is showing, and it leaves
     * the queue only when that dialog is dismissed.
     */
    private volatile LinkedList<PublicChatHallPlayGiftAnimationEvent> giftAnimationQueue =
            new LinkedList<>();

    /**
     * Dismiss listener for every gift dialog. It drops the shown head, then shows the next event
     * only if that event carries gift info and the host is still alive. A next event without gift
     * info stays queued with nothing shown, so the next handleGiftAnimation call finds no dialog
     * and shows the head.
     */
    private void onGiftDialogDismiss(DialogInterface dialog) {
        giftAnimationQueue.pollFirst();//移除已展示的礼物
        PublicChatHallPlayGiftAnimationEvent first = giftAnimationQueue.peekFirst();
        if (first == null || first.getGiftReceiveInfo() == null) return;
        // If the activity is gone, the queue is emptied instead of opening a dialog on a dead
        // window.
        if (getActivity() == null || getActivity().isFinishing() || isDestroyed()) {
            giftAnimationQueue.clear();
            return;
        }
        showNextGiftAnimation();
    }

    public static PublicChatHallFragment newInstance() {
        return new PublicChatHallFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposable = new CompositeDisposable();
        EventBus.getDefault().register(this);
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), "friendship_hall_click", "进入交友大厅" , null);
        // Refreshes the gift list for the hall's uid; subscribing with no handlers starts the
        // request and ignores its outcome.
        GiftModel.get()
                .refreshGiftList(InitialModel.get().getPublicChatHallUid())
                .subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_public_chat_hall_message, container, false);
        // Registers again because onDestroyView unregisters; the check avoids registering twice
        // when onCreate has just done it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (messageListPanel != null)
            messageListPanel.onDestroy();

        if (aitManager != null)
            aitManager.reset();

        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();

        // The queue is cleared before the dismiss, so the dismiss listener finds nothing left to
        // show.
        giftAnimationQueue.clear();
        if (giftAnimationDialog != null && giftAnimationDialog.isShowing())
            giftAnimationDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (inputPanel != null) {
            // The input panel is torn down with the view, while the message list panel lives until
            // onDestroy.
            inputPanel.onDestroy();
        }
        super.onDestroyView();
        // Stops event delivery while there is no view; onCreateView registers again if the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ///此处无论显示还是隐藏都不要处理
        super.onHiddenChanged(hidden);
    }

    /**
     * findViews builds the Container from roomId, so the id must be stored first.
     */
    public void init(String roomId) {
        this.roomId = roomId;
        findViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hall id from the data manager, turned into a string, serves as the chat room id.
        init(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()));
    }

    /**
     * Returns a new list holding the shared customization's actions, or an empty list when none is
     * set.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        if (sessionCustomization != null) {
            actions.addAll(sessionCustomization.actions);
        }
        return actions;
    }

    private void findViews() {
        // May run again on a later onActivityCreated; panels are rebuilt for a new view, otherwise
        // existing panels are reloaded with the new container.
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        // viewChanged is true on the first call, when boundRootView is still null, and after a
        // fresh inflate. In both cases the panels are rebuilt on the new rootView.
        boolean viewChanged = boundRootView != rootView;
        boundRootView = rootView;

        if (messageListPanel == null || viewChanged) {
            // The old list panel is destroyed before it is replaced.
            if (messageListPanel != null)
                messageListPanel.onDestroy();
            messageListPanel = new PublicChatHallMessageListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }

        boolean newInputPanel = inputPanel == null || viewChanged;
        if (newInputPanel) {
            inputPanel = new ChatInputPanel(container, rootView, getActionList(), false);
        } else {
            inputPanel.reload(container, null);
        }

        // Mentions are wired only when both the @ option and the chat room robot option are on;
        // otherwise aitManager stays null, and every use of it below is guarded.
        if (NimUIKitImpl.getOptions().aitEnable && NimUIKitImpl.getOptions().aitChatRoomRobot) {
            if (aitManager == null)
                aitManager = new AitManager(getContext(), null, true);
            // Only a new panel gets the text watcher; a reused panel already has it from when it
            // was built.
            if (newInputPanel)
                inputPanel.addAitTextWatcher(aitManager);
            // Set on every call so the manager writes into the current input panel.
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.onInputPanelExpand();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long presses are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager != null) {
            // The message's attachment is cast to RobotAttachment, and the robot is inserted as an
            // @ at the input's current cursor position.
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            com.netease.nimlib.sdk.uinfo.model.UserInfo robot = NimUIKit.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // 发送消息时，填充roomId等扩展字段
        UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // Users without a bound phone get a dialog that leads to BindPhoneActivity, and the
        // message is not sent (false is returned).
        if (loginUserInfo != null && !loginUserInfo.isBindPhone()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            String tipsBind =  getString(R.string.tips_need_to_bind_phone);
            SpannableStringBuilder bindstyle=new SpannableStringBuilder(tipsBind);
            // Colors the last five characters of the tip; for example, a 20-character tip gets the
            // span from 15 to 20.
            bindstyle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appColor)),
                    tipsBind.length()-5, tipsBind.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            confirmDialog.showOkDialog(bindstyle, getString(R.string.label_go_to_bind_phone), new ConfirmDialog.OnOkListener() {
                @Override
                public void onOk() {
                    BindPhoneActivity.launch(getContext());
                }
            });
            return false;
        }
        // When there are @ members, the message is replaced below by a custom one, and msg keeps
        // only its text content.
        ChatRoomMessage message = (ChatRoomMessage) msg;
        // With @ members, the plain text is swapped for a custom attachment message. Its info
        // carries the room id, the aligned uid and name lists, the original text and the new
        // message's own uuid.
        if (aitMembers.size() > 0) {
            AitFriendsAttachment attachment = new AitFriendsAttachment();
            attachment.setFirst(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL);
            attachment.setSecond(CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT);

            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);

            AitFriendsInfo aitFriendsInfo = new AitFriendsInfo();
            aitFriendsInfo.setRoomId(roomId);
            aitFriendsInfo.setAtUids(aitAccounts);
            aitFriendsInfo.setAtNames(aitNames);
            aitFriendsInfo.setContent(msg.getContent());
            aitFriendsInfo.setMessageId(message.getUuid());
            attachment.setAitFriendsInfo(aitFriendsInfo);
        }

        // Adds the sender's member type to the message's remote extension before it goes out.
        ChatRoomHelper.buildMemberTypeInRemoteExt(message, roomId);
        // Sends asynchronously, and the result arrives on the main thread in onSendMessageResult,
        // which decides whether the @ state is cleared.
        disposable.add(PublicChatHallModel.get().sendChatRoomMessage(message, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((sentMessage, throwable) -> onSendMessageResult(sentMessage, throwable)));

        // The message is added to the list at once, without waiting for the send result.
        messageListPanel.onMsgSend(message);

        if (aitManager != null) {
            aitManager.reset();
        }

        return true;
    }

    /**
     * Runs on the main thread with either a sent message or an error. On an error nothing is
     * cleared, so the @ lists survive for the next send.
     */
    private void onSendMessageResult(ChatRoomMessage message, Throwable throwable) throws Exception {
        if (throwable != null) {
            String msg = throwable.getMessage();
            // An error message containing 13004 shows a toast with the remaining mute time,
            // computed as the owner member's temp mute duration divided by 60; for example, 300
            // shows 5. Any other error toasts the raw message.
            if (msg != null && msg.contains("13004")){
                ToastUtils.showLongToast("你已被禁言，剩余"+ PublicChatHallDataManager.get().mOwnerMember.getTempMuteDuration()/60+"分钟。星语提醒您文明用语");
            }else{
                ToastUtils.showToast(msg);
            }
        }else {
            // After a successful @ send, the speak quota is recorded, and each account in
            // aitAccounts gets its own one-to-one custom message. That message carries the current
            // user's uid and nickname (empty when no cached user), the hall id and a router type
            // pointing back to the hall.
            if (aitMembers.size() > 0) {
                SpeakQuota.recordSpeak();
                for (String toAccid : aitAccounts) {
                    AitMeAttachment attachment = new AitMeAttachment();
                    AitMeInfo aitMeInfo = new AitMeInfo();
                    UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
                    aitMeInfo.setAtUid(String.valueOf(AuthModel.get().getCurrentUid()));
                    aitMeInfo.setAtName(loginUserInfo!=null?loginUserInfo.getNick():"");
                    aitMeInfo.setRoomId(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()));
                    aitMeInfo.setContent("我在交友大厅发现好玩的东西！@你了 快点过来看看~");
                    aitMeInfo.setRouterType(RouterType.PUBLIC_CHAT_HALL);
                    attachment.setAitMeInfo(aitMeInfo);

                    CustomMessageConfig config = new CustomMessageConfig();

                    IMMessage msgInfo = MessageBuilder.createCustomMessage(toAccid, SessionTypeEnum.P2P, "", attachment, config);

                    // The notice's id is taken from the built message so that the two match.
                    aitMeInfo.setMessageId(msgInfo.getUuid());

                    // The result of each notice send is ignored.
                    NIMClient.getService(MsgService.class).sendMessage(msgInfo, false).setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {

                        }
                    });
                }
            }

            // All three collections are cleared after every successful send, whether or not it had
            // @ members.
            aitAccounts.clear();
            aitNames.clear();
            aitMembers.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingMsg(PublicChatHallMsgIncomingEvent event) {
        // Each event holds one message, wrapped in a list for the panel.
        List<ChatRoomMessage> messageList = new ArrayList<>();
        messageList.add(event.getChatRoomMessage());
        messageListPanel.onIncomingMessage(messageList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiSpamEvent(AntiSpamEvent event) {
        ToastUtils.showToast("发送失败，星语提醒您文明用语~");
    }


    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null)
            inputPanel.onPause();

        if (messageListPanel != null)
            messageListPanel.onPause();

        // Leaving the screen clears the chatting account, and onResume sets it back to the hall
        // room.
        NIMSDK.getMsgService().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (messageListPanel != null)
            messageListPanel.onResume();
        NIMSDK.getMsgService().setChattingAccount(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), SessionTypeEnum.ChatRoom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null)
            aitManager.onActivityResult(requestCode, resultCode, data);
        // Forwarded to aitManager when it exists, then always to the input panel.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true when a panel consumed the back press. The input panel collapses first, and the
     * message list gets a turn only if nothing was collapsed; on false the host handles the press.
     */
    public boolean onBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }



    // 聊天室被请求@联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitAddCotact(AitContactAddEvent event) {
        // Only accounts already picked through handleAitFriends enter aitMembers, with the name
        // taken from the same index in aitNames.
        String uid = event.getAccount();
        if (uid != null) {
            int sub = aitAccounts.indexOf(uid);
            if (sub != -1) {
                aitMembers.put(uid, aitNames.get(sub));
            }
        }
    }

    // 聊天室删除@联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitDeleteCotact(AitContactDeleteEvent event) {
        String uid = event.getAccount();
        // Removed from the map even when the account is null or not in the lists.
        aitMembers.remove(uid);

        if (uid != null) {
            int sub = aitAccounts.indexOf(uid);
            // Removing by the same index keeps aitAccounts and aitNames aligned.
            if (sub != -1) {
                aitAccounts.remove(sub);
                aitNames.remove(sub);
            }
        }
    }

    // 选择好友被@
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitFriends(PublicChatHallSelectFriendEvent event) {
        // The event's uids and user names are read as index-aligned lists.
        for (int i=0; i<event.getUids().size(); i++) {
            String uid = event.getUids().get(i);
            String userName = event.getUserNames().get(i);

            // Skips a friend already named in the input text or already in aitAccounts, so picking
            // someone twice adds no duplicate.
            if (!inputPanel.containsAitName(userName) && !aitAccounts.contains(uid)) {
                aitAccounts.add(uid);
                aitNames.add(userName);


                // aitManager inserts the @ text into the input.
                aitManager.insertAitMember(uid, userName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void handleAvatarClick(PublicChatHallAvatarClickEvent event) {
        // Fetches the owner info first, then opens the card; showUserProfile uses neither the
        // fetched value nor the error.
        PublicChatHallModel.get().getOwnerInfo()
                .subscribe((teamUserInfo, throwable) -> showUserProfile(event, teamUserInfo, throwable));
    }

    @SuppressLint("CheckResult")
    private void showUserProfile(PublicChatHallAvatarClickEvent event, String teamUserInfo, Throwable throwable) throws Exception {
        // The sender account is parsed as a long, so it must be numeric. The gift callback built
        // here sends only to the first entry of accinfoList.
        UserCardMenus.buildPublicChatMenuItems(event.getContext(), Long.valueOf(event.getMessage().getFromAccount()), false,
                new GiftPanelCallbackImpl() {

                    @SuppressLint("CheckResult")
                    @Override
                    public void onSendGiftBtnClick(GiftInfo giftInfo, ArrayList<MicMemberInfo> accinfoList,
                                                   int giftNum, String roomUid, boolean isBatchSend, boolean canOnekeySend, List<List<Integer>> listMicBatch, GiftDialog.SendGiftCallback callback) {
                        if (giftInfo == null) {
                            return;
                        }
                        // A gift the user may send goes through the hall gift request. A failure
                        // calls callback.onFailure; a success calls onSuccess, then posts the gift
                        // message to the hall, and that message is added to the list once it is
                        // sent.
                        if (GiftModel.get().canUseNobleGiftOrNot(giftInfo)) {
                            GiftModel.get()
                                    .sendPersonalGiftInPublicChatHall(giftInfo.getGiftId(),
                                            accinfoList.get(0).getAccount(), giftNum, roomUid, isBatchSend)
                                    .doOnError(throwable -> {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    })
                                    .flatMap(giftReceiveInfoServiceResult -> {
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                        return GiftToolbox.sendGiftPublicChatHallMessage(giftReceiveInfoServiceResult.getData());
                                    })
                                    .subscribe((chatRoomMessage, throwable) -> {
                                        if (throwable == null) {
                                            MessageListPanelHelper.getInstance().notifyAddMessage(chatRoomMessage);
                                        }
                                    });
                        } else {
                            // Otherwise the noble dialog opens with the user's noble level (0 when
                            // there is none) and the gift's level, and the send is reported as
                            // failed.
                            int openBuyLevel = 0;
                            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                            if (userInfo != null && userInfo.getNobleInfo() != null) {
                                openBuyLevel = userInfo.getNobleInfo().getLevel();
                            }
                            NobleOpenDialog dialog =
                                    new NobleOpenDialog(getActivity(), openBuyLevel, giftInfo.getLevel(), "送该礼物");
                            dialog.show();
                            callback.onFailure();
                        }
                    }
                });

        // A static tag on GiftDialog, set before the card opens.
        GiftDialog.sourceTag = "公聊大厅";
        UserInfoDialog.showUserCard(event.getContext(), Long.valueOf(event.getMessage().getFromAccount()) );
        StatisticManager.Instance().onEvent("data_dard_homepage", "资料卡片-主页");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSendMessageButton(PublicChatHallMsgCountingDownEvent event) {
        // Called on each countdown event so the send button follows the countdown.
        inputPanel.refreshSendButton();
    }

    /**
     * 监听用户信息更新事件
     *
     * @param loginUserInfo 用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent loginUserInfo) {
        // Lets the input panel redraw from the updated login user.
        inputPanel.refreshLoginUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGiftAnimation(PublicChatHallPlayGiftAnimationEvent playGiftAnimationEvent) {
        // Every event is queued, and one is shown directly only when no dialog is showing.
        giftAnimationQueue.add(playGiftAnimationEvent);//使用队列排队
        if (giftAnimationDialog == null || !giftAnimationDialog.isShowing()) {
            showNextGiftAnimation();
        } else {
            //已显示，且当前动画未结束的不再处理
            if (giftAnimationQueue.peekFirst().getGiftReceiveInfo() != null) return;
            if (getActivity() == null || getActivity().isFinishing() || isDestroyed()) {
                return;
            }
            // While a dialog shows, a new event cuts it short only when the head has no gift info.
            // Closing it runs onGiftDialogDismiss, which removes the head and shows what follows.
            giftAnimationDialog.dismiss();
        }
    }

    private void showNextGiftAnimation() {
        // With an empty queue there is nothing to show.
        if (giftAnimationQueue.size() == 0) return;
        // The head is shown but stays in the queue until onGiftDialogDismiss removes it.
        giftAnimationDialog = new GiftAnimationDialog(getContext(), giftAnimationQueue.peekFirst().getGiftReceiveInfo());
        giftAnimationDialog.setOnDismissListener(dialogInterface -> onGiftDialogDismiss(dialogInterface));
        giftAnimationDialog.show();
    }
}
