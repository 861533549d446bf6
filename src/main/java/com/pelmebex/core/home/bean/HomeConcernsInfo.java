/*
 * Holds one follow entry as a Serializable value: two numeric ids, a name string, an avatar string
 * and a follow type. equals and hashCode read the same five fields through the getters, so equal
 * objects always hash alike. canEqual lets a subclass refuse to match its parent.
 */
package com.pelmebex.core.home.bean;

import java.io.Serializable;

public class HomeConcernsInfo implements Serializable {

    private long roomUid;
    private long followedUid;
    private String name;
    private String avatar;
    private int followType;

    /**
     * Called on the other object from equals, so both sides must accept each other; a subclass
     * that overrides this to require its own type keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HomeConcernsInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeConcernsInfo)) return false;
        HomeConcernsInfo other = (HomeConcernsInfo) o;
        // Checked from the other side: if o is a subclass whose canEqual rejects this class, the
        // objects differ even when every field matches.
        if (!other.canEqual(this)) return false;
        if (this.getRoomUid() != other.getRoomUid()) return false;
        if (this.getFollowedUid() != other.getFollowedUid()) return false;
        if (this.getFollowType() != other.getFollowType()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $roomUid = this.getRoomUid();
        // A long is folded into an int by XORing its high and low halves; for roomUid 0x100000002
        // the shift gives 1, the XOR gives 0x100000003, and the int cast keeps 3, so result
        // becomes 1*59+3 = 62.
        result = result * PRIME + (int) ($roomUid >>> 32 ^ $roomUid);
        final long $followedUid = this.getFollowedUid();
        result = result * PRIME + (int) ($followedUid >>> 32 ^ $followedUid);
        result = result * PRIME + this.getFollowType();
        final Object $name = this.getName();
        // A null string adds the constant 43, which matches equals treating two nulls as equal.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        return result;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getFollowType() {
        return this.followType;
    }

    public long getFollowedUid() {
        return this.followedUid;
    }

    public String getName() {
        return this.name;
    }

    public long getRoomUid() {
        return this.roomUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public void setFollowedUid(long followedUid) {
        this.followedUid = followedUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public String toString() {
        return "HomeConcernsInfo(roomUid=" + this.getRoomUid() + ", followedUid=" + this.getFollowedUid() + ", name=" + this.getName() + ", avatar=" + this.getAvatar() + ", followType=" + this.getFollowType() + ")";
    }
}
