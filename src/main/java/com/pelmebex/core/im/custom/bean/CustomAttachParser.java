/*
 * Turns the JSON string attached to an incoming custom IM message into a typed attachment object,
 * and packData builds strings of that same shape. parse reads the integer "first" code to choose a
 * message family, then usually checks "second" to choose the concrete class within it. It creates
 * that instance and hands the nested "data" object to its fromJson. A pair of codes it does not
 * recognise gives null, and any exception is caught, so the caller gets null or the attachment as
 * far as it was built, never an exception. The class holds no state besides a log tag, so one
 * instance can serve every message.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelmebex.core.community.attachment.DynamicSysAttachment;
import com.pelmebex.core.community.attachment.UnReadCountAttachment;
import com.pelmebex.core.community.im.WorldDynamicAttachment;
import com.pelmebex.core.im.custom.AttachManager;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionFourAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionOneAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionThreeAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringApprenticeMissionTwoAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionFourAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionOneAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionThreeAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMasterMissionTwoAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringMissionTipsAttachment;
import com.pelmebex.core.mentoring_relationship.attachment.MentoringSharingRoomAttachment;
import com.pelmebex.core.miniworld.bean.MWChatMemberCountAttachment;
import com.pelmebex.core.miniworld.bean.MWChatTopicAttachment;
import com.pelmebex.core.miniworld.bean.OpenAudioPartyAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitMeAttachment;
import com.pelmebex.core.room.bean.LeaveModeAttachment;
import com.pelmebex.core.room.pk.attachment.RoomPkAttachment;
import com.pelmebex.core.room.queuing_mic.attachment.QueuingMicAttachment;
import com.pelmebex.core.super_admin.attachment.SuperAdminOpAttachment;
import com.pelmebex.core.super_admin.util.SaMsgUtil;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * <p> 自定义消息解析器 </p>
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Log tag under which parse records every raw attachment string it receives.
     */
    private static final String TAG = "CustomAttachParser";


    /**
     * Builds the wire string that parse reads: an object with the integer keys "first" and
     * "second" and, when an object is given, that payload under "data". For example, packData(5,
     * 2, null) gives an object holding first 5 and second 2 with no data key, and parse then hands
     * a null payload to the chosen attachment's fromJson. The key names here and in parse must
     * stay the same, or strings built here stop parsing.
     */
    public static String packData(int first, int second, JSONObject object) {
        JSONObject data = new JSONObject();
        data.put("first", first);
        data.put("second", second);
        // A null object leaves the key out rather than writing a null value, so the receiver sees
        // "data" as absent.
        if (object != null) {
            data.put("data", object);
        }
        return data.toJSONString();
    }

    /**
     * Returns a new attachment for a known first/second pair with its payload taken from "data",
     * or null if the pair is unknown, either code is missing, or the string fails to parse. Most
     * families check second with nested ifs or switches. Any second they do not list leaves
     * attachment null, so fromJson is skipped and null is returned.
     */
    @Override
    public MsgAttachment parse(String json) {
        // Logging happens before parsing, so input that cannot be parsed still appears in the log.
        LogUtils2.log(TAG,json);
        // Starts as null, so every path that chooses no class ends by returning null.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns a boxed Integer, so a missing "first" or "second" fails when it
            // is unboxed into an int; the catch below then makes the result null.
            int first = object.getInteger("first");
            int second = object.getInteger("second");
            // Java rejects duplicate constant case labels, so every header constant listed here
            // has its own value. A new family needs a case here; otherwise its messages fall into
            // default and come back as null.
            switch (first) {

                // A plain gift send and a lucky gift send build different classes, and both keep
                // the received codes; any other second under this header gives null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT) {
                        attachment = new GiftAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    }
                    break;
                // From here several headers accept every second without checking it and pass both
                // codes on unchanged.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOTICE:
                    attachment = new NoticeAttachment(first, second);
                    break;
                //富聊厅房间大厅通知
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                // Both headers fall through to one class, and passing first keeps which of the two
                // arrived.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP:
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FOLLOW_ROOM:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_IM_TIP:
                    // The first code is written as a constant here, not taken from the variable. It
                    // equals the case value, so the result is the same.
                    attachment = new ImTipAttachment(CustomAttachment.CUSTOM_MSG_IM_TIP, second);
                    break;
                // The constant passed equals first, because the switch only reaches this line when
                // they match.
                case CustomAttachment.CUSTOM_MSG_HEAD_SHIFT_OUT:
                    attachment = new SysMsgAttachment(CustomAttachment.CUSTOM_MSG_HEAD_SHIFT_OUT, second);
                    break;
                // Experience and charm level-ups share LevelUpAttachment, the experience notice
                // has its own class, and any other second leaves the result null.
                case CustomAttachment.CUSTOM_MSG_LEVEL_UP:
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP:
                        case CustomAttachment.CUSTOM_MSG_CHARM_LEVEL_UP:
                            attachment = new LevelUpAttachment(CustomAttachment.CUSTOM_MSG_LEVEL_UP, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP_NOTICE:
                            attachment = new LevelUpNoticeAttachment(CustomAttachment.CUSTOM_MSG_LEVEL_UP, second);
                            break;
                    }
                    break;
                // Only the timer sub code is handled, and ActivityTimerAttachment is built without
                // either received code being passed in.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ACTIVITY:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ACTIVITY_TIMER) {
                        attachment = new ActivityTimerAttachment();
                    }
                    break;
                // Only second is passed here; the received header code is not handed to the
                // constructor.
                case CustomAttachment.SKILL_MSG_AUDIO:
                    attachment = new SkillMsgAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG:
                    attachment = new SysMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_WISH_LIST:
                    attachment = new WishListAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_FANS_TEAM:
                    attachment = new FansTeamMsgAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_SINGLE_ROOM_RANK:
                    attachment = new SingleRoomRankAttachment(second);
                    break;
                // The text and approval sub codes share one class that keeps both codes; any other
                // second gives null.
                case CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG_V2:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_V2_TEXT ||  //
                            second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_V2_APPROVAL) {
                        attachment = new SysMsgV2Attachment(first, second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_GIFT_COMPOUND:
                    attachment = new GiftCompoundAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_DRAW_GIFT_EFFECT:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_DRAW_GIFT_EFFECT) {
                        attachment = new DrawGiftAttachment(first, second);
                    }
                    break;
                // Whether second is accepted is left to SaMsgUtil.secondIsValid; when it returns
                // false the result is null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN:
                    if (SaMsgUtil.secondIsValid(second)) {
                        attachment = new SuperAdminOpAttachment(first, second);
                    }
                    break;
                // The two lucky sub codes build the same class as the lucky send under the gift
                // header. MultiLuckyGiftAttachment can therefore arrive with three different
                // first/second pairs, and each keeps its own codes.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT) {
                        attachment = new MultiGiftAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT) {
                        attachment = new GiftBatchAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MESS_HEAD_NOBLE:
                    attachment = new NobleAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_BOX:
                    attachment = new RoomBoxPrizeAttachment(first, second);
                    break;
                // CUSTOM_MSG_DRAGON_BAR builds FaceAttachment, the same class as
                // CUSTOM_MSG_HEADER_TYPE_FACE further down; only first tells them apart.
                case CustomAttachment.CUSTOM_MSG_DRAGON_BAR:
                    attachment = new FaceAttachment(first, second);
                    break;
                // Receive and send sub codes build separate classes, both constructed with no
                // codes passed in; any other second gives null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY:
                    switch (second){
                        case CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY:
                            attachment =new LuckyMoneyTipsAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY:
                            attachment =new LuckyMoneyAttachment();
                            break;

                    }

                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LOTTERY:
                    attachment = new LotteryAttachment(first, second);
                    break;
                // The received second is not used: this attachment always gets
                // CUSTOM_MESS_TAROT_SUCCESS as its sub code.
                case CustomAttachment.CUSTOM_MESS_TAROT:
                    attachment = new TarotAttachment(CustomAttachment.CUSTOM_MESS_TAROT, CustomAttachment.CUSTOM_MESS_TAROT_SUCCESS);
                    break;
                // CUSTOM_DYNAMTC_PASS and CUSTOM_DYNAMTC_BAN_DELETE both build
                // DynamicSysAttachment from second. The share sub code keeps both codes, and the
                // unread count sub code passes none.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC:
                    if (second == CustomAttachment.CUSTOM_DYNAMTC_PASS) {
                        attachment = new DynamicSysAttachment(second);
                    } else if (second == CustomAttachment.CUSTOM_DYNAMTC_BAN_DELETE) {
                        attachment = new DynamicSysAttachment(second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_WORLD_DYNAMIC_SHARE) {
                        attachment = new WorldDynamicAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_DYNAMTC_UNREADCOUNT) {
                        attachment = new UnReadCountAttachment();
                    }
                    break;
                // The gift sub code reuses GiftAttachment but with this family's header, so a hall
                // gift differs from a room gift only by first. The two AIT sub codes build classes
                // with no codes passed in.
                case CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT) {
                        attachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT) {
                        attachment = new AitFriendsAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME) {
                        attachment = new AitMeAttachment();
                    }
                    break;
                // Only the common assistant sub code is handled; any other second gives null.
                case CustomAttachment.CUSTOM_MSG_ASSISTANT_MSG:
                    if (second == CustomAttachment.CUSTOM_MSG_ASSISTANT_COMMON_MSG) {
                        attachment = new AssistantAttachment();
                    }
                    break;
                // Each of the four share targets has its own no-argument class; a second not
                // listed gives null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP:
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SHARE_ROOM:
                            attachment = new InAppSharingRoomAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                            attachment = new InAppSharingTeamAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                            attachment = new InAppSharingFamilyAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SHARE_MINI_WORLD:
                            attachment = new InAppSharingMiniWorldAttachment();
                            break;
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_KTV:
                    attachment = new MusicInfoAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PACKET:
                    attachment = new RedPacketAttachment(first, second);
                    break;
                // The room and server notify sub codes share one class, which receives only second
                // so that it can tell them apart.
                case CustomAttachment.CUSTOM_MSG_LUCKY_GIFT:
                    if(second == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_ROOM_NOTIFY||
                            second == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY){
                        attachment = new RoomReceivedLuckyGiftAttachment(second);
                    }
                    break;
                // Nine mentoring sub codes each map to their own no-argument class. Four tip and
                // result sub codes share MentoringMissionTipsAttachment, which receives second to
                // tell them apart.
                case CustomAttachment.CUSTOM_MSG_MENTORING_RELATIONSHIP:  //
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_SHARE_ROOM:
                            attachment = new MentoringSharingRoomAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER:
                            attachment = new MentoringMasterMissionOneAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_APPRENTICE:
                            attachment = new MentoringApprenticeMissionOneAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_MASTER:
                            attachment = new MentoringMasterMissionTwoAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_APPRENTICE:
                            attachment = new MentoringApprenticeMissionTwoAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_MASTER:
                            attachment = new MentoringMasterMissionThreeAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_APPRENTICE:
                            attachment = new MentoringApprenticeMissionThreeAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_MASTER:
                            attachment = new MentoringMasterMissionFourAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_APPRENTICE:
                            attachment = new MentoringApprenticeMissionFourAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_TIPS:
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_RESULT:
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER_TIPS:
                        case CustomAttachment.CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FAIL_TIPS:
                            attachment = new MentoringMissionTipsAttachment(second);
                            break;
                    }
                    break;
                // This is the only inner switch with a default. Attack and result have their own
                // classes, and every other second, listed or not, becomes MonsterStatusAttachment,
                // so this header never leaves the result null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING:
                    switch (second) {
                        case CustomAttachment.CUSTOM_NOTI_SUB_GAME_ATTACK:
                            attachment = new MonsterAttackAttachment();
                            break;
                        case CustomAttachment.CUSTOM_NOTI_SUB_GAME_RESULT:
                            attachment = new MonsterHuntingResultAttachment();
                            break;
                        default:
                            attachment = new MonsterStatusAttachment(second);
                            break;
                    }
                    break;
                // Recording and matching both build SysMsgVoiceAttachment with the received codes,
                // while hello and heart each get their own class; any other second gives null.
                case CustomAttachment.CUSTOM_MSG_VOICE_BOTTLE_HEAD: {
                    if (second == CustomAttachment.CUSTOM_MSG_VOICE_BOTTLE_SUB_TO_RECORDING) {
                        attachment = new SysMsgVoiceAttachment(first, second);
                    }
                    else if (second == CustomAttachment.CUSTOM_MSG_VOICE_BOTTLE_SUB_tO_MATCHING) {
                            attachment = new SysMsgVoiceAttachment(first, second);
                    }
                    else if (second == CustomAttachment.CUSTOM_MSG_VOICE_BOTTLE_SUB_HELLO) {
                        attachment = new VoiceBottleSayHiAttachment(first, second);
                    }
                    else if (second == CustomAttachment.CUSTOM_MSG_VOICE_BOTTLE_SUB_HEART) {
                        attachment = new VoiceBottleShakeHeartAttachment(first, second);
                    }
                    break;
                }
                case CustomAttachment.CUSTOM_MESS_HEAD_CAR:
                    attachment = new CarAttachment(first, second);
                    break;

                // 房间内邀请粉丝团的消息
                case CustomAttachment.CUSTOM_MSG_PUSH_NOTIFIFICATION:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_PUSH_NOTIFICATION_IN_ROOM) {
                        attachment = new RoomInviteFansAttachment(second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_LEAVE_MODE:
                    if (second == CustomAttachment.CUSTOM_MSG_LEAVE_MODE_NOTICE) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                // second is not read here: the attachment always gets 0 as its sub code.
                case CustomAttachment.ANCHOR_ROOM_AUDIENCE_UPMIC:
                    //队列申请麦序
                    attachment = new RequestUpmicAttachment(CustomAttachment.ANCHOR_ROOM_AUDIENCE_UPMIC,0);
                    break;
                case CustomAttachment.CUSTOM_MSG_ROOM_GIFT_VALUE:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_GIFT_VALUE_SYNC) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                // CpInviteAttachment always gets CP_INVITE_MESSAGE_TOP_NOTICE, whatever second
                // arrived.
                case CustomAttachment.CP_INVITE_MESSAGE:
                    attachment = new CpInviteAttachment(CustomAttachment.CP_INVITE_MESSAGE_TOP_NOTICE);
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PUBLIC_SCREEN:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_PUBLIC_SCREEN_WELCOME) {
                        attachment = new WelcomeAttachment();
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_QUEUING_MIC:
                    attachment = new QueuingMicAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MESS_HEAD_ROOM_PK:
                    attachment = new RoomPkAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_VIP:
                    attachment = new VipMessageAttachment(second);
                    break;
                // Select, publish-like and publish-heart build DatingAttachment, which holds one
                // info object. Publish result builds DatingPublishAttachment, which holds a list.
                // Any other second gives null.
                case CustomAttachment.CUSTOM_MSG_DATING:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_DATING_SELECT || //
                            second == CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_LIKE ||//
                                second == CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_HEART){
                        attachment = new DatingAttachment(second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_RESULT) {
                        attachment = new DatingPublishAttachment(first, second);
                    }
                    break;
                // Only CUSTOM_MSG_SUB_DATING_Al_NOTIFY is handled under this header.
                case CustomAttachment.CUSTOM_MSG_DATING_All:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_DATING_Al_NOTIFY) {
                        attachment = new DatingAllNotifyAttachment(second);
                    } 
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE:
                    attachment = new FaceAttachment(first, second);
                    break;
                case CustomAttachment.CUSTOM_MSG_MATCH:
                    attachment = new MatchAttachment(second);
                    break;
                // ChatHintAttachment always gets CUSTOM_MSG_SUB_CHAT_HINT rather than the received
                // second.
                case CustomAttachment.CUSTOM_MSG_CHAT_HINT:
                    attachment = new ChatHintAttachment(CustomAttachment.CUSTOM_MSG_SUB_CHAT_HINT);
                    break;
                case CustomAttachment.CUSTOM_MSG_MATCH_TICKET:
                    attachment = new MatchTicketAttachment(second);
                    break;
                // RoomBoxPrizeAttachment is reused with this header, so only first tells it apart
                // from CUSTOM_MSG_BOX.
                case CustomAttachment.CUSTOM_MSG_RADISH:
                    attachment = new RoomBoxPrizeAttachment(CustomAttachment.CUSTOM_MSG_RADISH, second);
                    break;
                // This builds RoomPKAttachment, while CUSTOM_MESS_HEAD_ROOM_PK above builds
                // RoomPkAttachment from another package; the two class names differ only in letter
                // case.
                case CustomAttachment.CUSTOM_MSG_ROOM_PK:
                    attachment = new RoomPKAttachment(second);
                    break;
                case CustomAttachment.CUSTOM_MSG_MINI_WORLD:
                    switch (second){
                        case CustomAttachment.CUSTOM_MSG_GROUP_CHAT_MEMBER_COUNT:
                            attachment = new MWChatMemberCountAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_GROUP_CHAT_TOPIC:
                            attachment = new MWChatTopicAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_GROUP_CHAT_ROOM_NOTIFY:
                            attachment = new OpenAudioPartyAttachment();
                            break;
                        case CustomAttachment.CUSTOM_MSG_GROUP_ROOM_JOIN_NOTICE:
                            attachment = new JoinMiniWorldNoticeAttachment();
                            break;
                    };
                    break;
                // Ask, drop and init each get their own class. Drop is DiceThrowAttachment, which
                // reads pointCount from the payload.
                case CustomAttachment.CUSTOM_MSG_CHATTER_BOX:
                    if (second == CustomAttachment.CUSTOM_MSG_CHATTER_BOX_ASK){
                        attachment = new ChatterBoxAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_CHATTER_BOX_DROP){
                        attachment = new DiceThrowAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_CHATTER_BOX_INIT) {
                        attachment = new ChatterBoxInitAttachment();
                    }
                    break;
                // All-mic, single and batch magic sends each have a no-argument class; any other
                // second gives null.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                        attachment = new MagicAllMicAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                        attachment = new MagicAttachment();
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC) {
                        attachment = new MagicBatchAttachment();
                    }
                    break;
                // Both sub codes reuse RoomQueueMsgAttachment, the class used for the queue
                // header, with explicit codes that equal the received ones.
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) {
                        attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) {
                        attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK);
                    }
                    break;
                // Gift, audio, close-screen and close-redpackage updates share RoomInfoAttachment,
                // which keeps second. Notice and clean-screen have their own classes, and any
                // other second gives null.
                case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO:
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT:
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO:
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN:
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_REDPACKAGE:
                            attachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_NOTICE:
                            attachment = new RoomNoticeAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, second);
                            break;
                        case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLEAN_SCREEN:
                            attachment = new CleanScreenAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, second);
                            break;
                    }
                    break;
                // Building the attachment for the five hall sub codes is left to
                // AttachManager.getCustomAttachment. Whatever it returns is used as is, and a null
                // return skips fromJson and gives null.
                case CustomAttachment.CUSTOM_MSG_MODULE_HALL:
                    switch (second) {
                        case CustomAttachment.CUSTOM_MSG_SUB_HALL_APPLY_JOIN:
                        case CustomAttachment.CUSTOM_MSG_SUB_HALL_MANAGER_INVITE:
                        case CustomAttachment.CUSTOM_MSG_SUB_HALL_APPLY_EXIT:
                        case CustomAttachment.CUSTOM_MSG_SUB_HALL_NOTICE:
                        case CustomAttachment.CUSTOM_MSG_SUB_HALL_TO_BE_OWNER:
                            attachment = AttachManager.getCustomAttachment(CustomAttachment.CUSTOM_MSG_MODULE_HALL, second);
                            break;
                    }
                    break;
                // Each of the three sign-in sub codes gets its own class with both codes kept.
                case CustomAttachment.CUSTOM_MSG_SIGN_IN:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_JUMP_SIGN_IN_ACTIVITY) {
                        attachment = new OpenSignInAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_CARVE_UP_GOLD_SECOND_LEVEL) {
                        attachment = new CarveUpGoldSecondLevelAttachment(first, second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_CARVE_UP_GOLD_THIRD_LEVEL) {
                        attachment = new CarveUpGoldThirdLevelAttachment(first, second);
                    }
                    break;
                // The room and all-diamond receive codes share RedPackageAttachment, and the room
                // message code has its own class; both receive second.
                case CustomAttachment.CUSTOM_MSG_RED_PACKAGE:
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_DIAMOND || second == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ALL_DIAMOND) {
                        attachment = new RedPackageAttachment(second);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_MSG) {
                        attachment = new RedPackageRoomMsgAttachment(second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_NEWBIE:
                    if (second == CustomAttachment.CUSTOM_MSG_RECEIV_NEWBIE_HELLO) {
                        attachment = new NewbieHelloAttachment(second);
                    }
                    break;
                case CustomAttachment.CUSTOM_MSG_ROOM_RANK:
                    attachment = new RoomRankAttachment(second);
                    break;


                // Only an unknown first is logged, with both codes; an unknown second under a
                // known first returns null silently.
                default:
                    LogUtils.e("未定义的first,请现在CustomAttachParser中解析" + "first=" + first + "  " + "second=" + second);
                    break;
            }
            // This read runs for every message, even when no class was chosen. A missing "data"
            // key gives null here, and fromJson receives that null as is.
            JSONObject data = object.getJSONObject("data");
            // fromJson runs only when some case chose a class.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return attachment;
    }
}
