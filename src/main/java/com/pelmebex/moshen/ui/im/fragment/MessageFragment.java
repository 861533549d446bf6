/*
 * Hosts a chat session screen: it reads the session account, type, anchor message and
 * customization from its arguments, builds the message list and input panels, and registers SDK
 * observers for incoming messages and read receipts. Outgoing messages pass through sendMessage,
 * which may turn them into robot messages, add forced team pushes and a push payload, then send
 * them through MsgService and append them to the list. EventBus events drive the private-chat
 * limit banner, runtime permission checks for image and audio actions, and hiding the input. The
 * panels are created in onActivityCreated, so the lifecycle and event methods that use them rely
 * on that step having run first.
 */
package com.pelmebex.moshen.ui.im.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.PrivateChatLimitInfo;
import com.pelmebex.core.im.chatterbox.ChatterBoxHelper;
import com.pelmebex.core.im.chatterbox.HideInputEvent;
import com.pelmebex.core.room.event.MessageSizeEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.pelmebex.moshen.ui.im.chat.MVHChatterBoxStart;
import com.pelmebex.moshen.ui.im.GreetManager;
import com.pelmebex.moshen.ui.im.privatechat.PrivateChatLimitModel;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.input.NimAudioChatEvent;
import com.netease.nim.uikit.business.session.module.input.NimImageActionEvent;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话消息界面
 */
public class MessageFragment extends TFragment implements ModuleProxy, MessageListPanelEx.LoadedMessageFilter {
    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    protected AitManager aitManager;
    private SessionCustomization customization;
    protected SessionTypeEnum sessionType;
    protected String account;
    private View rootView;
    private TextView chatLimitView;
    /**
     * Starts false and is set only by onChatLimitLoaded; its value at the time the input panel is
     * first built is passed to it.
     */
    private boolean chatEnabled;
    /**
     * Stays null until onChatLimitLoaded runs, so a first-time input panel may receive a null
     * limit message.
     */
    private String limitMessage;
    /**
     * Holds the greeting fetch started in parseIntent; it is disposed in onDestroy.
     */
    private Disposable accostDisposable;
    /**
     * Replaced on each zero-size MessageSizeEvent after the previous fetch is disposed, so only
     * one limit fetch is pending at a time; it is also disposed in onDestroyView.
     */
    private Disposable chatLimitDisposable;
    /**
     * Created in onActivityCreated and used only by checkPermission.
     */
    private RxPermissions permissionRequester;
    /**
     * 收到新消息的观察者
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A null or empty batch returns early, so no list update and no receipt is sent for
            // it.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // The batch passes through filterLoadedMessage, so an override of filterMessage also
            // applies to live messages.
            messageListPanel.onIncomingMessage(filterLoadedMessage(messages));
            sendMsgReceipt();
        }
    };

    /**
     * 已读回执观察者
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            receiveReceipt();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_msg_fragment, container, false);
        // Paired with the unregister in onDestroyView, so the @Subscribe handlers below run only
        // while the view exists.
        EventBus.getDefault().register(this);
        chatLimitView = rootView.findViewById(R.id.tv_chat_limit);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already inflated rootView by now, which parseIntent needs to build the
        // panels.
        permissionRequester = new RxPermissions(this);
        parseIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // aitManager stays null when @ mentions are disabled in the UI kit options, so every use
        // of it is guarded.
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Passing false removes the same observers that parseIntent registered with true.
        registerObservers(false);
        if (accostDisposable != null) {
            accostDisposable.dispose();
        }

        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The chat-limit fetch is disposed here as well because its callback writes to
        // chatLimitView, which belongs to the destroyed view.
        EventBus.getDefault().unregister(this);
        if (chatLimitDisposable != null) {
            chatLimitDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the SDK is told that no session is open; onResume sets this session's
        // account and type again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        // Makes the hardware volume keys adjust the voice-call stream while this screen is active.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    public boolean onBackPressed() {
        // The input panel is asked first, so one back press closes an expanded panel before the
        // list panel can consume it; false lets the host handle back.
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    // 操作回调函数

    @Override
    public boolean sendMessage(IMMessage message) {
        // A false result means the message is neither sent nor appended to the list; here the
        // check always passes, but subclasses can override it.
        if (!isAllowSendMessage(message)) {
            return false;
        }
        appendTeamMemberPush(message);
        // May return a new robot message, so everything after this uses imMessage rather than the
        // message that was passed in.
        IMMessage imMessage = changeToRobotMsg(message);
        // 增加额外信息扩展
        Map<String, Object> extMap = new HashMap<>();
        // The payload carries skiptype 4 plus a data object with sender uid and content; a JSON
        // failure drops only the data entry and keeps the other keys.
        extMap.put("skiptype", 4);
        try {
            JSONObject data = new JSONObject();
            data.putOpt("uid", imMessage.getFromAccount())
              .putOpt("content", imMessage.getContent());
            extMap.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extMap.put("vivoField", buildVivoPushField());
        extMap.put("hwField", buildHuaweiPushPayload(imMessage));
        imMessage.setPushPayload(extMap);

        // Runs after setPushPayload, so a custom provider that returns a non-null payload replaces
        // the whole map built above.
        appendPushConfig(imMessage);
        // send message to server and save to db
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                StatisticManager.Instance().onEvent("privatechat_chat", "私聊_聊文字或图片");
            }

            @Override
            public void onFailed(int code) {
                // Failures are passed to sendFailWithBlackList, which acts only on code 7101.
                sendFailWithBlackList(code, imMessage);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // The message is shown in the list right away, without waiting for the send callback.
        messageListPanel.onMsgSend(imMessage);

        // Clears the pending @ mentions so they don't carry over to the next message.
        if (aitManager != null) {
            aitManager.reset();
        }

        return true;
    }

    @Override
    public List filterMessage(List list) {
        return ModuleProxy.super.filterMessage(list);
    }

    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * Implements the list panel's filter and is also used by messageObserver, so both paths go
     * through filterMessage.
     */
    @Override
    public List<IMMessage> filterLoadedMessage(List<IMMessage> list) {
        return filterMessage(list);
    }

    public void setCurrentLevel(int level) {

    }

    public void setLimitLevel(int level) {

    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while the input panel is recording audio.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager == null) {
            return;
        }
        // In session mode the attachment is cast to RobotAttachment, and the robot it came from is
        // inserted as an @ mention at the current cursor position.
        if (messageListPanel.isSessionMode()) {
            RobotAttachment robotAttachment = (RobotAttachment) message.getAttachment();
            UserInfo robotInfo = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(robotAttachment.getFromRobotAccount());
            aitManager.insertAitRobot(robotInfo.getAccount(), robotInfo.getName(), inputPanel.getEditSelectionStart());
        }
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.onInputPanelExpand();
    }

    /**
     * 是否可以发起私聊
     */
    private void onChatLimitLoaded(PrivateChatLimitInfo info, Throwable throwable) throws Exception {
        if (throwable != null) {
            throwable.printStackTrace();
            return;
        }
        chatEnabled = info.isChat();
        limitMessage = "暂未达到可发起私聊等级";
        // The input panel receives the server's message, while limitMessage is set to a fixed
        // local text.
        inputPanel.setLimitLevel(info.isChat(), info.getMessage());
        String wealth = "财富等级≥" + info.getWealthLevel();
        String charm = "魅力等级≥" + info.getCharmLevel();
        // For example, wealth level 5 and charm level 3 give the phrases "财富等级≥5" and "魅力等级≥3",
        // which fill the template's two placeholders.
        String text = getContext().getString(R.string.text_chat_limit, wealth, charm);

        SpannableString spannableString = new SpannableString(text);
        // indexOf finds each phrase inside the formatted text, so the color and click spans cover
        // exactly those substrings.
        int wealthIndex = text.indexOf(wealth);
        int charmIndex = text.indexOf(charm);
        spannableString.setSpan(
          new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appColor)),
          wealthIndex,
          wealthIndex + wealth.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
          new ColoredClickableSpan(ContextCompat.getColor(getContext(), R.color.appColor)) {
              @Override
              public void onClick(@NonNull View widget) {
                  // Clearing the highlight color stops the tapped link from showing a pressed
                  // background.
                  if (widget instanceof TextView) {
                      ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                  }
                  CommonWebViewActivity.start(getContext(), UriProvider.getUserLevelUrl());
              }
          },
          wealthIndex,
          wealthIndex + wealth.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
          new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appColor)),
          charmIndex,
          charmIndex + charm.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
          new ColoredClickableSpan(ContextCompat.getColor(getContext(), R.color.appColor)) {
              @Override
              public void onClick(@NonNull View widget) {
                  if (widget instanceof TextView) {
                      ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                  }
                  CommonWebViewActivity.start(getContext(), UriProvider.getUserLevelUrl());
              }
          },
          charmIndex,
          charmIndex + charm.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        chatLimitView.setText(spannableString);
        chatLimitView.setHighlightColor(Color.TRANSPARENT);
        // Without a LinkMovementMethod, the ClickableSpans above would not receive taps.
        chatLimitView.setMovementMethod(new LinkMovementMethod());
        // The banner is shown only when the server says private chat is not allowed.
        chatLimitView.setVisibility(chatEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 基类方法，用于消息发送前，发送特殊消息时附加推送字段，若接入方有自定义推送文案的需求，
     * 可以在此方法中扩展
     *
     * @param message
     */
    private void appendPushConfig(IMMessage message) {
        // With no provider registered, the message keeps the payload set in sendMessage; an empty
        // push content leaves the existing one untouched.
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            if (!TextUtils.isEmpty(content)) {
                message.setPushContent(content);
            }
            if (payload != null) {
                message.setPushPayload(payload);
            }
        }
    }

    /**
     * 群聊中对被@的成员强制推送
     *
     * @param message
     */
    private void appendTeamMemberPush(IMMessage message) {
        // Only team sessions with at least one @ member get a forced push, and its text is the
        // message's content.
        if (aitManager == null) {
            return;
        }
        if (sessionType == SessionTypeEnum.Team) {
            List<String> pushList = aitManager.getAitTeamMember();
            if (pushList == null || pushList.isEmpty()) {
                return;
            }

            MemberPushOption memberPushOption = new MemberPushOption();
            memberPushOption.setForcePush(true);
            memberPushOption.setForcePushContent(message.getContent());
            memberPushOption.setForcePushList(pushList);
            message.setMemberPushOption(memberPushOption);
        }
    }

    /**
     * 构造机器人消息
     *
     * @param message
     * @return 返回一个robot消息，如果消息不是发给机器人的，返回原消息
     */
    private IMMessage changeToRobotMsg(IMMessage message) {
        // Messages go through unchanged when @ is disabled or when the message is already a robot
        // message.
        if (aitManager == null) {
            return message;
        }
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        boolean isChatWithRobot = isChatWithRobot();

        // context
        String content;
        // to account
        String toAccount;
        // When the session account itself is a robot, only text messages with non-null content are
        // converted, and an empty content becomes a single space: "" becomes " ".
        if (isChatWithRobot) {
            if (message.getMsgType() != MsgTypeEnum.text || message.getContent() == null) {
                return message;
            }

            toAccount = message.getSessionId();
            content = !message.getContent().equals("") ? message.getContent() : " ";
        } else {
            // Otherwise a message is converted only if an @ robot is pending; the @ text is
            // removed from the content, and the original text is kept as the robot message's text.
            toAccount = aitManager.getAitRobot();
            if (TextUtils.isEmpty(toAccount)) {
                return message;
            }
            String orignText = message.getContent();
            content = aitManager.removeRobotAitString(orignText, toAccount);
            content = content.equals("") ? " " : content;
            message = MessageBuilder.createRobotMessage(message.getSessionId(),
              message.getSessionType(),
              toAccount, orignText, "01",
              content, null, null);
            return message;
        }
        IMMessage temp = MessageBuilder.createRobotMessage(message.getSessionId(),
          message.getSessionType(),
          toAccount, content, "01",
          content, null, null);
        return temp;
    }

    /**
     * 初始化AIT
     */
    private void initAitManager() {
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (!options.aitEnable) {
            return;
        }
        // A team account is passed only when team member @ is enabled and this is a team session;
        // otherwise null is passed.
        aitManager = new AitManager(getContext(), options.aitTeamMember && sessionType == SessionTypeEnum.Team ? account : null, options.aitIMRobot);
        inputPanel.addAitTextWatcher(aitManager);
        // The input panel and the AitManager are linked both ways: the manager watches typed text
        // and writes its changes back to the panel.
        aitManager.setTextChangeListener(inputPanel);
    }

    private boolean isChatWithRobot() {
        // The session counts as a robot chat when the robot provider knows the session account.
        return NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account) != null;
    }

    /**
     * Builds a view intent whose data URI carries this session's account and type, with extras
     * skiptype 4 and the sender uid. It is serialized with toUri(URI_INTENT_SCHEME) and nested as
     * {click_action: {type: 1, intent}}. A JSON failure returns an empty object.
     */
    private JSONObject buildHuaweiPushPayload(IMMessage message) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uri = String.format("yinyoupushscheme://com.huawei.codelabpush/deeplink?sessionID=%s&sessionType=%s", account, sessionType);
        //跳转到私信
        intent.putExtra("skiptype", 4);
        intent.putExtra("uid", message.getFromAccount());
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String value = intent.toUri(Intent.URI_INTENT_SCHEME);
        JSONObject payload = new JSONObject();
        JSONObject hwField = new JSONObject();
        try {
            payload.putOpt("type", 1)
              .putOpt("intent", value);
            hwField.putOpt("click_action", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hwField;
    }

    private Map<String, Object> buildVivoPushField() {
        Map<String, Object> map = new HashMap<>();
        map.put("classification", 1);
        return map;
    }

    /**
     * Returns an empty list when there is no customization or it has no actions; subclasses can
     * override this to add their own.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        // 自定义的actions
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    private void parseIntent() {
        // ChatterBoxHelper is reset and bound to this account before anything else reads it.
        account = getArguments().getString("account");
        ChatterBoxHelper.reset();
        ChatterBoxHelper.sessionId = account;
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        Container container = new Container(getActivity(), account, sessionType, this);

        // The panels are built the first time and only reloaded afterwards, so calling this again
        // keeps the existing panel objects.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }

        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
            inputPanel.setLimitLevel(chatEnabled, limitMessage);
        } else {
            inputPanel.reload(container, customization);
        }

        // Has to run after the input panel exists, because it attaches the @ text watcher to it.
        initAitManager();
        inputPanel.switchRobotMode(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account) != null);
        // Registered after the panels exist, since messageObserver writes into messageListPanel.
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // A static flag set from the arguments; when true, the initial tips are sent for this
        // account.
        MVHChatterBoxStart.isFromHome = getArguments().getBoolean("chatter_box", false);
        if (MVHChatterBoxStart.isFromHome) {
            ChatterBoxHelper.sendInitTips(account);
        }

        if (getArguments().getBoolean("ACCOST", false)) {
            long uid = 0;
            try {
                // A non-numeric account throws, the exception is caught and uid stays 0, so the
                // greeting step is skipped; for example, "abc" leads to no fetch.
                uid = Long.valueOf(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uid > 0) {
                GreetManager greetManager = new GreetManager(account);
                if (greetManager.isGreeted()) {
                    // The fetch happens only when GreetManager reports the contact as greeted; a
                    // non-empty reply is sent through sendMessage, so it goes through the full
                    // send steps.
                    accostDisposable = greetManager.fetchGreetMsg(AuthModel.get().getCurrentUid(), uid)
                      .subscribe(new Consumer<String>() {
                          @Override
                          public void accept(String s) throws Exception {
                              if (!TextUtils.isEmpty(s)) {
                                  sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, s));
                              }
                          }
                      });
                }
            }
        }
    }

    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    /**
     * 收到已读回执
     */
    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    private void sendFailWithBlackList(int code, IMMessage msg) {
        if (code == 7101) { //被对方拉入黑名单后，发消息失败，需要加一条tip提醒
            // The failed message is marked successful and saved, so it doesn't show as failed; a
            // local tip with unread counting disabled is then stored after it.
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(BasicConfig.INSTANCE.getAppContext().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * 注册/注销消息接收与已读回执观察者
     */
    private void registerObservers(boolean register) {
        // The same flag drives both observers; the receipt observer follows shouldHandleReceipt,
        // so it is only touched when that option is set.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(receiptObserver, register);
        }
    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> checkPermission(String... permissions) {
        // RxPermissions emits true only when every requested permission is granted.
        return permissionRequester.request(permissions);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onReloadInputPanel(MessageSizeEvent event) {
        if (inputPanel != null) {
            // A positive size hides the limit banner and unlocks the input; zero or less fetches
            // the limit rules again, disposing any pending fetch first.
            if (event.getSize() > 0) {
                chatLimitView.setVisibility(View.GONE);
                inputPanel.setLimitLevel(true, "");
            } else {
                if (chatLimitDisposable != null) {
                    chatLimitDisposable.dispose();
                }
                chatLimitDisposable = PrivateChatLimitModel.getInstance().fetchLimit(account)
                  .subscribe((info, e) -> onChatLimitLoaded(info, e));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onNimImageActionEvent(final NimImageActionEvent event) {
        // The event's success consumer runs only when storage and camera are both granted;
        // otherwise a toast asks the user to allow them.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
          .subscribe(aBoolean -> handleImagePermission(event, aBoolean));
    }

    private void handleImagePermission(NimImageActionEvent event, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            event.getSuccess().accept(aBoolean);
        } else {
            ToastUtils.showToast(getString(R.string.ask_again));
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNimAudioChatEvent(final NimAudioChatEvent event) {
        // Works the same way as the image handler, but asks for storage and audio recording
        // permissions.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
          .subscribe(aBoolean -> handleAudioPermission(event, aBoolean));
    }

    private void handleAudioPermission(NimAudioChatEvent event, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            event.getSuccess().accept(aBoolean);
        } else {
            ToastUtils.showToast(getString(R.string.ask_again));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideInput(HideInputEvent event) {
        if (inputPanel != null) {
            // Hides the soft keyboard and then collapses any expanded input area, which does
            // nothing once the view has no input panel.
            inputPanel.hideInputMethod();
            inputPanel.collapse(true);
        }
    }
}
