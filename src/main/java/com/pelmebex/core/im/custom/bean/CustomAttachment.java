/*
 * Defines a custom message attachment for the NIM SDK's MsgAttachment interface. Each message
 * carries two integer codes, first (a header) and second (a sub code), plus an optional JSON
 * payload. Subclasses override parseData to read the payload and packData to build it. toJson
 * calls packData, stores the result through setData, and then hands first, second and the payload
 * to CustomAttachParser.packData. Most sub-code constants are their header value times ten plus a
 * digit; for example, header 30 has subs 301–307. Once a group needs more than nine subs, the
 * number is extended by appending 10, 11 and so on, as in 2710 and 3410. Several names share a
 * numeric value.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.noble.NobleInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CustomAttachment implements MsgAttachment {
    public static final int CUSTOM_MESS_HEAD_NOBLE = 0x000E;
    public static final int CUSTOM_MESS_HEAD_ROOM_PK = 0x001F;
    /**
     * These room PK sub codes 311–318 follow the header 0x001F = 31 as 31*10+n. The header value
     * 31 is also the value of CUSTOM_MSG_SUB_TYPE_SEND_GIFT.
     */
    public static final int CUSTOM_MESS_SUB_ROOM_PK_NON_EMPTY = 311;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_EMPTY = 312;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_MODE_OPEN = 313;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_MODE_CLOSE = 314;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_MODE_START = 315;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_RESULT = 316;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_RE_START = 317;
    public static final int CUSTOM_MESS_SUB_ROOM_PK_INVITE = 318;

    /**
     * 0x0047 = 71. Its sub code CUSTOM_MESS_TAROT_SUCCESS = 711 is declared further down.
     */
    public static final int CUSTOM_MESS_TAROT = 0x0047;
    /**
     * 0x0051 = 81. The radish sub codes 811–815 below follow it.
     */
    public static final int CUSTOM_MSG_RADISH = 0x0051;

    /**
     * 147 falls in the 14x range of the noble header 0x000E = 14, together with 141–146, 148 and
     * 149.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_GOOD_NUMBER_INACTIVE = 147;
    /**
     * 0x008E = 142 and 0x008F = 143 sit in the same 14x range as the other noble sub codes.
     */
    public static final int CUSTOM_MESS_SUB_OPENNOBLE = 0x008E;
    public static final int CUSTOM_MESS_SUB_RENEWNOBLE = 0x008F;

    /**
     * 0x000F = 15. Its sub codes are 151 (car expire) and 159 (car enter room), both declared
     * further down.
     */
    public static final int CUSTOM_MESS_HEAD_CAR = 0x000F;
    /**
     * 0x56 evaluates to 86.
     */
    public static final int ANCHOR_ROOM_AUDIENCE_UPMIC = 0x56;
    public static final int CUSTOM_NOTI_SUB_GAME_END = 172;
    public static final int CUSTOM_NOTI_SUB_GAME_RESULT = 173;
    public static final int CUSTOM_NOTI_SUB_GAME_ATTACK = 174;
    public static final int CUSTOM_MSG_HEADER_TYPE_AUCTION = 1;
    public static final int CUSTOM_MSG_HEADER_TYPE_ROOM_TIP = 2;
    public static final int CUSTOM_MSG_HEADER_TYPE_GIFT = 3;
    public static final int CUSTOM_MSG_HEADER_TYPE_ACCOUNT = 5;
    public static final int CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI = 6;
    /**
     * The invite (81) and kick (82) sub codes follow header 8 as 8*10+n.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE = 8;
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE = 81;
    public static final int CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK = 82;
    public static final int CUSTOM_MSG_HEADER_TYPE_FACE = 9;
    public static final int CUSTOM_MSG_HEADER_TYPE_NOTICE = 10;
    /**
     * 红包头
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_PACKET = 11;
    public static final int CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT = 12;
    public static final int CUSTOM_MSG_HEADER_TYPE_LOTTERY = 13;
    /**
     * 144 also belongs to the 14x group of header 0x000E.
     */
    public static final int CUSTOM_MSG_HEADER_TYPE_NOBLE_END = 144;
    //魔法消息
    public static final int CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC = 16;
    public static final int CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING = 17;
    public static final int CUSTOM_MSG_HEADER_TYPE_KICK_MIC = 18;
    public static final int CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY = 21;
    public static final int CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP = 22;
    public static final int CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG = 23;
    public static final int CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC = 52;
    public static final int CUSTOM_MSG_HEADER_TYPE_ACTIVITY = 53;
    public static final int CUSTOM_MSG_HEADER_TYPE_PUBLIC_SCREEN = 56;
    public static final int CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG_V2 = 57;
    public static final int CUSTOM_MSG_HEADER_TYPE_COMMON_SYS_NOTICATION = 58;
    public static final int CUSTOM_MSG_HEADER_TYPE_FOLLOW_ROOM = 59;

    public static final int SKILL_MSG_AUDIO = 87;

    public static final int CP_INVITE_MESSAGE = 88;
    public static final int CP_INVITE_MESSAGE_TOP_NOTICE = 881;

    /**
     * 521–523, together with 524 and 525 further down, are numerically 52x, matching
     * CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC = 52.
     */
    public static final int CUSTOM_DYNAMTC_UNREADCOUNT = 521;
    public static final int CUSTOM_DYNAMTC_BAN_DELETE = 522;
    public static final int CUSTOM_DYNAMTC_PASS = 523;

    public static final int CUSTOM_MSG_LEVEL_UP = 24;//用户等级升级通知消息
    public static final int CUSTOM_MSG_BOX = 26; // 宝箱消息
    public static final int CUSTOM_MSG_KTV = 27; // 点歌相关消息
    /**
     * The song-request sub codes are 27*10+n for 271–279.
     */
    public static final int CUSTOM_MSG_SUB_KTV_ADD = 271;
    public static final int CUSTOM_MSG_SUB_KTV_DELETE = 272;
    public static final int CUSTOM_MSG_SUB_KTV_DELETE_USER_ALL = 273;
    public static final int CUSTOM_MSG_SUB_KTV_SWITCH_NO_SEND = 274;
    public static final int CUSTOM_MSG_SUB_KTV_TOP = 275;
    public static final int CUSTOM_MSG_SUB_KTV_END = 276;
    public static final int CUSTOM_MSG_SUB_KTV_STOP = 277;
    public static final int CUSTOM_MSG_SUB_KTV_CONTINUE = 278;
    public static final int CUSTOM_MSG_SUB_KTV_SWITCH = 279;

    /**
     * After 279 the KTV group continues by appending 10, 11 and 12 to 27 rather than moving to 280
     * and above. The 28x range holds header 28's subs, 281–285.
     */
    public static final int CUSTOM_MSG_SUB_KTV_FINISH = 2710;
    public static final int CUSTOM_MSG_SUB_KTV_CLOSE = 2711;
    public static final int CUSTOM_MSG_SUB_KTV_OPEN = 2712;

    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT = 281;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT = 282;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_FULL_SCREEN = 283;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME = 284;
    public static final int CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GAME = 285;

    public static final int CUSTOM_MSG_PUBLIC_CHAT_HALL = 28; // 全局公屏消息

    public static final int CUSTOM_MSG_QUEUING_MIC = 30; // 语聊房排麦消息
    /**
     * These sub codes, 301–307, all pair with header 30.
     */
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_NON_EMPTY = 301; // 排麦信息
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_EMPTY = 302; // 清空排麦
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_MODE_OPEN = 303; // 打开排麦开关
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_MODE_CLOSE = 304; // 关闭排麦开关
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_OPEN = 305; // 自由上麦模式开
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_CLOSE = 306; // 自由上麦模式关
    public static final int CUSTOM_MSG_SUB_QUEUING_MIC_UP_MIC = 307;


    /**
     * The value 32 is shared with CUSTOM_MSG_MODULE_HALL. The 32x hall sub codes 321–325 match
     * both names numerically.
     */
    public static final int CUSTOM_MSG_ALL_SERVICE_GIFT = 32;
    public static final int CUSTOM_MSG_GAME = 33;
    /**
     * CUSTOM_MSG_SUB_TYPE_SEND_GIFT = 31 equals CUSTOM_MESS_HEAD_ROOM_PK.
     * CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT = 34 equals CUSTOM_MSG_MENTORING_RELATIONSHIP. Java
     * rejects two case labels with the same value in one switch, so these pairs can only be told
     * apart by whether they are read from first or from second.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_GIFT = 31;
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT = 34;
    public static final int CUSTOM_MSG_MENTORING_RELATIONSHIP = 34;
    /**
     * Mentoring sub codes run 341–349, then continue as 3410–3414 by appending two digits, the
     * same way as the KTV group.
     */
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_RESULT = 3410;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER_TIPS = 3411;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FAIL_TIPS = 3412;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_SHARE_ROOM = 3413;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_GRAB_APPRENTICES = 3414;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER = 341;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_APPRENTICE = 342;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_TIPS = 343;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_MASTER = 344;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_APPRENTICE = 345;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_MASTER = 346;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_APPRENTICE = 347;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_MASTER = 348;
    public static final int CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_APPRENTICE = 349;

    //IM游戏
    public static final int CUSTOM_MSG_IM_GAME = 35;
    public static final int CUSTOM_MSG_IM_TIP = 36;
    public static final int CUSTOM_MSG_GAME_RESPOND = 37;
    /**
     * The IM game groups follow their headers numerically: 35 → 351, 36 → 361 and 362, 37 → 371
     * and 372.
     */
    public static final int CUSTOM_MSG_GAME_RESPOND_ACCEPT = 371;
    public static final int CUSTOM_MSG_GAME_RESPOND_CANCEL = 372;
    public static final int CUSTOM_MSG_IM_TIP_CANCEL = 361;
    public static final int CUSTOM_MSG_IM_TIP_RESULT = 362;
    public static final int CUSTOM_MSG_IM_REQUST_GAME = 351;
    /**
     * The game sub codes 331–338 follow CUSTOM_MSG_GAME = 33.
     */
    public static final int CUSTOM_MSG_GAME_SELECT = 331;
    public static final int CUSTOM_MSG_GAME_PREPARE = 332;
    public static final int CUSTOM_MSG_GAME_START = 333;
    public static final int CUSTOM_MSG_GAME_END = 334;
    public static final int CUSTOM_MSG_GAME_CANCEL_PREPARE = 335;
    public static final int CUSTOM_MSG_GAME_OPEN = 336;
    public static final int CUSTOM_MSG_GAME_CLOSE = 337;
    public static final int CUSTOM_MSG_GAME_AI_ENTER = 338;
    /**
     * 412 and 413 share the 41x range with CUSTOM_MSG_SUB_JUMP_SIGN_IN_ACTIVITY = 411, which
     * matches header 41.
     */
    public static final int CUSTOM_MSG_SUB_CARVE_UP_GOLD_SECOND_LEVEL = 412;
    public static final int CUSTOM_MSG_SUB_CARVE_UP_GOLD_THIRD_LEVEL = 413;

    public static final int CUSTOM_MSG_SUB_HALL_APPLY_JOIN = 321;
    public static final int CUSTOM_MSG_SUB_HALL_MANAGER_INVITE = 322;
    public static final int CUSTOM_MSG_SUB_HALL_APPLY_EXIT = 323;
    public static final int CUSTOM_MSG_SUB_HALL_NOTICE = 324;
    public static final int CUSTOM_MSG_SUB_HALL_TO_BE_OWNER = 325;


    public static final int CUSTOM_MSG_SIGN_IN = 41;
    public static final int CUSTOM_MSG_ROOM_GIFT_VALUE = 42;
    public static final int CUSTOM_MSG_LEAVE_MODE = 43;
    public static final int CUSTOM_MSG_LEAVE_MODE_NOTICE = 431;
    /**
     * 411 and 421 follow headers 41 and 42. 431 follows header 43.
     */
    public static final int CUSTOM_MSG_SUB_JUMP_SIGN_IN_ACTIVITY = 411;
    public static final int CUSTOM_MSG_SUB_GIFT_VALUE_SYNC = 421;

    public static final int CUSTOM_MSG_CHATTER_BOX = 44;
    /**
     * The chatter box sub codes 441–443 follow header 44.
     */
    public static final int CUSTOM_MSG_CHATTER_BOX_ASK = 441;
    public static final int CUSTOM_MSG_CHATTER_BOX_DROP = 442;
    public static final int CUSTOM_MSG_CHATTER_BOX_INIT = 443;

    //声音瓶
    public static final int CUSTOM_MSG_VOICE_BOTTLE_HEAD = 45;
    /**
     * The voice bottle sub codes 451–454 follow header 45.
     */
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_HELLO = 451;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_TO_RECORDING = 452;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_tO_MATCHING = 453;
    public static final int CUSTOM_MSG_VOICE_BOTTLE_SUB_HEART = 454;

    public static final int CUSTOM_MSG_MINI_WORLD = 46;

    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO = 20;


    /**
     * The room info sub codes 201–206 follow CUSTOM_MSG_UPDATE_ROOM_INFO = 20.
     */
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT = 201;
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO = 202; // 语音质量
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN = 203; // 关闭公屏
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_NOTICE = 204; // 房间公告
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_REDPACKAGE = 205; // 关闭红包
    public static final int CUSTOM_MSG_UPDATE_ROOM_INFO_CLEAN_SCREEN = 206; // 清屏

    //魔法头
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC = 161;
    /**
     * The magic sub codes 161–163 follow CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC = 16.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC = 162;
    public static final int CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC = 163;

    /**
     * 181 and 182 follow CUSTOM_MSG_HEADER_TYPE_KICK_MIC = 18.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM = 181;
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK = 182;

    public static final int CUSTOM_MSG_HEAD_SHIFT_OUT = 51;
    /**
     * 511 pairs with the header CUSTOM_MSG_HEAD_SHIFT_OUT = 51.
     */
    public static final int CUSTOM_MSG_SHIFT_OUT = 511;


    //超管处理的消息
    public static final int CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN = 50;
    /**
     * The super admin sub codes cover 501–508 under header 50. 502 is declared before 501.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD = 502;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT = 501;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC = 503;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC = 504;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_DOWN_MIC = 505;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK = 506;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM = 507;
    public static final int CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ADMIN = 508;

    /**
     * 481 pairs with CUSTOM_MSG_HEADER_PM_ROOM_LIMIT = 0x30 = 48, declared further down.
     */
    public static final int CUSTOM_MSG_SUB_PM_ROOM_LIMIT_TIME = 481;

    /**
     * This is the header code. toJson writes it through CustomAttachParser.packData. It is 0
     * unless it is set through the two-argument constructor or setFirst.
     */
    protected int first;
    /**
     * This is the sub code within the header in first. Like first, it defaults to 0.
     */
    protected int second;
    /**
     * This holds the last payload passed to setData. toJson overwrites it each time, even with
     * null. fromJson does not assign it.
     */
    protected JSONObject data;


    /**
     * toString prints this value. It is protected so that subclasses can fill it.
     */
    protected NobleInfo mNobleInfo;

    /**
     * Entry point for decoding. A null payload returns at once, so parseData never sees null and
     * no field changes.
     */
    public void fromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        parseData(data);
    }

    /**
     * This hook does nothing in the base class. Subclasses read their own keys from the payload
     * here.
     */
    protected void parseData(JSONObject data) {
    }

    /**
     * Returns whatever setData last stored. After toJson, this is the payload that was just
     * packed.
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * The default returns null. toJson in this class builds the payload from packData only.
     */
    protected JSONArray packArray() {

        return null;
    }


    /**
     * The default returns null, so a plain CustomAttachment sends only its two codes with a null
     * payload.
     */
    protected JSONObject packData() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        // The local data hides the field of the same name. The next line copies it into the field.
        JSONObject data = packData();
        // The payload is stored before packing, so getData afterwards matches what went out. A
        // null result clears any earlier payload.
        setData(data);
        // The send flag is not read here. The same output is produced whether or not the
        // attachment is being sent.
        return CustomAttachParser.packData(first, second, data);
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null data or mNobleInfo prints as "null".
        return "CustomAttachment{" +
                "first=" + first +
                ", second=" + second +
                ", data=" + data +

                ", mNobleInfo=" + mNobleInfo +
                '}';
    }

    /**
     * Sets both codes up front. The payload stays null until toJson or setData runs.
     */
    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves first and second at 0. Callers set them before toJson, otherwise the codes 0 and 0
     * are packed.
     */
    public CustomAttachment() {
    }

    /**
     * 145, 146, 148, 149 and 141 below also belong to the 14x range of the noble header 0x000E =
     * 14.
     */
    public static final int CUSTOM_MESS_SUB_GOODNUM_OK = 146;
    public static final int CUSTOM_MESS_SUB_HADEXPIRE = 145;
    /**
     * 159 and 151 follow the car header 0x000F = 15, even though they are declared among the 14x
     * codes.
     */
    public static final int CUSTOM_MESS_SUB_CAR_ENTER_ROOM = 159;
    public static final int CUSTOM_MESS_SUB_ROOM_WELCOME = 141;

    public static final int CUSTOM_MESS_SUB_CAR_EXPIRE = 151;
    public static final int CUSTOM_MESS_SUB_RECOM_ROOM = 149;
    //收入到达指定金额消息
    public static final int CUSTOM_MESS_SUB_ROOM_INCOME = 148;

    /**
     * 781 pairs numerically with CUSTOM_MSG_HEADER_TYPE_VISITOR = 78.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_VISITOR_UNREAD = 781;

    /**
     * 531 follows CUSTOM_MSG_HEADER_TYPE_ACTIVITY = 53.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_ACTIVITY_TIMER = 531;

    /**
     * The auction sub codes are two digits (header 1 → 11–13), and so are the room tip codes
     * (header 2 → 21, 22). These values also equal the headers PACKET, MULTI_GIFT, LOTTERY,
     * LUCKY_MONEY and SHARE_IN_APP.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_START = 11;
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_FINISH = 12;
    public static final int CUSTOM_MSG_SUB_TYPE_AUCTION_UPDATE = 13;

    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM = 21;
    public static final int CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER = 22;

    /**
     * 561 follows header 56. 231 and 232 follow header 23. 571 and 572 follow header 57.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_PUBLIC_SCREEN_WELCOME = 561;
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_TEXT = 231;
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_APPROVAL = 232;

    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_V2_TEXT = 571;
    public static final int CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_V2_APPROVAL = 572;

    //关注房间成功
    public static final int CUSTOM_MSG_SUB_TYPE_FOLLOW_ROOM_SUCCESS = 591;

    /**
     * 111 follows CUSTOM_MSG_HEADER_TYPE_PACKET = 11. 131 follows CUSTOM_MSG_HEADER_TYPE_LOTTERY =
     * 13.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_PACKET_FIRST = 111;//房间红包弹窗
    public static final int CUSTOM_MSG_SUB_TYPE_NOTI_LOTTERY = 131;

    //领红包
    public static final int CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY = 212;
    /**
     * 241–243 follow CUSTOM_MSG_LEVEL_UP = 24.
     */
    public static final int CUSTOM_MSG_EXPER_LEVEL_UP = 241;
    //魅力等级提升
    public static final int CUSTOM_MSG_CHARM_LEVEL_UP = 242;
    //经验等级提升
    public static final int CUSTOM_MSG_EXPER_LEVEL_UP_NOTICE = 243;

    //首次充值成功
    public static final int CUSTOM_MSG_SUB_TYPE_FIRST_RECHARGE_SUCCESS = 581;

    /**
     * 125 joins 121, 123 and 124 in the 12x range of CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT = 12.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT = 125;

    public static final int CUSTOM_MSG_PUSH_NOTIFIFICATION = 70;
    /**
     * 701 follows header 70.
     */
    public static final int CUSTOM_MSG_SUB_PUSH_NOTIFICATION_IN_ROOM = 701;

    //礼物消息
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT = 121;
    //批量发送礼物
    public static final int CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT = 123;
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT = 124;

    /**
     * 91 follows CUSTOM_MSG_HEADER_TYPE_FACE = 9. It also equals CUSTOM_MSG_ROOM_RANK = 0x5B.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_FACE_SEND = 91;


    public static final int CUSTOM_MSG_DRAGON_BAR = 25;
    /**
     * The dragon bar sub codes 251–254 follow header 25.
     */
    public static final int CUSTOM_MSG_DRAGON_BAR_START = 251;
    public static final int CUSTOM_MSG_DRAGON_BAR_END = 252;
    public static final int CUSTOM_MSG_DRAGON_BAR_CANCEL = 253;
    public static final int CUSTOM_MSG_DRAGON_BAR_RUNAWAY = 254;

    public static final int CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING = 171;

    //幸运红包
    public static final int CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY = 211;

    /**
     * 221, 222, 223 and 225 lie in the 22x range of CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP = 22.
     */
    public static final int CUSTOM_MSG_SHARE_FAMILY = 222;
    public static final int CUSTOM_MSG_SHARE_ROOM = 221;

    /**
     * 745 and 746 lie numerically in the 74x range of CUSTOM_MSG_MATCH = 74.
     */
    public static final int CUSTOM_MSG_QUICK_DISMISS = 745;
    public static final int CUSTOM_MSG_QUICK_ENOUGH_QUOTA = 746;


    public static final int CUSTOM_MSG_SHARE_TEAM = 223;

    public static final int CUSTOM_MESS_TAROT_SUCCESS = 711;

    public static final int CUSTOM_MSG_SHARE_MINI_WORLD = 225;

    /**
     * CUSTOM_MSG_DATING = 72 takes 721–724. CUSTOM_MSG_DATING_All = 0x49 = 73 takes 731.
     */
    public static final int CUSTOM_MSG_DATING = 72;
    //约会房-人群
    public static final int CUSTOM_MSG_DATING_All = 0x49;
    /**
     * This has the same value as CUSTOM_MSG_ALL_SERVICE_GIFT, so a switch on first can hold only
     * one of the two labels.
     */
    public static final int CUSTOM_MSG_MODULE_HALL = 32;
    //匹配消息
    public static final int CUSTOM_MSG_MATCH = 74;
    /**
     * 751 follows header 75. 761 and 762 follow header 76.
     */
    public static final int CUSTOM_MSG_CHAT_HINT = 75;
    public static final int CUSTOM_MSG_FIRST_CHARGE = 76;
    //分享赠送匹配券
    public static final int CUSTOM_MSG_MATCH_TICKET = 77;
    //全局/房间来访消息
    public static final int CUSTOM_MSG_HEADER_TYPE_VISITOR = 78;
    //约会房-刷新发布者列表
    public static final int CUSTOM_MSG_SUB_DATING_Al_NOTIFY = 731;
    //约会房-广播选择事件
    public static final int CUSTOM_MSG_SUB_DATING_SELECT = 721;
    //约会房-广播发布结果
    public static final int CUSTOM_MSG_SUB_DATING_PUBLISH_RESULT = 722;
    //约会房-广播发布者点赞
    public static final int CUSTOM_MSG_SUB_DATING_PUBLISH_LIKE = 723;
    //约会房-广播发布者发布心事
    public static final int CUSTOM_MSG_SUB_DATING_PUBLISH_HEART = 724;
    //聊天提示
    public static final int CUSTOM_MSG_SUB_CHAT_HINT = 751;

    public static final int CUSTOM_MSG_SUB_NEW_USER_CHARGE_PRIZE = 762;

    //首充有礼
    public static final int CUSTOM_MSG_SUB_FIRST_CHARGE_PRIZE = 761;

    /**
     * 0x5A = 90, giving sub codes 901–904. 902 is declared last.
     */
    public static final int CUSTOM_MSG_FANS_TEAM = 0x5A;

    public static final int CUSTOM_MSG_SUB_FANS_TEAM_OPEN = 901;

    public static final int CUSTOM_MSG_SUB_FANS_TEAM_JOIN = 903;

    public static final int CUSTOM_MSG_SUB_FANS_TEAM_EXIT = 904;

    public static final int CUSTOM_MSG_SUB_FANS_TEAM_OPEN_FAILED = 902;

    /**
     * 921 follows header 92.
     */
    public static final int CUSTOM_MSG_ROOM_TASK_TIPS = 92;
    public static final int CUSTOM_MSG_SUB_ROOM_TASK_TIPS = 921;

    //房间榜单
    public static final int CUSTOM_MSG_ROOM_RANK = 0x5B;
    /**
     * 891 follows header 89. 911 follows CUSTOM_MSG_ROOM_RANK = 0x5B = 91.
     */
    public static final int CUSTOM_MSG_SINGLE_ROOM_RANK = 89;

    public static final int CUSTOM_MSG_SUB_ROOM_RANK_TOP = 911;

    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_RANK_TOP = 891;

    /**
     * 0x53 = 83. Sub codes 831–839 are followed by 8310–8316, which append two digits once the
     * single digits run out.
     */
    public static final int CUSTOM_MSG_ROOM_PK = 0x53;

    public static final int CUSTOM_MSG_SUB_ROOM_PK_INVITE = 831;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_REFUSE = 832;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_ACCEPT = 833;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_UPDATE = 834;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_FINISH = 835;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_NOTIFY = 836;
    public static final int CUSTOM_MSG_SUB_ROOM_PK_ORDER = 8314;

    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_INVITE = 837;
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_REFUSE = 838;
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_ACCEPT = 839;
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_UPDATE = 8310;
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_RESULT = 8311;
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_NOTIFY = 8312;
    //房间内单场pk-结束pk
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_FINISH = 8313;

    /**
     * 单人PK匹配超时
     */
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_MATCH_TIMEOUT = 8315;
    /**
     * 单人PK禁麦下麦
     */
    public static final int CUSTOM_MSG_SUB_SINGLE_ROOM_PK_MUTE_MIC = 8316;


    public static final int CUSTOM_MSG_RED_PACKAGE = 0x3C;
    /**
     * 0x3C = 60. 602, 604 and 605 are 60*10+n, with n = 2, 4, 5.
     */
    public static final int CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_DIAMOND = 602;
    public static final int CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_MSG = 605;
    public static final int CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ALL_DIAMOND = 604;

    public static final int CUSTOM_MSG_LUCKY_GIFT = 61;
    /**
     * 610 and 611 are 61*10+0 and 61*10+1.
     */
    public static final int CUSTOM_MSG_LUCKY_GIFT_ROOM_NOTIFY = 610;
    public static final int CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY = 611;

    public static final int CUSTOM_MSG_NEWBIE = 62;
    /**
     * 621 follows CUSTOM_MSG_NEWBIE = 62.
     */
    public static final int CUSTOM_MSG_RECEIV_NEWBIE_HELLO = 621;

    /**
     * The box sub codes 261–265 follow CUSTOM_MSG_BOX = 26.
     */
    public static final int CUSTOM_MSG_SUB_BOX_IN_ROOM = 262;
    public static final int CUSTOM_MSG_SUB_BOX_ME = 261;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM = 263;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY = 264;
    public static final int CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY_BY_SVGA = 265;

    /**
     * The radish sub codes 811–815 follow CUSTOM_MSG_RADISH = 0x0051 = 81.
     */
    public static final int CUSTOM_MSG_SUB_RADISH_ME = 811;
    public static final int CUSTOM_MSG_SUB_RADISH_IN_ROOM = 812;
    public static final int CUSTOM_MSG_SUB_RADISH_ALL_ROOM = 813;
    public static final int CUSTOM_MSG_SUB_RADISH_ALL_ROOM_NOTIFY = 814;
    public static final int CUSTOM_MSG_SUB_RADISH_ALL_ROOM_NOTIFY_BY_SVGA = 815;


    /**
     * 0x30 = 48, matching the sub code 481 above.
     */
    public static final int CUSTOM_MSG_HEADER_PM_ROOM_LIMIT = 0x30;

    /**
     * 524 and 525 complete the 52x range started by 521–523.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_WORLD_DYNAMIC_PUBLISH = 525;
    public static final int CUSTOM_MSG_SUB_TYPE_WORLD_DYNAMIC_SHARE = 524;
    /**
     * 941 follows header 94.
     */
    public static final int CUSTOM_MSG_DRAW_GIFT_EFFECT = 94;
    public static final int CUSTOM_MSG_SUB_TYPE_DRAW_GIFT_EFFECT = 941;

    /**
     * 461–468 lie numerically in the 46x range of CUSTOM_MSG_MINI_WORLD = 46.
     */
    public static final int CUSTOM_MSG_GROUP_CHAT_ROOM_NOTIFY = 463;
    public static final int CUSTOM_MSG_GROUP_CHAT_ROOM_JOIN_TIP = 464;

    /**
     * 0x5D = 93 gives 931. 0x5F = 95 gives the wish list codes 951–955, with 955 declared before
     * 952.
     */
    public static final int CUSTOM_MSG_GIFT_COMPOUND = 0x5D;
    public static final int CUSTOM_MSG_SUB_GIFT_COMPOUND = 931;
    public static final int CUSTOM_MSG_WISH_LIST = 0x5F;
    public static final int CUSTOM_MSG_WISH_LIST_OPEN = 951;
    public static final int CUSTOM_MSG_WISH_LIST_CLOSE = 955;
    public static final int CUSTOM_MSG_WISH_LIST_FINISH = 952;
    public static final int CUSTOM_MSG_WISH_LIST_CELEBRATE = 953;
    public static final int CUSTOM_MSG_WISH_LIST_UPDATE = 954;
    public static final int CUSTOM_MSG_GROUP_CHAT_MEMBER_COUNT = 461;
    public static final int CUSTOM_MSG_GROUP_CHAT_TOPIC = 462;

    public static final int CUSTOM_MSG_ROOM_FOLLOW = 466;
    public static final int CUSTOM_MSG_ROOM_FOLLOW_BANNER = 467;
    public static final int CUSTOM_MSG_ROOM_FOLLOW_SUCCESS = 468;
    //加入群聊房间-推送
    public static final int CUSTOM_MSG_GROUP_ROOM_JOIN_NOTICE = 465;

    //vip消息
    public static final int CUSTOM_MSG_VIP = 85;
    /**
     * The VIP sub codes 851–857 follow CUSTOM_MSG_VIP = 85.
     */
    public static final int CUSTOM_MSG_VIP_ROOM_OPEN = 851;
    public static final int CUSTOM_MSG_VIP_SELF_OPEN = 852;
    //房间内有人升级VIP
    public static final int CUSTOM_MSG_VIP_ROOM_UPGRADE = 853;
    //房间内本人升级VIP
    public static final int CUSTOM_MSG_VIP_SELF_UPGRADE = 854;
    public static final int CUSTOM_MSG_VIP_USER_ALL_UPGRADE = 855;
    public static final int CUSTOM_MSG_VIP_ROOM_ALL_UPGRADE = 856;
    public static final int CUSTOM_MSG_VIP_ROOM_BROADCAST = 857;

    public static final int CUSTOM_MSG_ASSISTANT_MSG = 19;

    /**
     * 191 follows CUSTOM_MSG_ASSISTANT_MSG = 19.
     */
    public static final int CUSTOM_MSG_ASSISTANT_COMMON_MSG = 191;


    public static final int CUSTOM_MSG_HEADER_ALL_SERVICE_PUSH = 49;
    /**
     * 491 follows CUSTOM_MSG_HEADER_ALL_SERVICE_PUSH = 49.
     */
    public static final int CUSTOM_MSG_SUB_TYPE_PUSH_APP_TO_UPDATE = 491;
}
