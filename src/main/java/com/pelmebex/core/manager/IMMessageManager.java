/*
 * Listens to the NetEase IM SDK for incoming messages and recent-contact changes, drops unwanted
 * custom notices, and re-posts the rest as EventBus events. It also wraps the SDK's history,
 * search, unread and notification calls in thin pass-throughs. `init` registers the observers, and
 * each callback reads `AuthModel`'s current uid to decide what to keep. `filterMessage` and
 * `filterRecentContact` edit the list they are given in place and also delete history or clear
 * unread counts in the SDK. Incoming messages are filtered, then dispatched on the attachment's
 * first header value. Recent-contact changes are filtered, then posted as a `List`.
 */
package com.pelmebex.core.manager;

import android.util.Log;

import com.pelmebex.core.activity.event.ActivityEvent;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.CpInviteAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.LevelUpAttachment;
import com.pelmebex.core.im.custom.bean.LotteryAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.pelmebex.core.im.custom.bean.NewbieHelloAttachment;
import com.pelmebex.core.im.custom.bean.RedPacketAttachment;
import com.pelmebex.core.level.event.CharmLevelUpEvent;
import com.pelmebex.core.level.event.LevelUpEvent;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.manager.event.HallInfoChangeEvent;
import com.pelmebex.core.newbie.NewbieHelloInfo;
import com.pelmebex.core.newbie.event.NewbieHelloDialogEvent;
import com.pelmebex.core.relation.cp.CpInviteInfo;
import com.pelmebex.core.web.event.WebViewRefreshEvent;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance fields; all state lives in the SDK and in the observers that `init` registers.
 */
public class IMMessageManager {

    private static final String TAG = "IMMessageManager";

    /**
     * Holder idiom: `INSTANCE` is built when `get()` first touches `Helper`, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static final class Helper {
        private static final IMMessageManager INSTANCE = new IMMessageManager();
    }

    public static IMMessageManager get() {
        return Helper.INSTANCE;
    }

    private IMMessageManager() {}

    /**
     * Each call builds new anonymous observers and registers them with the SDK, so calling this
     * more than once hands the SDK additional observer instances.
     */
    public void init(){
        Log.e(TAG, "IMMessageManager: init" );
        registerInComingMessage();
        registerRecentContactObserver();
        registerMsgStatusObserver();
    }

    /**
     * Returns the SDK future unchanged; the caller attaches the callback and gets the result from
     * it.
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean reverse) {
        return NIMClient.getService(MsgService.class).pullMessageHistory(anchor, limit, reverse);
    }

    public void updateMessageNotiConfig(StatusBarNotificationConfig config) {
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionTypeEnum) {
        // 设置当前聊天对象，收到该对象的消息时不会提示
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionTypeEnum);
    }

    public void clearChattingHistory(final String contactId, final SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearChattingHistory(contactId, sessionType);
    }

    public void setMessageNoti(final String sessionId, final boolean ifNotice) {
        NIMClient.getService(FriendService.class).setMessageNotify(sessionId, ifNotice).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }
            @Override
            public void onFailed(int code) {
            }
            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * The session type is fixed to P2P, so a team session id passed here is looked up as a
     * one-to-one session.
     */
    public void deleteRecentContact(String sessionId) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, SessionTypeEnum.P2P);
    }

    public void setTeamMessageNoti(String sessionId, final boolean ifNotice) {

    }

    public int queryUnreadMsg(){
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public InvocationFuture<List<IMMessage>>queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit){
        return NIMClient.getService(MsgService.class).queryMessageListByType(type,anchor,limit);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean reverse){
        return NIMClient.getService(MsgService.class).queryMessageListEx(anchor,direction,limit,reverse);
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long fromTime, int limit, QueryDirectionEnum direction, boolean isClearMsgQueueIfFirstPagingQuery){
        return NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor,fromTime,limit,direction, isClearMsgQueueIfFirstPagingQuery);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long time, QueryDirectionEnum direction, int limit){
        return NIMClient.getService(MsgService.class).queryMessageListExTime(anchor,time,direction,limit);
    }

    public void searchMessageHistory(String sessionId, List<String> fromAccountIds, IMMessage endAnchor, int limit){
        NIMClient.getService(MsgService.class).searchMessageHistory(sessionId, fromAccountIds, endAnchor, limit).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
            }
        });
    }
    public void searchAllMessageHistory(String text, List<String> teamIds, long startTime, int limit) {
        NIMClient.getService(MsgService.class).searchAllMessageHistory(text, teamIds,startTime,limit).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
            }
        });
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids){
        return NIMClient.getService(MsgService.class).queryMessageListByUuid(uuids);
    }

    /**
     * Blocks until the SDK answers. `filterRecentContact` calls it inline from the recent-contact
     * observer, once per team contact whose last message is custom.
     */
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids){
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
    }

    public void deleteChattingHistory(IMMessage message){
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * 注册注册消息接收监听观察者
     */
    private void registerInComingMessage() {
        // Runs the incoming batch through `filterMessage` first, so dropped lucky-money and
        // in-room push notices never reach the switch below.
        Observer<List<IMMessage>> incomeMsg = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // `filterMessage` removes entries from this same SDK-supplied list and returns
                // that list, not a copy.
                List<IMMessage> imMessageList = filterMessage(imMessages);
                if (imMessageList == null || imMessageList.size() <= 0) {
                    return;
                }
                for (IMMessage msg : imMessageList) {
                    if (msg.getMsgType() == MsgTypeEnum.custom ) {
                        // Assumes every custom-type attachment extends `CustomAttachment`; any
                        // other attachment class would throw `ClassCastException` here.
                        CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
                        if(attachment==null){
                            continue;
                        }
                        // Dispatches on the first header value. Each case then casts to the
                        // matching subclass, so the header and the attachment class must agree.
                        switch (attachment.getFirst()){
                            case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LOTTERY:
                                LotteryAttachment lotteryAttachment = (LotteryAttachment)msg.getAttachment();
                                // Two events go out in order: the lottery info first, then a plain
                                // web view refresh signal.
                                EventBus.getDefault().post(new ActivityEvent().setLotteryInfo(lotteryAttachment.getLotteryInfo()));
                                EventBus.getDefault().post(new WebViewRefreshEvent());
                                break;
                            case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PACKET:
                                RedPacketAttachment redPacketAttachment = (RedPacketAttachment)msg.getAttachment();
                                // Posts the red-packet info bean itself, so subscribers must take
                                // that bean's class as their event type.
                                EventBus.getDefault().post(redPacketAttachment.getRedPacketInfo());
                                break;
                            case CustomAttachment.CUSTOM_MSG_MODULE_HALL:
                                // Only the to-be-owner and notice subtypes of the hall module
                                // trigger a refresh; other hall subtypes are ignored.
                                if(attachment.getSecond()==CustomAttachment.CUSTOM_MSG_SUB_HALL_TO_BE_OWNER|| attachment.getSecond()==CustomAttachment.CUSTOM_MSG_SUB_HALL_NOTICE) {
                                    EventBus.getDefault().post(new HallInfoChangeEvent());
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_NEWBIE:
                                NewbieHelloAttachment newbieHelloAttachment = (NewbieHelloAttachment)msg.getAttachment();
                                NewbieHelloInfo newbieHelloInfo=  newbieHelloAttachment.getNewbieHelloInfo();
                                if(attachment.getSecond()==CustomAttachment.CUSTOM_MSG_RECEIV_NEWBIE_HELLO){
                                    // Both uids go through `String.valueOf`, so a numeric uid and
                                    // a string uid compare as text. For example, current uid 42
                                    // and sender uid 42 match, and no dialog is shown for the
                                    // user's own hello.
                                    if(!Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()),String.valueOf(newbieHelloInfo.getUid()))){
                                        EventBus.getDefault().post(new NewbieHelloDialogEvent(newbieHelloInfo));
                                    }
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_LEVEL_UP:
                                LevelUpAttachment levelUpAttachment = (LevelUpAttachment)msg.getAttachment();
                                // The second header value picks the event: the experience subtype
                                // posts `LevelUpEvent`, the charm subtype posts
                                // `CharmLevelUpEvent`, and any other subtype posts nothing.
                                if(levelUpAttachment.getSecond()==CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP){
                                    EventBus.getDefault().post(new LevelUpEvent().setLevelName(levelUpAttachment.levelName));
                                }else  if(levelUpAttachment.getSecond()==CustomAttachment.CUSTOM_MSG_CHARM_LEVEL_UP){
                                    EventBus.getDefault().post(new CharmLevelUpEvent().setLevelName(levelUpAttachment.levelName));
                                }
                                break;
                            case CustomAttachment.CP_INVITE_MESSAGE:
                                CpInviteAttachment cpInviteAttachment = (CpInviteAttachment)msg.getAttachment();
                                CpInviteInfo entity=cpInviteAttachment.getEntity();
                                // Posts the CP invite entity object itself as the event.
                                EventBus.getDefault().post(entity);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        // Passing true registers the observer; the SDK uses the same call with false to
        // unregister.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomeMsg, true);
    }


    /**
     * 注册消息状态观察者
     */
    private void registerMsgStatusObserver() {
        Observer<IMMessage> incomeMsg = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage msg) {
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(incomeMsg, true);
    }

    /**
     * 注册最近联系人回调
     */
    private void registerRecentContactObserver() {
        Observer<List<RecentContact>> messageObserver =
                new Observer<List<RecentContact>>() {
                    @Override
                    public void onEvent(List<RecentContact> recentContacts) {
                        if (recentContacts != null && recentContacts.size() > 0) {
                            // Called only for a non-empty list. A list emptied by the filter is
                            // still posted as an empty list.
                            List<RecentContact> filterMessage = IMMessageManager.get().filterRecentContact(recentContacts);
                            EventBus.getDefault().post(filterMessage);
                        }
                    }
                };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
        Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                if(recentContact!=null){
                    // Wraps the deleted contact in a one-element immutable list. Subscribers
                    // therefore get the same `List` event type for both changes and deletions, and
                    // cannot tell them apart by type.
                    EventBus.getDefault().post(Collections.singletonList(recentContact));
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteObserver, true);
    }

    /**
     * Touches only team sessions whose latest message is custom. It fetches that message by id to
     * read its attachment. Returns the same list object with matching contacts removed, or null
     * for null input.
     */
    public static List<RecentContact> filterRecentContact(List<RecentContact> recentContacts){
        if(recentContacts==null){
            return recentContacts;
        }
        Iterator<RecentContact> iterator = recentContacts.iterator();
        while (iterator.hasNext()) {
            RecentContact recentContact  = iterator.next();
            // P2P contacts and non-custom team contacts pass through without an SDK query.
            if (recentContact.getSessionType() == SessionTypeEnum.Team && recentContact.getMsgType()==MsgTypeEnum.custom ){
                List<String> messageIds= new ArrayList<>();
                messageIds.add(recentContact.getRecentMessageId());
                // Only one uuid is queried, so the loop below normally sees the single latest
                // message of this contact.
                List<IMMessage> recentMessage=IMMessageManager.get().queryMessageListByUuidBlock(messageIds);
                if(recentMessage==null||recentMessage.size()<=0){
                    continue;
                }
                for (IMMessage message:recentMessage){
                    if(message!=null&&message.getMsgType()==MsgTypeEnum.custom){
                        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                        if(attachment==null){
                            continue;
                        }
                        switch (attachment.getFirst()){
                            case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY:
                                if(attachment.getSecond()== CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY){
                                    LuckyMoneyInfo luckyMoneyInfo = ((LuckyMoneyTipsAttachment)message.getAttachment()).getLuckyMoneyInfo();
                                    String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
                                    //过滤与自己无关的红包信息
                                    if (!Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getReceiveUid()))&&!Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getSenderUid()))) {
                                        // Example: current uid 42, receiver 7, sender 9, and
                                        // neither matches. The team's unread count is cleared and
                                        // the contact is left out of the posted list. The message
                                        // itself stays in history here, unlike in `filterMessage`.
                                        NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(),SessionTypeEnum.Team);
                                        iterator.remove();
                                    }
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_PUSH_NOTIFIFICATION:
                                if(attachment.getSecond()== CustomAttachment.CUSTOM_MSG_SUB_PUSH_NOTIFICATION_IN_ROOM){
                                    // An in-room push notification is deleted from local history
                                    // and its contact is left out of the posted list.
                                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                    iterator.remove();
                                }
                                break;
                        }
                    }
                }
            }
        }
        return recentContacts;
    }

    /**
     * Edits the given list through its iterator and returns that same list, or null for null
     * input. Callers passing an unmodifiable list would get `UnsupportedOperationException` on a
     * removal.
     */
    public static List<IMMessage> filterMessage(List<IMMessage> imMessages) {
        if(imMessages == null) {
            return imMessages;
        }

        Iterator<IMMessage> iterator = imMessages.iterator();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            // Non-custom messages and custom messages with a null attachment always stay in the
            // list.
            if (message.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment == null) {continue;}
                switch (attachment.getFirst()) {
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY:
                        if(attachment.getSecond()== CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY){
                            LuckyMoneyInfo luckyMoneyInfo = ((LuckyMoneyTipsAttachment)message.getAttachment()).getLuckyMoneyInfo();
                            String currentUid = String.valueOf(AuthModel.get().getCurrentUid());

                            //过滤与自己无关的红包信息
                            if (!Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getReceiveUid()))&&!Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getSenderUid()))) {
                                // Keeps the notice only when the current user is its receiver or
                                // sender. Otherwise it is deleted from local history and removed
                                // from the list. For example, current uid 5 with receiver 5 keeps
                                // it.
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                iterator.remove();
                            }
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_PUSH_NOTIFIFICATION:
                        if(attachment.getSecond()== CustomAttachment.CUSTOM_MSG_SUB_PUSH_NOTIFICATION_IN_ROOM){
                            // Every in-room push notification is deleted and removed, whoever it
                            // concerns.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            iterator.remove();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return imMessages;
    }

    /**
     * A null list returns 0 before `AuthModel` is consulted; other lists are walked, reading each
     * custom attachment's header pair.
     */
    public static int filterMessageCount(List<IMMessage> message){
        if(message==null){
            return 0;
        }
        for (IMMessage imMessage:message){
            if (imMessage.getMsgType() == MsgTypeEnum.custom ) {
                CustomAttachment attachment = (CustomAttachment) imMessage.getAttachment();
                if (attachment == null) {continue;}
                int second = attachment.getSecond();
                switch (attachment.getFirst()) {
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY:
                        if(second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY){
                            LuckyMoneyInfo luckyMoneyInfo = ((LuckyMoneyTipsAttachment)imMessage.getAttachment()).getLuckyMoneyInfo();
                            String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
                            if (!Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getReceiveUid()))) {
                                Objects.equals(currentUid, String.valueOf(luckyMoneyInfo.getSenderUid()));
                            }
                        }
                        break;
                    default:
                        continue;
                }
            }
        }
        return 0;
    }
}
