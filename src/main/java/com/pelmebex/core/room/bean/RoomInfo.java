/*
 * Holds one room's data as a mutable bean and moves it between Android components through a
 * Parcel; the class also declares Java serialization. Values come in through the no-arg
 * constructor plus setters or public fields, or through the Parcel constructor, which reads
 * exactly the sequence writeToParcel emits. CREATOR is the entry point Android uses to reach that
 * constructor. equals and hashCode both cover the full field set, so two instances match only when
 * every value matches. The nested BackgroundBean is written inside RoomInfo's parcel and follows
 * the same write-then-read ordering rule.
 */
package com.pelmebex.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class RoomInfo implements Parcelable, Serializable {

    //房间类型
    public static final int ROOMTYPE_LIGHT_CHAT = 2;            //轻聊房
    /**
     * The room type codes are distinct ints and are not in numeric order: 1 auction, 2 light chat,
     * 3 family, 5 CP, 6 single chat and 7 game, with -1 as the abnormal type. Nothing in this
     * class compares the type field against them.
     */
    public static final int ROOMTYPE_HOME_PARTY = 3;            //家族房
    public static final int ROOMTYPE_CP = 5;                    //CP房
    public static final int ROOMTYPE_AUCTION = 1;               //拍卖房
    public static final int ROOMTYPE_DEFAULT = -1;              //异常房间类型
    public static final int ROOMTYPE_GAME = 7;               //游戏
    public static final int ROOM_TYPE_SINGLE = 6;               //单聊房

    //是否是好友关系
    public static final String IS_FRIEND = "isFriend";
    /**
     * Like IS_FRIEND and LOCK, this is only a key string. No member of this class reads it.
     */
    public static final String IS_INVITE = "isInvite";

    /*房间锁*/
    public static final String LOCK = "lock";

    // 相亲状态：1-聊天阶段 2-选择阶段  3-公布阶段
    public static final String DATING_STATE_FLOW = "1";
    /**
     * The dating phase codes are strings, the same type as blindDateState, so any check against
     * them needs String.equals rather than ==. Per the comment above, the phases run chat, then
     * select, then publish.
     */
    public static final String DATING_STATE_SELECT = "2";
    public static final String DATING_STATE_PUBLISH = "3";


    /**
     * Android needs a public static final CREATOR on each Parcelable. createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array whose slots all start as
     * null.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * uid and roomUid are separate longs. equals, hashCode and the parcel layout each treat them
     * as two fields, so setting one never changes the other.
     */
    private long uid;
    /**
     * Per its comment, officeUser holds a rank code from 0 to 3. Neither the setter nor the parcel
     * reader checks the range, so any int passes through.
     */
    private int officeUser;//0无官，1经理+用户 2官员+用户  3总裁+用户
    private long roomId;//系统自增ID
    private long roomUid;//用户Uid
    /**
     * title is public and also has getTitle and setTitle, and all three reach the same field. A
     * direct write is therefore seen by equals, hashCode, toString and writeToParcel just as a
     * setter call would be. The same holds for the other public fields such as roomPwd, tagId and
     * onlineNum.
     */
    public String title;//房间标题
    private String avatar;//房间封面
    /**
     * type is a plain int. Neither setType nor the parcel reader limits it to the ROOMTYPE codes
     * above.
     */
    private int type;//房间类型
    private String roomDesc;//公告
    private String backPic; //房间背景
    /**
     * speakTemplate is stored and returned by reference through its setter and getter, and no copy
     * is taken. Edits to the caller's list show up here and in equals and hashCode.
     */
    private List<String> speakTemplate;
    private boolean valid;
    private int operatorStatus;
    private boolean hasAnimationEffect;
    private int audioQuality;   //音质
    /**
     * isCloseScreen is a boolean separate from the int closeScreenFlag and the long
     * clearScreenTime. Each is parcelled and compared on its own, and none is derived from
     * another.
     */
    private boolean isCloseScreen; //默认是false,不需要操作；true需要隐藏房间
    public boolean serverRedEnvelopeSwitch; //true有红包，false没有
    public boolean hasDragonGame; //true展示游戏
    private String meetingName;//房间名
    public String roomPwd;//房间口令
    private String roomTag;//房间标签
    private String sortName;
    public int tagId;
    public String tagPict;
    public int onlineNum; //在线人数
    /**
     * isRecom is a raw byte, not a boolean. It is parcelled with writeByte and readByte unchanged,
     * so values other than 0 and 1 survive a round trip, unlike the boolean fields, which collapse
     * to 0 or 1.
     */
    private byte isRecom;//是否推荐房间
    private boolean isRoomFans; //是否是待审核状态
    /**
     * background and boxSwitchVo are nested Parcelables sent with writeParcelable, and a null
     * value round-trips as null.
     */
    private BackgroundBean background;
    public boolean hasKTVPriv; //拥有麦序的开麦权限
    public boolean isOpenKTV;
    public boolean isOpenGame; //是否开启游戏
    public BoxSwitchVo boxSwitchVo;
    private String singingMusicName;//演唱歌曲名
    private String limitType;
    private String introduction;  //创建房间的时候，输入的房间介绍
    private int roomModeType;//房间氛围的类型，详见RoomConstant里面 ROOM_MODE_TYPE_XX
    /**
     * isPermitRoom drives getRoomTypeLable. The values 1 and 3 select their own labels, and every
     * other value, including 0 and negatives, falls through to the ordinary-room label.
     */
    private int isPermitRoom; //房间许可类型 1是牌照房 3是新秀房 其他为普通房
    private boolean isPureMode; //true，纯净模式。 false，创建房间的时候设置为开了
    private boolean closeBox; //宝箱开关，true为开启，false为关闭
    private boolean leaveMode; //false离开模式，true不是离开模式
    public String nick;
    public int gender;
    private long worldId; //世界TD
    private boolean showPkBeginTime; //是否展示公聊区中比赛开始时间（标星用户可以操作）
    /**
     * pkBeginTime and pkMatchStartTime are separate longs. Nothing here derives one from the other
     * or checks their units.
     */
    private long pkBeginTime; //房间pk 开始时间戳
    private boolean showGiftValue; //房间礼物蓝钻消息是否展示，true-隐藏，false-展示
    private int hideFlag; //隐藏房间的标识 0:不隐藏  1: 标星用户可以操作隐藏房间
    private int closeScreenFlag; //屏蔽房间的标识 0:不屏蔽  1: 标星用户可以操作隐藏房间
    private boolean redEnvelopeOpen; //红包入口是否展示，ture-展示，false-隐藏
    /**
     * blindDateState starts as an empty string in both constructors, because the initializer runs
     * before either constructor body. The Parcel constructor then overwrites it with whatever was
     * written, null included, and equals treats the empty string and null as different.
     */
    private String blindDateState = ""; //相亲阶段
    private long blindDateVipUid; //相亲开始扣费对象
    private boolean canOpenBlindDate; //是否有权限开始相亲
    /**
     * audioSdkType is a plain string. Per its comment, an empty value defers to another setting,
     * but this class never interprets it.
     */
    private String audioSdkType; //房间对应的声网sdk类型（sis_音频x-big 只音频），其他根据用户uid去决定，为空默认跟着RTC_LIB_TYPE
    private String trtcSig;
    private boolean isReselect; //相亲展结果时，是否继续按钮，true:表示嘉宾选择继续嘉宾态，false:表示不是嘉宾，麦上观众，结束按钮
    private long pkMatchStartTime; //房间首场pk比赛开始时间戳
    private boolean hasWishGiftPermit; //是否有权限赠送愿望礼物(true:有权限赠送愿望礼物，false:没有权限)
    private boolean hasOpenWishGift;  //是否开启了愿望礼物功能(true:开启了愿望功能，false:没有开启愿望功能)
    private long mgId; //消息通道TD
    private String mgName; //消息通道name
    private int mgMicNum; //消息通道麦位个数

    //红包入口是否展示
    public boolean isRedEnvelopeOpen() {
        return redEnvelopeOpen;
    }

    public void setRedEnvelopeOpen(boolean redEnvelopeOpen) {
        this.redEnvelopeOpen = redEnvelopeOpen;
    }


    public int getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public int getCloseScreenFlag() {
        return closeScreenFlag;
    }

    public void setCloseScreenFlag(int closeScreenFlag) {
        this.closeScreenFlag = closeScreenFlag;
    }

    //房间礼物蓝钻消息是否展示，true-隐藏，false-展示
    public boolean isShowGiftValue() {
        return showGiftValue;
    }

    public void setShowGiftValue(boolean showGiftValue) {
        this.showGiftValue = showGiftValue;
    }

    public boolean isHasWishGiftPermit() {
        return hasWishGiftPermit;
    }

    public void setHasWishGiftPermit(boolean hasWishGiftPermit) {
        this.hasWishGiftPermit = hasWishGiftPermit;
    }

    public boolean isHasOpenWishGift() {
        return hasOpenWishGift;
    }

    public void setHasOpenWishGift(boolean hasOpenWishGift) {
        this.hasOpenWishGift = hasOpenWishGift;
    }

    public long getPkMatchStartTime() {
        return pkMatchStartTime;
    }

    public void setPkMatchStartTime(long pkMatchStartTime) {
        this.pkMatchStartTime = pkMatchStartTime;
    }

    //pk 开始时间戳
    public long getPkBeginTime() {
        return pkBeginTime;
    }

    public void setPkBeginTime(long pkBeginTime) {
        this.pkBeginTime = pkBeginTime;
    }

    //是否展示公聊区中比赛开始时间（标星用户可以操作）
    public boolean isShowPkBeginTime() {
        return showPkBeginTime;
    }

    public void setShowPkBeginTime(boolean showPkBeginTime) {
        this.showPkBeginTime = showPkBeginTime;
    }

    //世界TD
    public long getWorldId() {
        return worldId;
    }

    public void setWorldId(long worldId) {
        this.worldId = worldId;
    }

    //false离开模式，true不是离开模式
    public boolean isLeaveMode() {
        // The sense is inverted per the field's comment: true means the room is not in leave mode.
        return leaveMode;
    }

    public void setLeaveMode(boolean leaveMode) {
        this.leaveMode = leaveMode;
    }

    //宝箱开关，true为开启，false为关闭
    public boolean isCloseBox() {
        return closeBox;
    }

    public void setCloseBox(boolean closeBox) {
        this.closeBox = closeBox;
    }

    //true，纯净模式。 false，创建房间的时候设置为开了
    public boolean isPureMode() {
        return isPureMode;
    }

    public void setPureMode(boolean pureMode) {
        isPureMode = pureMode;
    }

    //房间许可类型 1是牌照房 3是新秀房 其他为普通房
    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    //房间氛围的类型，详见RoomConstant里面 ROOM_MODE_TYPE_XX
    public int getRoomModeType() {
        return roomModeType;
    }

    public void setRoomModeType(int roomModeType) {
        this.roomModeType = roomModeType;
    }

    /**
     * Maps isPermitRoom to a display label through a fixed chain. For example, 1 gives the
     * licensed-room label, 3 gives the rookie-room label, and 2 or 0 gives the ordinary-room
     * label. The result is never null.
     */
    public String getRoomTypeLable() {
        String roomType;
        if (isPermitRoom == 1) {
            roomType = "牌照房";
        } else if (isPermitRoom == 3) {
            roomType = "新秀房";
        } else {
            roomType = "普通房";
        }
        return roomType;
    }

    //创建房间介绍
    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    //演唱歌曲名
    public String getSingingMusicName() {
        return singingMusicName;
    }

    public void setSingingMusicName(String singingMusicName) {
        this.singingMusicName = singingMusicName;
    }


    public boolean isHasKTVPriv() {
        return hasKTVPriv;
    }

    public void setHasKTVPriv(boolean hasKTVPriv) {
        this.hasKTVPriv = hasKTVPriv;
    }

    public boolean isOpenKTV() {
        return isOpenKTV;
    }

    public void setOpenKTV(boolean openKTV) {
        isOpenKTV = openKTV;
    }

    public boolean isOpenGame() {
        return isOpenGame;
    }

    public void setOpenGame(boolean openGame) {
        isOpenGame = openGame;
    }

    public BoxSwitchVo getBoxSwitchVo() {
        return boxSwitchVo;
    }

    public void setBoxSwitchVo(BoxSwitchVo boxSwitchVo) {
        this.boxSwitchVo = boxSwitchVo;
    }


    /**
     * Returns the raw byte rather than a boolean, so callers must compare the numeric value.
     */
    public byte getIsRecom() {
        return isRecom;
    }

    public void setIsRecom(byte recom) {
        isRecom = recom;
    }

    public boolean isRoomFans() {
        return isRoomFans;
    }

    public void setRoomFans(boolean fans) {
        isRoomFans = fans;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. Reading out of step would hand each later value to the wrong field or read it
     * at the wrong width. Any new field must be added at the same position in both methods;
     * clearScreenTime is last in both.
     */
    protected RoomInfo(Parcel in) {
        uid = in.readLong();
        officeUser = in.readInt();
        roomId = in.readLong();
        roomUid = in.readLong();
        title = in.readString();
        avatar = in.readString();
        type = in.readInt();
        roomDesc = in.readString();
        backPic = in.readString();
        // createStringArrayList returns null when a null list was written. Otherwise it builds a
        // new ArrayList, so the restored list is never the sender's instance.
        speakTemplate = in.createStringArrayList();
        // Booleans travel as one byte each. Any non-zero byte reads back as true, which matches
        // the 1 or 0 that writeToParcel writes.
        valid = in.readByte() != 0;
        operatorStatus = in.readInt();
        hasAnimationEffect = in.readByte() != 0;
        audioQuality = in.readInt();
        isCloseScreen = in.readByte() != 0;
        serverRedEnvelopeSwitch = in.readByte() != 0;
        hasDragonGame = in.readByte() != 0;
        meetingName = in.readString();
        roomPwd = in.readString();
        roomTag = in.readString();
        sortName = in.readString();
        tagId = in.readInt();
        tagPict = in.readString();
        onlineNum = in.readInt();
        // isRecom is read as a raw byte without the != 0 test used for booleans, so the exact
        // value written is kept.
        isRecom = in.readByte();
        isRoomFans = in.readByte() != 0;
        // The class loader lets the Parcel find BackgroundBean's CREATOR. This read must sit
        // between isRoomFans and hasKTVPriv, where the write puts it.
        background = in.readParcelable(BackgroundBean.class.getClassLoader());
        hasKTVPriv = in.readByte() != 0;
        isOpenKTV = in.readByte() != 0;
        isOpenGame = in.readByte() != 0;
        // Uses BoxSwitchVo's class loader to locate its CREATOR. The position between isOpenGame
        // and singingMusicName must match the write.
        boxSwitchVo = in.readParcelable(BoxSwitchVo.class.getClassLoader());
        singingMusicName = in.readString();
        limitType = in.readString();
        introduction = in.readString();
        roomModeType = in.readInt();
        isPermitRoom = in.readInt();
        isPureMode = in.readByte() != 0;
        closeBox = in.readByte() != 0;
        leaveMode = in.readByte() != 0;
        nick = in.readString();
        gender = in.readInt();
        worldId = in.readLong();
        showPkBeginTime = in.readByte() != 0;
        pkBeginTime = in.readLong();
        showGiftValue = in.readByte() != 0;
        hideFlag = in.readInt();
        closeScreenFlag = in.readInt();
        redEnvelopeOpen = in.readByte() != 0;
        // Replaces the empty-string initializer with the written value, so a null written by
        // writeToParcel comes back as null.
        blindDateState = in.readString();
        blindDateVipUid = in.readLong();
        canOpenBlindDate = in.readByte() != 0;
        audioSdkType = in.readString();
        trtcSig = in.readString();
        isReselect = in.readByte() != 0;
        pkMatchStartTime = in.readLong();
        hasWishGiftPermit = in.readByte() != 0;
        hasOpenWishGift = in.readByte() != 0;
        mgId = in.readLong();
        mgName = in.readString();
        mgMicNum = in.readInt();
        // clearScreenTime is read last even though the field is declared below this constructor.
        // Declaration order does not matter here; only the read order does.
        clearScreenTime = in.readLong();
    }

    /**
     * 跟随房间的屏屏蔽房间时效
     */
    private long clearScreenTime;

    /**
     * clearScreenTime stays 0 until it is set. It is included in equals, hashCode, toString and
     * the parcel.
     */
    public long getClearScreenTime() {
        return clearScreenTime;
    }

    public void setClearScreenTime(long clearScreenTime) {
        this.clearScreenTime = clearScreenTime;
    }

    /**
     * Leaves every numeric field at 0, booleans false and references null, except blindDateState,
     * which is the empty string.
     */
    public RoomInfo() {
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getOfficeUser() {
        return officeUser;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * object's equals and hashCode results.
     */
    public List<String> getSpeakTemplate() {
        return speakTemplate;
    }

    public void setSpeakTemplate(List<String> speakTemplate) {
        this.speakTemplate = speakTemplate;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public boolean isHasAnimationEffect() {
        return hasAnimationEffect;
    }

    public void setHasAnimationEffect(boolean hasAnimationEffect) {
        this.hasAnimationEffect = hasAnimationEffect;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public boolean isCloseScreen() {
        return isCloseScreen;
    }

    public void setCloseScreen(boolean closeScreen) {
        isCloseScreen = closeScreen;
    }

    public boolean isServerRedEnvelopeSwitch() {
        return serverRedEnvelopeSwitch;
    }

    public void setServerRedEnvelopeSwitch(boolean serverRedEnvelopeSwitch) {
        this.serverRedEnvelopeSwitch = serverRedEnvelopeSwitch;
    }

    public boolean isHasDragonGame() {
        return hasDragonGame;
    }

    public void setHasDragonGame(boolean hasDragonGame) {
        this.hasDragonGame = hasDragonGame;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isCanOpenBlindDate() {
        return canOpenBlindDate;
    }

    public void setCanOpenBlindDate(boolean canOpenBlindDate) {
        this.canOpenBlindDate = canOpenBlindDate;
    }


    public long getBlindDateVipUid() {
        return blindDateVipUid;
    }

    public void setBlindDateVipUid(long blindDateVipUid) {
        this.blindDateVipUid = blindDateVipUid;
    }

    public String getBlindDateState() {
        return blindDateState;
    }

    public void setBlindDateState(String blindDateState) {
        this.blindDateState = blindDateState;
    }

    public String getAudioSdkType() {
        return audioSdkType;
    }

    public void setAudioSdkType(String audioSdkType) {
        this.audioSdkType = audioSdkType;
    }

    public String getTrtcSig() {
        return trtcSig;
    }

    public void setTrtcSig(String trtcSig) {
        this.trtcSig = trtcSig;
    }

    public boolean isReselect() {
        return isReselect;
    }

    public void setReselect(boolean reselect) {
        isReselect = reselect;
    }

    public long getMgId() {
        return mgId;
    }

    public void setMgId(long mgId) {
        this.mgId = mgId;
    }

    public String getMgName() {
        return mgName;
    }

    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    public int getMgMicNum() {
        return mgMicNum;
    }

    public void setMgMicNum(int mgMicNum) {
        this.mgMicNum = mgMicNum;
    }

    /**
     * Lets a subclass refuse equality with a plain RoomInfo. Overriding canEqual in that subclass
     * keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RoomInfo;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true. A null or non-RoomInfo argument fails the
        // instanceof test and returns false.
        if (o == this) return true;
        if (!(o instanceof RoomInfo)) return false;
        final RoomInfo other = (RoomInfo) o;
        // canEqual is called on the other object, not on this one. A subclass that overrides
        // canEqual can therefore reject a plain RoomInfo from either side of the comparison.
        if (!other.canEqual((Object) this)) return false;
        // Primitive fields are compared first with !=, and the method exits on the first mismatch.
        // Booleans, ints, bytes and longs are all compared by value.
        if (this.getUid() != other.getUid()) return false;
        if (this.getOfficeUser() != other.getOfficeUser()) return false;
        if (this.getRoomId() != other.getRoomId()) return false;
        if (this.getRoomUid() != other.getRoomUid()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.isValid() != other.isValid()) return false;
        if (this.getOperatorStatus() != other.getOperatorStatus()) return false;
        if (this.isHasAnimationEffect() != other.isHasAnimationEffect()) return false;
        if (this.getAudioQuality() != other.getAudioQuality()) return false;
        if (this.isCloseScreen() != other.isCloseScreen()) return false;
        if (this.isServerRedEnvelopeSwitch() != other.isServerRedEnvelopeSwitch()) return false;
        if (this.isHasDragonGame() != other.isHasDragonGame()) return false;
        if (this.getTagId() != other.getTagId()) return false;
        if (this.getOnlineNum() != other.getOnlineNum()) return false;
        if (this.getIsRecom() != other.getIsRecom()) return false;
        if (this.isRoomFans() != other.isRoomFans()) return false;
        if (this.isHasKTVPriv() != other.isHasKTVPriv()) return false;
        if (this.isOpenKTV() != other.isOpenKTV()) return false;
        if (this.isOpenGame() != other.isOpenGame()) return false;
        if (this.getRoomModeType() != other.getRoomModeType()) return false;
        if (this.getIsPermitRoom() != other.getIsPermitRoom()) return false;
        if (this.isPureMode() != other.isPureMode()) return false;
        if (this.isCloseBox() != other.isCloseBox()) return false;
        if (this.isLeaveMode() != other.isLeaveMode()) return false;
        if (this.getGender() != other.getGender()) return false;
        if (this.getWorldId() != other.getWorldId()) return false;
        if (this.isShowPkBeginTime() != other.isShowPkBeginTime()) return false;
        if (this.getPkBeginTime() != other.getPkBeginTime()) return false;
        if (this.getPkMatchStartTime() != other.getPkMatchStartTime()) return false;
        if (this.isHasWishGiftPermit() != other.isHasWishGiftPermit()) return false;
        if (this.isHasOpenWishGift() != other.isHasOpenWishGift()) return false;
        if (this.isShowGiftValue() != other.isShowGiftValue()) return false;
        if (this.getHideFlag() != other.getHideFlag()) return false;
        if (this.getCloseScreenFlag() != other.getCloseScreenFlag()) return false;
        if (this.isRedEnvelopeOpen() != other.isRedEnvelopeOpen()) return false;
        if (this.getBlindDateVipUid() != other.getBlindDateVipUid()) return false;
        if (this.isCanOpenBlindDate() != other.isCanOpenBlindDate()) return false;
        if (this.isReselect() != other.isReselect()) return false;
        if (this.getMgId() != other.getMgId()) return false;
        if (this.getMgMicNum() != other.getMgMicNum()) return false;
        if (this.getClearScreenTime() != other.getClearScreenTime()) return false;
        // Reference fields come next. Two nulls count as equal, a null against a value does not,
        // and otherwise the value's own equals decides.
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar))
            return false;
        final Object this$roomDesc = this.getRoomDesc();
        final Object other$roomDesc = other.getRoomDesc();
        if (this$roomDesc == null ? other$roomDesc != null : !this$roomDesc.equals(other$roomDesc))
            return false;
        final Object this$backPic = this.getBackPic();
        final Object other$backPic = other.getBackPic();
        if (this$backPic == null ? other$backPic != null : !this$backPic.equals(other$backPic))
            return false;
        final Object this$speakTemplate = this.getSpeakTemplate();
        final Object other$speakTemplate = other.getSpeakTemplate();
        if (this$speakTemplate == null ? other$speakTemplate != null : !this$speakTemplate.equals(other$speakTemplate))
            return false;
        final Object this$meetingName = this.getMeetingName();
        final Object other$meetingName = other.getMeetingName();
        if (this$meetingName == null ? other$meetingName != null : !this$meetingName.equals(other$meetingName))
            return false;
        final Object this$roomPwd = this.getRoomPwd();
        final Object other$roomPwd = other.getRoomPwd();
        if (this$roomPwd == null ? other$roomPwd != null : !this$roomPwd.equals(other$roomPwd))
            return false;
        final Object this$sortName = this.getSortName();
        final Object other$sortName = other.getSortName();
        if (this$sortName == null ? other$sortName != null : !this$sortName.equals(other$sortName))
            return false;
        final Object this$roomTag = this.getRoomTag();
        final Object other$roomTag = other.getRoomTag();
        if (this$roomTag == null ? other$roomTag != null : !this$roomTag.equals(other$roomTag))
            return false;
        final Object this$tagPict = this.getTagPict();
        final Object other$tagPict = other.getTagPict();
        if (this$tagPict == null ? other$tagPict != null : !this$tagPict.equals(other$tagPict))
            return false;
        final Object this$background = this.getBackground();
        final Object other$background = other.getBackground();
        // For background this delegates to BackgroundBean.equals, which that class does not
        // override, so only the same instance counts as equal.
        if (this$background == null ? other$background != null : !this$background.equals(other$background))
            return false;
        final Object this$boxSwitchVo = this.getBoxSwitchVo();
        final Object other$boxSwitchVo = other.getBoxSwitchVo();
        if (this$boxSwitchVo == null ? other$boxSwitchVo != null : !this$boxSwitchVo.equals(other$boxSwitchVo))
            return false;
        final Object this$singingMusicName = this.getSingingMusicName();
        final Object other$singingMusicName = other.getSingingMusicName();
        if (this$singingMusicName == null ? other$singingMusicName != null : !this$singingMusicName.equals(other$singingMusicName))
            return false;
        final Object this$limitType = this.getLimitType();
        final Object other$limitType = other.getLimitType();
        if (this$limitType == null ? other$limitType != null : !this$limitType.equals(other$limitType))
            return false;
        final Object this$introduction = this.getIntroduction();
        final Object other$introduction = other.getIntroduction();
        if (this$introduction == null ? other$introduction != null : !this$introduction.equals(other$introduction))
            return false;
        final Object this$nick = this.getNick();
        final Object other$nick = other.getNick();
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
        final Object this$blindDateState = this.getBlindDateState();
        final Object other$blindDateState = other.getBlindDateState();
        if (this$blindDateState == null ? other$blindDateState != null : !this$blindDateState.equals(other$blindDateState))
            return false;
        final Object this$audioSdkType = this.getAudioSdkType();
        final Object other$audioSdkType = other.getAudioSdkType();
        if (this$audioSdkType == null ? other$audioSdkType != null : !this$audioSdkType.equals(other$audioSdkType))
            return false;
        final Object this$trtcSig = this.getTrtcSig();
        final Object other$trtcSig = other.getTrtcSig();
        if (this$trtcSig == null ? other$trtcSig != null : !this$trtcSig.equals(other$trtcSig))
            return false;
        final Object this$mgName = this.getMgName();
        final Object other$mgName = other.getMgName();
        if (this$mgName == null ? other$mgName != null : !this$mgName.equals(other$mgName))
            return false;
        // Reached only when every primitive and reference field has matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds every field into one int, one step at a time as result = result * 59 + part, in
        // the same field order as equals. Overflow wraps silently, which is harmless for a hash.
        // Because equal fields give equal parts, instances that are equal under equals get equal
        // hashes.
        final int PRIME = 59;
        int result = 1;
        final long $uid = this.getUid();
        // A long is folded by XOR of its high and low 32 bits before the cast, since >>> binds
        // tighter than ^. For example, uid 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, which
        // casts to 3. Starting from result 1, this step yields 59 + 3 = 62.
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        result = result * PRIME + this.getOfficeUser();
        final long $roomId = this.getRoomId();
        result = result * PRIME + (int) ($roomId >>> 32 ^ $roomId);
        final long $roomUid = this.getRoomUid();
        result = result * PRIME + (int) ($roomUid >>> 32 ^ $roomUid);
        result = result * PRIME + this.getType();
        // Booleans add 79 for true and 97 for false, so a false flag still changes the hash
        // instead of adding 0.
        result = result * PRIME + (this.isValid() ? 79 : 97);
        result = result * PRIME + this.getOperatorStatus();
        result = result * PRIME + (this.isHasAnimationEffect() ? 79 : 97);
        result = result * PRIME + this.getAudioQuality();
        result = result * PRIME + (this.isCloseScreen() ? 79 : 97);
        result = result * PRIME + (this.isServerRedEnvelopeSwitch() ? 79 : 97);
        result = result * PRIME + (this.isHasDragonGame() ? 79 : 97);
        result = result * PRIME + this.getTagId();
        result = result * PRIME + this.getOnlineNum();
        // isRecom is widened from byte to int, so a negative byte adds a negative part.
        result = result * PRIME + this.getIsRecom();
        result = result * PRIME + (this.isRoomFans() ? 79 : 97);
        result = result * PRIME + (this.isHasKTVPriv() ? 79 : 97);
        result = result * PRIME + (this.isOpenKTV() ? 79 : 97);
        result = result * PRIME + (this.isOpenGame() ? 79 : 97);
        result = result * PRIME + this.getRoomModeType();
        result = result * PRIME + this.getIsPermitRoom();
        result = result * PRIME + (this.isPureMode() ? 79 : 97);
        result = result * PRIME + (this.isCloseBox() ? 79 : 97);
        result = result * PRIME + (this.isLeaveMode() ? 79 : 97);
        result = result * PRIME + this.getGender();
        final long $worldId = this.getWorldId();
        result = result * PRIME + (int) ($worldId >>> 32 ^ $worldId);
        result = result * PRIME + (this.isShowPkBeginTime() ? 79 : 97);
        final long $pkBeginTime = this.getPkBeginTime();
        result = result * PRIME + (int) ($pkBeginTime >>> 32 ^ $pkBeginTime);
        final long $pkMatchStartTime = this.getPkMatchStartTime();
        result = result * PRIME + (int) ($pkMatchStartTime >>> 32 ^ $pkMatchStartTime);
        result = result * PRIME + (this.isHasWishGiftPermit() ? 79 : 97);
        result = result * PRIME + (this.isHasOpenWishGift() ? 79 : 97);
        result = result * PRIME + (this.isShowGiftValue() ? 79 : 97);
        result = result * PRIME + this.getHideFlag();
        result = result * PRIME + this.getCloseScreenFlag();
        result = result * PRIME + (this.isRedEnvelopeOpen() ? 79 : 97);
        final long $blindDateVipUid = this.getBlindDateVipUid();
        result = result * PRIME + (int) ($blindDateVipUid >>> 32 ^ $blindDateVipUid);
        result = result * PRIME + (this.isCanOpenBlindDate() ? 79 : 97);
        result = result * PRIME + (this.isReselect() ? 79 : 97);
        final long $mgId = this.getMgId();
        result = result * PRIME + (int) ($mgId >>> 32 ^ $mgId);
        result = result * PRIME + this.getMgMicNum();
        final long $clearScreenTime = this.getClearScreenTime();
        result = result * PRIME + (int) ($clearScreenTime >>> 32 ^ $clearScreenTime);
        final Object $title = this.getTitle();
        // A null reference adds 43 instead of calling hashCode, matching equals, which treats two
        // nulls as equal.
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $roomDesc = this.getRoomDesc();
        result = result * PRIME + ($roomDesc == null ? 43 : $roomDesc.hashCode());
        final Object $backPic = this.getBackPic();
        result = result * PRIME + ($backPic == null ? 43 : $backPic.hashCode());
        final Object $speakTemplate = this.getSpeakTemplate();
        result = result * PRIME + ($speakTemplate == null ? 43 : $speakTemplate.hashCode());
        final Object $meetingName = this.getMeetingName();
        result = result * PRIME + ($meetingName == null ? 43 : $meetingName.hashCode());
        final Object $roomPwd = this.getRoomPwd();
        result = result * PRIME + ($roomPwd == null ? 43 : $roomPwd.hashCode());
        final Object $sortName = this.getSortName();
        result = result * PRIME + ($sortName == null ? 43 : $sortName.hashCode());
        final Object $roomTag = this.getRoomTag();
        result = result * PRIME + ($roomTag == null ? 43 : $roomTag.hashCode());
        final Object $tagPict = this.getTagPict();
        result = result * PRIME + ($tagPict == null ? 43 : $tagPict.hashCode());
        final Object $background = this.getBackground();
        result = result * PRIME + ($background == null ? 43 : $background.hashCode());
        final Object $boxSwitchVo = this.getBoxSwitchVo();
        result = result * PRIME + ($boxSwitchVo == null ? 43 : $boxSwitchVo.hashCode());
        final Object $singingMusicName = this.getSingingMusicName();
        result = result * PRIME + ($singingMusicName == null ? 43 : $singingMusicName.hashCode());
        final Object $limitType = this.getLimitType();
        result = result * PRIME + ($limitType == null ? 43 : $limitType.hashCode());
        final Object $introduction = this.getIntroduction();
        result = result * PRIME + ($introduction == null ? 43 : $introduction.hashCode());
        final Object $nick = this.getNick();
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $blindDateState = this.getBlindDateState();
        result = result * PRIME + ($blindDateState == null ? 43 : $blindDateState.hashCode());
        final Object $audioSdkType = this.getAudioSdkType();
        result = result * PRIME + ($audioSdkType == null ? 43 : $audioSdkType.hashCode());
        final Object $trtcSig = this.getTrtcSig();
        result = result * PRIME + ($trtcSig == null ? 43 : $trtcSig.hashCode());
        final Object $mgName = this.getMgName();
        result = result * PRIME + ($mgName == null ? 43 : $mgName.hashCode());
        // The result changes whenever any field changes. A RoomInfo held as a HashMap key or
        // HashSet element must not be mutated while it is stored, or lookups will miss it.
        return result;
    }

    public String toString() {
        // Lists every field through its getter. Null references print as the text null, and the
        // nested background prints through BackgroundBean.toString.
        return "RoomInfo(uid=" + this.getUid() + ", officeUser=" + this.getOfficeUser() + ", roomId=" + this.getRoomId() + ", roomUid=" + this.getRoomUid() + ", title=" + this.getTitle() + ", avatar=" + this.getAvatar() + ", type=" + this.getType() + ", roomDesc=" + this.getRoomDesc() + ", backPic=" + this.getBackPic() + ", speakTemplate=" + this.getSpeakTemplate() + ", valid=" + this.isValid() + ", operatorStatus=" + this.getOperatorStatus() + ", hasAnimationEffect=" + this.isHasAnimationEffect() + ", audioQuality=" + this.getAudioQuality() + ", isCloseScreen=" + this.isCloseScreen() + ", serverRedEnvelopeSwitch=" + this.isServerRedEnvelopeSwitch() + ", hasDragonGame=" + this.isHasDragonGame() + ", meetingName=" + this.getMeetingName() + ", roomPwd=" + this.getRoomPwd() + ", sortName=" + this.getSortName() + ", roomTag=" + this.getRoomTag() + ", tagId=" + this.getTagId() + ", tagPict=" + this.getTagPict() + ", onlineNum=" + this.getOnlineNum() + ", isRecom=" + this.getIsRecom() + ", isRoomFans=" + this.isRoomFans() + ", background=" + this.getBackground() + ", hasKTVPriv=" + this.isHasKTVPriv() + ", isOpenKTV=" + this.isOpenKTV() + ", isOpenGame=" + this.isOpenGame() + ", boxSwitchVo=" + this.getBoxSwitchVo() + ", singingMusicName=" + this.getSingingMusicName() + ", limitType=" + this.getLimitType() + ", introduction=" + this.getIntroduction() + ", roomModeType=" + this.getRoomModeType() + ", isPermitRoom=" + this.getIsPermitRoom() + ", isPureMode=" + this.isPureMode() + ", closeBox=" + this.isCloseBox() + ", leaveMode=" + this.isLeaveMode() + ", nick=" + this.getNick() + ", gender=" + this.getGender() + ", worldId=" + this.getWorldId() + ", showPkBeginTime=" + this.isShowPkBeginTime() + ", pkBeginTime=" + this.getPkBeginTime() + ", pkMatchStartTime=" + this.getPkMatchStartTime() + ", hasWishGiftPermit=" + this.isHasWishGiftPermit() + ", hasOpenWishGift=" + this.isHasOpenWishGift() + ", showGiftValue=" + this.isShowGiftValue() + ", hideFlag=" + this.getHideFlag() + ", closeScreenFlag=" + this.getCloseScreenFlag() + ", redEnvelopeOpen=" + this.isRedEnvelopeOpen() + ", blindDateState=" + this.getBlindDateState() + ", blindDateVipUid=" + this.getBlindDateVipUid() + ", canOpenBlindDate=" + this.isCanOpenBlindDate() + ", audioSdkType=" + this.getAudioSdkType() + ", trtcSig=" + this.getTrtcSig() + ", isReselect=" + this.isReselect() + ", mgId=" + this.getMgId() + ", mgName=" + this.getMgName() + ", mgMicNum=" + this.getMgMicNum() + ", clearScreenTime=" + this.getClearScreenTime() + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the fixed order the Parcel constructor reads them, so the two
        // sequences must stay in lockstep. Strings and the string list accept null here.
        dest.writeLong(uid);
        dest.writeInt(officeUser);
        dest.writeLong(roomId);
        dest.writeLong(roomUid);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeInt(type);
        dest.writeString(roomDesc);
        dest.writeString(backPic);
        // writeStringList accepts a null list and marks it, so createStringArrayList returns null
        // on the read side.
        dest.writeStringList(speakTemplate);
        // Each boolean becomes the byte 1 or 0, and the reader turns any non-zero byte back into
        // true.
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeInt(operatorStatus);
        dest.writeByte((byte) (hasAnimationEffect ? 1 : 0));
        dest.writeInt(audioQuality);
        dest.writeByte((byte) (isCloseScreen ? 1 : 0));
        dest.writeByte((byte) (serverRedEnvelopeSwitch ? 1 : 0));
        dest.writeByte((byte) (hasDragonGame ? 1 : 0));
        dest.writeString(meetingName);
        dest.writeString(roomPwd);
        dest.writeString(roomTag);
        dest.writeString(sortName);
        dest.writeInt(tagId);
        dest.writeString(tagPict);
        dest.writeInt(onlineNum);
        // isRecom is written as-is, matching the raw readByte on the other side.
        dest.writeByte(isRecom);
        dest.writeByte((byte) (isRoomFans ? 1 : 0));
        // flags is passed through to the nested object. writeParcelable also records the object's
        // class name so readParcelable can find its CREATOR, and a null value is written as a null
        // marker.
        dest.writeParcelable(background, flags);
        dest.writeByte((byte) (hasKTVPriv ? 1 : 0));
        dest.writeByte((byte) (isOpenKTV ? 1 : 0));
        dest.writeByte((byte) (isOpenGame ? 1 : 0));
        dest.writeParcelable(boxSwitchVo, flags);
        dest.writeString(singingMusicName);
        dest.writeString(limitType);
        dest.writeString(introduction);
        dest.writeInt(roomModeType);
        dest.writeInt(isPermitRoom);
        dest.writeByte((byte) (isPureMode ? 1 : 0));
        dest.writeByte((byte) (closeBox ? 1 : 0));
        dest.writeByte((byte) (leaveMode ? 1 : 0));
        dest.writeString(nick);
        dest.writeInt(gender);
        dest.writeLong(worldId);
        dest.writeByte((byte) (showPkBeginTime ? 1 : 0));
        dest.writeLong(pkBeginTime);
        dest.writeByte((byte) (showGiftValue ? 1 : 0));
        dest.writeInt(hideFlag);
        dest.writeInt(closeScreenFlag);
        dest.writeByte((byte) (redEnvelopeOpen ? 1 : 0));
        // writeString accepts null, so a null blindDateState set through the setter survives the
        // round trip as null rather than as the empty default.
        dest.writeString(blindDateState);
        dest.writeLong(blindDateVipUid);
        dest.writeByte((byte) (canOpenBlindDate ? 1 : 0));
        dest.writeString(audioSdkType);
        dest.writeString(trtcSig);
        dest.writeByte((byte) (isReselect ? 1 : 0));
        dest.writeLong(pkMatchStartTime);
        dest.writeByte((byte) (hasWishGiftPermit ? 1 : 0));
        dest.writeByte((byte) (hasOpenWishGift ? 1 : 0));
        dest.writeLong(mgId);
        dest.writeString(mgName);
        dest.writeInt(mgMicNum);
        // This is the last value, mirroring the last read in the Parcel constructor. Any field
        // appended here must also be read at the end there.
        dest.writeLong(clearScreenTime);
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * 房间背景礼物
     */
    public static class BackgroundBean implements Parcelable {
        /**
         * Rebuilds a BackgroundBean when RoomInfo reads its background with readParcelable.
         * BackgroundBean has only the protected Parcel constructor and does not override equals or
         * hashCode, so its instances compare by identity.
         */
        public static final Creator<BackgroundBean> CREATOR = new Creator<BackgroundBean>() {
            @Override
            public BackgroundBean createFromParcel(Parcel in) {
                return new BackgroundBean(in);
            }

            @Override
            public BackgroundBean[] newArray(int size) {
                return new BackgroundBean[size];
            }
        };

        private int id;
        private String name;
        private String icon;
        private String pic;
        private int originalPrice;
        private int price;
        private int renewPrice;
        private String effect;
        private int labelType;
        private String limitDesc;
        private int days;
        private boolean isFree;  //是否是限免
        private boolean used;   //是否使用
        /**
         * enable is an int, unlike used and isFree. It is therefore written with writeInt rather
         * than as a 0/1 byte and keeps its exact value.
         */
        private int enable;     //是否可以使用
        private int status;
        /**
         * This uid is an int, while RoomInfo.uid is a long; the two are unrelated fields.
         */
        private int uid;

        /**
         * Reads in the same order that writeToParcel below writes: id through days first, then
         * isFree and used as bytes, then enable, status and uid as ints.
         */
        protected BackgroundBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            icon = in.readString();
            pic = in.readString();
            originalPrice = in.readInt();
            price = in.readInt();
            renewPrice = in.readInt();
            effect = in.readString();
            labelType = in.readInt();
            limitDesc = in.readString();
            days = in.readInt();
            // A non-zero byte reads as true, matching the 1 or 0 written for isFree and used.
            isFree = in.readByte() != 0;
            used = in.readByte() != 0;
            enable = in.readInt();
            status = in.readInt();
            uid = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the constructor above field for field. RoomInfo's next read, hasKTVPriv,
            // follows directly after this object's data, so any mismatch here would also shift
            // every later RoomInfo field.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(pic);
            dest.writeInt(originalPrice);
            dest.writeInt(price);
            dest.writeInt(renewPrice);
            dest.writeString(effect);
            dest.writeInt(labelType);
            dest.writeString(limitDesc);
            dest.writeInt(days);
            dest.writeByte((byte) (isFree ? 1 : 0));
            dest.writeByte((byte) (used ? 1 : 0));
            dest.writeInt(enable);
            dest.writeInt(status);
            dest.writeInt(uid);
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so this returns 0.
            return 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRenewPrice() {
            return renewPrice;
        }

        public void setRenewPrice(int renewPrice) {
            this.renewPrice = renewPrice;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public String getLimitDesc() {
            return limitDesc;
        }

        public void setLimitDesc(String limitDesc) {
            this.limitDesc = limitDesc;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public boolean isIsFree() {
            return isFree;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        /**
         * Returns the raw int, and this class attaches no meaning to particular values.
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Wraps each string field in single quotes, so a null prints as 'null'. Numbers and
            // booleans print bare.
            return "BackgroundBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", pic='" + pic + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", price=" + price +
                    ", renewPrice=" + renewPrice +
                    ", effect='" + effect + '\'' +
                    ", labelType=" + labelType +
                    ", limitDesc='" + limitDesc + '\'' +
                    ", days=" + days +
                    ", isFree=" + isFree +
                    ", used=" + used +
                    ", enable=" + enable +
                    ", status=" + status +
                    ", uid=" + uid +
                    '}';
        }


    }

}
