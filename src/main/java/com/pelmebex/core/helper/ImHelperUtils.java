/*
 * Turns a recent conversation into a short preview string and sends custom attachments into a chat
 * room. getMsgDigest reads the contact's message type and attachment. It returns fixed labels for
 * media types, the stored message's text for tips, team notification text for notifications, and,
 * for custom messages, a label or field picked by the attachment's type codes or class. The two
 * send methods wrap an attachment into a chat room custom message and hand it to IMNetEaseManager,
 * returning its Single so callers subscribe for the result.
 */
package com.pelmebex.core.helper;

import androidx.annotation.NonNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.im.WorldDynamicAttachment;
import com.pelmebex.core.im.custom.bean.AssistantAttachment;
import com.pelmebex.core.im.custom.bean.CarAttachment;
import com.pelmebex.core.im.custom.bean.CarveUpGoldThirdLevelAttachment;
import com.pelmebex.core.im.custom.bean.ChatHintAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.ImTipAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.pelmebex.core.im.custom.bean.MatchAttachment;
import com.pelmebex.core.im.custom.bean.NewbieHelloAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.im.custom.bean.NoticeAttachment;
import com.pelmebex.core.im.custom.bean.RedPacketAttachment;
import com.pelmebex.core.im.custom.bean.SysMsgVoiceAttachment;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.public_chat_hall.attachment.AitMeAttachment;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImHelperUtils {

    /**
     * Needs a non-null contact; the attachment is read once up front and reused by the custom
     * branch. Every path returns a string, with generic fallbacks for unrecognised types.
     */
    public static String getMsgDigest(@NonNull RecentContact recentContact) {
        MsgAttachment msgAttachment = recentContact.getAttachment();
        switch (recentContact.getMsgType()) {
            case text:
                return recentContact.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                // The tip text is not on the contact, so the recent message id is wrapped in a
                // one-element list and looked up through MsgService; a null or empty result falls
                // back to the generic notice label.
                List<String> ids = new ArrayList<>();
                ids.add(recentContact.getRecentMessageId());
                List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(ids);
                if (null != imMessages && imMessages.size() > 0)
                    return imMessages.get(0).getContent();
                else
                    return "[通知提醒]";
            case notification:
                // Casts without checking, relying on notification-type contacts carrying a
                // NotificationAttachment; the contact id and sender account are passed so the
                // helper can build the team notification wording.
                NotificationAttachment notificationAttachment = (NotificationAttachment) recentContact.getAttachment();
                return TeamNotificationHelper
                        .getTeamNotificationText(recentContact.getContactId(), recentContact.getFromAccount(), notificationAttachment);
            case robot:
                return "你收到一条消息...";
            // Placing default before custom does not change matching: Java still picks the custom
            // case when it matches, and default only handles types with no case of their own.
            default:
                return "你收到一条消息";
            case custom:
                // Custom messages dispatch on getFirst() through an ordered else-if chain where
                // the first match wins; many branches cast msgAttachment to a concrete class,
                // which holds only if that type code is always paired with that class.
                if (msgAttachment instanceof CustomAttachment) {
                    CustomAttachment customAttachment = (CustomAttachment) msgAttachment;
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI) {
                        return "您关注的TA上线啦，快去围观吧~~~";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_IM_TIP) {
                        ImTipAttachment imTipAttachment = (ImTipAttachment) msgAttachment;
                        return imTipAttachment.getMsg();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
                        return "[礼物]";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_IM_GAME) {
                        return "[游戏邀请]";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_LEVEL_UP) {
                        return "[升级信息]";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_MATCH) {
                        MatchAttachment matchAttachment = (MatchAttachment) msgAttachment;
                        return matchAttachment.getContent();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOTICE) {
                        NoticeAttachment noticeAttachment = (NoticeAttachment) msgAttachment;
                        return noticeAttachment.getTitle();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PACKET) {
                        RedPacketAttachment attachment = (RedPacketAttachment) msgAttachment;
                        // For a packet named X the preview reads 您收到一个X红包哦!, so the packet info
                        // must be present.
                        return "您收到一个" + attachment.getRedPacketInfo().getPacketName() + "红包哦!";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LOTTERY) {
                        return "恭喜您，获得抽奖机会";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_NOBLE) {
                        NobleAttachment nobleAttachment = (NobleAttachment) msgAttachment;
                        return "提示:" + nobleAttachment.msg;
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_CAR) {
                        CarAttachment carAttachment = (CarAttachment) msgAttachment;
                        return carAttachment.msg;
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_ASSISTANT_MSG) {
                        AssistantAttachment assistant = (AssistantAttachment) msgAttachment;
                        return assistant.title;
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_NEWBIE) {
                        return ((NewbieHelloAttachment) msgAttachment).getNewbieHelloInfo().message;
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP) {
                        // Shares pick a label by getSecond(); a subtype without its own case gets
                        // the general share label.
                        switch (customAttachment.getSecond()) {
                            case CustomAttachment.CUSTOM_MSG_SHARE_ROOM:
                                return "[分享房间]";
                            case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                                return "[分享家族]";
                            case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                                return "[分享群组]";
                            default:
                                return "[您收到一条分享消息]";
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY) {
                        switch (customAttachment.getSecond()) {
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY: //抢群组红包
                                return "[您收到了一个群红包]";
                            // Receipt tips are worded from the current user's point of view. The
                            // current and sender uids become strings so they can be compared with
                            // the string receiver uid; e.g. with myUid 100 and sendUid 100 the
                            // preview is [receiveNick领取了你的红包]. The sender check comes first, so a
                            // user who is both sender and receiver gets the sender wording, and
                            // anyone else sees both nicknames.
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY: {
                                LuckyMoneyTipsAttachment mTipsAttachment = (LuckyMoneyTipsAttachment) msgAttachment;
                                String myUid = String.valueOf(AuthModel.get().getCurrentUid());
                                LuckyMoneyInfo info = mTipsAttachment.getLuckyMoneyInfo();
                                String sendUid = String.valueOf(info.getSenderUid());
                                String receiveUid = info.getReceiveUid();

                                if (Objects.equals(myUid, sendUid)) {
                                    return "[" + info.getReceiveNick() + "领取了你的红包]";
                                } else if (Objects.equals(myUid, receiveUid)) {
                                    return "[你领取了" + info.getNick() + "的红包]";
                                } else {
                                    return "[" + info.getReceiveNick() + "领取了" + info.getNick() + "的红包]";
                                }
                            }
                            // Any other lucky-money subtype leaves the inner switch and reaches
                            // the generic message at the end of the custom block.
                            default:
                                break;
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG || customAttachment.getFirst() == 511
                            || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG_V2) {
                        return "[您收到一条系统消息]";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                        switch (customAttachment.getSecond()) {
                            // Mention tips show the mention's own content; other hall subtypes get
                            // the general hall label.
                            case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME:
                                return ((AitMeAttachment) customAttachment).getAitMeInfo().getContent();
                            default:
                                return "[您收到一条公聊大厅相关消息]";
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_MODULE_HALL) {
                        return "[您收到一条公会消息]";
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_SIGN_IN  && customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_JUMP_SIGN_IN_ACTIVITY){
                        return "[签到提醒]";
                    } else if (customAttachment instanceof CarveUpGoldThirdLevelAttachment){
                        return "[签到瓜分百万]";
                    } else if (customAttachment instanceof SysMsgVoiceAttachment) { //声音瓶子帖子审核结果通知
                        return "[声音瓶子审核消息]";
                    } else if (WorldDynamicAttachment.isShareMsg(customAttachment)) {
                        return "[分享一条动态]";
                    }else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_RED_PACKAGE) {//全服红包
                        return "[您收到一个全服红包]";
                    } else if (customAttachment instanceof ChatHintAttachment) {  //风险提示
                        return "[风险提示]";
                    }
                    // Reached by custom attachments that no branch matched, including unhandled
                    // lucky-money subtypes.
                    return "你收到一条消息";
                } else if (msgAttachment instanceof AudioAttachment) {
                    return "[语音]";
                }
                return "你收到一条消息";
        }
    }

    /**
     * Sends into the room currently held by AvRoomDataManager. A room id of zero or less returns a
     * failed Single carrying the text roomId <= 0, and nothing is built or sent; otherwise the id
     * is turned into a string for the builder and the message goes out through IMNetEaseManager
     * with the flag false.
     */
    public static <T extends CustomAttachment> Single<ChatRoomMessage> sendChatRoomMessage(T attachment) {
        long roomId = AvRoomDataManager.get().getRoomId();
        if (roomId <= 0)
            return Single.error(new Throwable("roomId <= 0"));

        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false);
    }

    /**
     * Same as sendChatRoomMessage but with a room id supplied by the caller, which is passed on
     * without a check.
     */
    public static <T extends CustomAttachment> Single<ChatRoomMessage> sendCustomMsg(String roomId, T attachment) {
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        return IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false);
    }
}
