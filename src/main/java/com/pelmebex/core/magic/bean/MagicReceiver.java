/*
 * One receiver of a magic, identified by uid, nick and avatar. Equality and hashing use all three
 * fields, null-safely. The canEqual hook keeps equals symmetric if a subclass narrows what it will
 * equal.
 */
package com.pelmebex.core.magic.bean;

import java.io.Serializable;

/**
 * 魔法-接收者信息
 */
public class MagicReceiver implements Serializable {
    private String avatar;
    private String nick;
    private long uid;

    /**
     * A subclass that overrides this to reject plain MagicReceiver objects makes equals fail in
     * both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MagicReceiver;
    }

    /**
     * Checks uid first, then nick, then avatar; two null strings count as equal, and a null
     * against a non-null string does not.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MagicReceiver)) return false;
        MagicReceiver other = (MagicReceiver) o;
        if (!other.canEqual(this)) return false;
        if (getUid() != other.getUid()) return false;
        String this$nick = getNick();
        String other$nick = other.getNick();
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
        String this$avatar = getAvatar();
        String other$avatar = other.getAvatar();
        return this$avatar == null ? other$avatar == null : this$avatar.equals(other$avatar);
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getNick() {
        return this.nick;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Each step multiplies by 59 and adds the next field. A null string adds 43, and uid folds its
     * high and low 32 bits together. For uid 1 with null nick and avatar the steps are 1*59+1=60,
     * then 60*59+43=3583, then 3583*59+43=211440.
     */
    public int hashCode() {
        int result = 1;
        long $uid = getUid();
        result = result * 59 + (int) ($uid >>> 32 ^ $uid);
        String $nick = getNick();
        result = result * 59 + ($nick == null ? 43 : $nick.hashCode());
        String $avatar = getAvatar();
        return result * 59 + ($avatar == null ? 43 : $avatar.hashCode());
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String toString() {
        return "MagicReceiver(uid=" + getUid() + ", nick=" + getNick() + ", avatar=" + getAvatar() + ")";
    }
}
