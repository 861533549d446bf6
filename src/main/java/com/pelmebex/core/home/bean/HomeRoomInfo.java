/*
 * Carries one entry of the home page room list, which a multi-item list adapter reads through
 * getItemType to choose a room row, a banner row or a broadcast row. isBanner and broadMsg decide
 * that row type. Every other field is a plain property filled through setters and read through
 * getters, with no validation and with Java's zero, false and null as defaults. equals and
 * hashCode both cover all thirty-one fields, so two entries match only when every value, including
 * the nested lists, is equal.
 */
package com.pelmebex.core.home.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 主页面房间列表信息
 */
public class HomeRoomInfo implements MultiItemEntity, Serializable {

    /**
     * Values returned by getItemType, which the adapter uses as view types, so each must stay
     * distinct; changing one changes which row layout an entry gets.
     */
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_BANNER = 2;// banner
    public static final int TYPE_BROADCAST = 3;// 公告


    /**
     * When true, getItemType returns TYPE_BANNER whatever broadMsg holds.
     */
    private boolean isBanner;
    private String roomPwd;
    private long uid;
    private long roomUid;
    private long roomId;
    private int micUserCount;
    private int onlineNum;
    private int isPermitRoom;
    private String roomTag;
    private String tagPict;
    private long erbanNo;
    private String title;
    private String avatar;
    private String nick;
    private int gender;
    /**
     * Compared with List.equals in equals, so element order and each MicUsersBean's own equals
     * decide whether two rooms match.
     */
    private List<MicUsersBean> micUsers;
    /**
     * Compared and hashed as a whole list, like micUsers; a null list and an empty list are not
     * equal.
     */
    private List<BannerInfo> bannerVoList;
    private boolean crossPking;
    private boolean valid;
    private long mgId;


    private String mgName;
    private int state;
    /**
     * Any non-empty value, even a single space, makes a non-banner entry a TYPE_BROADCAST row;
     * null and "" leave it a TYPE_ROOM row.
     */
    private String broadMsg;
    private String roomDesc;
    private String roomName;
    private int roomOnlineNum;
    private String roomAvatar;
    private String failContext;//审核失败原因
    private boolean isPick;
    private boolean needOpenSelfRoom;//true 用于标记房间列表是否需要开启自己的房间
    private boolean isChecked;//标记提交信息是否弹出框

    /**
     * Called on the other object by equals; a subclass overriding it to require its own type stops
     * a plain HomeRoomInfo from matching it, so equality stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HomeRoomInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRoomInfo)) return false;
        HomeRoomInfo other = (HomeRoomInfo) o;
        // If o is a subclass whose canEqual rejects this class, the result is false even when
        // every field matches.
        if (!other.canEqual(this)) return false;
        // Primitive fields are compared first with !=, so a mismatch in any id, count or flag
        // returns false before any string or list is touched.
        if (this.getUid() != other.getUid()) return false;
        if (this.getRoomUid() != other.getRoomUid()) return false;
        if (this.getRoomId() != other.getRoomId()) return false;
        if (this.getMicUserCount() != other.getMicUserCount()) return false;
        if (this.getOnlineNum() != other.getOnlineNum()) return false;
        if (this.getIsPermitRoom() != other.getIsPermitRoom()) return false;
        if (this.getErbanNo() != other.getErbanNo()) return false;
        if (this.getGender() != other.getGender()) return false;
        if (this.isCrossPking() != other.isCrossPking()) return false;
        if (this.isValid() != other.isValid()) return false;
        if (this.isBanner() != other.isBanner()) return false;
        if (this.getMgId() != other.getMgId()) return false;
        if (this.getState() != other.getState()) return false;
        if (this.getRoomOnlineNum() != other.getRoomOnlineNum()) return false;
        if (this.isPick() != other.isPick()) return false;
        if (this.isNeedOpenSelfRoom() != other.isNeedOpenSelfRoom()) return false;
        if (this.isChecked() != other.isChecked()) return false;
        // Each reference field below uses the same null-safe test: both null match, one null
        // fails, otherwise that object's equals decides.
        final Object this$roomPwd = this.getRoomPwd();
        final Object other$roomPwd = other.getRoomPwd();
        if (this$roomPwd == null ? other$roomPwd != null : !this$roomPwd.equals(other$roomPwd))
            return false;
        final Object this$roomTag = this.getRoomTag();
        final Object other$roomTag = other.getRoomTag();
        if (this$roomTag == null ? other$roomTag != null : !this$roomTag.equals(other$roomTag))
            return false;
        final Object this$tagPict = this.getTagPict();
        final Object other$tagPict = other.getTagPict();
        if (this$tagPict == null ? other$tagPict != null : !this$tagPict.equals(other$tagPict))
            return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar))
            return false;
        final Object this$nick = this.getNick();
        final Object other$nick = other.getNick();
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick))
            return false;
        // List equality walks both lists element by element, so the cost grows with the number of
        // mic users and a reordered list counts as different.
        final Object this$micUsers = this.getMicUsers();
        final Object other$micUsers = other.getMicUsers();
        if (this$micUsers == null ? other$micUsers != null : !this$micUsers.equals(other$micUsers))
            return false;
        final Object this$bannerVoList = this.getBannerVoList();
        final Object other$bannerVoList = other.getBannerVoList();
        if (this$bannerVoList == null ? other$bannerVoList != null : !this$bannerVoList.equals(other$bannerVoList))
            return false;
        final Object this$mgName = this.getMgName();
        final Object other$mgName = other.getMgName();
        if (this$mgName == null ? other$mgName != null : !this$mgName.equals(other$mgName))
            return false;
        final Object this$broadMsg = this.getBroadMsg();
        final Object other$broadMsg = other.getBroadMsg();
        if (this$broadMsg == null ? other$broadMsg != null : !this$broadMsg.equals(other$broadMsg))
            return false;
        final Object this$roomDesc = this.getRoomDesc();
        final Object other$roomDesc = other.getRoomDesc();
        if (this$roomDesc == null ? other$roomDesc != null : !this$roomDesc.equals(other$roomDesc))
            return false;
        final Object this$roomName = this.getRoomName();
        final Object other$roomName = other.getRoomName();
        if (this$roomName == null ? other$roomName != null : !this$roomName.equals(other$roomName))
            return false;
        final Object this$roomAvatar = this.getRoomAvatar();
        final Object other$roomAvatar = other.getRoomAvatar();
        if (this$roomAvatar == null ? other$roomAvatar != null : !this$roomAvatar.equals(other$roomAvatar))
            return false;
        final Object this$failContext = this.getFailContext();
        final Object other$failContext = other.getFailContext();
        if (this$failContext == null ? other$failContext != null : !this$failContext.equals(other$failContext))
            return false;
        return true;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public List<BannerInfo> getBannerVoList() {
        return this.bannerVoList;
    }

    public String getBroadMsg() {
        return this.broadMsg;
    }

    public long getErbanNo() {
        return this.erbanNo;
    }

    public String getFailContext() {
        return this.failContext;
    }

    public int getGender() {
        return this.gender;
    }

    public int getIsPermitRoom() {
        return this.isPermitRoom;
    }

    /**
     * Picks the row type in priority order: banner first, then room when broadMsg is empty, else
     * broadcast. With isBanner false and broadMsg "Welcome" it returns 3; with isBanner true and
     * the same message it still returns 2.
     */
    @Override
    public int getItemType() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so broadMsg needs no
        // separate null check.
        return isBanner ? TYPE_BANNER : TextUtils.isEmpty(broadMsg) ? TYPE_ROOM : TYPE_BROADCAST;
    }

    public long getMgId() {
        return this.mgId;
    }

    public String getMgName() {
        return this.mgName;
    }

    public int getMicUserCount() {
        return this.micUserCount;
    }

    public List<MicUsersBean> getMicUsers() {
        return this.micUsers;
    }

    public String getNick() {
        return this.nick;
    }

    public int getOnlineNum() {
        return this.onlineNum;
    }

    public String getRoomAvatar() {
        return this.roomAvatar;
    }

    public String getRoomDesc() {
        return this.roomDesc;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getRoomOnlineNum() {
        return this.roomOnlineNum;
    }

    public String getRoomPwd() {
        return this.roomPwd;
    }

    public String getRoomTag() {
        return this.roomTag;
    }

    public long getRoomUid() {
        return this.roomUid;
    }

    public int getState() {
        return this.state;
    }

    public String getTagPict() {
        return this.tagPict;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Every field feeds the hash, so an entry changed through its setters while it sits in a
     * HashSet or serves as a HashMap key can no longer be found there.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds one field's part, covering the
        // same fields equals compares; int overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        final long $uid = this.getUid();
        // A long is folded into an int by XORing its high and low halves; for uid 0x100000002 the
        // shift gives 1, the XOR gives 0x100000003, the cast keeps 3, and result becomes 1*59+3 =
        // 62.
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        final long $roomUid = this.getRoomUid();
        result = result * PRIME + (int) ($roomUid >>> 32 ^ $roomUid);
        final long $roomId = this.getRoomId();
        result = result * PRIME + (int) ($roomId >>> 32 ^ $roomId);
        result = result * PRIME + this.getMicUserCount();
        result = result * PRIME + this.getOnlineNum();
        result = result * PRIME + this.getIsPermitRoom();
        final long $erbanNo = this.getErbanNo();
        result = result * PRIME + (int) ($erbanNo >>> 32 ^ $erbanNo);
        result = result * PRIME + this.getGender();
        // Booleans add 79 for true and 97 for false rather than 1 and 0, so either value still
        // moves the hash after the multiply.
        result = result * PRIME + (this.isCrossPking() ? 79 : 97);
        result = result * PRIME + (this.isValid() ? 79 : 97);
        result = result * PRIME + (this.isBanner() ? 79 : 97);
        final long $mgId = this.getMgId();
        result = result * PRIME + (int) ($mgId >>> 32 ^ $mgId);
        result = result * PRIME + this.getState();
        result = result * PRIME + this.getRoomOnlineNum();
        result = result * PRIME + (this.isPick() ? 79 : 97);
        result = result * PRIME + (this.isNeedOpenSelfRoom() ? 79 : 97);
        result = result * PRIME + (this.isChecked() ? 79 : 97);
        // A null reference adds 43, so two entries with a null roomPwd hash alike, matching equals
        // treating both nulls as equal.
        final Object $roomPwd = this.getRoomPwd();
        result = result * PRIME + ($roomPwd == null ? 43 : $roomPwd.hashCode());
        final Object $roomTag = this.getRoomTag();
        result = result * PRIME + ($roomTag == null ? 43 : $roomTag.hashCode());
        final Object $tagPict = this.getTagPict();
        result = result * PRIME + ($tagPict == null ? 43 : $tagPict.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $nick = this.getNick();
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $micUsers = this.getMicUsers();
        // Hashing a list hashes every element, so this step costs time in proportion to the size
        // of micUsers and calls each MicUsersBean's hashCode.
        result = result * PRIME + ($micUsers == null ? 43 : $micUsers.hashCode());
        final Object $bannerVoList = this.getBannerVoList();
        result = result * PRIME + ($bannerVoList == null ? 43 : $bannerVoList.hashCode());
        final Object $mgName = this.getMgName();
        result = result * PRIME + ($mgName == null ? 43 : $mgName.hashCode());
        final Object $broadMsg = this.getBroadMsg();
        result = result * PRIME + ($broadMsg == null ? 43 : $broadMsg.hashCode());
        final Object $roomDesc = this.getRoomDesc();
        result = result * PRIME + ($roomDesc == null ? 43 : $roomDesc.hashCode());
        final Object $roomName = this.getRoomName();
        result = result * PRIME + ($roomName == null ? 43 : $roomName.hashCode());
        final Object $roomAvatar = this.getRoomAvatar();
        result = result * PRIME + ($roomAvatar == null ? 43 : $roomAvatar.hashCode());
        final Object $failContext = this.getFailContext();
        result = result * PRIME + ($failContext == null ? 43 : $failContext.hashCode());
        return result;
    }

    public boolean isBanner() {
        return this.isBanner;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isCrossPking() {
        return this.crossPking;
    }

    public boolean isNeedOpenSelfRoom() {
        return this.needOpenSelfRoom;
    }

    public boolean isPick() {
        return this.isPick;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Setting this to true overrides broadMsg in getItemType, so an entry that carries a message
     * still renders as a banner row.
     */
    public void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public void setBannerVoList(List<BannerInfo> bannerVoList) {
        this.bannerVoList = bannerVoList;
    }

    /**
     * A null or empty message turns a non-banner entry back into TYPE_ROOM; the value also enters
     * equals and hashCode.
     */
    public void setBroadMsg(String broadMsg) {
        this.broadMsg = broadMsg;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setCrossPking(boolean crossPking) {
        this.crossPking = crossPking;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFailContext(String failContext) {
        this.failContext = failContext;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public void setMgId(long mgId) {
        this.mgId = mgId;
    }

    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    public void setMicUserCount(int micUserCount) {
        this.micUserCount = micUserCount;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in this
     * entry's equals, hashCode and toString.
     */
    public void setMicUsers(List<MicUsersBean> micUsers) {
        this.micUsers = micUsers;
    }

    public void setNeedOpenSelfRoom(boolean needOpenSelfRoom) {
        this.needOpenSelfRoom = needOpenSelfRoom;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    /**
     * Writes the isPick field; no parameter or local has that name here, so the unqualified name
     * refers to the field.
     */
    public void setPick(boolean pick) {
        isPick = pick;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomOnlineNum(int roomOnlineNum) {
        this.roomOnlineNum = roomOnlineNum;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Builds the text from the getters, naming every field; lists print through their own
     * toString, and nulls print as null.
     */
    public String toString() {
        return "HomeRoomInfo(roomPwd=" + this.getRoomPwd() + ", uid=" + this.getUid() + ", roomUid=" + this.getRoomUid() + ", roomId=" + this.getRoomId() + ", micUserCount=" + this.getMicUserCount() + ", onlineNum=" + this.getOnlineNum() + ", isPermitRoom=" + this.getIsPermitRoom() + ", roomTag=" + this.getRoomTag() + ", tagPict=" + this.getTagPict() + ", erbanNo=" + this.getErbanNo() + ", title=" + this.getTitle() + ", avatar=" + this.getAvatar() + ", nick=" + this.getNick() + ", gender=" + this.getGender() + ", micUsers=" + this.getMicUsers() + ", bannerVoList=" + this.getBannerVoList() + ", crossPking=" + this.isCrossPking() + ", valid=" + this.isValid() + ", isBanner=" + this.isBanner() + ", mgId=" + this.getMgId() + ", mgName=" + this.getMgName() + ", state=" + this.getState() + ", broadMsg=" + this.getBroadMsg() + ", roomDesc=" + this.getRoomDesc() + ", roomName=" + this.getRoomName() + ", roomOnlineNum=" + this.getRoomOnlineNum() + ", roomAvatar=" + this.getRoomAvatar() + ", failContext=" + this.getFailContext() + ", isPick=" + this.isPick() + ", needOpenSelfRoom=" + this.isNeedOpenSelfRoom() + ", isChecked=" + this.isChecked() + ")";
    }
}
