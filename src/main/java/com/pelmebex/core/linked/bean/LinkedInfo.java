/*
 * Mutable holder for the parameters a link carries: nine String fields that stay null until set
 * and one boolean flag that starts false, each with a plain getter and setter. equals, hashCode
 * and toString all cover the same ten fields, so two equal objects always produce the same hash
 * code and their text forms list identical values.
 */
package com.pelmebex.core.linked.bean;

/**
 * 链接携带的参数
 */
public class LinkedInfo {

    private String channel;
    private String roomUid;
    private String uid;
    private String type;
    /**
     * The setter for this flag is setNewUser, not setIsNewUser; the getter shares the field's
     * name.
     */
    private boolean isNewUser;
    private String familyId;// 家族ID
    private String url; // ip url
    private String worldId;//世界ID
    private String dynamicId;//动态ID
    private String inviteCode;//邀请码

    /**
     * Lets a subclass that overrides this to accept only its own type refuse equality with a plain
     * LinkedInfo, so equals stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LinkedInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkedInfo)) return false;
        final LinkedInfo other = (LinkedInfo) o;
        // Asks the other object, not this one, so a subclass's stricter canEqual also applies when
        // a plain LinkedInfo is on the left: base.equals(sub) and sub.equals(base) then both
        // return false.
        if (!other.canEqual(this)) return false;
        // The flag is compared before the nine strings, which follow in field declaration order;
        // the first difference returns false.
        if (this.isNewUser() != other.isNewUser()) return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        // Null-safe comparison used for every string: two nulls count as equal, null against a
        // value is unequal, and otherwise String.equals decides, so case and whitespace matter.
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$roomUid = this.getRoomUid();
        final Object other$roomUid = other.getRoomUid();
        if (this$roomUid == null ? other$roomUid != null : !this$roomUid.equals(other$roomUid)) return false;
        final Object this$uid = this.getUid();
        final Object other$uid = other.getUid();
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$familyId = this.getFamilyId();
        final Object other$familyId = other.getFamilyId();
        if (this$familyId == null ? other$familyId != null : !this$familyId.equals(other$familyId)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$worldId = this.getWorldId();
        final Object other$worldId = other.getWorldId();
        if (this$worldId == null ? other$worldId != null : !this$worldId.equals(other$worldId)) return false;
        final Object this$dynamicId = this.getDynamicId();
        final Object other$dynamicId = other.getDynamicId();
        if (this$dynamicId == null ? other$dynamicId != null : !this$dynamicId.equals(other$dynamicId)) return false;
        final Object this$inviteCode = this.getInviteCode();
        final Object other$inviteCode = other.getInviteCode();
        if (this$inviteCode == null ? other$inviteCode != null : !this$inviteCode.equals(other$inviteCode))
            return false;
        return true;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDynamicId() {
        return this.dynamicId;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getRoomUid() {
        return this.roomUid;
    }

    public String getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWorldId() {
        return this.worldId;
    }

    /**
     * Folds each field into result as result * 59 + fieldHash, in the same order equals checks
     * them, with int overflow wrapping silently. With every string null and the flag false: 1 * 59
     * + 97 = 156, then 156 * 59 + 43 = 9247 for channel, and so on through inviteCode. Because the
     * fields are mutable, changing one after the object is put in a HashMap or HashSet changes its
     * hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // A true flag adds 79 and false adds 97, and a null string adds 43, so a null still shifts
        // the result rather than adding zero.
        result = result * PRIME + (this.isNewUser() ? 79 : 97);
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $roomUid = this.getRoomUid();
        result = result * PRIME + ($roomUid == null ? 43 : $roomUid.hashCode());
        final Object $uid = this.getUid();
        result = result * PRIME + ($uid == null ? 43 : $uid.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $familyId = this.getFamilyId();
        result = result * PRIME + ($familyId == null ? 43 : $familyId.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $worldId = this.getWorldId();
        result = result * PRIME + ($worldId == null ? 43 : $worldId.hashCode());
        final Object $dynamicId = this.getDynamicId();
        result = result * PRIME + ($dynamicId == null ? 43 : $dynamicId.hashCode());
        final Object $inviteCode = this.getInviteCode();
        result = result * PRIME + ($inviteCode == null ? 43 : $inviteCode.hashCode());
        return result;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorldId(String worldId) {
        this.worldId = worldId;
    }

    /**
     * Prints all ten fields in the order equals checks them; a null string shows as the text null.
     */
    @Override
    public String toString() {
        return "LinkedInfo(channel=" + this.getChannel() + ", roomUid=" + this.getRoomUid() + ", uid=" + this.getUid() + ", type=" + this.getType() + ", isNewUser=" + this.isNewUser() + ", familyId=" + this.getFamilyId() + ", url=" + this.getUrl() + ", worldId=" + this.getWorldId() + ", dynamicId=" + this.getDynamicId() + ", inviteCode=" + this.getInviteCode() + ")";
    }

}
