/*
 * Carries one room notification as a mutable value object: the int event field says what happened,
 * using one of the constants below, and only the payload fields that kind of event needs are
 * filled in. Producers build it by chaining the setters, each of which stores its argument by
 * reference and returns the same instance, for example new
 * RoomEvent().setEvent(RoomEvent.DOWN_MIC).setMicPosition(3). Readers branch on getEvent() and
 * then read the matching getters or public fields. Any object payload that was not set stays null,
 * and the primitive ones keep their field defaults. Nothing here synchronizes access to the
 * fields.
 */
package com.pelmebex.core.manager;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.AssistantAttachment;
import com.pelmebex.core.im.custom.bean.CarAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.MonsterHuntingResultAttachment;
import com.pelmebex.core.im.custom.bean.MonsterStatusAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterAttackInfo;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.room.auction.bean.AuctionInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class RoomEvent {
    /**
     * Event codes for the event field. Only this int tells one kind of event from another, so each
     * constant must keep a value no other constant uses. The values are not in source order and
     * skip some numbers (20 and 79 to 82), so check the whole list before adding a new one.
     */
    public static final int ENTER_ROOM = 1;
    public static final int KICK_OUT_ROOM = 2;
    public static final int RECEIVE_MSG = 3;

    public static final int KICK_DOWN_MIC = 4;
    public static final int INVITE_UP_MIC = 5;
    public static final int DOWN_MIC = 6;

    public static final int MIC_QUEUE_STATE_CHANGE = 7;
    public static final int ADD_BLACK_LIST = 8;
    public static final int UP_MIC = 9;
    public static final int ROOM_INFO_UPDATE = 10;
    public static final int ROOM_MANAGER_ADD = 11;
    public static final int ROOM_MANAGER_REMOVE = 12;
    public static final int SPEAK_STATE_CHANGE = 13;
    public static final int FOLLOW = 14;
    public static final int UNFOLLOW = 15;
    public static final int RECHARGE = 16;
    public static final int AUCTION_START = 17;
    public static final int AUCTION_FINISH = 18;
    public static final int AUCTION_UPDATE = 19;
    public static final int AUCTION_UPDATE_FAIL = 21;


    public static final int ROOM_MEMBER_IN = 22;
    public static final int ROOM_MEMBER_EXIT = 23;
    public static final int ROOM_CHAT_RECONNECTION = 24;
    public static final int DOWN_CROWDED_MIC = 25;


    public static final int RTC_ENGINE_NETWORK_BAD = 26;
    public static final int RTC_ENGINE_NETWORK_CLOSE = 27;

    public static final int METHOD_ON_AUDIO_MIXING_FINISHED = 28;

    public static final int ON_NOBLE_CAN_USE = 29;// 贵族可用
    public static final int ON_NOBLE_MEMBER_IN = 30;// 进入房间 贵族
    public static final int ON_OPEN_NOBLE_NOTICE = 31;// 开通贵族 可是使用
    public static final int ON_QUEUE_MEMBER_INFO_UPDATE = 32;

    public static final int CAR_MEMBER_IN = 33;// 进入房间 座驾

    public static final int RECEIVE_NORMALE_GIFT = 34;// 接收普通礼物
    public static final int RECEIVE_ALL_MIC__NORMALEI_GIFT = 35;// 接收麦上所有用户普通礼物
    public static final int GIFT_OUT_OF_DATE = 36;
    public static final int WALLET_UPDATE = 37;
    public static final int MAGIC_OUT_OF_DATE = 38;// 魔法过期


    public static final int RECEIVED_SINGLE_MAGIC = 39;// 接收麦上单个魔法
    public static final int RECEIVED_ALL_MIC_MAGIC = 40;// 接收麦上所有魔法
    public static final int MONSTER_HUNTING = 41;


    public static final int MONSTER_HUNTING_ANIMATION_FINISHED = 42;
    public static final int MONSTER_STATUS_CHANGED = 43;
    public static final int MONSTER_HUNTING_RESULT = 44;

    public static final int DRAGON_BAR_START = 45;// 龙珠开奖排行榜开始倒计时
    public static final int DRAGON_BAR_END = 46;// 龙珠开奖排行榜结束倒计时
    public static final int DRAGON_BAR_SELF_START = 47;
    public static final int DRAGON_BAR_CANCEL = 48;// 龙珠取消接受游戏结果发起者离开房间

    public static final int BOX_NOTIFY = 49;// 宝箱通知
    public static final int PK_INFO_UPDATE = 50;// pk信息更新
    public static final int PK_INVITE_IN_TEAM = 51;//pk组队讨论
    public static final int PK_START = 52;//pk 开始
    public static final int RECEIVE_MUTLT_NORMALEI_GIFT = 53;// 接收多普通礼物

    public static final int RADISH_NOT_ENOUGH = 54;// 萝卜不足
    public static final int OTHER_KICK_OUT_ROOM = 55;//其他人被踢出房间
    public static final int OTHER_ADD_BLACK = 56;//其他人被踢出房间并拉黑
    public static final int LEAVE_MODE = 57;
    public static final int KICK_DOWN_MIC_BY_S_ADMIN = 58;// 被山林管理踢下麦
    public static final int OTHER_KICK_OUT_OR_ADD_BLACK_BY_S_ADMIN = 59;// 其他人被山林管理踢出房间并拉黑
    public static final int MY_SELF_KICK_OUT_ROOM_BY_S_ADMIN = 60;// 我被被山林管理提出房间
    public static final int RECEIVE_LUCKY_GIFT = 61;// 接收幸运礼物
    public static final int RECEIVE_MULTI_LUCKY_GIFT = 62;// 接收多幸运礼物
    public static final int RECEIVE_RED_PACKAGE = 63;// 接收红包消息
    public static final int RECEIVE_ALL_MIC_LUCKY_GIFT = 64;// 接收麦上所有用户幸运礼物
    public static final int RECEIVE_ROOM_LUCKY_BAG_NOTICE = 65;// 接收房间广告
    public static final int RECEIVE_SERVICE_LUCKY_BAG_NOTICE = 66;// 接收平台广告
    public static final int RECEIVE_MEMBER_IN_NOTICE = 67;// 入会提醒
    public static final int RECEIVE_EXPER_LEVEL_UP_NOTICE = 68;// 等级是去提醒
    public static final int BOX_NOTIFY_SVGA = 69;
    public static final int DATING_PUBLISH_RESULT = 70;// 约会游戏结果
    public static final int DATING_ALL_NOTIFY = 71;// 约会游戏嘉宾全民通知


    public static final int ROOM_PK_INVITE = 72;// pk 邀请
    public static final int ROOM_PK_REFUSE = 73;// pk 拒绝
    public static final int ROOM_PK_ACCEPT = 74;// pk 接受
    public static final int ROOM_PK_FINISH = 75;// pk 结束推送
    public static final int ROOM_PK_NOTIFY = 76;// pk 提醒
    public static final int ROOM_PK_TIMEOUT = 77;// pk 超时未接受
    public static final int ROOM_PK_MUTE_MIC = 78;// pk 禁麦成功
    /**
     * Numbered 92, after ROOM_RANK_TOP_NOTIFY (91), rather than next to the other room PK codes,
     * which run from 72 to 78.
     */
    public static final int ROOM_PK_ORDER = 92;// pk 排队（房间内）


    public static final int FANS_TEAM_OPEN_SUCCESS = 84;// 开启粉丝团成功
    public static final int FANS_TEAM_OPEN_FAILED = 85;// 开启粉丝团失败
    public static final int FANS_TEAM_JOIN = 86;// 加入粉丝团
    public static final int FANS_TEAM_EXIT = 87;// 退出粉丝团

    public static final int SINGLE_ROOM_PK_NOTIFY = 88;// 单房pk
    public static final int SINGLE_ROOM_RANK_TOP_NOTIFY = 89;
    /**
     * Value 83 sits just below the fan team codes 84 to 87 declared above it, filling the gap in
     * front of them.
     */
    public static final int REQUEST_UP_MIC = 83;// 请求上麦
    public static final int ROOM_CLEAN_SCREEN = 90;//一键清屏
    public static final int ROOM_RANK_TOP_NOTIFY = 91;

    public static final int ROOM_GIFT_COMPOUND = 93;
    public static final int ROOM_CAR_EFFECT_HIDE = 94;
    public static final int ROOM_CAR_EFFECT_SHOW = 95;

    public static final int RADISH_NOTIFY = 96;
    public static final int RADISH_NOTIFY_SVGA = 97;
    public static final int DRAW_GIFT_EFFECT = 98;// 运气转盘

    public static final int WISH_LIST_EFFECT = 99;


    /**
     * Default code: an event built without setEvent reports 0 from getEvent(), a value no other
     * constant here uses.
     */
    public static final int NONE = 0;
    private int event = NONE;
    private String account;
    private String message;
    /**
     * Stays 0 unless setCode is called; nothing in this class ties it to the success flag.
     */
    private int code;
    /**
     * False until setSuccess(true) is called, so a reader cannot tell an explicit false from a
     * flag that was never set.
     */
    private boolean success;
    /**
     * Holds the caller's own list, not a copy, so later changes to that list show through
     * getMicPositionList(); null when never set.
     */
    private List<Integer> micPositionList;
    private RoomInfo roomInfo;
    /**
     * Raw chat room message object from the NetEase IM SDK, passed along unchanged.
     */
    private ChatRoomMessage mChatRoomMessage;
    /**
     * Kick-out details from the IM SDK; it is read through getReason() rather than a getter named
     * after its type.
     */
    private ChatRoomKickOutEvent reason;
    private CustomAttachment customAttachment;
    private WalletInfo mWalletInfo;
    private MagicReceivedInfo mMagicReceivedInfo;
    private MultiMagicReceivedInfo mMultiMagicReceivedInfo;
    private GiftReceiveInfo mGiftReceiveInfo;
    private GiftMultiReceiverInfo giftMultiReceiverInfo;
    private MonsterAttackInfo monsterAttackReceiveInfo;
    private MultiGiftReceiveInfo mMultiGiftReceiveInfo;
    /**
     * The setter for this field is setLuckyGiftMultiReceiverInfo and the getter is
     * getLuckygiftMultiReceiverInfo, with different capitalization, so search for both spellings
     * when renaming.
     */
    private LuckyBagGifts LuckygiftMultiReceiverInfo;

    /**
     * Integer.MIN_VALUE marks an unset position. It is what getMicPosition() returns until
     * setMicPosition is called, and it cannot be confused with ordinary small values such as 0 or
     * -1, so a reader can test for it before trusting the position.
     */
    private int micPosition = Integer.MIN_VALUE;
    /**
     * -1 when no position state was set; setPosState overwrites it with whatever value the
     * producer passes.
     */
    private int posState = -1;
    /**
     * These three payloads are public and have no getters, so readers access the fields directly;
     * their setters still return this for chaining.
     */
    public NobleAttachment mRoomNobleMsgAttachment;
    public CarAttachment mRoomCarMsgAttachment;
    public RoomQueueInfo roomQueueInfo;

    private AuctionInfo auctionInfo;
    private RoomQueueMsgAttachment queueMsgAttachment;

    /**
     * Holds an AssistantAttachment, although its accessors call it the monster award attachment.
     */
    private AssistantAttachment monsterAwardAttachment;

    private MonsterHuntingResultAttachment monsterHuntingResultAttachment;
    private MonsterStatusAttachment monsterStatusAttachment;

    /**
     * Multi-gift payload; null unless setMultiGiftReceiveInfo was called on this instance.
     */
    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return mMultiGiftReceiveInfo;
    }

    public GiftMultiReceiverInfo getGiftMultiReceiverInfo() {
        return giftMultiReceiverInfo;
    }

    public WalletInfo getWalletInfo() {
        return mWalletInfo;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return mGiftReceiveInfo;
    }

    /**
     * Compare this against the constants above to decide which payload getters hold data for this
     * event.
     */
    public int getEvent() {
        return event;
    }

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the very list that was passed in, so a reader that changes it also changes what the
     * producer sees.
     */
    public List<Integer> getMicPositionList() {
        return micPositionList;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return mChatRoomMessage;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    public int getCode() {
        return code;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public int getPosState() {
        return posState;
    }

    public RoomQueueMsgAttachment getQueueMsgAttachment() {
        return queueMsgAttachment;
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    /**
     * Every setter follows this pattern: assign the field and return this, so a producer can build
     * and fill one event in a single chained expression. Calling a setter twice keeps only the
     * last value.
     */
    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public RoomEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public RoomEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public RoomEvent setMicPositionList(List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        mChatRoomMessage = chatRoomMessage;
        return this;
    }

    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public RoomEvent setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
        return this;
    }

    public RoomEvent setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Passing Integer.MIN_VALUE here makes the position read as unset again.
     */
    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public RoomEvent setPosState(int posState) {
        this.posState = posState;
        return this;
    }

    public RoomEvent setWalletInfo(WalletInfo info) {
        this.mWalletInfo = info;
        return this;
    }

    public RoomEvent setRoomNobleMsgAttachment(NobleAttachment roomQueueMsgAttachment) {
        this.mRoomNobleMsgAttachment = roomQueueMsgAttachment;
        return this;
    }

    public RoomEvent setRoomQueueInfo(RoomQueueInfo roomQueueInfo) {
        this.roomQueueInfo = roomQueueInfo;
        return this;
    }

    public RoomEvent setQueueMsgAttachment(RoomQueueMsgAttachment queueMsgAttachment) {
        this.queueMsgAttachment = queueMsgAttachment;
        return this;
    }

    public RoomEvent setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
        return this;
    }

    public RoomEvent setRoomCarMsgAttachment(CarAttachment roomCarMsgAttachment) {
        this.mRoomCarMsgAttachment = roomCarMsgAttachment;
        return this;
    }

    public RoomEvent setMagicReceivedInfo(MagicReceivedInfo magicReceivedInfo) {
        this.mMagicReceivedInfo = magicReceivedInfo;
        return this;
    }

    public RoomEvent setMultiMagicReceivedInfo(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        this.mMultiMagicReceivedInfo = multiMagicReceivedInfo;
        return this;
    }

    public RoomEvent setMultiGiftReceiveInfo(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.mMultiGiftReceiveInfo = multiGiftReceiveInfo;
        return this;
    }


    public RoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.mGiftReceiveInfo = giftReceiveInfo;
        return this;
    }

    public RoomEvent setGiftMultiReceiverInfo(GiftMultiReceiverInfo giftReceiveInfo) {
        this.giftMultiReceiverInfo = giftReceiveInfo;
        return this;
    }


    public RoomEvent setLuckyGiftMultiReceiverInfo(LuckyBagGifts giftReceiveInfo) {
        this.LuckygiftMultiReceiverInfo = giftReceiveInfo;
        return this;
    }

    public RoomEvent setMonsterAttackReceiveInfo(MonsterAttackInfo monsterAttackReceiveInfo) {
        this.monsterAttackReceiveInfo = monsterAttackReceiveInfo;
        return this;
    }

    public RoomEvent setMonsterAwardAttachment(AssistantAttachment monsterAwardAttachment) {
        this.monsterAwardAttachment = monsterAwardAttachment;
        return this;
    }

    public RoomEvent setMonsterHuntingResultAttachment(MonsterHuntingResultAttachment monsterHuntingResultAttachment) {
        this.monsterHuntingResultAttachment = monsterHuntingResultAttachment;
        return this;
    }

    public RoomEvent setMonsterStatusAttachment(MonsterStatusAttachment monsterStatusAttachment) {
        this.monsterStatusAttachment = monsterStatusAttachment;
        return this;
    }


    public LuckyBagGifts getLuckygiftMultiReceiverInfo() {
        return LuckygiftMultiReceiverInfo;
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return mMagicReceivedInfo;
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return mMultiMagicReceivedInfo;
    }


    public AssistantAttachment getMonsterAwardAttachment() {
        return monsterAwardAttachment;
    }

    public MonsterHuntingResultAttachment getMonsterHuntingResultAttachment() {
        return monsterHuntingResultAttachment;
    }

    public MonsterStatusAttachment getMonsterStatusAttachment() {
        return monsterStatusAttachment;
    }
}
