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

    private static final String TAG = "CustomAttachParser";


    /**
     * Builds the wire form that parse() reads back: an object with integer keys "first" and
     * "second", plus a "data" object. When object is null the "data" key is left out rather than
     * written as null, so packData(3, 31, null) yields {"first":3,"second":31}.
     */
    public static String packData(int first, int second, JSONObject object) {
        JSONObject data = new JSONObject();
        data.put("first", first);
        data.put("second", second);
        if (object != null) {
            data.put("data", object);
        }
        return data.toJSONString();
    }

    /**
     * Turns a raw custom-message JSON string into a typed attachment, chosen by the pair (first,
     * second). Returns null when the pair has no mapping, when the string cannot be parsed, or
     * when "first" or "second" is missing. Any exception inside the block is caught and printed,
     * so callers must handle null and never see an exception.
     */
    @Override
    public MsgAttachment parse(String json) {
        LogUtils2.log(TAG,json);
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns a boxed Integer. A missing key unboxes to a NullPointerException,
            // and the catch block turns that into a null result.
            int first = object.getInteger("first");
            int second = object.getInteger("second");
            // Each branch only creates an empty attachment with its type codes. The payload is
            // filled in after the switch through fromJson(data). A branch that leaves attachment
            // null makes the whole message parse to null.
            switch (first) {

                // Second 31 and second 34 under first 3 map to different classes. Any other second
                // under 3 gives null.
                case 3:
                    if (second == 31) {
                        attachment = new GiftAttachment(first, second);
                    } else if (second == 34) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    }
                    break;
                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;
                //富聊厅房间大厅通知
                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case 1:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case 2:
                // Two different first values, 2 and 59, share one class. The incoming first is
                // passed through so the two stay distinguishable.
                case 59:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case 36:
                    // The first code is written as a literal here, not taken from the variable. It
                    // equals the case value, so the result is the same.
                    attachment = new ImTipAttachment(36, second);
                    break;
                case 51:
                    attachment = new SysMsgAttachment(51, second);
                    break;
                case 24:
                    // Only 241 to 243 are mapped. Any other second under 24 falls out of the inner
                    // switch with attachment still null.
                    switch (second) {
                        case 241:
                        case 242:
                            attachment = new LevelUpAttachment(24, second);
                            break;
                        case 243:
                            attachment = new LevelUpNoticeAttachment(24, second);
                            break;
                    }
                    break;
                case 53:
                    if (second == 531) {
                        attachment = new ActivityTimerAttachment();
                    }
                    break;
                case 87:
                    attachment = new SkillMsgAttachment(second);
                    break;
                case 23:
                    attachment = new SysMsgAttachment(23, second);
                    break;
                case 95:
                    attachment = new WishListAttachment(first, second);
                    break;
                case 90:
                    attachment = new FansTeamMsgAttachment(second);
                    break;
                case 89:
                    attachment = new SingleRoomRankAttachment(second);
                    break;
                case 57:
                    if (second == 571 ||  //
                            second == 572) {
                        attachment = new SysMsgV2Attachment(first, second);
                    }
                    break;
                case 93:
                    attachment = new GiftCompoundAttachment(second);
                    break;
                case 94:
                    if (second == 941) {
                        attachment = new DrawGiftAttachment(first, second);
                    }
                    break;
                case 50:
                    // Which second codes count as valid is decided by SaMsgUtil. A rejected code
                    // yields null instead of a SuperAdminOpAttachment.
                    if (SaMsgUtil.secondIsValid(second)) {
                        attachment = new SuperAdminOpAttachment(first, second);
                    }
                    break;
                // 124 and 125 both map to MultiLuckyGiftAttachment, the same class that case 3
                // uses for second 34. The stored first and second keep them apart.
                case 12:
                    if (second == 121) {
                        attachment = new MultiGiftAttachment(first, second);
                    } else if (second == 123) {
                        attachment = new GiftBatchAttachment(first, second);
                    } else if (second == 124) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    } else if (second == 125) {
                        attachment = new MultiLuckyGiftAttachment(first, second);
                    }
                    break;
                case 14:
                    attachment = new NobleAttachment(first, second);
                    break;
                case 26:
                    attachment = new RoomBoxPrizeAttachment(first, second);
                    break;
                case 25:
                    attachment = new FaceAttachment(first, second);
                    break;
                case 21:
                    switch (second){
                        case 212:
                            attachment =new LuckyMoneyTipsAttachment();
                            break;
                        case 211:
                            attachment =new LuckyMoneyAttachment();
                            break;

                    }

                    break;
                case 13:
                    attachment = new LotteryAttachment(first, second);
                    break;
                case 71:
                    // Both codes are fixed, so every message with first 71 is built as (71, 711)
                    // whatever second it carried.
                    attachment = new TarotAttachment(71, 711);
                    break;
                // 522 and 523 share DynamicSysAttachment, which receives only second. 524 also
                // receives first, and 521 receives neither.
                case 52:
                    if (second == 523) {
                        attachment = new DynamicSysAttachment(second);
                    } else if (second == 522) {
                        attachment = new DynamicSysAttachment(second);
                    } else if (second == 524) {
                        attachment = new WorldDynamicAttachment(first, second);
                    } else if (second == 521) {
                        attachment = new UnReadCountAttachment();
                    }
                    break;
                // Second 281 reuses GiftAttachment with codes (28, 281), apart from the (3, 31)
                // gift case.
                case 28:
                    if (second == 281) {
                        attachment = new GiftAttachment(28, 281);
                    } else if (second == 282) {
                        attachment = new AitFriendsAttachment();
                    } else if (second == 284) {
                        attachment = new AitMeAttachment();
                    }
                    break;
                case 19:
                    if (second == 191) {
                        attachment = new AssistantAttachment();
                    }
                    break;
                case 22:
                    switch (second) {
                        case 221:
                            attachment = new InAppSharingRoomAttachment();
                            break;
                        case 223:
                            attachment = new InAppSharingTeamAttachment();
                            break;
                        case 222:
                            attachment = new InAppSharingFamilyAttachment();
                            break;
                        case 225:
                            attachment = new InAppSharingMiniWorldAttachment();
                            break;
                    }
                    break;
                case 27:
                    attachment = new MusicInfoAttachment(first, second);
                    break;
                case 11:
                    attachment = new RedPacketAttachment(first, second);
                    break;
                case 61:
                    if(second == 610||
                            second == 611){
                        attachment = new RoomReceivedLuckyGiftAttachment(second);
                    }
                    break;
                case 34:  //
                    switch (second) {
                        case 3413:
                            attachment = new MentoringSharingRoomAttachment();
                            break;
                        case 341:
                            attachment = new MentoringMasterMissionOneAttachment();
                            break;
                        case 342:
                            attachment = new MentoringApprenticeMissionOneAttachment();
                            break;
                        case 344:
                            attachment = new MentoringMasterMissionTwoAttachment();
                            break;
                        case 345:
                            attachment = new MentoringApprenticeMissionTwoAttachment();
                            break;
                        case 346:
                            attachment = new MentoringMasterMissionThreeAttachment();
                            break;
                        case 347:
                            attachment = new MentoringApprenticeMissionThreeAttachment();
                            break;
                        case 348:
                            attachment = new MentoringMasterMissionFourAttachment();
                            break;
                        case 349:
                            attachment = new MentoringApprenticeMissionFourAttachment();
                            break;
                        case 343:
                        case 3410:
                        case 3411:
                        case 3412:
                            attachment = new MentoringMissionTipsAttachment(second);
                            break;
                    }
                    break;
                // Unlike the other nested switches, this one has a default. Every second under 17
                // other than 173 and 174 becomes a MonsterStatusAttachment, so this branch never
                // leaves attachment null.
                case 17:
                    switch (second) {
                        case 174:
                            attachment = new MonsterAttackAttachment();
                            break;
                        case 173:
                            attachment = new MonsterHuntingResultAttachment();
                            break;
                        default:
                            attachment = new MonsterStatusAttachment(second);
                            break;
                    }
                    break;
                // 452 and 453 both build SysMsgVoiceAttachment. 451 and 454 are voice-bottle
                // variants. Any other second under 45 gives null.
                case 45: {
                    if (second == 452) {
                        attachment = new SysMsgVoiceAttachment(first, second);
                    }
                    else if (second == 453) {
                            attachment = new SysMsgVoiceAttachment(first, second);
                    }
                    else if (second == 451) {
                        attachment = new VoiceBottleSayHiAttachment(first, second);
                    }
                    else if (second == 454) {
                        attachment = new VoiceBottleShakeHeartAttachment(first, second);
                    }
                    break;
                }
                case 15:
                    attachment = new CarAttachment(first, second);
                    break;

                // 房间内邀请粉丝团的消息
                case 70:
                    if (second == 701) {
                        attachment = new RoomInviteFansAttachment(second);
                    }
                    break;
                case 43:
                    if (second == 431) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                // The attachment is always built as (86, 0), so the incoming second is not kept.
                case 86:
                    //队列申请麦序
                    attachment = new RequestUpmicAttachment(86,0);
                    break;
                case 42:
                    if (second == 421) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                // The constructor always gets 881, whatever second the message carried.
                case 88:
                    attachment = new CpInviteAttachment(881);
                    break;
                case 56:
                    if (second == 561) {
                        attachment = new WelcomeAttachment();
                    }
                    break;
                case 30:
                    attachment = new QueuingMicAttachment(second);
                    break;
                case 31:
                    attachment = new RoomPkAttachment(second);
                    break;
                case 85:
                    attachment = new VipMessageAttachment(second);
                    break;
                // 721, 723 and 724 share DatingAttachment, which fixes first to 72. 722 carries a
                // list and uses DatingPublishAttachment.
                case 72:
                    if (second == 721 || //
                            second == 723 ||//
                                second == 724){
                        attachment = new DatingAttachment(second);
                    } else if (second == 722) {
                        attachment = new DatingPublishAttachment(first, second);
                    }
                    break;
                case 73:
                    if (second == 731) {
                        attachment = new DatingAllNotifyAttachment(second);
                    } 
                    break;
                // Codes 9 and 25 both map to FaceAttachment. The incoming first is passed through
                // to tell them apart.
                case 9:
                    attachment = new FaceAttachment(first, second);
                    break;
                case 74:
                    attachment = new MatchAttachment(second);
                    break;
                // Always built with 751, regardless of the incoming second.
                case 75:
                    attachment = new ChatHintAttachment(751);
                    break;
                case 77:
                    attachment = new MatchTicketAttachment(second);
                    break;
                // Reuses the class from case 26, with first fixed to 81.
                case 81:
                    attachment = new RoomBoxPrizeAttachment(81, second);
                    break;
                // RoomPKAttachment here and RoomPkAttachment under case 31 are separate classes
                // whose names differ only by case.
                case 83:
                    attachment = new RoomPKAttachment(second);
                    break;
                case 46:
                    switch (second){
                        case 461:
                            attachment = new MWChatMemberCountAttachment();
                            break;
                        case 462:
                            attachment = new MWChatTopicAttachment();
                            break;
                        case 463:
                            attachment = new OpenAudioPartyAttachment();
                            break;
                        case 465:
                            attachment = new JoinMiniWorldNoticeAttachment();
                            break;
                    };
                    break;
                case 44:
                    if (second == 441){
                        attachment = new ChatterBoxAttachment();
                    } else if (second == 442){
                        attachment = new DiceThrowAttachment();
                    } else if (second == 443) {
                        attachment = new ChatterBoxInitAttachment();
                    }
                    break;
                case 16:
                    if (second == 162) {
                        attachment = new MagicAllMicAttachment();
                    } else if (second == 161) {
                        attachment = new MagicAttachment();
                    } else if (second == 163) {
                        attachment = new MagicBatchAttachment();
                    }
                    break;
                case 18:
                    if (second == 181) {
                        attachment = new RoomQueueMsgAttachment(18, 181);
                    } else if (second == 182) {
                        attachment = new RoomQueueMsgAttachment(18, 182);
                    }
                    break;
                case 20:
                    switch (second) {
                        case 201:
                        case 202:
                        case 203:
                        case 205:
                            attachment = new RoomInfoAttachment(20, second);
                            break;
                        case 204:
                            attachment = new RoomNoticeAttachment(20, second);
                            break;
                        case 206:
                            attachment = new CleanScreenAttachment(20, second);
                            break;
                    }
                    break;
                // Construction for 321 to 325 is handed off to AttachManager, so what it returns
                // decides the result. Other seconds under 32 give null.
                case 32:
                    switch (second) {
                        case 321:
                        case 322:
                        case 323:
                        case 324:
                        case 325:
                            attachment = AttachManager.getCustomAttachment(32, second);
                            break;
                    }
                    break;
                case 41:
                    if (second == 411) {
                        attachment = new OpenSignInAttachment(first, second);
                    } else if (second == 412) {
                        attachment = new CarveUpGoldSecondLevelAttachment(first, second);
                    } else if (second == 413) {
                        attachment = new CarveUpGoldThirdLevelAttachment(first, second);
                    }
                    break;
                case 60:
                    if (second == 602 || second == 604) {
                        attachment = new RedPackageAttachment(second);
                    } else if (second == 605) {
                        attachment = new RedPackageRoomMsgAttachment(second);
                    }
                    break;
                case 62:
                    if (second == 621) {
                        attachment = new NewbieHelloAttachment(second);
                    }
                    break;
                case 91:
                    attachment = new RoomRankAttachment(second);
                    break;


                // An unknown first is only logged, and the method returns null.
                default:
                    LogUtils.e("未定义的first,请现在CustomAttachParser中解析" + "first=" + first + "  " + "second=" + second);
                    break;
            }
            // A missing "data" key gives null here. fromJson is still called with it for every
            // matched attachment, so each parseData must cope with a null argument.
            JSONObject data = object.getJSONObject("data");
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return attachment;
    }
}
