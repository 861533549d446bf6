/*
 * Singleton that keeps the public chat hall's messages in one shared list and broadcasts changes
 * over EventBus. On creation it subscribes to incoming chat room messages. Each batch goes through
 * dealChatMessage, which drops other rooms' messages, reacts to temp-mute notifications and to
 * gift and @ custom messages, and passes custom and text messages to addMessages. addMessages
 * prepends the message, posts an incoming event and trims the list to its cap. loadHistory and
 * fetchHistory pull pages of older custom and text messages into the same list. The manager also
 * holds the hall id used for room filtering, the manager and owner members used for admin checks,
 * and a five-second send countdown posted as tick and finish events.
 */
package com.pelmebex.core.public_chat_hall.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallAitMeEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallMsgCountingDownEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;
import com.pelmebex.core.public_chat_hall.model.PublicChatHallModel;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PublicChatHallDataManager {
    private static final String TAG = "PublicChatHallDataMgr";
    /**
     * Shared by the receive path, local previews and both history callbacks; addMessages inserts
     * at index 0, while the history callbacks append at the end.
     */
    private volatile List<ChatRoomMessage> messages = new ArrayList<>();
    /**
     * Upper bound kept by keepSizeUnderLimit; at 1001 entries the last entry is removed, which
     * is the oldest entry.
     */
    private final static int MAX_MESSAGE_SIZE = 1000;
    /**
     * Page size used by both loadHistory and fetchHistory.
     */
    private final static int LOAD_MESSAGE_COUNT = 10;

    // 公聊大厅ID (与聊天室id相同, 为了根据sessionId过滤其他房间的消息)
    private long publicChatHallId;
    // 公聊大厅UID
    private String publicChatHallUid;
    // 房间管理集合
    public List<ChatRoomMember> mRoomManagerList;
    // 房主
    public ChatRoomMember mOwnerMember;
    // 房间消息发送倒计时5秒 (存储倒计时剩余的毫秒值)
    public long millisUntilFinished = -1;
    // 房间消息发送倒计时5秒 (timer)
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        // Each tick stores the remaining time so callers can read it without listening, then posts
        // a running event with isFinish false.
        @Override
        public void onTick(long millisUntilFinished) {
            PublicChatHallDataManager.this.millisUntilFinished = millisUntilFinished;

            EventBus.getDefault().post(new PublicChatHallMsgCountingDownEvent()
                    .setFinish(false)
                    .setMillisUntilFinished(millisUntilFinished));
        }

        // -1 marks that no countdown is running; the finish event sets no remaining time, so its
        // millisUntilFinished stays at the default 0.
        @Override
        public void onFinish() {
            PublicChatHallDataManager.this.millisUntilFinished = -1;

            EventBus.getDefault().post(new PublicChatHallMsgCountingDownEvent().setFinish(true));
        }
    };

    /**
     * Runs once, on the first get(), through the Helper holder, so incoming messages are handled
     * from the moment the singleton exists; mOwnerMember starts as an empty member so
     * isRoomAdmin() can call it before an owner is stored.
     */
    private PublicChatHallDataManager() {
        registerInComingRoomMessage();
        mRoomManagerList = new ArrayList<>();
        mOwnerMember = new ChatRoomMember();
    }

    /**
     * 是否不需要显示该消息 (目前所有消息都显示)
     */
    private boolean checkNoNeedMsg(ChatRoomMessage message) {
        boolean result = false;

        return result;
    }

    /**
     * 单例
     */
    public static PublicChatHallDataManager get() {
        // Holder-class idiom: the JVM initializes Helper, and with it the instance, lazily and
        // thread-safely on the first call.
        return Helper.INSTANCE;
    }

    /**
     * Single instance implement
     */
    private static final class Helper {
        private static final PublicChatHallDataManager INSTANCE = new PublicChatHallDataManager();
    }

    /**
     * Prepends, posts the incoming event, then trims, so the list is at most MAX_MESSAGE_SIZE when
     * this returns; null messages are ignored.
     */
    private void addMessages(ChatRoomMessage message) {
        if (message == null || checkNoNeedMsg(message)) {
            return;
        }

        messages.add(0, message);
        noticeReceiverMessage(message);
        keepSizeUnderLimit();
    }

    /**
     * A message from another room is skipped. A custom message with no attachment ends the whole
     * batch with return. Messages later in the same batch are then skipped, not only the current one.
     */
    private void dealChatMessage(List<ChatRoomMessage> chatRoomMessages) {
        List<IMMessage> deleteMsgList = new ArrayList<>();
        for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {

            // 跳过其他房间的消息
            boolean block = filterAnotherChatRoom(chatRoomMessage);
            if (block) {
                continue;
            }

            // Only notification, custom and text types are handled; any other type falls through
            // every branch and is dropped.
            if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment notificationAttachment = (NotificationAttachment) chatRoomMessage.getAttachment();

                if (notificationAttachment != null) {
                    if (notificationAttachment.getType() == NotificationType.ChatRoomMemberTempMuteAdd) {
                        // Targets hold account ids as strings, so the numeric current uid is
                        // converted to a string before the contains check.
                        ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) notificationAttachment;

                        // 自己被临时禁言时刷新房主信息
                        if (chatRoomNotificationAttachment.getTargets().contains(AuthModel.get().getCurrentUid() + "")) {
                            PublicChatHallModel.get().getOwnerInfo().subscribe();
                        }
                    }
                }

                // Every notification, whatever its type, stops here and is never listed or posted
                // as incoming.
                continue;

            } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {

                if (chatRoomMessage.getAttachment() == null) {
                    return;
                }

                CustomAttachment attachment = (CustomAttachment) chatRoomMessage.getAttachment();

                Logger.e("自定义消息:" + attachment);

                // The sub-type is read for every custom message but only used when the first type
                // is the public chat hall one.
                int second = attachment.getSecond();

                if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                    switch (second) {
                        // 礼物消息: 总价值达到66时播放礼物动画
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT:
                            // The sub-type decides the concrete attachment class that this cast
                            // relies on.
                            GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) attachment).getGiftReceiveInfo();
                            if (null != giftReceiveInfo) {
                                GiftInfo giftInfo = giftReceiveInfo.getGift();
                                if (null == giftInfo) {
                                    // When the payload carries no gift details, the local gift
                                    // catalog is searched by id; if that also finds nothing, no
                                    // animation is posted.
                                    giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                                }
                                // Example: a gold price of 20 with 3 gifts gives 60 and plays
                                // nothing; 4 gifts give 80 and post the animation event.
                                if (giftInfo != null && giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum() >= 66) {
                                    EventBus.getDefault().post(new PublicChatHallPlayGiftAnimationEvent().setGiftReceiveInfo(giftReceiveInfo));
                                }
                            }
                            break;
                        // 被@
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT:

                            List<String> atFriendsUids = ((AitFriendsAttachment) attachment).getAitFriendsInfo().getAtUids();

                            // @的好友列表中包含自己的uid, 推送一条被@的消息
                            if (atFriendsUids != null && atFriendsUids.contains(String.valueOf(AuthModel.get().getCurrentUid()))) {
                                // Only the sender nick is posted here; the message itself is still
                                // added to the list below, like any other custom message.
                                EventBus.getDefault().post(new PublicChatHallAitMeEvent()
                                        .setNick(chatRoomMessage.getFromNick()));
                            }
                            break;
                        default:
                            break;
                    }
                }

                // 自定义消息全部显示在公聊大厅消息列表
                addMessages(chatRoomMessage);

            } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {

                // 文本消息正常推送到公聊大厅消息列表
                addMessages(chatRoomMessage);
            }
        }
    }

    /**
     * Removes the last entry until the size is at most MAX_MESSAGE_SIZE.
     */
    private void keepSizeUnderLimit() {
        // Example: a prepend that brings the list to 1001 removes index 1000 once; a list grown
        // past the cap by history appends is cut back on the next addMessages.
        while (messages.size() > MAX_MESSAGE_SIZE) {
            messages.remove(messages.size() - 1);
        }
    }

    /**
     * 新增一个房间管理员 (已存在则忽略)
     * @param chatRoomMember 管理员成员
     */
    public void addManagerMember(ChatRoomMember chatRoomMember){
        // Null input is ignored, and a null list is recreated, so callers need not initialize it.
        if (chatRoomMember == null){
            return;
        }
        if (mRoomManagerList == null){
            mRoomManagerList = new ArrayList<>();
        }

        // 已存在检查
        boolean isExist = false;

        // Matching is by account only; null entries and entries with empty accounts are skipped,
        // and a new member whose account is null never matches, so it is appended.
        for (ChatRoomMember roomMember : mRoomManagerList){
            if (roomMember == null){
                continue;
            }
            if (TextUtils.isEmpty(roomMember.getAccount())){
                continue;
            }
            if (roomMember.getAccount().equals(chatRoomMember.getAccount())){
                isExist = true;
                break;
            }
        }

        if (!isExist){
            mRoomManagerList.add(chatRoomMember);
        }
    }

    /**
     * 本地预览消息推送(仅推送消息, 不发送)
     */
    public void pushMyMessage(ChatRoomMessage chatRoomMessage) {
        // The duplicate check uses the message's equals, so pushing the same object twice lists it
        // once.
        if (!messages.contains(chatRoomMessage)) {
            addMessages(chatRoomMessage);
        }
    }

    /**向大厅聊天室获取初始化历史消息*/
    public void loadHistory() {
        // Only the anchor's time is used; the room is addressed by the hall id, so
        // setPublicChatHallId must come first, or the pull targets room "0".
        IMMessage anchor = ChatRoomMessageBuilder.createEmptyChatRoomMessage(String.valueOf(publicChatHallId), 0);
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(String.valueOf(publicChatHallId),
                        anchor.getTime(),
                        LOAD_MESSAGE_COUNT,
                        QueryDirectionEnum.QUERY_OLD,
                        new MsgTypeEnum[] {MsgTypeEnum.custom, MsgTypeEnum.text})
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && PublicChatHallDataManager.this.messages != null) {
                            PublicChatHallDataManager.this.messages.clear();
                            PublicChatHallDataManager.this.messages.addAll(messages);

                            EventBus.getDefault().post(new PublicChatHallHistoryEvent().setMessages(messages));

                        } else if (exception != null) {
                            exception.printStackTrace();
                        } else {
                            Log.e(TAG, "onResult: code: " + code);
                        }
                    }
                });
    }

    /**
     * 接收消息
     */
    private void registerInComingRoomMessage() {
        // The lambda parameter shadows the field; empty batches are dropped before any processing.
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = messages -> {
            if (CollectionUtils.isEmpty(messages)) {
                return;
            }

            dealChatMessage(messages);
        };

        // Passing true registers the observer rather than removing it.
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**判断消息是否来自其他聊天室*/
    private boolean filterAnotherChatRoom(ChatRoomMessage msg) {
        if (msg == null) {
            // A null message counts as the same room, so it is not filtered here.
            return false;
        }
        return filterAnotherChatRoomInternal(msg.getSessionId());
    }

    /**sessionId 与公聊大厅ID都不为空且不相同时视为其他聊天室*/
    private boolean filterAnotherChatRoomInternal(String sessionId) {
        // Example: with the id still 0 and sessionId "123", "0" differs and the message is
        // skipped; with an empty sessionId the message is always kept.
        String publicChatHallIdStr = String.valueOf(get().getPublicChatHallId());

        System.out.println("publicChatHallId: " + publicChatHallIdStr + ", sessionId: " + sessionId);

        boolean isSameRoom = Objects.equals(publicChatHallIdStr, sessionId);

        return !TextUtils.isEmpty(sessionId) &&
                !TextUtils.isEmpty(publicChatHallIdStr) &&
                !isSameRoom;
    }

    private void noticeReceiverMessage(ChatRoomMessage message) {
        // Fires for each message added through addMessages, including local previews from
        // pushMyMessage.
        EventBus.getDefault().post(new PublicChatHallMsgIncomingEvent().setChatRoomMessage(message));
    }

    /**
     * 获取历史消息
     * @param container 会话容器
     * @param anchor    查询锚点
     */
    public void fetchHistory(Container container, IMMessage anchor, RequestCallbackWrapper callback) {
        // The room comes from container.account rather than the stored hall id; only custom and
        // text messages older than the anchor are requested, LOAD_MESSAGE_COUNT at a time.
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(container.account,
                        anchor.getTime(),
                        LOAD_MESSAGE_COUNT,
                        QueryDirectionEnum.QUERY_OLD,
                        new MsgTypeEnum[] {MsgTypeEnum.custom, MsgTypeEnum.text})
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && PublicChatHallDataManager.this.messages != null) {
                            if (anchor.getTime() == 0) { // 首次加载
                                PublicChatHallDataManager.this.messages.clear();
                            }
                            // For any anchor time other than 0, the page is appended after the
                            // messages already held.
                            PublicChatHallDataManager.this.messages.addAll(messages);
                        }

                        // The caller's callback runs on every outcome with the raw result, even
                        // when the list was not updated.
                        callback.onResult(code, messages, exception);
                    }
                });
    }

    public boolean isRoomAdmin() {
        // Checks the stored owner member's type, not a given account; until an owner is stored,
        // the empty member created in the constructor is read.
        return mOwnerMember.getMemberType() == MemberType.ADMIN;
    }

    public boolean isRoomAdmin(String account) {
        // Linear match by account through Objects.equals, so a null account matches a listed
        // member whose account is also null.
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }

        for (ChatRoomMember chatRoomMember : mRoomManagerList) {
            if (Objects.equals(chatRoomMember.getAccount(), account)) {
                return true;
            }
        }

        return false;
    }

    public void startCountingDown() {
        // The value is set to 5000 right after start, so it is valid before the first tick
        // arrives.
        timer.start();
        millisUntilFinished = 5000;
    }

    public List<ChatRoomMessage> getMessages() {
        // Returns the live list itself, so callers see later changes and their own edits affect
        // the manager.
        return messages;
    }

    public long getPublicChatHallId() {
        return publicChatHallId;
    }

    public void setPublicChatHallId(long publicChatHallId) {
        // Read by filterAnotherChatRoomInternal and loadHistory as the room id.
        this.publicChatHallId = publicChatHallId;
    }

    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    public void setPublicChatHallUid(String publicChatHallUid) {
        this.publicChatHallUid = publicChatHallUid;
    }
}
