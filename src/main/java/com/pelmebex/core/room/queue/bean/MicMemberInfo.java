/*
 * Describes one member on a mic seat: display data, mic and PK state, and a free-form extension
 * map, as a mutable bean. Gson fills it from JSON and reads the key uid into account. equals and
 * hashCode use account alone, so collections treat two entries with the same account as one even
 * when seat, team or selection differ. Unlike the other beans here, it is not Serializable.
 */
package com.pelmebex.core.room.queue.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

/**
 * Fields without an initializer get Java defaults of false, 0 or null. The explicit false and 0 on
 * isAllMember, inPkMode, teamId and isSelected give the same values.
 */
public class MicMemberInfo {
    /**
     * Gson uses the key uid, not account, for this field. Renaming the Java field keeps the
     * mapping because the annotation fixes the JSON name.
     */
    @SerializedName("uid")
    private String account;
    private String avatar;
    private String nick;// 昵称

    private String micNickColor;// nick color
    // mic circle
    private String micCircle;
    // head wear
    private String headWearUrl;
    // 防踢
    private boolean preventKick;
    // 喇叭头及用到的country icon
    private String capUrl;
    // 专属麦选择的麦位
    private int selectMicPosition;
    // 是否有选中用户
    private boolean hasSelectUser;
    // 是否是vip麦
    private boolean vipMic;
    // 组类型
    private int groupType;
    // 游戏状态
    private int gameStatus;
    // 扩展
    private Map<String, Object> extension;
    // mic position
    private int micPosition;
    // 房主
    private boolean isRoomOwnner;
    // 是否是所以麦上的人
    private boolean isAllMember = false;
    // 性别
    private int gender;
    // pk模式
    private boolean inPkMode = false;
    // 队伍
    private int teamId = 0;
    // 是否被选中
    private boolean isSelected = false;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMicNickColor() {
        return micNickColor;
    }

    public void setMicNickColor(String micNickColor) {
        this.micNickColor = micNickColor;
    }

    public String getMicCircle() {
        return micCircle;
    }

    public void setMicCircle(String micCircle) {
        this.micCircle = micCircle;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public boolean isPreventKick() {
        return preventKick;
    }

    public void setPreventKick(boolean preventKick) {
        this.preventKick = preventKick;
    }

    public String getCapUrl() {
        return capUrl;
    }

    public void setCapUrl(String capUrl) {
        this.capUrl = capUrl;
    }

    public int getSelectMicPosition() {
        return selectMicPosition;
    }

    public void setSelectMicPosition(int selectMicPosition) {
        this.selectMicPosition = selectMicPosition;
    }

    public boolean isHasSelectUser() {
        return hasSelectUser;
    }

    public void setHasSelectUser(boolean hasSelectUser) {
        this.hasSelectUser = hasSelectUser;
    }

    public boolean isVipMic() {
        return vipMic;
    }

    public void setVipMic(boolean vipMic) {
        this.vipMic = vipMic;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    /**
     * Returns the stored map reference itself, so changes made through it show on this object.
     * Values are typed Object, so callers must cast them.
     */
    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public boolean isRoomOwnner() {
        return isRoomOwnner;
    }

    /**
     * Drops the "is" prefix because the boolean field is already named isRoomOwnner.
     */
    public void setRoomOwnner(boolean roomOwnner) {
        isRoomOwnner = roomOwnner;
    }


    public boolean isAllMember() {
        return isAllMember;
    }

    public void setAllMember(boolean allMember) {
        isAllMember = allMember;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public boolean isInPkMode() {
        return inPkMode;
    }

    public void setInPkMode(boolean inPkMode) {
        this.inPkMode = inPkMode;
    }

    /**
     * Reads 0 until a team is assigned, because of the field's initializer.
     */
    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * Compares only account through Objects.equals, so two members with null accounts are equal
     * and every other field is ignored. The getClass check keeps subclass instances unequal to
     * this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MicMemberInfo that = (MicMemberInfo) o;
        return Objects.equals(account, that.account);
    }


    /**
     * Hashes only account to match equals, so HashSet and HashMap lookups agree. Changing account
     * while the object sits in such a collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(account);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Prints every field through its getter. extension is appended in whatever form its own
     * toString produces.
     */
    @Override
    public String toString() {
        return "MicMemberInfo(account=" + this.getAccount() + ", avatar=" + this.getAvatar() + ", nick=" + this.getNick() + ", micNickColor=" + this.getMicNickColor() + ", micCircle=" + this.getMicCircle() + ", headWearUrl=" + this.getHeadWearUrl() + ", preventKick=" + this.isPreventKick() + ", capUrl=" + this.getCapUrl() + ", selectMicPosition=" + this.getSelectMicPosition() + ", hasSelectUser=" + this.isHasSelectUser() + ", vipMic=" + this.isVipMic() + ", groupType=" + this.getGroupType() + ", gameStatus=" + this.getGameStatus() + ", extension=" + this.getExtension() + ", micPosition=" + this.getMicPosition() + ", isRoomOwnner=" + this.isRoomOwnner() + ", isAllMember=" + this.isAllMember() + ", gender=" + this.getGender() + ", inPkMode=" + this.isInPkMode() + ", teamId=" + this.getTeamId() + ", isSelected=" + this.isSelected() + ")";
    }
}
