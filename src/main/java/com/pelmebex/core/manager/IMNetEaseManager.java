/*
 * Singleton bridge between the NetEase IM SDK (chat rooms and one-to-one sessions) and the app's
 * room state and UI. The constructor registers SDK observers for incoming room messages, message
 * status, kick-outs, online status, P2P messages and a P2P filter. dealChatMessage routes each
 * incoming room message by notification type, or by a custom attachment's first (header) and
 * second (sub type) values, updating shared state held in AvRoomDataManager, PkModel, GiftModel
 * and related managers. Results leave through two hot streams: roomProcessor carries typed
 * RoomEvent objects and msgProcessor carries messages for the public chat screen. Outgoing helpers
 * build custom attachments and send them through sendChatRoomMessage, or through sendMessage for
 * P2P sessions, each wrapped in an RxJava Single.
 */
package com.pelmebex.core.manager;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.exception.ErrorThrowable;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.event.FamilyMineEvent;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.helper.AtProxy;
import com.pelmebex.core.im.custom.bean.ActivityTimerAttachment;
import com.pelmebex.core.im.custom.bean.AssistantAttachment;
import com.pelmebex.core.im.custom.bean.CarAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.DatingAttachment;
import com.pelmebex.core.im.custom.bean.DatingPublishAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.GiftBatchAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingFamilyAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingMiniWorldAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingRoomAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingTeamAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.pelmebex.core.im.custom.bean.MagicAllMicAttachment;
import com.pelmebex.core.im.custom.bean.MagicAttachment;
import com.pelmebex.core.im.custom.bean.MagicBatchAttachment;
import com.pelmebex.core.im.custom.bean.MonsterAttackAttachment;
import com.pelmebex.core.im.custom.bean.MonsterHuntingResultAttachment;
import com.pelmebex.core.im.custom.bean.MonsterStatusAttachment;
import com.pelmebex.core.im.custom.bean.MultiGiftAttachment;
import com.pelmebex.core.im.custom.bean.MultiLuckyGiftAttachment;
import com.pelmebex.core.im.custom.bean.MusicInfoAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.im.custom.bean.RoomBoxPrizeAttachment;
import com.pelmebex.core.im.custom.bean.RoomGiftValueAttachment;
import com.pelmebex.core.im.custom.bean.RoomInfoAttachment;
import com.pelmebex.core.im.custom.bean.RoomPKAttachment;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.im.custom.bean.RoomTipAttachment;
import com.pelmebex.core.im.custom.bean.RouterType;
import com.pelmebex.core.im.custom.bean.SysMsgAttachment;
import com.pelmebex.core.im.custom.bean.WelcomeAttachment;
import com.pelmebex.core.im.custom.bean.WishListAttachment;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.toolbox.MagicToolbox;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfoWithCurrentMember;
import com.pelmebex.core.miniworld.event.MiniWorldJoinVerifiedEvent;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.core.msg.sys.ErbanSysMsgInfo;
import com.pelmebex.core.msg.sysv2.ErbanSysMsgV2Info;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.retry.ImRetryManager;
import com.pelmebex.core.retry.ReconnectListener;
import com.pelmebex.core.retry.RetryChatRoomMessage;
import com.pelmebex.core.room.activitytimer.ActivityTimerEvent;
import com.pelmebex.core.room.activitytimer.TimerBean;
import com.pelmebex.core.room.anotherroompk.ShowPkMatchEvent;
import com.pelmebex.core.room.auction.bean.AuctionInfo;
import com.pelmebex.core.room.bean.DatingNotifyInfo;
import com.pelmebex.core.room.bean.LeaveModeAttachment;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.exception.AntiSpamHitException;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.ktv.bean.MusicInfo;
import com.pelmebex.core.room.ktv.event.KtvEvent;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.MicQueueModel;
import com.pelmebex.core.room.pk.attachment.RoomPkAttachment;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.room.queuing_mic.attachment.QueuingMicAttachment;
import com.pelmebex.core.room.queuing_mic.event.QueuingMicEmptyEvent;
import com.pelmebex.core.room.queuing_mic.event.QueuingMicNotEmptyEvent;
import com.pelmebex.core.share.bean.InAppSharingFamilyInfo;
import com.pelmebex.core.share.bean.InAppSharingMiniWorldInfo;
import com.pelmebex.core.share.bean.InAppSharingRoomInfo;
import com.pelmebex.core.share.bean.InAppSharingTeamInfo;
import com.pelmebex.core.share.bean.SessionType;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.SuperAdminDataMrg;
import com.pelmebex.core.super_admin.attachment.SuperAdminOpAttachment;
import com.pelmebex.core.super_admin.bean.SaOpInfo;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ExtensionUtils;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.vip.VipBroadcastMsgEvent;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.AntiSpamUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class IMNetEaseManager {
    private static final String TAG = "IMNetEaseManager";

    /**
     * Room model used by the kick-out observer to leave the user's room on the server; assigned as
     * the last step of the constructor, after the observers are registered.
     */
    private final AvRoomModel model;

    private static final int LOAD_MESSAGE_COUNT = 10;

    /**
     * Hot stream of RoomEvent objects, created in the constructor; every notice* method publishes
     * here. A PublishProcessor keeps no history, so a subscriber only sees events posted after it
     * subscribes.
     */
    private static PublishProcessor<RoomEvent> roomProcessor = null;
    /**
     * Created in the constructor; within this class it is only handed out through
     * getRelationShipEventObservable.
     */
    private static PublishProcessor<RelationShipEvent> relationShipProcessor = null;


    /**
     * Public-screen message stream fed by noticeReceiverMessage (addMessages,
     * addCloseScreenMessages, addOpenRedPackageSwitch) and read through getChatRoomMsgFlowable;
     * like roomProcessor it does not replay earlier messages.
     */
    private static PublishSubject<ChatRoomMessage> msgProcessor = null;
    /**
     * Subscription for the current step-by-step replay of dating results. It is disposed when a
     * newer publish result arrives and again in release(), so at most one replay runs at a time.
     */
    private Disposable datingDisposable;

    /**
     * Copy of the current user's own mic seat, taken when the chat room goes UNLOGIN or NET_BROKEN
     * while that user is on mic. On LOGINED it is posted as ROOM_CHAT_RECONNECTION so the seat can
     * be restored; release() clears it.
     */
    public RoomQueueInfo mCacheRoomQueueInfo = null;

    /**
     * Holder-class idiom: the JVM creates INSTANCE on the first call to get(), lazily and only
     * once, with no explicit locking.
     */
    private static final class Helper {
        private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();
    }

    public static IMNetEaseManager get() {
        return Helper.INSTANCE;
    }

    /**
     * The processors must exist before the observers are registered, because every observer ends
     * in a notice* call that reads these static fields. The constructor runs once, so each SDK
     * observer is registered a single time for the life of the process.
     */
    private IMNetEaseManager() {
        roomProcessor = PublishProcessor.create();
        relationShipProcessor = PublishProcessor.create();
        msgProcessor = PublishSubject.create();
        registerInComingRoomMessage();
        registerKickoutEvent();
        registerOnlineStatusChange();
        registerServerMessage();
        registerMessageFilter();
        registerMsgStatusObserver();

        model = AvRoomModel.get();
    }

    /**
     * Shared Gson instance for the room-info and mic-info JSON carried in notification extensions.
     */
    @NonNull
    private final Gson gson = new Gson();
    /**
     * Prefix of the SharedPreferences key for the rooms entered today; the current uid is
     * appended, so each account keeps its own list of the form "day,roomUid,roomUid,...".
     */
    public static final String ROOM_ENTER_DAY = "current_day_room_id";
    /**
     * Prefix placed in front of the room introduction when sendDescMessage shows it as a local
     * tip.
     */
    public static final String ROOM_INTRO_TAG = "[房间公告]";

    /**
     * Reads the noble "enterHide" resource attached to the message. Only the value "1" hides the
     * entry line; "0" and any other value keep it visible.
     */
    private boolean needToHideEnterMessage(ChatRoomMessage message) {
        String hide = NobleUtil.getResource("enterHide", message);
        if (hide.toLowerCase().equals("0")) {
            return false;
        } else if (hide.toLowerCase().equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Watches status updates for chat-room messages. When a message sent by the current user comes
     * back with an anti-spam result whose "suggestion" field equals 2, a warning toast tells the
     * user to stop sending such content.
     */
    private void registerMsgStatusObserver() {
        Observer<ChatRoomMessage> incomingChatRoomMsg = message -> {
            if (message != null && !TextUtils.isEmpty(message.getYidunAntiSpamRes())) {
                // The uid is compared as a string against the sender account. fastjson's
                // getIntValue yields 0 for a missing key, so a result without "suggestion" never
                // shows the toast.
                if (String.valueOf(AuthModel.get().getCurrentUid()).equals(message.getFromAccount()) && JSON.parseObject(message.getYidunAntiSpamRes()).getIntValue("suggestion") == 2) {
                    ToastUtils.show("消息中可能含有违规信息，请停止发送类似信息！");
                }
            }

        };
        // Registered once and never unregistered, which is acceptable only because the owner is a
        // process-wide singleton.
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(incomingChatRoomMsg, true);
    }


    /**
     * Incoming room messages arrive in batches. Empty or null batches are dropped; otherwise the
     * whole batch goes to dealChatMessage in a single call.
     */
    private void registerInComingRoomMessage() {
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = messages -> {
            if (CollectionUtils.isEmpty(messages)) {
                return;
            }
            dealChatMessage(messages);
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }


    /**
     * Main dispatcher for incoming room messages. Each message is first checked against the
     * current room, then handled by kind: notifications update mic-seat, member, manager,
     * black-list and role state; tips and text go to the public screen; custom messages branch on
     * header and sub type. Face and gift messages are collected into one shared list and handed
     * over once after the loop. Both DynamicFaceModel and GiftModel receive that same mixed list,
     * and each one only if its flag was set.
     */
    private void dealChatMessage(List<ChatRoomMessage> messages) {
        boolean hasFaceMessage = false;
        boolean hasGiftMessage = false;
        List<ChatRoomMessage> list = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            // Drops messages from the public chat hall and from any room other than the current
            // one before any state is touched.
            if (filterAnotherChatRoom(message)) {
                continue;
            }
            if (message.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                if (attachment == null) {
                    continue;
                }
                // A single-seat change, carrying one mic key and its JSON content, is handled by
                // chatRoomQueueChangeNotice; a batch clear is handled by chatRoomQueueBatchChange.
                if (attachment.getType() == NotificationType.ChatRoomQueueChange) {
                    chatRoomQueueChangeNotice(message);
                } else if (attachment.getType() == NotificationType.ChatRoomQueueBatchChange) {
                    chatRoomQueueBatchChange(message);
                } else if (attachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                    chatRoomInfoUpdate(message);
                } else if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                    // Runs before the member-in handling, so the intro tips for the user's own
                    // entry are posted to the event stream ahead of the entry line.
                    sendDescMessage(message);
                    List<String> targets = ((ChatRoomNotificationAttachment) attachment).getTargets();
                    if (CollectionUtils.isEmpty(targets)) {
                        return;
                    }
                    // Only the first target account is used. The user's own entry triggers a full
                    // SuperAdminDataMrg initialisation; other members are handled one at a time.
                    chatRoomMemberIn(targets.get(0), message);
                    if (UserModel.get().isMyseft(targets.get(0))) {
                        SuperAdminDataMrg.get().firstInitList();
                    } else {
                        SuperAdminDataMrg.get().handleMemberInRoom(message, targets.get(0));
                    }
                } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
                    List<String> targets = ((ChatRoomNotificationAttachment) attachment).getTargets();
                    if (CollectionUtils.isEmpty(targets)) {
                        return;
                    }
                    chatRoomMemberExit(targets.get(0));
                    SuperAdminDataMrg.get().handleMemberOutRoom(targets.get(0));

                } else if (attachment.getType() == NotificationType.ChatRoomManagerAdd) {
                    // Only the first target is read. The full member is then fetched from the SDK
                    // asynchronously before it is added to the admin list.
                    String memberAccount = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    addManagerMember(memberAccount);
                } else if (attachment.getType() == NotificationType.ChatRoomManagerRemove) {
                    String memberAccount = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    removeManagerMember(memberAccount);
                } else if (attachment.getType() == NotificationType.ChatRoomMemberBlackAdd) {
                    // The ADD_BLACK_LIST event is posted at once, while adding the member to the
                    // local black list waits for an asynchronous member fetch.
                    List<String> targetAccounts = ((ChatRoomNotificationAttachment) attachment).getTargets();
                    noticeChatMemberBlackAdd(targetAccounts.get(0));
                    addBlankMember(targetAccounts.get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomMemberBlackRemove) {
                    List<String> targetAccounts = ((ChatRoomNotificationAttachment) attachment).getTargets();
                    AvRoomDataManager.get().removeBlackMember(targetAccounts.get(0));
                } else if (attachment.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {
                    // Where the role extension comes from: a queue-change attachment's own
                    // extension is used first, and the sender extension only when that gives
                    // nothing. With neither, nothing is updated and no event is posted.
                    ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                    Map<String, Object> roomDateMap = null;
                    if (attachment instanceof ChatRoomQueueChangeAttachment) {
                        roomDateMap = ((ChatRoomQueueChangeAttachment) attachment).getExtension();
                    }
                    if (roomDateMap == null && extension != null) {
                        roomDateMap = extension.getSenderExtension();
                    }

                    if (roomDateMap != null) {
                        AvRoomDataManager.get().updateQueueChatRoomMemberExtension(message.getFromAccount(), roomDateMap);
                        noticeQueueMemberInfoUpdate();
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.tip) {
                // Tip messages go straight to the public screen, subject to the filters in
                // addMessages.
                addMessages(message);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment == null) {
                    return;
                }
                // Messages with these headers are always offered to the public screen here, before
                // and apart from the type-specific switch below; addMessages still applies its
                // close-screen and checkNoNeedMsg filters.
                final CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FOLLOW_ROOM
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_TAROT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_MINI_WORLD) {
                    addMessages(message);
                }
                Logger.e("自定义消息:" + customAttachment);
                // The sub type selects the action inside each header case of the switch below.
                final int second = customAttachment.getSecond();
                switch (customAttachment.getFirst()) {
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT://礼物
                        // Single gift: when the attachment carries no GiftInfo, it is looked up by
                        // gift id and written back into the attachment, so GiftModel and later
                        // readers of the message see a filled-in gift.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT) {
                            final GiftAttachment giftAttachment = (GiftAttachment) attachment;
                            GiftInfo giftInfo = giftAttachment.getGiftReceiveInfo().getGift();
                            if (giftInfo == null) {
                                giftInfo = GiftModel.get().findGiftInfoById(giftAttachment.getGiftReceiveInfo().getGiftId());
                            }
                            giftAttachment.getGiftReceiveInfo().setGift(giftInfo);
                            GiftModel.get().addNewGift(giftInfo);
                            hasGiftMessage = true;
                            list.add(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT) {
                            // Lucky gift: only the first display gift is registered with
                            // GiftModel, which assumes the display list is not empty.
                            final MultiLuckyGiftAttachment multiLuckyGift = (MultiLuckyGiftAttachment) attachment;
                            GiftModel.get().addNewGift(multiLuckyGift.getMultiLuckyGiftReceiveInfo()
                                    .getDisplayGift().get(0));
                            hasGiftMessage = true;
                            list.add(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE: {
                        final RoomQueueMsgAttachment roomQueueMsgAttachment = (RoomQueueMsgAttachment) attachment;
                        final long uid = AuthModel.get().getCurrentUid();
                        // An invite always raises INVITE_UP_MIC. The message also reaches the
                        // public screen, but only in queuing-mic mode and when a target nick is
                        // present.
                        if (second == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE) {
                            noticeInviteUpMic(roomQueueMsgAttachment.micPosition, roomQueueMsgAttachment.uid);
                            if (AvRoomDataManager.get().isQueuingMicro() && !TextUtils.isEmpty(roomQueueMsgAttachment.targetNick)) {
                                addMessages(message);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK) {
                            // 踢下麦消息
                            if (Objects.equals(roomQueueMsgAttachment.uid, String.valueOf(uid))) {
                                // When the current user is the one kicked, their seat is looked up
                                // before any seat state changes so KICK_DOWN_MIC carries the old
                                // position. Everyone sees the message.
                                int micPosition = AvRoomDataManager.get().getMicPosition(uid);
                                noticeKickDownMic(micPosition);
                            }
                            addMessages(message);
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE://表情
                        // Face messages are not shown here; the batch goes to DynamicFaceModel
                        // after the loop.
                        hasFaceMessage = true;
                        list.add(message);
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT:
                        //连送礼物
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT) {
                            // Combo gift: uses the same by-id fallback for a missing GiftInfo as
                            // the single gift case.
                            final MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
                            GiftInfo giftInfo = multiGiftAttachment.getMultiGiftReceiveInfo().getGift();
                            if (giftInfo == null) {
                                giftInfo = GiftModel.get().findGiftInfoById(multiGiftAttachment.getMultiGiftReceiveInfo().getGiftId());
                            }
                            multiGiftAttachment.getMultiGiftReceiveInfo().setGift(giftInfo);
                            GiftModel.get().addNewGift(giftInfo);
                            hasGiftMessage = true;
                            list.add(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT) {
                            // Batch gift: the gift is registered as given, with no by-id fallback.
                            final GiftBatchAttachment giftBatchAttachment = (GiftBatchAttachment) attachment;
                            GiftModel.get().addNewGift(giftBatchAttachment.getGiftMultiReceiverInfo().getGift());
                            list.add(message);
                            hasGiftMessage = true;
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT) {
                            final MultiLuckyGiftAttachment multiLuckyGift = (MultiLuckyGiftAttachment) attachment;
                            GiftModel.get().addNewGift(multiLuckyGift.getMultiLuckyGiftReceiveInfo()
                                    .getDisplayGift().get(0));
                            hasGiftMessage = true;
                            list.add(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT) {
                            final MultiLuckyGiftAttachment multiLuckyGift = (MultiLuckyGiftAttachment) attachment;
                            GiftModel.get().addNewGift(multiLuckyGift.getMultiLuckyGiftReceiveInfo()
                                    .getDisplayGift().get(0));
                            hasGiftMessage = true;
                            list.add(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MESS_HEAD_NOBLE: {
                        //贵族
                        final NobleAttachment nobleAttachment = (NobleAttachment) attachment;
                        // NobleInfo comes from the attachment, or failing that from the remote
                        // extension entry keyed by the sender's account. With neither, the whole
                        // message is skipped.
                        NobleInfo nobleInfo = nobleAttachment.nobleInfo;
                        Map<String, Object> ext = message.getRemoteExtension();
                        if (nobleInfo == null && ext != null) {
                            nobleInfo = new NobleInfo((Map<String, Object>) ext.get(message.getFromAccount()));
                        }
                        if (nobleInfo == null) {
                            break;
                        }
                        nobleAttachment.nobleInfo = nobleInfo;
                        // Opening and renewing are pushed straight onto the event stream as
                        // RECEIVE_MSG instead of the public-screen message stream.
                        if (second == CustomAttachment.CUSTOM_MESS_SUB_OPENNOBLE || second == CustomAttachment.CUSTOM_MESS_SUB_RENEWNOBLE) {
                            addMessagesImmediately(message);
                        }

                        // A welcome raises ON_NOBLE_MEMBER_IN; an open raises the effect event
                        // only when NobleUtil says this level has an SVGA open effect.
                        if (second == CustomAttachment.CUSTOM_MESS_SUB_ROOM_WELCOME) {
                            noticeNobleMemberIn(nobleAttachment);
                        } else if (second == CustomAttachment.CUSTOM_MESS_SUB_OPENNOBLE && NobleUtil.needShowSvgaOpenEffect(nobleInfo.getLevel())) {
                            noticeOpenNoble(nobleAttachment);
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MESS_HEAD_CAR: {
                        //座驾
                        CarAttachment carAttachment = (CarAttachment) attachment;
                        // Only the car-enter-room sub type raises an event; other car sub types
                        // are ignored.
                        if (second == CustomAttachment.CUSTOM_MESS_SUB_CAR_ENTER_ROOM) {
                            noticeCarMemberIn(carAttachment);
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC:
                        // The effect is posted from the callback after the local magic list has
                        // loaded. The callback runs even when loading failed, with throwable set.
                        // handleMagicGiftValue below does not wait for this load; it runs right
                        // after subscribing.
                        MagicModel.get().getLocalMagicList().subscribe(new DontWarnObserver<List<MagicInfo>>() {
                            @Override
                            public void acceptThrowable(List<MagicInfo> magicInfos, Throwable throwable) {
                                super.acceptThrowable(magicInfos, throwable);
                                if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                                    // 单个魔法特效
                                    final MagicAttachment magicAttachment = (MagicAttachment) attachment;
                                    noticeReceivedSingleMagic(magicAttachment);
                                } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                                    // 全麦魔法特效
                                    final MagicAllMicAttachment magicAllMicAttachment = (MagicAllMicAttachment) attachment;
                                    noticeReceivedAllMicMagic(magicAllMicAttachment);
                                } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC) {
                                    // 魔法批量消息
                                    final MagicBatchAttachment magicBatchAttachment = (MagicBatchAttachment) attachment;
                                    // A batch magic is converted into the all-mic shape, so
                                    // subscribers handle both through a single
                                    // RECEIVED_ALL_MIC_MAGIC event.
                                    MagicAllMicAttachment magicAllMicAttachment = new MagicAllMicAttachment();
                                    magicAllMicAttachment.setMultiMagicReceivedInfo(MagicToolbox.transformToMultiMagicReceivedInfo(magicBatchAttachment.getMagicMultiReceiverInfo()));
                                    noticeReceivedAllMicMagic(magicAllMicAttachment);
                                }
                            }
                        });

                        MagicModel.get().handleMagicGiftValue(customAttachment);
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING:
                        // Status and game-end both use the status event. Result and attack each
                        // have their own event.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING || second == CustomAttachment.CUSTOM_NOTI_SUB_GAME_END) {
                            final MonsterStatusAttachment monsterStatusAttachment = (MonsterStatusAttachment) attachment;
                            Log.e(TAG, "dealChatMessage: " + monsterStatusAttachment);
                            noticeReceivedMonsterStatus(monsterStatusAttachment);
                        } else if (second == CustomAttachment.CUSTOM_NOTI_SUB_GAME_RESULT) {
                            MonsterHuntingResultAttachment monsterHuntingResultAttachment = (MonsterHuntingResultAttachment) attachment;
                            Log.e(TAG, "dealChatMessage: " + monsterHuntingResultAttachment);
                            noticeReceivedMonsterResult(monsterHuntingResultAttachment);
                        } else if (second == CustomAttachment.CUSTOM_NOTI_SUB_GAME_ATTACK) {
                            final MonsterAttackAttachment monsterAttackAttachment = (MonsterAttackAttachment) attachment;
                            noticeReceivedMonsterHuntingAttack(monsterAttackAttachment);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC:
                        // Kick-out and black-list events go to every client so the UI can react to
                        // the target. The message text is shown only to the room owner, room
                        // admins and super admins.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) { // 踢出房间
                            final RoomQueueMsgAttachment kickAttach3 = (RoomQueueMsgAttachment) attachment;
                            noticeReceivedKickRoom(kickAttach3);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) { // 添加黑名单
                            final RoomQueueMsgAttachment kickAttach4 = (RoomQueueMsgAttachment) attachment;
                            noticeReceivedAddBlack(kickAttach4);
                        }
                        if (AvRoomDataManager.get().isRoomOwner()
                                || AvRoomDataManager.get().isRoomAdmin()
                                || AvRoomDataManager.get().isSuperAdmin()
                                || SuperAdminUtil.isSuperAdmin()) {//房主或者管理员可以看到
                            addMessages(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_ASSISTANT_MSG:
                        // Only the common assistant sub type is forwarded, as a MONSTER_HUNTING
                        // event carrying the assistant attachment.
                        if (second == CustomAttachment.CUSTOM_MSG_ASSISTANT_COMMON_MSG) {
                            noticeReceivedMonsterAward((AssistantAttachment) attachment);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO:
                        // Room-info sub types: the audio change is shown only when the current
                        // room's audio quality equals 2. The gift-effect change adds a local tip,
                        // which is never sent, only while gift effects are off. Notices are shown.
                        // Clean-screen posts an event, releases chat data and then shows the
                        // message. Every other sub type becomes a RECEIVE_MSG event that carries
                        // the attachment.
                        if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO && AvRoomDataManager.get().mCurrentRoomInfo != null
                                && AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                            addMessages(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT) {
                            if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
                                ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage("礼物特效");
                                tipMessage.setContent("礼物特效");
                                addMessages(tipMessage);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_NOTICE) {
                            addMessages(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLEAN_SCREEN) {
                            // The clean-screen event is posted before chatRoomDataRelease(true)
                            // runs, so subscribers that handle it synchronously still see the data
                            // before it is released.
                            noticeRoomEvent(message, RoomEvent.ROOM_CLEAN_SCREEN);
                            AvRoomDataManager.get().chatRoomDataRelease(true);
                            addMessages(message);
                        } else {
                            noticeUpdateRoomInfo((CustomAttachment) attachment);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_LEVEL_UP:
                        // 用户经验等级提示
                        if (second == CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP_NOTICE) {
                            noticeExperLevelUpNotice(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_DRAGON_BAR:
                        // End and cancel show the message before posting their event. Runaway
                        // shows the message but reuses the DRAGON_BAR_START event.
                        if (second == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_START) {
                            noticeDragonBarStart(message, RoomEvent.DRAGON_BAR_START);
                        } else if (second == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_END) {
                            addMessages(message);
                            noticeDragonBarStart(message, RoomEvent.DRAGON_BAR_END);
                        } else if (second == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_CANCEL) {
                            addMessages(message);
                            noticeDragonBarStart(message, RoomEvent.DRAGON_BAR_CANCEL);
                        } else if (second == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_RUNAWAY) {
                            addMessages(message);
                            noticeDragonBarStart(message, RoomEvent.DRAGON_BAR_START);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_BOX:
                        // Box prizes: the "me" sub type is shown only to its winner. In pure mode,
                        // in-room and all-room results show only the user's own prize. The notify
                        // sub types add noticeBox, but only outside pure mode.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_BOX_ME) {
                            if (AuthModel.get().getCurrentUid() == ((RoomBoxPrizeAttachment) message.getAttachment()).getUid()) {
                                addMessages(message);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_BOX_IN_ROOM || second == CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_ROOM) {
                            if (AvRoomDataManager.get().isOpenPureMode()) {
                                if (Objects.equals(((RoomBoxPrizeAttachment) message.getAttachment()).getUid(),
                                        AuthModel.get().getCurrentUid())) {
                                    addMessages(message);
                                }
                            } else {
                                addMessages(message);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY || second == CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY_BY_SVGA) {
                            if (AvRoomDataManager.get().isOpenPureMode()) {
                                if (Objects.equals(((RoomBoxPrizeAttachment) message.getAttachment()).getUid(), AuthModel.get().getCurrentUid())) {
                                    // 纯净模式时，只显示自己的
                                    addMessages(message);
                                }
                            } else {
                                addMessages(message);
                                noticeBox(message, second);
                            }
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_KTV: {
                        // The music info is read once, before the sub type switch. The numbers
                        // passed to KtvEvent.newInstance are the event codes its subscribers
                        // expect for each sub type. These go through the library's own EventBus,
                        // not greenrobot.
                        MusicInfo musicInfo = ((MusicInfoAttachment) message.getAttachment()).getMusicInfo();
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_ADD:
                                addMessages(message);
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(4, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_DELETE:
                                addMessages(message);
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(5, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_DELETE_USER_ALL:
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(6, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_SWITCH_NO_SEND:
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(2, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_END:
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(7, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_STOP:
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(8, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_CONTINUE:
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(KtvEvent.newInstance(9, musicInfo));
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_TOP:
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_SWITCH:
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_FINISH:
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_CLOSE:
                            case CustomAttachment.CUSTOM_MSG_SUB_KTV_OPEN:
                                addMessages(message);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_QUEUING_MIC:
                        // Queue empty and non-empty changes are posted on the greenrobot bus.
                        // Free-mic open and close are shown unless the reported mic position is
                        // the string "-1".
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_NON_EMPTY:
                                EventBus.getDefault().post(new QueuingMicNotEmptyEvent());
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_EMPTY:
                                EventBus.getDefault().post(new QueuingMicEmptyEvent());
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_MODE_OPEN:
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_MODE_CLOSE:
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_OPEN:
                            case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_CLOSE:
                                if (!Objects.equals(((QueuingMicAttachment) message.getAttachment()).getQueuingMicInfo().getMicPos(), "-1")) {
                                    addMessages(message);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MESS_HEAD_ROOM_PK:
                        // The PK header's empty and non-empty sub types reuse the queuing-mic
                        // events, so one subscriber serves both features.
                        switch (second) {
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_NON_EMPTY:
                                EventBus.getDefault().post(new QueuingMicNotEmptyEvent());
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_EMPTY:
                                EventBus.getDefault().post(new QueuingMicEmptyEvent());
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_OPEN:
                                Logger.d("PK 创建消息-> msgUuid：" + message.getUuid() + " account:" + message.getFromAccount() + "  ClientType:" + message.getFromClientType() + "接受到的时间：" + message.getTime());
                                Logger.d("PK 创建消息-> attr:" + message.getAttachment().toJson(false));
                                // PkModel is updated before PK_INFO_UPDATE is posted, so
                                // subscribers read the new PK state.
                                PkModel.get().onReceivePKCreate(((RoomPkAttachment) message.getAttachment()).getRoomPkData());
                                noticePKInfo();
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_CLOSE:
                                // Closing resets the user's own PK group through
                                // pkCloseUpdateSelfMicInfo before the message is shown.
                                PkModel.get().onClosePk();
                                pkCloseUpdateSelfMicInfo();
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_START:
                                Logger.d("PK 开始消息->  msgUuid：" + message.getUuid() + " account:" + message.getFromAccount() + "  ClientType:" + message.getFromClientType() + "接受到的时间：" + message.getTime());
                                Logger.d("PK 开始消息-> attr:" + message.getAttachment().toJson(false));

                                // The countdown is set to the full duration before the data
                                // reaches PkModel, so the timer starts from the server's PK
                                // length.
                                RoomPkData beginPkData = ((RoomPkAttachment) message.getAttachment()).getRoomPkData();
                                beginPkData.setCurPkTimeUntilEnd(beginPkData.getDuration());
                                PkModel.get().onReceivePKBegin(beginPkData);
                                noticePKInfo();
                                noticePKStart();
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_RESULT:
                                Logger.d("PK 结果消息->  msgUuid：" + message.getUuid() + " account:" + message.getFromAccount() + "  ClientType:" + message.getFromClientType() + "接受到的时间：" + message.getTime());
                                Logger.d("PK 结果消息-> attr:" + message.getAttachment().toJson(false));
                                // A result is applied only when no PK is known or the current one
                                // has not yet reached the after-PK status, so a second result for
                                // the same PK is dropped without being shown.
                                if (PkModel.get().getCurPkInfo() == null
                                        || PkModel.get().getCurPkInfo().getPkStatus() != RoomPkData.PK_STATUS_AFTER_PK) {
                                    PkModel.get().onReceivePKResult(((RoomPkAttachment) message.getAttachment()).getRoomPkData());
                                    addMessages(message);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_RE_START:
                                PkModel.get().onReceivePKCreate(((RoomPkAttachment) message.getAttachment()).getRoomPkData());
                                noticePKInfo();
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_INVITE:
                                // 邀请上麦
                                RoomPkAttachment roomPKAttachment = (RoomPkAttachment) message.getAttachment();
                                // haveTeamOnMic turns true when some invited member is not yet in
                                // the PK member list and has a non-zero group type. Example:
                                // member A already has team id 1 and member B has team id 0 with
                                // group type 2, so B sets it true. The message is shown only then,
                                // but inviteInPKTeam runs either way.
                                Map<String, RoomPKInvitedUpMicMember> memberMap = roomPKAttachment.getRoomPKInvitedUpMicMemberMap();
                                boolean haveTeamOnMic = false;
                                for (Map.Entry<String, RoomPKInvitedUpMicMember> entry : memberMap.entrySet()) {
                                    RoomPKInvitedUpMicMember value = entry.getValue();
                                    if (PkModel.get().getTeamIdInPKMemberList(value.getUid()) > 0
                                            || value.getGroupType() == 0) {
                                        continue;
                                    }
                                    haveTeamOnMic = true;
                                }
                                if (haveTeamOnMic) {
                                    addMessagesImmediately(message);
                                }
                                inviteInPKTeam(memberMap);
                                break;
                            default:
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_IM_GAME:
                        addMessages(message);
                        break;
                    case CustomAttachment.CUSTOM_MSG_SIGN_IN:
                        // Only the second-level gold-sharing sub type of sign-in is shown.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_CARVE_UP_GOLD_SECOND_LEVEL) {
                            addMessages(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_ROOM_GIFT_VALUE:
                        // The sync is applied only when the attachment has the expected class and
                        // carries a value. The true flag is passed through to GiftValueMrg as
                        // given.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_GIFT_VALUE_SYNC && message.getAttachment() instanceof RoomGiftValueAttachment) {
                            RoomGiftValueAttachment giftValueAttachment = (RoomGiftValueAttachment) message.getAttachment();
                            if (giftValueAttachment.getRoomGiftValue() != null) {
                                GiftValueMrg.get().updateRoomGiftValue(giftValueAttachment.getRoomGiftValue(), true);
                            }
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_LEAVE_MODE:
                        // Leave-mode notices update the stored nick, gender and avatar and raise
                        // LEAVE_MODE, through the same path a local sender uses.
                        if (second == CustomAttachment.CUSTOM_MSG_LEAVE_MODE_NOTICE) {
                            LeaveModeAttachment leaveModeAttachment = (LeaveModeAttachment) message.getAttachment();
                            sendLeaveModeEvent(leaveModeAttachment.nick, leaveModeAttachment.gender, leaveModeAttachment.avatar);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN: {//超管
                        if (!(attachment instanceof SuperAdminOpAttachment)) {
                            return;
                        }

                        SuperAdminOpAttachment superAdminOpAttachment = (SuperAdminOpAttachment) attachment;
                        long currentUid = AuthModel.get().getCurrentUid();
                        // With no SaOpInfo the target uid is null, so none of the "is it me"
                        // checks below match.
                        String targetUid = superAdminOpAttachment.getInfo() != null ? superAdminOpAttachment.getInfo().getTargetUid() : null;
                        switch (second) {
                            // Only the target receives KICK_DOWN_MIC_BY_S_ADMIN; every client
                            // shows the message.
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_DOWN_MIC://踢下麦
                                if (Objects.equals(String.valueOf(currentUid), targetUid)) {
                                    noticeKickDownMicBySAdmin(targetUid);
                                }
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC:
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC:
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK:
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM:
                                addMessages(message);
                                noticeReceivedKickOrBlackBySAdmin(superAdminOpAttachment);
                                break;
                            // The order is: broadcast to everyone, show the message, then a
                            // separate self event only on the target's client.
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ADMIN:
                                noticeReceivedKickOrBlackBySAdmin(superAdminOpAttachment);
                                addMessages(message);
                                if (Objects.equals(String.valueOf(currentUid), targetUid)) {
                                    noticeMyselfKickOutBySAdmin(superAdminOpAttachment);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT:
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD:
                                addMessages(message);
                                break;

                            default:
                                break;
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ACTIVITY:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ACTIVITY_TIMER) {
                            // A timer bean is required; a valid one is posted on the greenrobot
                            // bus as an ActivityTimerEvent.
                            TimerBean timerBean = ((ActivityTimerAttachment) message.getAttachment()).getTimerBean();
                            if (timerBean == null) {
                                AbsNimLog.e("暴走倒计时房间消息出错了...");
                                return;
                            }
                            LogUtil.print("暴走倒计时:" + timerBean.getLimitTime());
                            EventBus.getDefault().post(new ActivityTimerEvent(timerBean));
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PUBLIC_SCREEN:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_PUBLIC_SCREEN_WELCOME) {
                            // The attachment decides by itself whether a welcome line appears on
                            // the public screen.
                            WelcomeAttachment welcomeAttachment = (WelcomeAttachment) message.getAttachment();
                            if (welcomeAttachment.isNeedAddToMsg()) {
                                addMessages(message);
                            }
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_RED_PACKAGE:
                        // A diamond red-packet receipt becomes an event; the room-message sub type
                        // is only shown.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_DIAMOND) {
                            noticeRoomEvent(message, RoomEvent.RECEIVE_RED_PACKAGE);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_MSG) {
                            addMessages(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_LUCKY_GIFT:
                        // A room lucky-bag notice is only an event. A server-wide notice is both
                        // an event and a public-screen message.
                        if (second == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_ROOM_NOTIFY) {
                            noticeRoomLuckyBagNotice(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY) {
                            noticeServiceLuckyBagNotice(message);
                            addMessages(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_DATING:
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_DATING_SELECT:
                                // A dating selection is shown only to the user whose uid is in the
                                // notify info.
                                if (((DatingAttachment) message.getAttachment()).getDatingNotifyInfo().getUid()
                                        == AuthModel.get().getCurrentUid()) {
                                    addMessages(message);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_RESULT:
                                // The results are replayed one at a time: each entry becomes a
                                // local DatingAttachment message (heart or like sub type) that is
                                // shown and posted as DATING_PUBLISH_RESULT, followed by a pause.
                                // concatMap waits for each timer, so entries never overlap.
                                DatingPublishAttachment publishAttachment = (DatingPublishAttachment) message.getAttachment();
                                if (datingDisposable != null) {//取消之前的调用
                                    datingDisposable.dispose();
                                }
                                // 依次展示每条结果，每条之后按特效时长延时
                                datingDisposable = Observable.fromIterable(publishAttachment.getDatingNotifyInfos())
                                        .concatMap((DatingNotifyInfo datingNotifyInfo) -> {
                                            DatingAttachment datingAttachment = new DatingAttachment(datingNotifyInfo.getHasHeart() ? CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_HEART : CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_LIKE);
                                            datingAttachment.setDatingNotifyInfo(datingNotifyInfo);
                                            // These result messages are built locally against the
                                            // current room id and never sent through the SDK.
                                            ChatRoomMessage messageENd = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), datingAttachment);
                                            addMessages(messageENd);
                                            noticeRoomEvent(messageENd, RoomEvent.DATING_PUBLISH_RESULT);
                                            // Pause after each entry: with a heart, svgaSecond *
                                            // 1000 + 1000 ms; without a heart but with a selected
                                            // user, 1000 ms; otherwise 0. Example: svgaSecond 3
                                            // gives 4000 ms before the next result appears.
                                            return Observable.timer(datingNotifyInfo.getHasHeart() ? datingNotifyInfo.getSvgaSecond() * 1000 + 1000 : datingNotifyInfo.getHasSelectUser() ? 1000 : 0, TimeUnit.MILLISECONDS);
                                        })
                                        .subscribe(timer -> {
                                        }, Throwable::printStackTrace);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_LIKE:
                            case CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_HEART:
                                addMessages(message);
                                break;
                            default:
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_DATING_All:
                        // The all-room dating notice only raises DATING_ALL_NOTIFY; it is not
                        // shown.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_DATING_Al_NOTIFY) {
                            noticeRoomEvent(message, RoomEvent.DATING_ALL_NOTIFY);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_RADISH: {
                        //抽奖盒子
                        final RoomBoxPrizeAttachment roomBoxPrizeAttachment = (RoomBoxPrizeAttachment) message.getAttachment();
                        UserInfo curUser = UserModel.get().getCacheLoginUserInfo();
                        if (curUser == null || roomBoxPrizeAttachment == null) {
                            break;
                        }
                        boolean canReceiveLiveRedPackBoxMsg = true;
                        // The level gate blocks users without level data and users whose level
                        // sequence is below the attachment's limit. Example: a limit of 10 and a
                        // level of 8 sets it to false. The "me" sub type ignores this gate.
                        if (!(curUser.getUserLevelVo() != null && curUser.getUserLevelVo().getExperLevelSeq() >= roomBoxPrizeAttachment.getUserLevelLimit())) {
                            canReceiveLiveRedPackBoxMsg = false;
                        }
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_RADISH_ME) {
                            if (AuthModel.get().getCurrentUid() == roomBoxPrizeAttachment.getUid()) {
                                addMessages(message);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_RADISH_IN_ROOM || second == CustomAttachment.CUSTOM_MSG_SUB_RADISH_ALL_ROOM) {
                            if (canReceiveLiveRedPackBoxMsg) {
                                addMessages(message);
                            }
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_RADISH_ALL_ROOM_NOTIFY || second == CustomAttachment.CUSTOM_MSG_SUB_RADISH_ALL_ROOM_NOTIFY_BY_SVGA) {
                            if (canReceiveLiveRedPackBoxMsg) {
                                addMessages(message);
                                noticeRadish(message, second);
                            }
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_ROOM_PK: {
                        // Cross-room PK messages name the room owner cUid. A non-zero cUid that
                        // differs from the current room owner means the message is not for this
                        // room; zero passes for every room.
                        RoomPkBean roomPkBean = ((RoomPKAttachment) message.getAttachment()).getRoomPkBean();
                        if (roomPkBean.getCUid() != 0L && roomPkBean.getCUid() != AvRoomDataManager.get().getRoomUid()) {
                            break;
                        }
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_INVITE:
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_INVITE:
                                // Invites reach only the owner or a super admin, and only while
                                // the other PK mode is not open.
                                if ((AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isSuperAdmin())
                                        && !AvRoomDataManager.get().isOpenAnotherPKMode()) {
                                    noticeRoomEvent(message, RoomEvent.ROOM_PK_INVITE);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_REFUSE:
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_REFUSE:
                                // A refusal is shown only to the user who sent the invite, with
                                // the server's text as a toast.
                                if (roomPkBean.getInviteUid() == AuthModel.get().getCurrentUid()) {
                                    noticeRoomEvent(message, RoomEvent.ROOM_PK_REFUSE);
                                    ToastUtils.show(roomPkBean.getMsg());
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_ACCEPT:
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_ACCEPT:
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_ACCEPT);
                                // When a single-room PK is accepted, the inviter's client links
                                // audio to the other room, using its room id and owner uid.
                                if (second == CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_ACCEPT && AuthModel.get().getCurrentUid() == roomPkBean.getInviteUid()) {
                                    AudioEngineManager.get().connectOtherRoom(String.valueOf(roomPkBean.getARoomId()), roomPkBean.getAUid());
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_UPDATE:
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_UPDATE:
                                // postValue is safe from any thread. An update also ends a pending
                                // match by zeroing its start time and hiding the match UI.
                                AvRoomDataManager.get().roomPkLiveData.postValue(roomPkBean);
                                if (AvRoomDataManager.get().getPkMatchStartTime() != 0L) {
                                    AvRoomDataManager.get().setPkMatchStartTime(0L);
                                    EventBus.getDefault().post(new ShowPkMatchEvent(0L));
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_FINISH:
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_FINISH);
                                // Finishing clears the PK LiveData so the PK panel goes away.
                                AvRoomDataManager.get().roomPkLiveData.postValue(null);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_NOTIFY:
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_NOTIFY);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_RESULT:
                                AvRoomDataManager.get().roomPkLiveData.postValue(roomPkBean);
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_FINISH);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_NOTIFY:
                                noticeRoomEvent(message, RoomEvent.SINGLE_ROOM_PK_NOTIFY);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_FINISH:
                                AvRoomDataManager.get().roomPkLiveData.postValue(null);
                                if (AvRoomDataManager.get().isRoomOwner()) {
                                    AudioEngineManager.get().disconnectOtherRoom();
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_ROOM_PK_ORDER:
                                // The begin time is stored along with the flag before the event,
                                // so subscribers can read both.
                                AvRoomDataManager.get().showPkBeginTime = true;
                                AvRoomDataManager.get().pkBeginTime = roomPkBean.getBeginTime();
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_ORDER);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_MATCH_TIMEOUT:
                                // A match timeout is handled only on the room owner's client,
                                // which also clears the match timer.
                                if (AvRoomDataManager.get().isRoomOwner()) {
                                    noticeRoomEvent(message, RoomEvent.ROOM_PK_TIMEOUT);
                                    if (AvRoomDataManager.get().getPkMatchStartTime() != 0L) {
                                        AvRoomDataManager.get().setPkMatchStartTime(0L);
                                        EventBus.getDefault().post(new ShowPkMatchEvent(0L));
                                    }
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_PK_MUTE_MIC:
                                // The remote user is muted when aMicStatus is 0. The new status is
                                // copied into the current LiveData value, if there is one, so the
                                // PK panel matches.
                                AudioEngineManager.get().setRemoteMute(roomPkBean.getAUid(), roomPkBean.getAMicStatus() == 0);
                                RoomPkBean value = AvRoomDataManager.get().roomPkLiveData.getValue();
                                if (value != null) {
                                    value.setAMicStatus(roomPkBean.getAMicStatus());
                                    AvRoomDataManager.get().roomPkLiveData.postValue(value);
                                }
                                noticeRoomEvent(message, RoomEvent.ROOM_PK_MUTE_MIC);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case CustomAttachment.CUSTOM_MSG_VIP:
                        // Upgrades and openings are shown; a broadcast is posted as a
                        // VipBroadcastMsgEvent for its own display.
                        if (second == CustomAttachment.CUSTOM_MSG_VIP_ROOM_UPGRADE || second == CustomAttachment.CUSTOM_MSG_VIP_ROOM_ALL_UPGRADE || second == CustomAttachment.CUSTOM_MSG_VIP_ROOM_OPEN) {
                            addMessages(message);
                        } else if (second == CustomAttachment.CUSTOM_MSG_VIP_ROOM_BROADCAST) {
                            EventBus.getDefault().post(new VipBroadcastMsgEvent(message));
                        }
                        break;
                    case CustomAttachment.ANCHOR_ROOM_AUDIENCE_UPMIC:
                        // Only the room owner sees an audience request to go up on mic.
                        if (AvRoomDataManager.get().isRoomOwner()) {
                            message.setAttachment(attachment);
                            noticeRoomEvent(message, RoomEvent.REQUEST_UP_MIC);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_SINGLE_ROOM_RANK:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_SINGLE_ROOM_RANK_TOP) {
                            noticeRoomEvent(message, RoomEvent.SINGLE_ROOM_RANK_TOP_NOTIFY);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_FANS_TEAM:
                        // Only a successful join is shown on the public screen; open success, open
                        // failure and exit are events only.
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_FANS_TEAM_OPEN:
                                noticeRoomEvent(message, RoomEvent.FANS_TEAM_OPEN_SUCCESS);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_FANS_TEAM_OPEN_FAILED:
                                noticeRoomEvent(message, RoomEvent.FANS_TEAM_OPEN_FAILED);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_FANS_TEAM_JOIN:
                                noticeRoomEvent(message, RoomEvent.FANS_TEAM_JOIN);
                                addMessages(message);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_FANS_TEAM_EXIT:
                                noticeRoomEvent(message, RoomEvent.FANS_TEAM_EXIT);
                                break;
                            default:
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_ROOM_RANK:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_ROOM_RANK_TOP) {
                            noticeRoomEvent(message, RoomEvent.ROOM_RANK_TOP_NOTIFY);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_GIFT_COMPOUND:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_GIFT_COMPOUND) {
                            noticeRoomEvent(message, RoomEvent.ROOM_GIFT_COMPOUND);
                            addMessages(message);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_DRAW_GIFT_EFFECT:
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_DRAW_GIFT_EFFECT) {
                            noticeRoomEvent(message, RoomEvent.DRAW_GIFT_EFFECT);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_WISH_LIST: {//许愿
                        // Wish-list flow: OPEN sets the flag and UPDATE changes nothing, and both
                        // fall through to the LiveData update and toast below. FINISH, CELEBRATE,
                        // CLOSE and unknown sub types use continue, which inside this switch moves
                        // on to the next message in the batch and skips that tail.
                        final WishListAttachment wishListAttachment = (WishListAttachment) attachment;
                        if (second == CustomAttachment.CUSTOM_MSG_WISH_LIST_OPEN) {
                            // 开始
                            AvRoomDataManager.get().setHasOpenWishGift(true);
                        } else if (second == CustomAttachment.CUSTOM_MSG_WISH_LIST_UPDATE) {
                            // 更新进度
                        } else if (second == CustomAttachment.CUSTOM_MSG_WISH_LIST_FINISH) {
                            addMessages(message);
                            continue;
                        } else if (second == CustomAttachment.CUSTOM_MSG_WISH_LIST_CELEBRATE) {
                            noticeRoomEvent(message, RoomEvent.WISH_LIST_EFFECT);
                            continue;
                        } else if (second == CustomAttachment.CUSTOM_MSG_WISH_LIST_CLOSE) {
                            // 结束
                            AvRoomDataManager.get().setHasOpenWishGift(false);
                            AvRoomDataManager.get().wishGiftLiveData.setValue(null);
                            continue;
                        } else {
                            continue;
                        }
                        // Reached only for OPEN and UPDATE: the gift list replaces the LiveData
                        // value. setValue needs the main thread.
                        AvRoomDataManager.get().wishGiftLiveData.setValue(wishListAttachment.getGifts());

                        // Only the user whose help triggered this update sees the confirmation
                        // toast.
                        if (AuthModel.get().getCurrentUid() == wishListAttachment.getSenderUid()) {
                            ToastUtils.show("助力成功");
                        }

                        break;
                    }
                    default:
                        break;
                }
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                // Plain text is shown as is; other message types are ignored.
                addMessages(message);
            }
        }
        // The batched face and gift messages are delivered once per incoming batch, in arrival
        // order.
        if (hasFaceMessage) {
            DynamicFaceModel.get().onReceiveChatRoomMessages(list);
        }
        if (hasGiftMessage) {
            GiftModel.get().onReceiveChatRoomMessages(list);
        }
    }

    /**
     * The extension "type" picks what changed: 1 room info, 2 mic info, 3 both, with the mic
     * update first. Any other type is ignored. The cast needs the value to be an Integer.
     */
    private void chatRoomInfoUpdate(ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        Map<String, Object> map = attachment.getExtension();
        if (map != null) {
            int type = (int) map.get("type");
            if (type == 2) {//麦序更新
                roomQueueMicUpdate(map);
            } else if (type == 1) {
                roomInfoUpdate(map);
            } else if (type == 3) {//房间和麦序信息更新
                roomQueueMicUpdate(map);
                roomInfoUpdate(map);
            }
        }
    }

    /**
     * 房间信息更新
     */
    private void roomInfoUpdate(Map<String, Object> map) {
        // The current RoomInfo is replaced as a whole by the parsed copy, then ROOM_INFO_UPDATE is
        // posted; an empty or unparseable payload leaves it unchanged.
        final String roomInfoJson = (String) map.get("roomInfo");
        if (!TextUtils.isEmpty(roomInfoJson)) {
            LogUtils.d(roomInfoJson);
            RoomInfo roomInfo = gson.fromJson(roomInfoJson, RoomInfo.class);
            if (roomInfo != null) {
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                noticeRoomInfoUpdate(roomInfo);
            }
        }
    }

    /**
     * 房间排麦信息更新
     */
    private void roomQueueMicUpdate(Map<String, Object> map) {
        // The payload shape depends on the type: 2 is a single RoomMicInfo object and 3 is a JSON
        // array of them. Any other type ignores micInfo.
        final String micInfoJson = (String) map.get("micInfo");
        if (!TextUtils.isEmpty(micInfoJson)) {//对应排麦信息
            int type = (int) map.get("type");
            if (type == 2) {//单个排麦更新
                RoomMicInfo micInfo = gson.fromJson(micInfoJson, RoomMicInfo.class);
                updateRoomQueueMicInfo(gson, micInfo);
            } else if (type == 3) {//房间和麦序信息更新
                List<RoomMicInfo> micInfoList = gson.fromJson(micInfoJson, new TypeToken<List<RoomMicInfo>>() {
                }.getType());
                for (RoomMicInfo mRoomMicInfo : micInfoList) {
                    updateRoomQueueMicInfo(gson, mRoomMicInfo);
                }
            }
        }
    }

    /**
     * Only seats that already exist in mMicQueueMemberMap are updated; unknown positions are
     * ignored. When the seat belongs to the owner, the audio role follows the new mute flag (2
     * when muted, 1 otherwise). The event position is the seat index plus one, so seat 0 is
     * reported as 1.
     */
    private void updateRoomQueueMicInfo(Gson gson, RoomMicInfo mRoomMicInfo) {
        if (mRoomMicInfo != null) {
            int position = mRoomMicInfo.getPosition();
            RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
            if (mRoomQueueInfo != null) {
                mRoomQueueInfo.mRoomMicInfo = mRoomMicInfo;
                if (mRoomQueueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(mRoomQueueInfo.mChatRoomMember.getAccount())) {
                    //房主相关声音处理
                    AudioEngineManager.get().setRole(mRoomQueueInfo.mRoomMicInfo.isMicMute() ? 2 : 1);
                }
                noticeMicPosStateChange(mRoomMicInfo.getPosition() + 1, mRoomQueueInfo);
            }
        }
    }

    //房间关闭房间聊天
    public Single<ChatRoomMessage> closeOpenScreen(final long roomId, RoomInfo roomInfo) {
        // Closes or opens public chat. Receivers hit the room-info header with an unlisted sub
        // type, so they get a RECEIVE_MSG event carrying this attachment and its RoomInfo
        // snapshot.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN);
        roomInfoAttachment.roomInfo = roomInfo;
        ChatRoomMessage message =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        roomInfoAttachment);
        return sendChatRoomMessage(message, false);
    }

    //房间红包开关
    public Single<ChatRoomMessage> closeOpenRedPackage(final long roomId, RoomInfo roomInfo) {
        // Same pattern as closeOpenScreen for the red-packet switch; receivers get it through the
        // generic room-info event.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_REDPACKAGE);
        roomInfoAttachment.roomInfo = roomInfo;
        ChatRoomMessage message =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        roomInfoAttachment);
        return sendChatRoomMessage(message, false);
    }

    //更新礼物特效
    public Single<ChatRoomMessage> updateGiftEffect(final long roomId) {
        // Carries the current RoomInfo. Receivers add a local tip when their gift effects are off.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT);
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        ChatRoomMessage message =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        roomInfoAttachment);
        return sendChatRoomMessage(message, false);
    }

    //更新房间音质
    public Single<ChatRoomMessage> updateAudiouality(final long roomId) {
        // Carries the current RoomInfo. Receivers show the message only when the room's audio
        // quality equals 2.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO);
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        ChatRoomMessage message =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        roomInfoAttachment);
        return sendChatRoomMessage(message, false);
    }

    /**
     * Each subscription, including each resubscription made by retryWhen, raises the retry count
     * stored on msg, stops if the user has left or changed room, then sends. On failure the
     * listener is told, leaving or changing room ends with an error, and while the count is at
     * most retryCount it waits duration ms on the main thread and tries again. Example: retryCount
     * 2 allows three sends, because the third failure has a count of 3. Reusing the same msg
     * object continues its count.
     */
    public Single<RetryChatRoomMessage> sendChatRoomMessageWithRetry(RetryChatRoomMessage msg, final int retryCount, final long duration, @Nullable ReconnectListener listener) {
        return Single.<RetryChatRoomMessage>create(emitter -> {
            msg.setRetryCount(msg.getRetryCount() + 1);
            ImRetryManager.logIde("start send im msg :" + msg.getRetryCount());

            if (isExitRoom()) {
                emitter.onError(new Throwable("exite room when send msg"));
                return;
            }

            if (isChangeRoom(msg.getMessage())) {
                emitter.onError(new Throwable("changed room when send msg"));
                return;
            }

            this.sendChatRoomMessage(msg.getMessage(), false)
                    .subscribe((rlt, err) -> {
                        if (err == null) {
                            // The wrapper now holds the message returned by the successful send.
                            msg.setMessage(rlt);
                            emitter.onSuccess(msg);
                        } else {
                            emitter.onError(err);
                        }
                    });
        }).retryWhen(f -> f.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                String errMsg = throwable.getMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "未知错误";
                }
                if (listener != null) {
                    listener.onFailed(msg.getRetryCount(), errMsg);
                }

                if (isExitRoom()) {
                    return Flowable.error(new Throwable(errMsg + ", exited room when ready retry, retryCount:" + msg.getRetryCount()));
                }

                if (isChangeRoom(msg.getMessage())) {
                    return Flowable.error(new Throwable(errMsg + ", changed room when ready retry, retryCount:" + msg.getRetryCount()));
                }

                if (msg.getRetryCount() <= retryCount) {
                    return Flowable.timer(duration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                }
                return Flowable.error(throwable);
            }
        })).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns true when there is no current room, when either id is empty, or when the message's
     * session id differs from the current room id; each case logs its reason through
     * ImRetryManager.
     */
    public boolean isChangeRoom(ChatRoomMessage msg) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            ImRetryManager.log("isChangeRoom:roomInfo == null");
            return true;
        }

        String currRoomId = String.valueOf(roomInfo.getRoomId());
        String sessionId = msg.getSessionId();

        if (TextUtils.isEmpty(currRoomId) || TextUtils.isEmpty(sessionId)) {
            ImRetryManager.log("isChangeRoom:empty roomId or sessionId");
            return true;
        }

        if (!Objects.equals(currRoomId, sessionId)) {
            ImRetryManager.log("currRoomId:" + currRoomId + ", sessionId:" + sessionId);
            return true;
        }

        return false;
    }

    /**
     * Server-wide lucky-bag notice, posted as an event carrying the whole message.
     */
    public void noticeServiceLuckyBagNotice(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(RoomEvent.RECEIVE_SERVICE_LUCKY_BAG_NOTICE)
                .setChatRoomMessage(message));
    }

    private void noticeRoomLuckyBagNotice(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(RoomEvent.RECEIVE_ROOM_LUCKY_BAG_NOTICE)
                .setChatRoomMessage(message));
    }

    /**
     * One helper serves all dragon-bar states; the caller supplies the event code.
     */
    private void noticeDragonBarStart(ChatRoomMessage message, int event){
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(event)
                .setChatRoomMessage(message));
    }
    /**
     * 魔法特效
     */
    private void noticeReceivedSingleMagic(MagicAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(RoomEvent.RECEIVED_SINGLE_MAGIC)
                .setMagicReceivedInfo(attachment.getMagicReceivedInfo()));
    }

    /**
     * 全麦魔法特效
     */
    private void noticeReceivedAllMicMagic(MagicAllMicAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(RoomEvent.RECEIVED_ALL_MIC_MAGIC)
                .setMultiMagicReceivedInfo(attachment.getMultiMagicReceivedInfo()));
    }

    /**
     * A null status is never filtered; otherwise only the room id matters.
     */
    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData info) {
        if (info != null) {
            return filterAnotherChatRoomInternal(info.roomId);
        }
        return false;
    }

    /**
     * A null kick-out event is never filtered; otherwise only its room id matters.
     */
    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent event) {
        if (event != null) {
            return filterAnotherChatRoomInternal(event.getRoomId());
        }
        return false;
    }

    /**
     * A null message is never filtered; otherwise its session id is taken as the room id.
     */
    private boolean filterAnotherChatRoom(ChatRoomMessage msg) {
        if (msg != null) {
            return filterAnotherChatRoomInternal(msg.getSessionId());
        }
        return false;
    }

    /**
     * The public chat hall is always filtered. With no current room nothing is filtered. When the
     * ids differ, the SDK is told to leave that other room, which stops it delivering more, and
     * the message is filtered unless either id is empty.
     */
    private boolean filterAnotherChatRoomInternal(String roomId) {
        if (Objects.equals(roomId, String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()))) {
            return true;
        }

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return false;
        }

        String currRoomId = String.valueOf(roomInfo.getRoomId());
        System.out.println("roomId: " + currRoomId + ", sessionId: " + roomId);
        boolean diffrRoom = !Objects.equals(currRoomId, roomId);
        if (diffrRoom) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
        }

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(currRoomId)) {
            return false;
        }


        return diffrRoom;
    }

    /**
     * Online status is watched for every chat room, with filtering left to
     * dealChatRoomOnlineStatus.
     */
    private void registerOnlineStatusChange() {
        Observer<ChatRoomStatusChangeData> globalObserver = (Observer<ChatRoomStatusChangeData>) data -> {
            dealChatRoomOnlineStatus(data);
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeOnlineStatus(globalObserver, true);
    }

    /**
     * Reacts to chat-room connection states. UNLOGIN and NET_BROKEN take a copy of the user's own
     * seat when on mic, holding mic info, member and gift value data. LOGINED replays that copy as
     * ROOM_CHAT_RECONNECTION and reports a reconnection statistic. The copy is not cleared after
     * the replay, so each later LOGINED replays it again until release().
     */
    private void dealChatRoomOnlineStatus(ChatRoomStatusChangeData chatRoomStatusChangeData) {
        if (filterAnotherChatRoom(chatRoomStatusChangeData)) {
            return;
        }

        long uid = AuthModel.get().getCurrentUid();
        StatusCode code = chatRoomStatusChangeData.status;
        if (code == StatusCode.CONNECTING) {
            LogUtils2.info(TAG, "连接中...");
        } else if (code == StatusCode.UNLOGIN) {
            int errCode = NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(chatRoomStatusChangeData.roomId);
            // This enter error code is only logged; the UNLOGIN handling below runs the same way
            // for any code.
            if (errCode == 13002) {
                LogUtils2.error(TAG, "聊天室状态异常！");
            }
            LogUtils2.error(TAG, "聊天室在线状态变为UNLOGIN！");
            //如果是麦上用户，缓存麦位信息
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo == null) {
                    return;
                } else {
                    // A new RoomQueueInfo is built, so later changes to the live seat object do
                    // not alter what gets restored.
                    mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
                    mCacheRoomQueueInfo.giftValueData = roomQueueInfo.giftValueData;
                }
            }

        } else if (code == StatusCode.LOGINING) {
            LogUtils2.info(TAG, "登录中...");
        } else if (code == StatusCode.LOGINED) {
            LogUtils2.info(TAG, "云信聊天室已登录成功");
            if (mCacheRoomQueueInfo != null) {
                // Posted before the statistic is reported; subscribers decide how to restore the
                // seat.
                noticeImNetReLogin(mCacheRoomQueueInfo);
            }
            //重连埋点
            Map<String, String> map = new HashMap<>(3);
            map.put("user_id", String.valueOf(uid));
            BasicConfig config = BasicConfig.INSTANCE;
            map.put("net_type", NetworkUtils.getNetworkType(config.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null)
                map.put("room_id", String.valueOf(roomInfo.getRoomId()));

            StatisticManager.Instance().onEvent(config.getAppContext(), "String EVENT_reconnection_room_chat", "重连聊天室事", map);
        } else if (code.wontAutoLogin()) {
            LogUtils2.info(TAG, "需要重新登录（被踢或验证信息错误）...");
        } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
            // The disconnect statistic also records on-mic state: "0" off mic, "2" on mic with a
            // seat found, "1" on mic with no seat.
            Map<String, String> map = new HashMap<>(4);
            map.put("user_id", String.valueOf(uid));
            BasicConfig config = BasicConfig.INSTANCE;
            map.put("net_type", NetworkUtils.getNetworkType(config.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null)
                map.put("room_id", String.valueOf(roomInfo.getRoomId()));
            LogUtils2.info(TAG, "网络断开...");
            //如果是麦上用户，缓存麦位信息
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo == null) {
                    map.put("is_on_mic", "1");
                    // With an on-mic user and no seat found, the method returns before the
                    // disconnect statistic is sent, so the "1" value put just above is never
                    // reported.
                    return;
                } else {
                    map.put("is_on_mic", "2");
                    mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
                    mCacheRoomQueueInfo.giftValueData = roomQueueInfo.giftValueData;

                }

            } else {
                map.put("is_on_mic", "0");
            }
            StatisticManager.Instance().onEvent(config.getAppContext(), "lost_network_String EVENT", "断网事件", map);
        }
    }

    /**
     * 新成员加入
     */
    private void chatRoomMemberIn(String account, ChatRoomMessage chatRoomMessage) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        noticeRoomMemberChange(true, account);
        ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
        ChatRoomMember inComingMember = new ChatRoomMember();
        Map<String, Object> inComeExt = null;
        if (extension != null) {
            inComingMember.setNick(extension.getSenderNick());
            inComingMember.setAvatar(extension.getSenderAvatar());
            inComeExt = extension.getSenderExtension();
        }

        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
        List<String> nickNameList = attachment.getTargetNicks();
        if (nickNameList != null && nickNameList.size() > 0) {
            String nickName = attachment.getTargetNicks().get(0);
            inComingMember.setNick(nickName);
        }
        inComingMember.setAccount(account);
        if (inComeExt != null) {
            // The sender extension is keyed by account; only a Map entry for this member is used,
            // so other shapes leave the remote extension as it was.
            Object memberExt = inComeExt.get(inComingMember.getAccount());
            if (memberExt instanceof Map) {
                Map<String, Object> memberExtMap = (Map<String, Object>) memberExt;
                // Each cast assumes the server sent that value type: Integer for fromType and
                // experLevelSeq, String for the others.
                int fromType = memberExtMap.containsKey("fromType") ? (int) memberExtMap.get("fromType") : 0;
                String fromNick = memberExtMap.containsKey("fromNick") ? (String) memberExtMap.get("fromNick") : "";
                String fromUid = memberExtMap.containsKey("fromUid") ? (String) memberExtMap.get("fromUid") : "";
                if (memberExtMap.containsKey("avatar")) {
                    inComingMember.setAvatar((String) memberExtMap.get("avatar"));
                }
                int experLevelSeq = (memberExtMap.containsKey("experLevelSeq") ? (int) memberExtMap.get("experLevelSeq") : 0);
                String enterAnimation = "";
                if (memberExtMap.containsKey(UserInfo.ENTER_ROOM_EFFECTS)) {
                    enterAnimation = (String) memberExtMap.get(UserInfo.ENTER_ROOM_EFFECTS);
                }
                Map<String, Object> remoteExt = chatRoomMessage.getRemoteExtension();
                if (remoteExt == null) {
                    remoteExt = new HashMap<>();
                }
                remoteExt.put("fromType", fromType);
                remoteExt.put("fromNick", fromNick);
                remoteExt.put("fromUid", fromUid);
                remoteExt.put("experLevelSeq", experLevelSeq);
                remoteExt.put(UserInfo.ENTER_ROOM_EFFECTS, enterAnimation);
                chatRoomMessage.setRemoteExtension(remoteExt);
            }
        }

        // A visible entry is shown at once, and RECEIVE_MEMBER_IN_NOTICE follows 500 ms later. A
        // hidden entry is not shown, and only the arriving user gets a private toast.
        if (!needToHideEnterMessage(chatRoomMessage)) {
            addMessagesImmediately(chatRoomMessage);
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one.
            new Handler().postDelayed(() -> noticeMemBerInNotice(chatRoomMessage), 500);
        } else if (Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), account)) {//本人
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("-");
            // The "-" is a placeholder character that the ImageSpan covers with the hidden-entry
            // icon; the text follows after two spaces.
            builder.setSpan(new ImageSpan(BitmapFactory.decodeResource(BasicConfig.INSTANCE.getAppContext().getResources(), com.pelmebex.core.R.drawable.ic_hide_enter_room)), 0, "-".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
            builder.append("您已隐身进入房间");
            com.hjq.toast.ToastUtils.show(builder);
        }
        AvRoomDataManager.get().mRoomAllMemberList.add(inComingMember);
    }


    /**
     * 成员退出房间
     */
    private void chatRoomMemberExit(String account) {
        // ROOM_MEMBER_EXIT is posted even when there is no current room; the member list is
        // changed only when there is one.
        noticeRoomMemberChange(false, account);
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        boolean isRoomManger = false;
        ChatRoomMember member = null;
        ChatRoomMember exitManager = null;
        ListIterator<ChatRoomMember> listIterator = AvRoomDataManager.get().mRoomAllMemberList.listIterator();
        // Every entry with this account is removed through the iterator, so duplicates added by
        // chatRoomMemberIn all go. Removing the ADMIN entry also removes the account from the
        // admin list.
        while (listIterator.hasNext()) {
            member = listIterator.next();
            if (Objects.equals(member.getAccount(), account)) {
                if (member.getMemberType() == MemberType.ADMIN) {
                    isRoomManger = true;
                    exitManager = member;
                }
                listIterator.remove();
            }
        }
        if (isRoomManger) {
            removeManagerMember(exitManager);
        }
        // PkModel also drops the account from any PK team.
        PkModel.get().onTeamMemberExitRoom(account);
    }

    private void chatRoomQueueBatchChange(ChatRoomMessage msg) {
        // A batch change is only handled for a partial-clear attachment: each key of its content
        // map is a mic position, and each one is emptied through downMicroQueue.
        if (msg.getAttachment() instanceof ChatRoomPartClearAttachment) {
            final ChatRoomPartClearAttachment chatRoomPartClear = (ChatRoomPartClearAttachment) msg.getAttachment();
            Map<String, String> contentMap = chatRoomPartClear.getContentMap();
            if (contentMap != null) {
                for (String key : contentMap.keySet()) {
                    downMicroQueue(key);
                }
            }
        }
    }

    /**
     * 获取房间成员信息
     *
     * @param accounts
     * @return
     */
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<String> accounts) {
        // The room check and the SDK call run when subscribed. With no room or no accounts the
        // Single fails with IllegalArgumentException. An SDK failure code becomes an Exception
        // carrying that code. Work runs on the computation scheduler and results arrive on the
        // main thread.
        return Single.<List<ChatRoomMember>>create(e -> {
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (currentRoomInfo == null || CollectionUtils.isEmpty(accounts)) {
                e.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                return;
            }
            NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(currentRoomInfo.getRoomId()), accounts).setCallback(
                    new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                            e.onSuccess(chatRoomMembers);
                        }

                        @Override
                        public void onFailed(int i) {
                            e.onError(new Exception("错误码: " + i));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            e.onError(throwable);
                        }
                    }
            );
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上麦队列相关处理
     *
     * @param micInfoJson
     * @param index
     * @param ext
     */
    private synchronized void upMicroQueue(String micInfoJson, String index, Map<String, Object> ext) {
        SparseArray<RoomQueueInfo> mRoomQueueMembers = AvRoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(micInfoJson)) {
            JsonObject jsonObject = new JsonParser().parse(micInfoJson).getAsJsonObject();
            if (jsonObject != null) {
                // A non-numeric index throws NumberFormatException out of the SDK callback.
                int i = Integer.parseInt(index);
                RoomQueueInfo mRoomQueueInfo = mRoomQueueMembers.get(i);
                if (mRoomQueueInfo == null) {
                    return;
                }
                MicMemberInfo micMemberInfo = gson.fromJson(jsonObject, MicMemberInfo.class);
                UserInfo memUser = new UserInfo();
                memUser.setUid(Long.parseLong(micMemberInfo.getAccount()));
                memUser.setNick(micMemberInfo.getNick());
                memUser.setAvatar(micMemberInfo.getAvatar());
                memUser.setGender(micMemberInfo.getGender());
                PkModel.get().syncPkList(memUser, micMemberInfo.getGroupType());
                noticePKInfo();
                //mRoomQueueMembers 存放每个麦位上的用户信息
                final int size = mRoomQueueMembers.size();
                if (size > 0) {
                    for (int index1 = 0; index1 < size; index1++) {
                        RoomQueueInfo roomQueueInfo = mRoomQueueMembers.valueAt(index1);
                        // Clearing the same account from every other seat means a member moving
                        // between seats never shows in two places. The loop also unmutes every
                        // member still seated.
                        if (roomQueueInfo.mChatRoomMember != null && Objects.equals(roomQueueInfo.mChatRoomMember.getAccount(), micMemberInfo.getAccount())) {
                            roomQueueInfo.mChatRoomMember = null;
                        }
                        if (roomQueueInfo.mChatRoomMember != null) {
                            AudioEngineManager.get().setRemoteMute(Long.parseLong(roomQueueInfo.mChatRoomMember.getAccount()), false);
                        }
                    }
                }
                //当前麦位上已有其他用户
                RoomQueueInfo mRoomQueueInfo2 = mRoomQueueMembers.get(i);
                if (mRoomQueueInfo2 != null && mRoomQueueInfo2.mChatRoomMember != null) {
                    if (!Objects.equals(mRoomQueueInfo2.mChatRoomMember.getAccount(), micMemberInfo.getAccount())) {
                        noticeDownCrowdedMic(i, mRoomQueueInfo2.mChatRoomMember.getAccount());//通知麦位人下麦
                    }
                }
                // With no sender extension, the extension already cached for that room member is
                // reused.
                if (ext == null) {
                    ChatRoomMember roomMember = AvRoomDataManager.get().getChatRoomMember(micMemberInfo.getAccount());
                    if (roomMember != null) {
                        Map<String, Object> fullExt = roomMember.getExtension();
                        if (fullExt != null) {
                            ext = fullExt;
                        }
                    }
                }
                micMemberInfo.setExtension(ext);
                mRoomQueueInfo.mChatRoomMember = micMemberInfo;
                AudioEngineManager.get().setRemoteMute(Long.parseLong(micMemberInfo.getAccount()), false);
                // When isOwnerOnMic() is false the audio role drops to audience. The branch below
                // then switches back to broadcaster, muted, when the new member is the owner.
                if (!AvRoomDataManager.get().isOwnerOnMic()) {
                    AudioEngineManager.get().setRole(BaseEngine.ROLE_AUDIENCE);
                }
                if (AvRoomDataManager.get().isOwner(micMemberInfo.getAccount())) {
                    AudioEngineManager.get().setRole(BaseEngine.ROLE_BROADCASTER);
                    AudioEngineManager.get().setMute(true);
                }
                noticeUpMic(Integer.parseInt(index), micMemberInfo.getAccount());
            }
        } else {
            // An empty content JSON leaves the seats alone and only sets the audience role.
            AudioEngineManager.get().setRole(BaseEngine.ROLE_AUDIENCE);
        }
    }

    /**
     * Empties one seat after a POLL or a batch clear. Empty indexes, a missing map and unknown
     * seats are ignored. While a PK is in its before or after state, the leaving member is synced
     * to TEAM_NONE and PK_INFO_UPDATE is posted. When the owner leaves, the audio role drops to
     * audience. The seat is cleared before DOWN_MIC so subscribers see it empty.
     */
    private void downMicroQueue(String index) {
        SparseArray<RoomQueueInfo> mRoomQueueMembers = AvRoomDataManager.get().mMicQueueMemberMap;
        if (TextUtils.isEmpty(index) || mRoomQueueMembers == null) {
            return;
        }
        RoomQueueInfo mRoomQueueInfo = mRoomQueueMembers.get(Integer.parseInt(index));
        if (mRoomQueueInfo == null) {
            return;
        }
        if (mRoomQueueInfo.mChatRoomMember != null) {
            MicMemberInfo memberInfo = mRoomQueueInfo.mChatRoomMember;
            RoomPkData roomPkData = PkModel.get().getCurPkInfo();
            if (roomPkData != null && (roomPkData.getPkStatus() == RoomPkData.PK_STATUS_BEFORE_PK
                    || roomPkData.getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK)) {
                UserInfo memUser = new UserInfo();
                memUser.setUid(Long.parseLong(memberInfo.getAccount()));
                memUser.setNick(memberInfo.getNick());
                memUser.setAvatar(memberInfo.getAvatar());
                memUser.setGender(memberInfo.getGender());
                PkModel.get().syncPkList(memUser, PKTeamInfo.TEAM_NONE);
                noticePKInfo();
            }
            final String account = mRoomQueueInfo.mChatRoomMember.getAccount();
            if (AvRoomDataManager.get().isOwner(account)) {
                AudioEngineManager.get().setRole(BaseEngine.ROLE_AUDIENCE);
            }
            mRoomQueueInfo.mChatRoomMember = null;
            noticeDownMic(index, account);
        }
    }

    /**
     * 聊天室排麦变化
     */
    private void chatRoomQueueChangeNotice(ChatRoomMessage chatRoomMessage) {
        ChatRoomQueueChangeAttachment mChatRoomQueueChangeAttachment = (ChatRoomQueueChangeAttachment) chatRoomMessage.getAttachment();
        String notifyMicroPosJson = mChatRoomQueueChangeAttachment.getContent();
        LogUtils.d(notifyMicroPosJson);
        String micPosition = mChatRoomQueueChangeAttachment.getKey();
        switch (mChatRoomQueueChangeAttachment.getChatRoomQueueChangeType()) {
            case POLL://下麦
                downMicroQueue(micPosition);
                if (AvRoomDataManager.get().isOwnerOnMic()) {
                    Map<String, String> map2 = new HashMap<>(2);
                    map2.put("userUid", "" + AuthModel.get().getCurrentUid());
                    map2.put("roomUid", "" + AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                    StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(), "room_time_of_user_on_wheat", "用户在麦上", map2);
                }
                break;
            case OFFER://上麦
                upMicroQueue(notifyMicroPosJson, micPosition, chatRoomMessage.getChatRoomMessageExtension().getSenderExtension());
                if (!AvRoomDataManager.get().isOwnerOnMic()) {
                    StatisticManager.Instance().onEventStart(BasicConfig.INSTANCE.getAppContext(), "room_time_of_user_on_wheat", "用户在麦上");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the full member, adds it to the admin list, refreshes the cached owner member when
     * the account is the owner, then posts ROOM_MANAGER_ADD. An empty or failed fetch ends quietly
     * with no event.
     */
    private void addManagerMember(String account) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(
                new BiConsumer<List<ChatRoomMember>, Throwable>() {
                    @Override
                    public void accept(List<ChatRoomMember> chatRoomMembers,
                                       Throwable throwable) throws Exception {
                        if (CollectionUtils.isEmpty(chatRoomMembers)) {
                            return;
                        }
                        ChatRoomMember member = chatRoomMembers.get(0);
                        addManagerMember(member);
                        if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                            AvRoomDataManager.get().mOwnerMember = member;
                        }
                        noticeManagerChange(true, account);
                    }
                }
        );
    }

    /**
     * Thin wrapper so the SDK callback and markManagerListBySdk update the admin list the same
     * way.
     */
    private void addManagerMember(ChatRoomMember roomMember) {
        AvRoomDataManager.get().addAdminMember(roomMember);
    }

    /**
     * Mirror of the add path: an empty account is ignored, and after the fetch the owner cache is
     * refreshed, the admin entry removed and ROOM_MANAGER_REMOVE posted.
     */
    private void removeManagerMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(
                new BiConsumer<List<ChatRoomMember>, Throwable>() {
                    @Override
                    public void accept(List<ChatRoomMember> chatRoomMembers,
                                       Throwable throwable) throws Exception {
                        if (CollectionUtils.isEmpty(chatRoomMembers)) {
                            return;
                        }
                        ChatRoomMember member = chatRoomMembers.get(0);
                        if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                            AvRoomDataManager.get().mOwnerMember = member;
                        }
                        removeManagerMember(member);
                        noticeManagerChange(false, account);
                    }
                }
        );
    }

    /**
     * A null member is ignored; otherwise the admin entry is removed by account.
     */
    private void removeManagerMember(ChatRoomMember roomMember) {
        if (roomMember == null) {
            return;
        }
        String account = roomMember.getAccount();
        AvRoomDataManager.get().removeManagerMember(account);
    }

    /**
     * Fetches the member and adds it to the local black list; an empty or failed fetch leaves the
     * list unchanged.
     */
    @SuppressLint("CheckResult")
    private void addBlankMember(String account) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(new BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> chatRoomMembers, Throwable throwable) throws Exception {
                if (CollectionUtils.isEmpty(chatRoomMembers)) {
                    return;
                }
                ChatRoomMember member = chatRoomMembers.get(0);
                AvRoomDataManager.get().addBlackMember(member);
            }
        });
    }


    /**
     * Kick-out handling for the current room. The kicked account is read from the event extension.
     * When a room is active, the user leaves it on the server and any queuing-mic request is
     * cancelled. KICK_OUT_ROOM is posted before AvRoomDataManager.release(), so subscribers
     * handling it synchronously still see the room data.
     */
    private void registerKickoutEvent() {
        Observer<ChatRoomKickOutEvent> kickOutObserver = (Observer<ChatRoomKickOutEvent>) event -> {
            if (filterAnotherChatRoom(event)) {
                return;
            }

            AbsNimLog.e(TAG, "收到踢人信息");
            String account = null;
            String handleUid = null;
            Map<String, Object> extension = event.getExtension();
            if (extension != null) {
                LogUtil.print("kick ext info = ", extension);
                account = (String) extension.get("account");
                handleUid = (String) extension.get("handleUid");
            }
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                model.quitUserRoomV2().subscribe();
                if (AvRoomDataManager.get().isQueuingMicro() && AvRoomDataManager.get().myIsInQueue) {
                    MicQueueModel.get().cancelApplyForQueuing().subscribe();
                }
            }
            noticeKickOutChatMember(event, account);
            AvRoomDataManager.get().release();
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(kickOutObserver, true);
    }

    /**
     * 注册消息过滤器
     */
    private void registerMessageFilter() {
        // P2P message filter: returning true tells the SDK to filter the message. It drops
        // lucky-money receipts where the user is neither receiver nor sender, in-room push
        // notifications, and KickMember and LeaveTeam team notifications. Everything else passes.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                final CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();

                if (customAttachment != null) {
                    int first = customAttachment.getFirst();
                    if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY) {
                        // 过滤与自己无关的领取红包消息
                        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY) {
                            LuckyMoneyInfo luckyMoneyInfo = ((LuckyMoneyTipsAttachment) message.getAttachment()).getLuckyMoneyInfo();
                            String yxId = String.valueOf(AuthModel.get().getCurrentUid());
                            String receiveUid = String.valueOf(luckyMoneyInfo.getReceiveUid());
                            String sender = String.valueOf(luckyMoneyInfo.getSenderUid());
                            // Uids are compared as strings. Example: current uid 5 with receiver 7
                            // and sender 9 drops the message; receiver 5 keeps it.
                            if (!Objects.equals(yxId, receiveUid) && !Objects.equals(yxId, sender)) {
                                Log.e(TAG, "registerMessageFilter: CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY");
                                return true;
                            }
                        }
                    } else if (first == CustomAttachment.CUSTOM_MSG_PUSH_NOTIFIFICATION && customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_PUSH_NOTIFICATION_IN_ROOM) {
                        Log.e(TAG, "registerMessageFilter: CUSTOM_MSG_PUSH_NOTIFIFICATION");
                        return true;
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                if (attachment != null) {
                    if (attachment.getType() == NotificationType.KickMember) {
                        // 返回true，过滤该通知消息
                        return true;
                    } else if (attachment.getType() == NotificationType.LeaveTeam) {
                        // 返回true，过滤该通知消息
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private void registerServerMessage() {
        // Handles P2P messages after IMMessageManager.filterMessage. A noble open or expiry
        // refreshes the user's room role while in a room. System messages with family or world
        // params become join events. Assistant messages with router type 7 or 8 reset the
        // decoration check flag.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new Observer<List<IMMessage>>() {

            @Override
            public void onEvent(List<IMMessage> messages) {
                List<IMMessage> messages1 = IMMessageManager.filterMessage(messages);
                for (IMMessage message : messages1) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment instanceof NobleAttachment) {
                        final NobleAttachment noticeAttachment = (NobleAttachment) attachment;
                        if (noticeAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_NOBLE) {
                            final int subType = noticeAttachment.getSecond();
                            if (subType == CustomAttachment.CUSTOM_MESS_SUB_OPENNOBLE || subType == CustomAttachment.CUSTOM_MESS_SUB_HADEXPIRE) {
                                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                                // The role update needs a room with a non-zero id; without one the
                                // rest of this batch is skipped.
                                if (roomInfo == null || roomInfo.getRoomId() == 0) {
                                    return;
                                }
                                updateMyRoomRole();
                            }
                        }
                    } else if (attachment instanceof CarAttachment) {
                        final CarAttachment carAttachment = (CarAttachment) attachment;
                        if (carAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_CAR) {
                            carAttachment.getSecond();
                        }
                    } else if (attachment instanceof SysMsgAttachment) {
                        ErbanSysMsgInfo msgInfo = ((SysMsgAttachment) attachment).getErbanSysMsgInfo();
                        if (msgInfo == null) {
                            return;
                        }
                        Map<String, String> params = msgInfo.getParams();
                        if (params != null) {
                            // Both familyId and actionType must be present. actionType is parsed
                            // with AccountUtil, and the event goes out on the library EventBus.
                            if (params.get("familyId") != null && params.get("actionType") != null) {
                                com.pelmebex.xchat_android_library.eventbus.EventBus.get().post(new FamilyMineEvent()
                                        .setFamilyId(String.valueOf(params.get("familyId")))
                                        .setType(AccountUtil.parseInt(params.get("actionType")))
                                );
                            }
                            // The world event needs worldId and actionType and is posted on the
                            // greenrobot bus, unlike the family event above.
                            if (params.get("worldId") != null && params.get("actionType") != null) {
                                MiniWorldJoinVerifiedEvent event = new MiniWorldJoinVerifiedEvent();
                                event.setWorldId(AccountUtil.parseLong(params.get("worldId")));
                                event.setActionType(AccountUtil.parseInt(params.get("actionType")));
                                EventBus.getDefault().post(event);
                            }
                        }
                    } else if (attachment instanceof AssistantAttachment) {
                        int routeType = ((AssistantAttachment) attachment).routerType;
                        if (routeType == 7 || routeType == 8) {
                            SharedPreferenceUtils.put("IS_CHECK_MY_DECORATION", Boolean.FALSE);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * 检查不需要被接收的消息
     *
     * @param message
     * @return
     */
    private boolean checkNoNeedMsg(ChatRoomMessage message) {
        if (message == null) {
            return true;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getSecond() == CustomAttachment.CUSTOM_NOTI_SUB_GAME_ATTACK
                    || customAttachment.getSecond() == CustomAttachment.CUSTOM_NOTI_SUB_GAME_END) {
                return true;
            } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING) {
                MonsterStatusAttachment attachment1 = (MonsterStatusAttachment) customAttachment;
                MonsterProtocol.DataBean dataBean = attachment1.getDataBean();
                if (dataBean.getMonsterStatus() == 1 && dataBean.getBeforeAppearSeconds() > 15) {
                    return true;
                }
            }

            if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK
                    || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM
                    || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) {
                RoomQueueMsgAttachment msgAttachment = (RoomQueueMsgAttachment) customAttachment;
                // 没有目标昵称的踢人/拉黑消息不展示
                if (Objects.equals("", msgAttachment.targetNick)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Goes straight to the message stream, skipping the close-screen check and checkNoNeedMsg, so
     * the close-screen notice itself stays visible.
     */
    public void addCloseScreenMessages(final ChatRoomMessage chatRoomMessage) {
        noticeReceiverMessage(chatRoomMessage);
    }

    /**
     * Normal route to the public screen: nothing while the room has its screen closed, and
     * otherwise only messages checkNoNeedMsg accepts.
     */
    public void addMessages(final ChatRoomMessage chatRoomMessage) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }
        if (chatRoomMessage != null && !checkNoNeedMsg(chatRoomMessage)) {
            noticeReceiverMessage(chatRoomMessage);
        }
    }

    /**
     * Shows room-intro tips only for the user's own entry, never for the room owner. The room is
     * recorded as entered today on every call, before the account check. The introduction appears
     * only on the first recorded entry of the day; the hint tip appears every time.
     */
    private void sendDescMessage(ChatRoomMessage message) {
        if (AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        final String accountNow = message.getFromAccount();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        boolean isEnterRoomGreater = saveCurrentDayRoomId(roomInfo.getUid());
        if (!TextUtils.isEmpty(accountNow) && accountNow.equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
            final String text = roomInfo.getIntroduction();
            if (!TextUtils.isEmpty(text) && !isEnterRoomGreater) {
                ChatRoomMessage localMsg = ChatRoomMessageBuilder.createTipMessage(text);
                localMsg.setContent(ROOM_INTRO_TAG + '\n' + text);
                addMessagesImmediately(localMsg);
            }
            ChatRoomMessage localMsg = ChatRoomMessageBuilder.createTipMessage("可点击房间话题查看本房间公告");
            localMsg.setContent("可点击房间话题查看本房间公告");
            addMessagesImmediately(localMsg);
        }
    }

    /**
     * Same filters as addMessages, but the message travels on the event stream as a RECEIVE_MSG
     * RoomEvent instead of the message stream.
     */
    public void addMessagesImmediately(final ChatRoomMessage chatRoomMessage) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }
        if (chatRoomMessage != null && !checkNoNeedMsg(chatRoomMessage)) {
            noticeReceiverMessageImmediately(chatRoomMessage);
        }
    }


    /**
     * 发送房间消息，通过服务器发送
     *
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend) {
        if (message == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        Map<String, Object> localEx = message.getLocalExtension();
        if (localEx == null) {
            localEx = new HashMap<>();
        }
        UserInfo cacheUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (cacheUserInfo != null) {
            ExtensionUtils.setupExtension(localEx, cacheUserInfo);
        }
        message.setLocalExtension(localEx);
        message.setRemoteExtension(localEx);
        final ChatRoomMessage msgSent = message;
        return Single.<ChatRoomMessage>create(emitter -> {
            NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    emitter.onSuccess(msgSent);
                }

                @Override
                public void onFailed(int code) {
                    emitter.onError(new Exception("错误码: " + code));
                }

                @Override
                public void onException(Throwable exception) {
                    emitter.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Platform-rules tip built locally for the top of the public screen; it is never sent.
     */
    public ChatRoomMessage getFirstMessageContent() {
        ChatRoomMessage msg =
                ChatRoomMessageBuilder.createTipMessage("平台严禁未成年人直播或打赏，倡导绿色互动，禁止宣传及发布政治、低俗、暴力、色情等违规违法内容，严禁违规交易和诱导欺诈用户，如有违规将对账号进行封禁，发现请及时举报。");
        msg.setContent("平台严禁未成年人直播或打赏，倡导绿色互动，禁止宣传及发布政治、低俗、暴力、色情等违规违法内容，严禁违规交易和诱导欺诈用户，如有违规将对账号进行封禁，发现请及时举报。");
        return msg;
    }

    /**
     * 发送文字
     *
     * @param message
     * @return
     */
    public Single<ChatRoomMessage> sendTextMsg(final long cid, final String message, @Nullable AtProxy proxy) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            return Single.error(new ErrorThrowable("message == null !!!"));
        }
        ChatRoomMessage msgRet =
                ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(cid),
                        message);
        if (proxy != null) {
            msgRet.setLocalExtension(proxy.getAtExtensionMap());
            proxy.reset();
        }
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.antiSpamConfigId = "YOUR_ANTISPAM_CONFIG_ID";

        msgRet.setNIMAntiSpamOption(antiSpamOption);
        //本地敏感词检测
        if (AntiSpamUtil.checkLocalAntiSpam(msgRet)) {
            EventBus.getDefault().post(new AntiSpamEvent());
            return Single.error(new AntiSpamHitException("检测到敏感词，需要过滤，不能发送"));
        }
        return sendChatRoomMessage(msgRet, false);
    }


    /**
     * 通过服务器通知上麦
     *
     */
    public Single<ChatRoomMessage> inviteMicroPhoneBySdk(BaseInfo userInfo, final int position) {
        // With no room the Single fails with the error code "50012".
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        final long uid = userInfo.getUid();
        // Builds the invite on the io scheduler. The filter lets it through only when the target
        // is not on mic or the caller is owner or admin, and the position is not
        // Integer.MIN_VALUE. When the filter blocks it, toSingle fails with
        // NoSuchElementException. After sending, the invite is shown locally in queuing-mic mode,
        // matching what receivers do.
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> e) throws Exception {
                RoomQueueMsgAttachment roomQueueMsgAttachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE, CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE);
                roomQueueMsgAttachment.uid = String.valueOf(uid);
                roomQueueMsgAttachment.micPosition = position;
                roomQueueMsgAttachment.handleUid = AuthModel.get().getCurrentUid();
                UserInfo mySelfInfo = UserModel.get().getCacheLoginUserInfo();
                if (mySelfInfo != null) {
                    roomQueueMsgAttachment.handleNick = mySelfInfo.getNick() == null ? "" : mySelfInfo.getNick();
                }

                roomQueueMsgAttachment.targetNick = userInfo.getNick();
                // Group type is set only when non-zero, so a zero leaves the attachment's default
                // in place.
                if (userInfo.getGroupType() != 0) {
                    roomQueueMsgAttachment.groupType = userInfo.getGroupType();
                }

                ChatRoomMessage msgRet =
                        ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                                roomQueueMsgAttachment);
                e.onSuccess(msgRet);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).filter(new Predicate<ChatRoomMessage>() {
            @Override
            public boolean test(ChatRoomMessage chatRoomMessage) throws Exception {
                return (!AvRoomDataManager.get().isOnMic(uid) || AvRoomDataManager.get().isRoomOwner()
                        || AvRoomDataManager.get().isRoomAdmin()) && position != Integer.MIN_VALUE;
            }
        }).toSingle().flatMap(new Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>() {
            @Override
            public SingleSource<? extends ChatRoomMessage> apply(ChatRoomMessage chatRoomMessage) throws Exception {
                return sendChatRoomMessage(chatRoomMessage, false);
            }
        }).doOnSuccess(chatRoomMessage -> {
            if (AvRoomDataManager.get().isQueuingMicro()) {
                addMessages(chatRoomMessage);
            }
        });
    }

    /**
     * 通过服务器发送kick消息,单人
     */
    public Single<String> kickMemberFromRoomBySdk(final long roomId, final long uid, final Map<String, Object> notifyExtension) {
        // Direct SDK kick with a notify extension. Success emits a fixed string; failure codes
        // become an Exception holding the code.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                NIMChatRoomSDK.getChatRoomService().kickMember(String.valueOf(roomId),
                        String.valueOf(uid), notifyExtension).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        e.onSuccess("踢人出房间回调成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        e.onError(new Exception("错误码: " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        e.onError(exception);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过服务器发送 踢人下麦消息，单人，超管操作
     *
     */
    public Single<ChatRoomMessage> kickMicroBySdkBySAdmin(final long targetUid, String nickName,
                                                          final long roomId) {
        // Super-admin kick from mic. Receivers route it through the super-admin case, where only
        // the target raises KICK_DOWN_MIC_BY_S_ADMIN.
        SuperAdminOpAttachment attachment = new SuperAdminOpAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_DOWN_MIC);
        SaOpInfo info = new SaOpInfo();
        info.setTargetNick(nickName);
        info.setTargetUid(String.valueOf(targetUid));
        info.setHandleUid(String.valueOf(AuthModel.get().getCurrentUid()));
        info.setHandleNick(UserModel.get().getNick());
        attachment.setInfo(info);
        ChatRoomMessage msgRet =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        attachment);
        return sendChatRoomMessage(msgRet, false);

    }

    /**
     * 通过服务器发送 踢人下麦消息，单人
     *
     */
    public Single<ChatRoomMessage> kickMicroPhoneBySdk(final long uid, String name,
                                                       final long roomId) {
        // Ordinary kick from mic. When the target's seat is found, its noble level decides whether
        // it may be kicked; a protected noble fails with an error naming the noble rank and
        // nothing is sent. When no seat is found, the message is sent without the check.
        RoomQueueMsgAttachment roomQueueMsgAttachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE, CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK);
        roomQueueMsgAttachment.uid = String.valueOf(uid);
        roomQueueMsgAttachment.handleUid = AuthModel.get().getCurrentUid();
        roomQueueMsgAttachment.targetNick = name;
        roomQueueMsgAttachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        ChatRoomMessage msgRet =
                ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId),
                        roomQueueMsgAttachment);
        int mActionMicPosition = AvRoomDataManager.get().getMicPosition(uid);
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(mActionMicPosition);
        if (roomQueueInfo != null) {
            String nobleLevel = (String) NobleUtil.getResource("level", roomQueueInfo.mChatRoomMember);
            String nobleName = NobleUtil.getNobleName(nobleLevel);
            if (NobleUtil.canKickMicroOrNot(nobleLevel)) {
                return sendChatRoomMessage(msgRet, false);
            } else {
                return Single.error(new Exception(nobleName + "不能被踢下麦"));
            }
        }
        return sendChatRoomMessage(msgRet, false);
    }

    /**
     * Callback adapter: success returns the message passed in, and every failure reports code 0
     * with the throwable's text.
     */
    public void sendChatRoomMessage(final ChatRoomMessage message, final ResultCallback<ChatRoomMessage> callBack) {
        IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((msg, throwable) -> {
            if (callBack != null) {
                if (throwable == null) {
                    callBack.onSuccess(message);
                } else {
                    callBack.onFail(0, throwable.getMessage());
                }
            }
        });
    }

    /**
     * Stores the leave-mode nick, gender and avatar on AvRoomDataManager before posting
     * LEAVE_MODE, so subscribers read the new values.
     */
    public void sendLeaveModeEvent(String nick, int gender, String avatar) {
        AvRoomDataManager.get().nick = nick;
        AvRoomDataManager.get().gender = gender;
        AvRoomDataManager.get().avatar = avatar;
        getChatRoomEventObservable().onNext(
                new RoomEvent().setEvent(RoomEvent.LEAVE_MODE));
    }

    /**
     * Updates the local state first, then sends. The uid argument is used as the chat room session
     * id of the outgoing message.
     */
    public Single<ChatRoomMessage> leaveModeMessage(long uid, String nickName, int sex, String avatar) {
        sendLeaveModeEvent(nickName, sex, avatar);
        LeaveModeAttachment attachment = new LeaveModeAttachment();

        attachment.nick = String.valueOf(nickName);
        attachment.gender = sex;
        attachment.avatar = avatar;
        ChatRoomMessage msgRet = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(uid), attachment);
        return sendChatRoomMessage(msgRet, false);
    }

    /**
     * Posts the stored seat copy so subscribers can put the user back on mic after the chat room
     * logs in again.
     */
    public void noticeImNetReLogin(RoomQueueInfo mCacheRoomQueueInfo) {
        getChatRoomEventObservable().onNext(
                new RoomEvent().setEvent(RoomEvent.ROOM_CHAT_RECONNECTION)
                        .setRoomQueueInfo(mCacheRoomQueueInfo));
    }

    /**
     * Clears only per-room state kept here (the seat copy and the dating replay). The processors
     * and SDK observers stay in place.
     */
    public void release() {
        mCacheRoomQueueInfo = null;
        if (datingDisposable != null) {
            datingDisposable.dispose();
            datingDisposable = null;
        }
    }

    /**
     * Blocking local lookup by uuid; returns the first match, or null when nothing matches.
     */
    public IMMessage queryMessageByUuid(String uuid) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        return (messages != null && messages.size() > 0) ? messages.get(0) : null;
    }

    /**
     * Replaces the stored message's local extension with the new info and saves it; unknown uuids
     * are ignored.
     */
    public void updateErbanSysMsgInfoMessage(String uuid, ErbanSysMsgInfo info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    /**
     * V2 variant of updateErbanSysMsgInfoMessage with the same replace-and-save behaviour.
     */
    public void updateErbanSysMsgV2InfoMessage(String uuid, ErbanSysMsgV2Info info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            message.setLocalExtension(ErbanSysMsgV2Info.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    /**
     * 进入房间，发送进房通知并上报统计
     */
    public void joinAvRoom() {
        // Runs on room entry. Does nothing without a current room; otherwise posts ENTER_ROOM,
        // puts the owner of a single room on mic position -1 with ignored callbacks, and starts or
        // reports the room statistics.
        RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mRoomInfo == null) {
            return;
        }
        noticeEnterMessages();
        if (AvRoomDataManager.get().isSingleRoom() && AvRoomDataManager.get().isRoomOwner()) {
            AvRoomModel.get().upMicroPhone(-1, String.valueOf(AuthModel.get().getCurrentUid()),
                    String.valueOf(mRoomInfo.getRoomId()), false, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(@Nullable String data) {

                        }

                        @Override
                        public void onFail(int code, @Nullable String error) {

                        }
                    });
        }
        long uid = AuthModel.get().getCurrentUid();
        if (mRoomInfo.getUid() == uid) {//房主
            StatisticManager.Instance().onEventStart(BasicConfig.INSTANCE.getAppContext(), "openRoom", "开房");
        }
        StatisticManager.Instance().onEvent("room_list_label", "区分房间标签:" + mRoomInfo.getRoomTag());
        StatisticManager.Instance().onEventStart(BasicConfig.INSTANCE.getAppContext(), "room_length_of_stay_time", "在房间内停留时长");
        final Map<String, String> map = new HashMap<>(2);
        map.put("userUid", "" + AuthModel.get().getCurrentUid());
        map.put("roomUid", "" + mRoomInfo.getUid());
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), "room_into", "进入房间", map);
    }

    /**
     * Pushes the user's fresh profile into their chat-room role extension. The user is fetched
     * from the server, then a map keyed by uid is built from the base fields, noble, level, car,
     * an active headwear and the nameplate, and sent with updateMyRoomRole. A missing user or room
     * fails inside the chain.
     */
    public void updateMyRoomRole() {
        long currentUid = AuthModel.get().getCurrentUid();
        if (currentUid <= 0L) {
            return;
        }
        UserModel.get().getUserInfoFromServer(currentUid).flatMap(new Function<UserInfo, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(UserInfo userInfo) throws Exception {
                if (userInfo == null) {
                    return Single.error(new Exception("获取用户的信息字段为空"));
                }

                return Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo == null || roomInfo.getRoomId() == 0) {
                            emitter.onError(new Exception("不在房间内或房间信息为空"));
                            return;
                        }

                        final long roomId = roomInfo.getRoomId();
                        final NobleInfo nobleInfo = userInfo.getNobleInfo();
                        final UserLevelVo levelInfo = userInfo.getUserLevelVo();
                        final HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
                        final CarInfo carInfo = userInfo.getCarInfo();

                        final ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
                        final Map<String, Object> ext = new HashMap<>(1);
                        Map<String, Object> userInfoMap = userInfo.toMap(null, userInfo);
                        if (levelInfo != null) {
                            // Noble data is merged only when level info exists and the noble level
                            // is above 0.
                            if (nobleInfo != null && nobleInfo.getLevel() > 0) {
                                userInfoMap = nobleInfo.toMap(userInfoMap);
                            }

                            userInfoMap = levelInfo.toMap(userInfoMap);
                        }

                        if (carInfo != null)
                            userInfoMap = carInfo.toMap(userInfoMap, carInfo);

                        // Only headwear with status 1 is merged into the extension.
                        if (headWearInfo != null && headWearInfo.getStatus() == 1) {
                            userInfoMap = headWearInfo.toMap(userInfoMap);
                        }
                        // toMap always adds both nameplate keys, so infoMap is never empty here
                        // and the uid entry is always written.
                        Map<String, Object> infoMap = toMap(userInfoMap, userInfo.getNameplateWord(), userInfo.getNameplatePic());
                        if (infoMap != null && infoMap.size() > 0) {
                            ext.put(String.valueOf(userInfo.getUid()), infoMap);
                        }

                        update.setExtension(ext);
                        NIMChatRoomSDK.getChatRoomService()
                                .updateMyRoomRole(String.valueOf(roomId), update, true, ext);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }).subscribe();
    }

    private PublishSubject<ChatRoomMessage> getChatRoomMsgPublisher() {
        return msgProcessor;
    }

    /**
     * For each invited member: when it is the current user, their mic seat is updated or taken.
     * When isOwnerOnMic() is false, PK_INVITE_IN_TEAM is posted once for every member.
     */
    private void inviteInPKTeam(Map<String, RoomPKInvitedUpMicMember> memberMap) {
        for (Map.Entry<String, RoomPKInvitedUpMicMember> entry : memberMap.entrySet()) {
            RoomPKInvitedUpMicMember value = entry.getValue();
            if (String.valueOf(AuthModel.get().getCurrentUid()).equals(value.getUid())) {
                AvRoomModel.get().updateOrUpMic(value).subscribe();
            }
            if (!AvRoomDataManager.get().isOwnerOnMic()) {
                noticePKInviteUpMic(value.getUid());
            }
        }
    }

    /**
     * Auction events carry the AuctionInfo for subscribers.
     */
    private void noticeAuctionFinish(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.AUCTION_FINISH).setAuctionInfo(auctionInfo));
    }

    private void noticeAuctionStart(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.AUCTION_START).setAuctionInfo(auctionInfo));
    }

    private void noticeAuctionUpdate(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.AUCTION_UPDATE).setAuctionInfo(auctionInfo));
    }

    /**
     * One exact sub type value picks BOX_NOTIFY; every other value, including the SVGA notify sub
     * type, gives BOX_NOTIFY_SVGA.
     */
    private void noticeBox(ChatRoomMessage message, int subType) {
        int event = subType == 264 ? RoomEvent.BOX_NOTIFY : RoomEvent.BOX_NOTIFY_SVGA;
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setChatRoomMessage(message));
    }

    private void noticeCarMemberIn(CarAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.CAR_MEMBER_IN).setRoomCarMsgAttachment(attachment));
    }

    private void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ADD_BLACK_LIST).setAccount(account));
    }

    /**
     * Besides the event, GiftValueMrg is told so the crowded-out user's gift value leaves that
     * seat.
     */
    private void noticeDownCrowdedMic(int position, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.DOWN_CROWDED_MIC).setMicPosition(position).setAccount(account));
        GiftValueMrg.get().handleDownCrowdedMic(position, account);
    }

    /**
     * The position arrives as a string. A non-numeric value is logged and dropped, so neither the
     * event nor GiftValueMrg sees it.
     */
    private void noticeDownMic(String position, String account) {
        int micPosition;
        try {
            micPosition = Integer.valueOf(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.DOWN_MIC).setAccount(account).setMicPosition(micPosition));
        GiftValueMrg.get().handleDownMic(micPosition, account);
    }

    /**
     * Posted by joinAvRoom when the user enters a room.
     */
    private void noticeEnterMessages() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ENTER_ROOM));
    }

    private void noticeExperLevelUpNotice(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_EXPER_LEVEL_UP_NOTICE).setChatRoomMessage(message));
    }

    private void noticeInviteUpMic(int position, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.INVITE_UP_MIC).setAccount(account).setMicPosition(position));
    }

    private void noticeKickDownMic(int position) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.KICK_DOWN_MIC).setMicPosition(position));
    }

    private void noticeKickDownMicBySAdmin(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setAccount(account).setEvent(RoomEvent.KICK_DOWN_MIC_BY_S_ADMIN));
    }

    private void noticeMemBerInNotice(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MEMBER_IN_NOTICE).setChatRoomMessage(message));
    }

    /**
     * Callers pass a one-based position here; updateRoomQueueMicInfo adds one to the seat index.
     */
    private void noticeMicPosStateChange(int position, RoomQueueInfo roomQueueInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.MIC_QUEUE_STATE_CHANGE).setMicPosition(position).setRoomQueueInfo(roomQueueInfo));
    }

    /**
     * A missing target uid is sent as an empty account rather than null.
     */
    private void noticeMyselfKickOutBySAdmin(SuperAdminOpAttachment attachment) {
        String targetUid;
        if (attachment.getInfo() != null) {
            targetUid = attachment.getInfo().getTargetUid();
        } else {
            targetUid = null;
        }
        String account = targetUid == null ? "" : targetUid;
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.MY_SELF_KICK_OUT_ROOM_BY_S_ADMIN).setAccount(account));
    }

    private void noticeNobleMemberIn(NobleAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ON_NOBLE_MEMBER_IN).setRoomNobleMsgAttachment(attachment));
    }

    private void noticeOpenNoble(NobleAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ON_OPEN_NOBLE_NOTICE).setRoomNobleMsgAttachment(attachment));
    }

    private void noticePKInfo() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.PK_INFO_UPDATE));
    }

    private void noticePKInviteUpMic(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.PK_INVITE_IN_TEAM).setAccount(account));
    }

    private void noticePKStart() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.PK_START));
    }

    private void noticeQueueMemberInfoUpdate() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ON_QUEUE_MEMBER_INFO_UPDATE));
    }

    /**
     * Same mapping as noticeBox: one exact sub type value gives RADISH_NOTIFY and any other gives
     * RADISH_NOTIFY_SVGA.
     */
    private void noticeRadish(ChatRoomMessage message, int subType) {
        int event = subType == 814 ? RoomEvent.RADISH_NOTIFY : RoomEvent.RADISH_NOTIFY_SVGA;
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setChatRoomMessage(message));
    }

    private void noticeReceivedAddBlack(RoomQueueMsgAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.OTHER_ADD_BLACK).setAccount(attachment.uid));
    }

    /**
     * Broadcast to every client; a missing target becomes an empty account.
     */
    private void noticeReceivedKickOrBlackBySAdmin(SuperAdminOpAttachment attachment) {
        String targetUid;
        if (attachment.getInfo() != null) {
            targetUid = attachment.getInfo().getTargetUid();
        } else {
            targetUid = null;
        }
        String account = targetUid == null ? "" : targetUid;
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.OTHER_KICK_OUT_OR_ADD_BLACK_BY_S_ADMIN).setAccount(account));
    }

    private void noticeReceivedKickRoom(RoomQueueMsgAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.OTHER_KICK_OUT_ROOM).setAccount(attachment.uid));
    }

    private void noticeReceivedMonsterAward(AssistantAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.MONSTER_HUNTING).setMonsterAwardAttachment(attachment));
    }

    private void noticeReceivedMonsterHuntingAttack(MonsterAttackAttachment attachment) {
        getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(RoomEvent.MONSTER_HUNTING)
                        .setMonsterAttackReceiveInfo(attachment.getMonsterAttackReceiveInfo()));
    }

    private void noticeReceivedMonsterResult(MonsterHuntingResultAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.MONSTER_HUNTING_RESULT).setMonsterHuntingResultAttachment(attachment));
    }

    private void noticeReceivedMonsterStatus(MonsterStatusAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.MONSTER_STATUS_CHANGED).setMonsterStatusAttachment(attachment));
    }

    /**
     * Message-stream route, read through getChatRoomMsgFlowable.
     */
    private void noticeReceiverMessage(ChatRoomMessage message) {
        getChatRoomMsgPublisher().onNext(message);
    }

    /**
     * Event-stream route, read through getChatRoomEventObservable as RECEIVE_MSG.
     */
    private void noticeReceiverMessageImmediately(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG).setChatRoomMessage(message));
    }

    private void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ROOM_INFO_UPDATE).setRoomInfo(roomInfo));
    }

    private void noticeRoomMemberChange(boolean isMemberIn, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setAccount(account).setEvent(isMemberIn ? RoomEvent.ROOM_MEMBER_IN : RoomEvent.ROOM_MEMBER_EXIT));
    }

    private void noticeUpMic(int position, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.UP_MIC).setMicPosition(position).setAccount(account));
    }

    private void noticeUpdateRoomInfo(CustomAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG).setCustomAttachment(attachment));
    }

    /**
     * After a PK closes, an on-mic user's cached group type is reset to 0 and the current seat is
     * pushed back to the server so teams are cleared.
     */
    private void pkCloseUpdateSelfMicInfo() {
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            UserModel.get().getCacheLoginUserInfo().setGroupType(0);
            AvRoomModel.get()
                    .updateMyMicQueue(AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()),
                            String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()),
                            UserModel.get().getCacheLoginUserInfo()).subscribe();
        }
    }

    /**
     * Static entry point for other classes to post onto the same event stream.
     */
    public static void postRoomEvent(RoomEvent event) {
        get().getChatRoomEventObservable().onNext(event);
    }

    /**
     * Starts a fresh list for today. The day is whole days since the epoch: 864,000,000 ms /
     * 86,400,000 gives day 10, so roomUid 123 is stored as "10,123".
     */
    private void resetCurrentDayRoomId(long roomUid) {
        String value = String.valueOf(System.currentTimeMillis() / 1000L / 60L / 60L / 24L) + "," + String.valueOf(roomUid);
        SharedPreferenceUtils.put(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), value);
    }

    /**
     * 记录当天进入过的房间，已进入过返回true
     */
    private boolean saveCurrentDayRoomId(long roomUid) {
        String value = (String) SharedPreferenceUtils.get(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), "");
        if (!TextUtils.isEmpty(value)) {
            String[] items = value.split(",");
            if (items[0].equals(String.valueOf(System.currentTimeMillis() / 1000L / 60L / 60L / 24L))) {
                String roomUidStr = String.valueOf(roomUid);
                for (String item : items) {
                    if (item.equals(roomUidStr)) {
                        return true;
                    }
                }
                SharedPreferenceUtils.put(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), value + "," + roomUid);
            } else {
                resetCurrentDayRoomId(roomUid);
            }
        } else {
            resetCurrentDayRoomId(roomUid);
        }
        return false;
    }

    /**
     * Like addCloseScreenMessages, this skips the close-screen and checkNoNeedMsg filters.
     */
    public void addOpenRedPackageSwitch(ChatRoomMessage message) {
        noticeReceiverMessage(message);
    }

    /**
     * Callback variant of taking a seat down. The seat's uid is read before the poll, so
     * GiftValueMrg still knows who left once the seat is empty. GiftValueMrg is told only on
     * success. With no room it returns at once and the callback is never called.
     */
    public void downMicroPhoneBySdk(int micPosition, ResultCallback<String> callBack) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        String downMicUid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(micPosition);
        NIMChatRoomSDK.getChatRoomService()
                .pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(micPosition))
                .setCallback(new RequestCallback<Entry<String, String>>() {
                    @Override
                    public void onException(Throwable exception) {
                        if (callBack != null) {
                            callBack.onFail(-1, "下麦异常:" + exception.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null) {
                            callBack.onFail(-1, "下麦失败");
                        }
                    }

                    @Override
                    public void onSuccess(Entry<String, String> entry) {
                        if (callBack != null) {
                            callBack.onSuccess("下麦成功");
                        }
                        GiftValueMrg.get().requestDownMic(micPosition, downMicUid);
                    }
                });
    }

    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        return roomProcessor;
    }

    /**
     * The subject is turned into a Flowable with BUFFER, so a slow subscriber queues messages
     * instead of dropping them. Delivery is on the main thread, starting from the moment of
     * subscription.
     */
    public Observable<ChatRoomMessage> getChatRoomMsgFlowable() {
        return getChatRoomMsgPublisher().toFlowable(BackpressureStrategy.BUFFER).toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public PublishProcessor<RelationShipEvent> getRelationShipEventObservable() {
        return relationShipProcessor;
    }

    /**
     * "Exited" means only that no current RoomInfo is held.
     */
    public boolean isExitRoom() {
        return AvRoomDataManager.get().mCurrentRoomInfo == null;
    }

    /**
     * Callback variant: every failure shows a toast (code 417 gets its own text) and passes the
     * code to the callback with an empty message. Success passes the updated member back
     * unchanged.
     */
    public void markBlackListBySdk(String roomId, String account, boolean mark, ResultCallback<ChatRoomMember> callBack) {
        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(mark, new MemberOption(roomId, account))
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                        if (callBack != null) {
                            callBack.onFail(-1, exception.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 417) {
                            ToastUtils.show("重复操作~");
                        } else {
                            ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                        }
                        if (callBack != null) {
                            callBack.onFail(code, "");
                        }
                    }

                    @Override
                    public void onSuccess(ChatRoomMember member) {
                        if (callBack != null) {
                            callBack.onSuccess(member);
                        }
                    }
                });
    }

    /**
     * On success the local admin list is also updated to match the mark flag. For code 417 the
     * toast text depends on whether adding or removing was requested.
     */
    public void markManagerListBySdk(String roomId, String account, boolean mark, ResultCallback<ChatRoomMember> callBack) {
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(mark, new MemberOption(roomId, account))
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                        if (callBack != null) {
                            callBack.onFail(-1, exception.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 417) {
                            ToastUtils.show(mark ? "对方已经是管理员了" : "移除管理员成功");
                        } else {
                            ToastUtils.show("操作失败，请重试");
                        }
                        if (callBack != null) {
                            callBack.onFail(code, "");
                        }
                    }

                    @Override
                    public void onSuccess(ChatRoomMember member) {
                        if (callBack != null) {
                            callBack.onSuccess(member);
                        }
                        if (mark) {
                            addManagerMember(member);
                        } else {
                            removeManagerMember(member);
                        }
                    }
                });
    }

    /**
     * The SDK kick event is attached as the reason, with the account read from its extension.
     */
    public void noticeKickOutChatMember(ChatRoomKickOutEvent event, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.KICK_OUT_ROOM).setReason(event).setAccount(account));
    }

    public void noticeManagerChange(boolean isAdd, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(isAdd ? RoomEvent.ROOM_MANAGER_ADD : RoomEvent.ROOM_MANAGER_REMOVE).setAccount(account));
    }

    /**
     * Generic helper used wherever the event code alone tells subscribers what to do with the
     * message.
     */
    public void noticeRoomEvent(ChatRoomMessage message, int event) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setChatRoomMessage(message));
    }

    /**
     * Builds a lucky-money receipt tip and sends it in the given P2P session. The message is added
     * to the list panel at once, without waiting for the send result.
     */
    public void receiveLuckyMoneyMessage(int sessionType, String sessionId, String uid, LuckyMoneyInfo info) {
        LuckyMoneyTipsAttachment attachment = new LuckyMoneyTipsAttachment();
        attachment.setUid(uid);
        attachment.setLuckyMoneyInfo(info);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    public void saveMessageToLocal(IMMessage message) {
        saveMessageToLocal(message, false);
    }

    /**
     * The message is saved with its own timestamp, so it sorts in its original place in the
     * session.
     */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, notify, message.getTime());
    }

    public Single<ChatRoomMessage> sendCarPlayRoomMsgBySdk(CarInfo carInfo, long uid, String nick) {
        // With no room the Single fails with "50012". Otherwise the car-enter message is built on
        // io and sent only when car info, nick and a non-zero uid are all present; if not,
        // toSingle fails with NoSuchElementException.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
            CarAttachment attachment = new CarAttachment(CustomAttachment.CUSTOM_MESS_HEAD_CAR, CustomAttachment.CUSTOM_MESS_SUB_CAR_ENTER_ROOM);
            attachment.uid = uid;
            attachment.nick = nick;
            attachment.effect = carInfo.getEffect();
            attachment.viewUrl = carInfo.getViewUrl();
            attachment.otherViewType = carInfo.getOtherViewType();
            emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                    attachment));
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .filter(message -> carInfo != null && !TextUtils.isEmpty(nick) && uid != 0L)
                .toSingle()
                .flatMap(message -> sendChatRoomMessage(message, false));
    }

    /**
     * Looks up the target user, then sends a room tip between the current user and the target. It
     * fails when the room, the target or the cached login user is missing.
     */
    public Single<ChatRoomMessage> sendChatRoomTipMsg(long targetUid, int subType) {
        return UserModel.get().getUserInfo(targetUid).flatMap(new Function<UserInfo, SingleSource<? extends ChatRoomMessage>>() {
            @Override
            public SingleSource<? extends ChatRoomMessage> apply(UserInfo userInfo) throws Exception {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                UserInfo myUserInfo = UserModel.get().getCacheLoginUserInfo();
                if (roomInfo != null && userInfo != null && myUserInfo != null) {
                    RoomTipAttachment attachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, subType);
                    attachment.setUid(myUserInfo.getUid());
                    attachment.setNick(myUserInfo.getNick());
                    attachment.setTargetUid(targetUid);
                    attachment.setTargetNick(userInfo.getNick());
                    ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(""
                            + roomInfo.getRoomId(), attachment);
                    return sendChatRoomMessage(message, false);
                }
                return Single.error(new Exception("roomInfo or userInfo or myUserInfo is null !"));
            }
        });
    }

    /**
     * Marks the caller's LuckyMoneyInfo as not opened before sending, changing the object passed
     * in. Like receiveLuckyMoneyMessage, the message is added to the panel at once.
     */
    public void sendLuckyMoneyMessage(int sessionType, String sessionId, String uid, LuckyMoneyInfo info) {
        info.setClaimStatus(LuckyMoneyInfo.STATE_NOT_OPEN);
        LuckyMoneyAttachment attachment = new LuckyMoneyAttachment();
        attachment.setUid(uid);
        attachment.setLuckyMoneyInfo(info);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    /**
     * P2P send with no scheduler of its own; callers choose where it runs. Success emits TRUE;
     * failure codes become an Exception holding the code.
     */
    public Single<Boolean> sendMessage(IMMessage message) {
        return Single.create(emitter -> {
            NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onException(Throwable exception) {
                    emitter.onError(exception);
                }

                @Override
                public void onFailed(int code) {
                    emitter.onError(new Exception("错误码: " + code));
                }

                @Override
                public void onSuccess(Void param) {
                    emitter.onSuccess(Boolean.TRUE);
                }
            });
        });
    }

    /**
     * Same as sendMessage, but success emits the sent message itself.
     */
    public Single<IMMessage> sendMessageSingle(IMMessage message) {
        return Single.create(emitter -> {
            NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onException(Throwable exception) {
                    emitter.onError(exception);
                }

                @Override
                public void onFailed(int code) {
                    emitter.onError(new Exception("错误码: " + code));
                }

                @Override
                public void onSuccess(Void param) {
                    emitter.onSuccess(message);
                }
            });
        });
    }

    /**
     * Noble welcome broadcast. It is sent only when nobleInfo, nick and a non-zero uid are
     * present; otherwise toSingle fails with NoSuchElementException. Receivers raise
     * ON_NOBLE_MEMBER_IN.
     */
    public Single<ChatRoomMessage> sendNobleInRoomMsgBySdk(NobleInfo nobleInfo, String nick, long uid) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
            NobleAttachment attachment = new NobleAttachment(CustomAttachment.CUSTOM_MESS_HEAD_NOBLE, CustomAttachment.CUSTOM_MESS_SUB_ROOM_WELCOME);
            attachment.uid = uid;
            attachment.nick = nick;
            attachment.nobleInfo = nobleInfo;
            emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                    attachment));
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .filter(message -> nobleInfo != null && !TextUtils.isEmpty(nick) && uid != 0L)
                .toSingle()
                .flatMap(message -> sendChatRoomMessage(message, false));
    }

    public void sendSharingFamilyMessage(int sessionType, String sessionId, FamilyInfo familyInfo) {
        // The Gson round trip makes a separate copy, so clearing groups, games and members below
        // shrinks only the shared payload and leaves the caller's FamilyInfo as it was.
        FamilyInfo shareFamilyInfo = new Gson().fromJson(new Gson().toJson(familyInfo), FamilyInfo.class);
        shareFamilyInfo.setGroups(new ArrayList<>());
        shareFamilyInfo.setGames(new ArrayList<>());
        shareFamilyInfo.setMembers(new ArrayList<>());
        InAppSharingFamilyInfo sharingInfo = new InAppSharingFamilyInfo();
        UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(shareFamilyInfo);
        sharingInfo.setTitle(String.format("我想邀请你加入：%1$s, 和我一起愉快的玩耍~",
                shareFamilyInfo.getFamilyName()));
        sharingInfo.setAvatar(shareFamilyInfo.getFamilyIcon() != null ? shareFamilyInfo.getFamilyIcon() : "");
        sharingInfo.setActionName("立即加入");
        sharingInfo.setRouterType(RouterType.FAMILY);
        sharingInfo.setRouterValue(shareFamilyInfo.getFamilyId());
        InAppSharingFamilyAttachment attachment = new InAppSharingFamilyAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * A null world sends nothing. When the user is a member, the title includes the world name and
     * the member number; otherwise a generic invitation is used.
     */
    public void sendSharingMiniWorldMessage(int sessionType, String sessionId, MiniWorldDetailInfo worldInfo) {
        if (worldInfo == null) {
            return;
        }
        InAppSharingMiniWorldInfo sharingInfo = new InAppSharingMiniWorldInfo();
        sharingInfo.setInfo(worldInfo);
        MiniWorldDetailInfoWithCurrentMember currentMember = worldInfo.getCurrentMember();
        sharingInfo.setTitle(worldInfo.isInWorld() && currentMember != null
                ? "作为“" + (TextUtils.isEmpty(worldInfo.getName()) ? "" : worldInfo.getName())
                + "”的第" + currentMember.getMemberNo()
                + "位成员，世界那么大，我想带你一起去看看~"
                : "世界那么大，我想带你一起去看看~");
        sharingInfo.setAvatar(!TextUtils.isEmpty(worldInfo.getIcon()) ? worldInfo.getIcon() : "");
        sharingInfo.setActionName("立即加入");
        sharingInfo.setRouterType(RouterType.MINI_WORLD_DETAIL);
        sharingInfo.setRouterValue(String.valueOf(worldInfo.getId()));
        InAppSharingMiniWorldAttachment attachment = new InAppSharingMiniWorldAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Shares the current room; without one nothing is sent. The router value is the room owner's
     * uid, not the room id.
     */
    public void sendSharingRoomMessage(int sessionType, String sessionId) {
        InAppSharingRoomInfo sharingInfo = new InAppSharingRoomInfo();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(roomInfo);
        sharingInfo.setTitle(String.format("我想邀请你进入：%1$s, 和我一起愉快的玩耍~",
                roomInfo.getTitle()));
        sharingInfo.setAvatar(roomInfo.getAvatar() != null ? roomInfo.getAvatar() : "");
        sharingInfo.setActionName("立即进入");
        sharingInfo.setRouterType(RouterType.ROOM);
        sharingInfo.setRouterValue(String.valueOf(roomInfo.getUid()));
        InAppSharingRoomAttachment attachment = new InAppSharingRoomAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * The card avatar is the sender's own avatar, or "" when no login info is cached.
     */
    public void sendSharingTeamMessage(int sessionType, String sessionId, TeamInfo teamInfo) {
        InAppSharingTeamInfo sharingInfo = new InAppSharingTeamInfo();
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(teamInfo);
        sharingInfo.setTitle(String.format("我想邀请你加入：%1$s, 和我一起愉快的玩耍~",
                teamInfo.getName()));
        sharingInfo.setAvatar(cacheLoginUserInfo != null ? cacheLoginUserInfo.getAvatar() : "");
        sharingInfo.setActionName("立即加入");
        sharingInfo.setRouterType(RouterType.TEAM);
        sharingInfo.setRouterValue(teamInfo.getId());
        InAppSharingTeamAttachment attachment = new InAppSharingTeamAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * A null map gets a new HashMap. Both nameplate keys are always written, replacing earlier
     * values and even when the values are null.
     */
    public Map<String, Object> toMap(Map<String, Object> map, String nameplateWord, String nameplatePic) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(UserInfo.NAMEPLATE_WORD, nameplateWord);
        map.put(UserInfo.NAMEPLATE_PIC, nameplatePic);
        return map;
    }

    /**
     * Stores the new lucky-money state in the local extension of the saved message; unknown uuids
     * are ignored.
     */
    public void updateLuckyMoneyMessage(String uuid, LuckyMoneyInfo info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            message.setLocalExtension(LuckyMoneyInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    public void updateMessageToLocal(IMMessage message) {
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    /**
     * Overload that sends a kick-from-room custom message rather than calling the SDK kick.
     * Receivers raise OTHER_KICK_OUT_ROOM, and only owners and admins see the text.
     */
    public Single<ChatRoomMessage> kickMemberFromRoomBySdk(long roomId, long uid, String targetNick) {
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM);
        attachment.uid = String.valueOf(uid);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        return sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment),
                false);
    }

    /**
     * Sends a black-list custom message. Receivers raise OTHER_ADD_BLACK; the mark flag is not
     * part of the attachment.
     */
    public Single<ChatRoomMessage> markBlackListBySdk(String roomId, String account, boolean mark, String targetNick) {
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK);
        attachment.uid = String.valueOf(account);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        return sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment),
                false);
    }

    /**
     * Posts ROOM_MANAGER_ADD with no account, so subscribers must reload the admin list
     * themselves.
     */
    public void noticeManagerChange() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.ROOM_MANAGER_ADD));
    }

    /**
     * Returns null rather than an error Single when there is no room, so callers must check for
     * null. The poll blocks through syncRequest on the io scheduler. On success GiftValueMrg is
     * told with the uid read before the poll.
     */
    public Single<String> downMicroPhoneBySdk(int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return null;
        }
        String downMicUid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(micPosition);
        return Single.<String>create(emitter -> {
            RequestResult result = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                    .pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(micPosition)));
            Throwable exception = result.exception;
            if (exception != null) {
                emitter.onError(exception);
            } else if (result.code != ResponseCode.RES_SUCCESS) {
                emitter.onError(new Throwable("错误码: " + result.code));
            } else {
                emitter.onSuccess("下麦回调成功");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(data -> GiftValueMrg.get().requestDownMic(micPosition, downMicUid));
    }

    /**
     * Blocking variant of the SDK black-list call, run on io. A non-success code becomes an
     * Exception holding the code.
     */
    public Single<String> markBlackListBySdk(String roomId, String account, boolean mark) {
        return Single.<String>create(emitter -> {
            RequestResult result = NIMClient.syncRequest(NIMClient.getService(ChatRoomService.class)
                    .markChatRoomBlackList(mark, new MemberOption(roomId, account)));
            Throwable exception = result.exception;
            if (exception != null) {
                emitter.onError(exception);
            } else if (result.code != ResponseCode.RES_SUCCESS) {
                emitter.onError(new Exception("错误码: " + result.code));
            } else {
                emitter.onSuccess("黑名单处理回调成功");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
