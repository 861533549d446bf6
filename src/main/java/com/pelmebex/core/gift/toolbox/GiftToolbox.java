/*
 * Builds gift messages for the current voice room, private chats, team chats and the public chat
 * hall, and converts between the single-target, multi-target and all-mic forms of gift data. Each
 * room sender reads the current room from AvRoomDataManager, returns silently when there is none,
 * wraps the data in a custom attachment and sends it through ImRetryManager. All room senders
 * except the draw-gift one report to GiftModel and push the message into the local list only when
 * the send succeeds. The private, team and hall senders build the message from the cached login
 * user and hand back a Single for the caller to subscribe to. The class holds only constants and
 * static methods, so calls share no state of their own.
 */
package com.pelmebex.core.gift.toolbox;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.GiftReceiver;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.DrawGiftAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.GiftBatchAttachment;
import com.pelmebex.core.im.custom.bean.MultiGiftAttachment;
import com.pelmebex.core.im.custom.bean.MultiLuckyGiftAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.public_chat_hall.model.PublicChatHallModel;
import com.pelmebex.core.retry.ImRetryManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 礼物 工具箱</p>
 */
public class GiftToolbox {

    public static final int RECEIVE_MUTLT_NORMALEI_GIFT = 53;
    public static final int RECEIVE_MULTI_LUCKY_GIFT = 62;
    public static final int RECEIVE_LUCKY_GIFT = 61;
    //礼物相关
    public static final int CUSTOM_MSG_HEADER_TYPE_GIFT = 3;//消息类型
    /**
     * Header 12 pairs with sub type 123 for batch sends and with 121 for all-mic sends, while
     * header 3 pairs with 31 for single, private and team sends.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT = 12;//消息类型
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_GIFT = 31;//礼物消息
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT = 33;//礼物消息
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT = 121;//礼物消息
    public static final int CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT = 123;//批量发礼物
    /**
     * The lucky-gift senders below do not pick from these codes; they take header and sub type as
     * parameters from their callers.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT = 124;//多个幸运礼物消息
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT = 122;//全麦幸运礼物消息
    public static final int RECEIVE_NORMALE_GIFT = 34;//接收服务发过来的礼物消息
    public static final int RECEIVE_ALL_MIC__NORMALEI_GIFT = 35;//全麦普通礼物
    public static final int RECEIVE_ALL_MIC_LUCKY_GIFT = 64;//全麦幸运礼物


    /**
     * <p> 批量发送礼物，IM消息
     *
     * @param multiGiftReceiveInfo 接收礼物信息
     */
    public static void sendMultiGiftRoomMessage(GiftMultiReceiverInfo multiGiftReceiveInfo) {
        // With no current room or no data the call does nothing, and the caller is not told.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null ||
                multiGiftReceiveInfo == null) {
            return;
        }
        //1.创建IM消息
        GiftBatchAttachment batchAttachment = new GiftBatchAttachment(CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT, CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT);
        // Serialising to JSON and parsing it back with Gson builds a separate object graph.
        // Clearing avatars and setting targetUids below therefore change only the copy that goes
        // into the message, not the caller's object.
        GiftMultiReceiverInfo multiReceiverInfo = new Gson().fromJson(new Gson().toJson(multiGiftReceiveInfo), GiftMultiReceiverInfo.class);

        //为targetUids去赋值，然后去掉头像
        List<Long> targetUids = new ArrayList<>();
        // Avatars are cleared so receivers' image URLs are not carried in the message, and uids
        // are collected in list order. For example, users 5 and 9 give targetUids [5, 9].
        for (GiftReceiver targetUser : multiReceiverInfo.getTargetUsers()) {
            targetUser.setAvatar(null);
            targetUids.add(targetUser.getUid());
        }
        multiReceiverInfo.setTargetUids(targetUids);
        batchAttachment.setGiftMultiReceiverInfo(multiReceiverInfo);
        int giftId = multiReceiverInfo.getGiftId();
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId);
        // The catalogue entry replaces the incoming gift only when it exists and has a non-empty
        // gift URL. An id unknown to GiftModel, or an entry without a URL, keeps the gift the data
        // already carried.
        multiReceiverInfo.setGift(giftInfo == null ||
                TextUtils.isEmpty(giftInfo.getGiftUrl()) ?
                multiReceiverInfo.getGift() : giftInfo);
        // The numeric room id is turned into a string by concatenation because chat room messages
        // are addressed by a string session id.
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo
                .getRoomId() + "", batchAttachment);

        //2.发送IM消息
        LogUtil.print("multi send gift");
        // Work runs only on success: GiftModel is told first, then the message is added to the
        // local room list, so a failed send shows nothing locally.
        ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                .doOnSuccess(ignored -> {
                    GiftModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                }).subscribe();
    }

    /**
     * <p> 发送礼物，IM消息 全麦抽奖礼物
     *
     * @param multiGiftReceiveInfo 接收礼物信息
     */
    public static void sendAllMicGiftRoomMessage(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null ||
                multiGiftReceiveInfo == null) {
            return;
        }
        //1.创建IM消息
        MultiGiftAttachment attachment = new MultiGiftAttachment(CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT, CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT);
        attachment.setMultiGiftAttachment(multiGiftReceiveInfo);

        int giftId = multiGiftReceiveInfo.getGiftId();
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId);
        // No copy is made in this method, so this catalogue swap writes into the caller's own
        // object.
        multiGiftReceiveInfo.setGift(giftInfo == null ||
                TextUtils.isEmpty(giftInfo.getGiftUrl()) ?
                multiGiftReceiveInfo.getGift() : giftInfo);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo
                .getRoomId() + "", attachment);

        //2.发送IM消息
        LogUtil.print("all mic send gift");
        ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                .doOnSuccess(ignored -> {
                    GiftModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                }).subscribe();
    }

    /**
     * <p> 多个幸运礼物，IM消息
     * <p> 每个幸运礼物单独发送一条消息，接收者取自各礼物的用户
     */
    public static void sendMultiLuckyGiftRoomMessage(GiftMultiReceiverInfo giftReceiveInfo, int headerType, int infoTpe) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null ||
                giftReceiveInfo == null) {
            return;
        }
        // One message goes out per lucky bag gift, and the caller's bag entries are changed in
        // place. With three bag gifts there are three sends, and only index 0 gets showAnimation
        // true, so the effect plays once.
        for (int i = 0; i < giftReceiveInfo.getLuckyBagGifts().size(); i++) {
            LuckyBagGifts luckyBagGifts = giftReceiveInfo.getLuckyBagGifts().get(i);
            //只有第一条播放效果
            luckyBagGifts.setShowAnimation(i == 0);
            // Sender nick, display gift, time, value list, sender uid and gift id are copied from
            // the shared data onto each bag gift, overwriting what it held.
            luckyBagGifts.setNick(giftReceiveInfo.getNick());
            // getGift() must be non-null here and two lines below, as its svga URL and name are
            // copied onto every bag gift.
            luckyBagGifts.setLuckyGiftSvgaUrl(giftReceiveInfo.getGift().getLuckyGiftSvgaUrl());
            luckyBagGifts.setDisplayGift(giftReceiveInfo.getDisplayGift());
            luckyBagGifts.setGiftName(giftReceiveInfo.getGift().getGiftName());
            luckyBagGifts.setCurrentTime(giftReceiveInfo.getCurrentTime());
            // A fresh uid list is built on each pass, so every bag gift gets its own list holding
            // all targets.
            List<Long> ids = new ArrayList<>();
            for (GiftReceiver targetUser : giftReceiveInfo.getTargetUsers()) {
                ids.add(targetUser.getUid());
            }
            luckyBagGifts.setTargetUids(ids);
            luckyBagGifts.setGiftValueVos(giftReceiveInfo.getGiftValueVos());
            luckyBagGifts.setUid(giftReceiveInfo.getUid());
            luckyBagGifts.setGiftId(giftReceiveInfo.getGiftId());
            // Here the receiver is the bag gift's own user, so getUser() must be set on every
            // entry, and each message may name a different receiver.
            luckyBagGifts.setTargetUid(luckyBagGifts.getUser().getUid());
            luckyBagGifts.setTargetNick(luckyBagGifts.getUser().getNick());
            MultiLuckyGiftAttachment attachment = new MultiLuckyGiftAttachment(headerType, infoTpe);
            attachment.setMultiLuckyGiftAttachment(luckyBagGifts);
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                    .createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);

            LogUtil.print("multi send gift");
            // Each bag gift's send is subscribed separately inside the loop, so one failed send
            // does not stop the others. Only successful sends are reported and shown.
            ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                    .doOnSuccess(ignored -> {
                        GiftModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                        IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        }
    }

    /**
     * <p> 发送礼物，IM消息 幸运礼物
     * <p> 每个幸运礼物单独发送一条消息，接收者取发送列表targetUsers中的第一个用户
     */
    public static void sendLuckyGiftRoomMessage(GiftMultiReceiverInfo giftReceiveInfo
            , int headerType, int infoTpe) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null ||
                giftReceiveInfo == null) {
            return;
        }
        // Same per-bag loop as the multi-lucky sender, except that giftNum is also copied and the
        // receiver is taken from targetUsers, which must therefore be non-empty.
        for (int i = 0; i < giftReceiveInfo.getLuckyBagGifts().size(); i++) {
            LuckyBagGifts luckyBagGifts = giftReceiveInfo.getLuckyBagGifts().get(i);
            //只有第一条播放效果
            luckyBagGifts.setShowAnimation(i == 0);
            luckyBagGifts.setNick(giftReceiveInfo.getNick());
            luckyBagGifts.setLuckyGiftSvgaUrl(giftReceiveInfo.getGift().getLuckyGiftSvgaUrl());
            luckyBagGifts.setDisplayGift(giftReceiveInfo.getDisplayGift());
            luckyBagGifts.setGiftName(giftReceiveInfo.getGift().getGiftName());
            luckyBagGifts.setCurrentTime(giftReceiveInfo.getCurrentTime());
            luckyBagGifts.setGiftNum(giftReceiveInfo.getGiftNum());
            // Every bag gift names targetUsers.get(0) as receiver rather than its own user. For
            // example, targets [5, 9] make each message name uid 5 while targetUids stays [5, 9].
            luckyBagGifts.setTargetNick(giftReceiveInfo.getTargetUsers().get(0).getNick());
            luckyBagGifts.setTargetUid(giftReceiveInfo.getTargetUsers().get(0).getUid());
            List<Long> ids = new ArrayList<>();
            for (GiftReceiver targetUser : giftReceiveInfo.getTargetUsers()) {
                ids.add(targetUser.getUid());
            }
            luckyBagGifts.setTargetUids(ids);
            luckyBagGifts.setGiftValueVos(giftReceiveInfo.getGiftValueVos());
            luckyBagGifts.setUid(giftReceiveInfo.getUid());
            luckyBagGifts.setGiftId(giftReceiveInfo.getGiftId());

            MultiLuckyGiftAttachment attachment = new MultiLuckyGiftAttachment(headerType, infoTpe);
            attachment.setMultiLuckyGiftAttachment(luckyBagGifts);
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                    .createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);

            LogUtil.print("multi send gift");
            ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                    .doOnSuccess(ignored -> {
                        GiftModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                        IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        }
    }

    /**
     * <p> 发送画礼物消息，发送成功后通知房间播放动画
     */
    public static void sendDrawGiftRoomMessage(int giftId, List<List<Integer>> drawFixedArray) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Only the room is checked; giftId and the point lists go into the attachment as given.
        if (roomInfo == null) {
            return;
        }

        // The header and sub type of the draw attachment are CustomAttachment's constants here,
        // not this class's.
        DrawGiftAttachment attachment = new DrawGiftAttachment(CustomAttachment.CUSTOM_MSG_DRAW_GIFT_EFFECT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_DRAW_GIFT_EFFECT);
        attachment.setGiftId(giftId);
        attachment.setDrawFixedArray(drawFixedArray);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                .createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);

        // On success the room is notified with a DRAW_GIFT_EFFECT event, in place of the GiftModel
        // report and local list insert the other room senders do.
        ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                .doOnSuccess(ignored -> IMNetEaseManager.get().noticeRoomEvent(chatRoomMessage, RoomEvent.DRAW_GIFT_EFFECT))
                .subscribe();
    }

    //****************************************区分分割线*********************************************//

    /**
     * <p> 发送礼物，IM消息
     *
     * @param giftReceiveInfo 接收礼物信息
     */
    public static void sendGiftRoomMessage(GiftReceiveInfo giftReceiveInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null ||
                giftReceiveInfo == null) {
            return;
        }

        //1.创建IM消息
        long currentUid = AuthModel.get().getCurrentUid();
        // The sender uid set on the attachment comes from AuthModel rather than from the data, and
        // is stored as a string.
        GiftAttachment giftAttachment = new GiftAttachment(CUSTOM_MSG_HEADER_TYPE_GIFT, CUSTOM_MSG_SUB_TYPE_SEND_GIFT);
        giftAttachment.setUid(currentUid + "");
        giftAttachment.setGiftReceiveInfo(giftReceiveInfo);
        int giftId = giftReceiveInfo.getGiftId();
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId);
        // Same catalogue swap as the other room senders; it changes the caller's giftReceiveInfo
        // in place.
        giftReceiveInfo.setGift(giftInfo == null ||
                TextUtils.isEmpty(giftInfo.getGiftUrl()) ?
                giftReceiveInfo.getGift() : giftInfo);
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo
                .getRoomId() + "", giftAttachment);
        // Logs the room id next to the session id the builder put on the message, so the two can
        // be matched in logs.
        LogUtil.print("roomId:" + roomInfo.getRoomId());
        LogUtil.print("message sessionID:" + chatRoomMessage.getSessionId());

        //2.发送IM消息
        LogUtil.print("single send gift");
        ImRetryManager.sendRoomGiftMsg(chatRoomMessage)
                .doOnSuccess(ignored -> {
                    GiftModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                }).subscribe();
    }

    /**
     * <p> 发送礼物 私聊IM消息
     *
     * @param multiGiftReceiveInfo 接收礼物信息
     */
    public static Single<IMMessage> sendGiftPrivateChatMessage(GiftMultiReceiverInfo multiGiftReceiveInfo) {
        // With no cached login user the method returns a failed Single instead of throwing, so the
        // error reaches whoever subscribes.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return Single.error(new Throwable("current cached user is null"));
        } else {
            GiftInfo giftReceiveInfo = multiGiftReceiveInfo.getGift();
            int giftId = multiGiftReceiveInfo.getGiftId();
            // A gift id of zero or below falls back to the attached gift's id, or to 0 if there is
            // no gift. For example, giftId 0 with an attached gift of id 7 gives 7.
            if (giftId <= 0) {
                if (null != giftReceiveInfo) {
                    giftId = giftReceiveInfo.getGiftId();
                } else {
                    giftId = 0;
                }
            }
            if (null == giftReceiveInfo) {
                giftReceiveInfo = new GiftInfo();
                giftReceiveInfo.setGiftId(giftId);
                giftReceiveInfo.setCount(multiGiftReceiveInfo.getGiftNum());
            }

            // Only the first target user becomes the chat peer, so targetUsers must hold at least
            // one entry; get(0) on an empty list throws.
            Long targetUid = multiGiftReceiveInfo.getTargetUsers().get(0).getUid();
            String targetNick = multiGiftReceiveInfo.getTargetUsers().get(0).getNick();
            //1.创建IM消息
            GiftAttachment giftAttachment = new GiftAttachment(CUSTOM_MSG_HEADER_TYPE_GIFT, CUSTOM_MSG_SUB_TYPE_SEND_GIFT);
            giftAttachment.setUid(userInfo.getUid() + "");

            // A new single-target record is built, so the sender's nick, avatar and uid come from
            // the login user, not from the incoming data.
            GiftReceiveInfo giftReceiveInfo1 = new GiftReceiveInfo();
            giftReceiveInfo1.setNick(userInfo.getNick());
            giftReceiveInfo1.setTargetUid(targetUid);
            giftReceiveInfo1.setTargetNick(targetNick);
            giftReceiveInfo1.setAvatar(userInfo.getAvatar());
            giftReceiveInfo1.setGiftId(giftId);
            giftReceiveInfo1.setUid(userInfo.getUid());
            giftReceiveInfo1.setGiftNum(multiGiftReceiveInfo.getGiftNum());
            giftReceiveInfo1.setGift(multiGiftReceiveInfo.getGift());

            giftAttachment.setGiftReceiveInfo(giftReceiveInfo1);
            int giftId1 = giftReceiveInfo1.getGiftId();
            GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId1);
            // The catalogue gift replaces the incoming one only when it is found with a non-empty
            // URL; the attachment is then set again with the same record.
            giftReceiveInfo1.setGift(giftInfo == null ||
                    TextUtils.isEmpty(giftInfo.getGiftUrl()) ?
                    giftReceiveInfo1.getGift() : giftInfo);

            giftAttachment.setGiftReceiveInfo(giftReceiveInfo1);

            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = false; // 不推送

            // P2P session type with the target uid as session id addresses the message to that one
            // user. The text is empty because the attachment carries the data.
            IMMessage imMessage = MessageBuilder.createCustomMessage(targetUid + "", SessionTypeEnum.P2P, "", giftAttachment, config);
            //2.发送IM消息
            return IMNetEaseManager.get().sendMessageSingle(imMessage);
        }

    }

    /**
     * <p> 发送礼物 公聊大厅消息
     *
     * @param multiGiftReceiveInfo 接收礼物信息
     */
    public static Single<ChatRoomMessage> sendGiftPublicChatHallMessage(GiftMultiReceiverInfo multiGiftReceiveInfo) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            // Unlike the private and team senders, a missing cached user yields null rather than a
            // failed Single, so callers must check before subscribing.
            return null;
        } else {
            //1.创建IM消息
            GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
            // The attachment header and sub type for the hall message are CustomAttachment's
            // constants, not this class's.
            GiftAttachment giftAttachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
            giftAttachment.setUid(userInfo.getUid() + "");
            giftReceiveInfo.setUid(userInfo.getUid());
            giftReceiveInfo.setNick(userInfo.getNick());
            giftReceiveInfo.setAvatar(userInfo.getAvatar());
            // Only the first target user is copied, and an empty list leaves the target fields
            // unset instead of throwing.
            List<GiftReceiver> targetUsers = multiGiftReceiveInfo.getTargetUsers();
            if (!CollectionUtils.isEmpty(targetUsers)) {
                if (targetUsers.size() >= 1) {
                    giftReceiveInfo.setTargetUid(targetUsers.get(0).getUid());
                    giftReceiveInfo.setTargetNick(targetUsers.get(0).getNick());
                    giftReceiveInfo.setTargetAvatar(targetUsers.get(0).getAvatar());
                }
            }
            giftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
            giftAttachment.setGiftReceiveInfo(giftReceiveInfo);
            // No catalogue lookup happens here, so the gift goes out exactly as the data carried
            // it.
            giftReceiveInfo.setGift(multiGiftReceiveInfo.getGift());
            // Addressed to the hall id from PublicChatHallDataManager rather than the current
            // room, and sent through PublicChatHallModel with the flag true.
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                    .createChatRoomCustomMessage(PublicChatHallDataManager.get().getPublicChatHallId() + "", giftAttachment);
            //2.发送IM消息
            return PublicChatHallModel.get().sendChatRoomMessage(chatRoomMessage, true);

        }

    }

    /**
     * <p> 发送礼物 群聊IM消息
     *
     * @param multiGiftReceiveInfo 接收礼物信息
     */
    public static Single<IMMessage> sendGiftTeamMessage(String teamId, GiftMultiReceiverInfo multiGiftReceiveInfo) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            return Single.error(new Throwable("current cached user is null"));
        } else {
            // Same cached-user check and gift id fallback as the private sender; for example,
            // giftId -1 with no attached gift becomes 0.
            GiftInfo giftReceiveInfo = multiGiftReceiveInfo.getGift();
            int giftId = multiGiftReceiveInfo.getGiftId();
            if (giftId <= 0) {
                if (null != giftReceiveInfo) {
                    giftId = giftReceiveInfo.getGiftId();
                } else {
                    giftId = 0;
                }
            }
            if (null == giftReceiveInfo) {
                giftReceiveInfo = new GiftInfo();
                giftReceiveInfo.setGiftId(giftId);
                giftReceiveInfo.setCount(multiGiftReceiveInfo.getGiftNum());
            }

            // targetUsers must be non-empty; the first user is named as receiver even though the
            // message goes to the whole team.
            Long targetUid = multiGiftReceiveInfo.getTargetUsers().get(0).getUid();
            String targetNick = multiGiftReceiveInfo.getTargetUsers().get(0).getNick();
            //1.创建IM消息
            GiftAttachment giftAttachment = new GiftAttachment(CUSTOM_MSG_HEADER_TYPE_GIFT, CUSTOM_MSG_SUB_TYPE_SEND_GIFT);
            giftAttachment.setUid(userInfo.getUid() + "");

            GiftReceiveInfo giftReceiveInfo1 = new GiftReceiveInfo();
            giftReceiveInfo1.setNick(userInfo.getNick());
            giftReceiveInfo1.setTargetUid(targetUid);
            giftReceiveInfo1.setTargetNick(targetNick);
            giftReceiveInfo1.setAvatar(userInfo.getAvatar());
            giftReceiveInfo1.setGiftId(giftId);
            giftReceiveInfo1.setUid(userInfo.getUid());
            giftReceiveInfo1.setGiftNum(multiGiftReceiveInfo.getGiftNum());
            giftReceiveInfo1.setGift(multiGiftReceiveInfo.getGift());

            giftAttachment.setGiftReceiveInfo(giftReceiveInfo1);
            int giftId1 = giftReceiveInfo1.getGiftId();
            GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId1);
            giftReceiveInfo1.setGift(giftInfo == null ||
                    TextUtils.isEmpty(giftInfo.getGiftUrl()) ?
                    giftReceiveInfo1.getGift() : giftInfo);

            giftAttachment.setGiftReceiveInfo(giftReceiveInfo1);

            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = false; // 不推送
            // Team session type with teamId as session id sends to the group, with push off and
            // empty text as in the private sender.
            IMMessage imMessage = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, "", giftAttachment, config);
            //2.发送IM消息
            return IMNetEaseManager.get().sendMessageSingle(imMessage);
        }

    }

    /**
     * 多人礼物信息转单人礼物信息
     */
    public static ServiceResult<GiftReceiveInfo> multiToSingleGiftReceiveInfoResult(
            ServiceResult<GiftMultiReceiverInfo> multiGiftReceiveInfo) {
        // Code and message are always copied, so a failed result keeps its error text. Data is
        // converted only when present; otherwise the result carries none.
        ServiceResult<GiftReceiveInfo> serviceResult = new ServiceResult<>();
        serviceResult.setCode(multiGiftReceiveInfo.getCode());
        serviceResult.setMessage(multiGiftReceiveInfo.getMessage());
        GiftMultiReceiverInfo data = multiGiftReceiveInfo.getData();
        if (data != null) {
            GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
            serviceResult.setData(giftReceiveInfo);

            giftReceiveInfo.setUid(data.getUid());
            giftReceiveInfo.setGiftId(data.getGiftId());
            giftReceiveInfo.setGiftNum(data.getGiftNum());
            giftReceiveInfo.setNick(data.getNick());
            giftReceiveInfo.setAvatar(data.getAvatar());
            giftReceiveInfo.setGift(data.getGift());
            // Only the first target survives. For example, targets [5, 9, 12] yield targetUid 5,
            // and an empty list leaves the target fields unset.
            if (!CollectionUtils.isEmpty(data.getTargetUsers())) {
                GiftReceiver targetUser = data.getTargetUsers().get(0);
                giftReceiveInfo.setTargetUid(targetUser.getUid());
                giftReceiveInfo.setTargetNick(targetUser.getNick());
                giftReceiveInfo.setTargetAvatar(targetUser.getAvatar());
            }
        }
        return serviceResult;
    }

    /**
     * 多人礼物信息 转 单人礼物信息
     *
     * @param multiGiftReceiveInfo 多人礼物信息
     * @return 单人礼物信息
     */
    public static GiftReceiveInfo transformToGiftReceiveInfo(
            GiftMultiReceiverInfo multiGiftReceiveInfo) {
        // Unlike the result converter above, this one does not check the list. targetUsers must
        // hold at least one entry or get(0) throws, and only the first target is kept.
        GiftReceiver giftReceiver = multiGiftReceiveInfo.getTargetUsers().get(0);
        GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setUid(multiGiftReceiveInfo.getUid());
        giftReceiveInfo.setNick(multiGiftReceiveInfo.getNick());
        giftReceiveInfo.setAvatar(multiGiftReceiveInfo.getAvatar());
        giftReceiveInfo.setGiftId(multiGiftReceiveInfo.getGiftId());
        giftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
        giftReceiveInfo.setGift(multiGiftReceiveInfo.getGift());
        giftReceiveInfo.setTargetUid(giftReceiver.getUid());
        giftReceiveInfo.setTargetNick(giftReceiver.getNick());
        giftReceiveInfo.setTargetAvatar(giftReceiver.getAvatar());
        giftReceiveInfo.setLuckyBagGifts(multiGiftReceiveInfo.getLuckyBagGifts());
        giftReceiveInfo.setDisplayGift(multiGiftReceiveInfo.getDisplayGift());
        giftReceiveInfo.setGiftValueVos(multiGiftReceiveInfo.getGiftValueVos());
        giftReceiveInfo.setCurrentTime(multiGiftReceiveInfo.getCurrentTime());
        return giftReceiveInfo;
    }

    /**
     * 单人礼物信息 转 多人礼物信息 列表只有一个元素
     *
     * @param giftReceiveInfo 单人礼物信息
     * @return 多人礼物信息
     */
    public static GiftMultiReceiverInfo transformToGiftMultiReceiverInfo(
            GiftReceiveInfo giftReceiveInfo) {
        // Reverse of the conversion above, wrapping the single target into a targetUsers list of
        // one; gift values and current time are not carried over here.
        GiftMultiReceiverInfo multiGiftReceiveInfo = new GiftMultiReceiverInfo();
        multiGiftReceiveInfo.setUid(giftReceiveInfo.getUid());
        multiGiftReceiveInfo.setNick(giftReceiveInfo.getNick());
        multiGiftReceiveInfo.setAvatar(giftReceiveInfo.getAvatar());
        multiGiftReceiveInfo.setGift(giftReceiveInfo.getGift());
        multiGiftReceiveInfo.setGiftId(giftReceiveInfo.getGiftId());
        multiGiftReceiveInfo.setGiftNum(giftReceiveInfo.getGiftNum());
        multiGiftReceiveInfo.setLuckyBagGifts(giftReceiveInfo.getLuckyBagGifts());
        multiGiftReceiveInfo.setDisplayGift(giftReceiveInfo.getDisplayGift());

        List<GiftReceiver> giftReceivers = new ArrayList<>();
        GiftReceiver giftReceiver = new GiftReceiver();
        // The receiver is rebuilt from the target uid, nick and avatar. For example, targetUid 5
        // becomes a list of one GiftReceiver with uid 5.
        giftReceiver.setUid(giftReceiveInfo.getTargetUid());
        giftReceiver.setNick(giftReceiveInfo.getTargetNick());
        giftReceiver.setAvatar(giftReceiveInfo.getTargetAvatar());
        giftReceivers.add(giftReceiver);
        multiGiftReceiveInfo.setTargetUsers(giftReceivers);
        return multiGiftReceiveInfo;
    }

    /**
     * 多人礼物信息 转 全麦礼物信息
     *
     * @param multiGiftReceiveInfo 多人礼物信息
     * @return 全麦礼物信息
     */
    public static MultiGiftReceiveInfo transformToMultiGiftReceiveInfo(
            GiftMultiReceiverInfo multiGiftReceiveInfo) {
        MultiGiftReceiveInfo giftReceiveInfo = new MultiGiftReceiveInfo();
        giftReceiveInfo.setUid(multiGiftReceiveInfo.getUid());
        giftReceiveInfo.setAvatar(multiGiftReceiveInfo.getAvatar());
        giftReceiveInfo.setNick(multiGiftReceiveInfo.getNick());
        giftReceiveInfo.setGiftId(multiGiftReceiveInfo.getGiftId());
        giftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
        giftReceiveInfo.setGift(multiGiftReceiveInfo.getGift());
        giftReceiveInfo.setLuckyBagGifts(multiGiftReceiveInfo.getLuckyBagGifts());
        giftReceiveInfo.setDisplayGift(multiGiftReceiveInfo.getDisplayGift());
        // Every target user is kept, not just the first, and targetUsers must be non-null or the
        // loop below throws.
        giftReceiveInfo.setTargetUsers(multiGiftReceiveInfo.getTargetUsers());
        // Uids are derived in list order; users with uids 5 and 9 give targetUids [5, 9], matching
        // targetUsers position by position.
        List<Long> targetUserIds = new ArrayList<>();
        for (GiftReceiver user : multiGiftReceiveInfo.getTargetUsers()) {
            targetUserIds.add(user.getUid());
        }
        giftReceiveInfo.setTargetUids(targetUserIds);
        giftReceiveInfo.setGiftValueVos(multiGiftReceiveInfo.getGiftValueVos());
        giftReceiveInfo.setCurrentTime(multiGiftReceiveInfo.getCurrentTime());
        return giftReceiveInfo;
    }
}
