/*
 * A serializable record of one fan: uid, a validity flag, avatar, nick, noble and level objects,
 * gender, signature, user type, VIP info and profile-card background. equals, hashCode and
 * toString each cover the same twelve fields, and equals uses canEqual so that a subclass can
 * refuse to be equal to this class. All three read fields through their getters, so a subclass
 * that overrides a getter changes equality and hashing too. Because every field has a setter and
 * feeds hashCode, changing a FansInfo while it is a key in a HashMap or HashSet leaves it under
 * its old hash, and lookups then miss it.
 */
package com.pelmebex.core.user.bean;

import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.vip.UserVipInfo;

import java.io.Serializable;

/**
 * 粉丝信息
 */
public class FansInfo implements Serializable {

    /**
     * 粉丝的id
     */
    private long uid;

    /**
     * 是否有效
     */
    private boolean valid;

    /**
     * 粉丝的头像
     */
    private String avatar;

    /**
     * 粉丝的昵称
     */
    private String nick;

    /**
     * 贵族信息
     */
    private NobleInfo nobleUsers;

    /**
     * 粉丝等级
     */
    private UserLevelVo userLevelVo;

    /**
     * 是否是新用户
     */
    private boolean newUser;

    /**
     * 粉丝性别
     */
    private int gender;

    /**
     * 用户签名
     */
    private String userDesc;

    /**
     * 用户身份标识 2=官方人员
     */
    private int defUser;

    /**
     * 用户vip标识
     */
    private UserVipInfo userVipInfoVO;

    /**
     * 用户资料卡背景
     */
    private String userInfoCardPic;

    /**
     * Hook for equals symmetry: a subclass that adds fields overrides this to accept only its own
     * type, so base.equals(sub) and sub.equals(base) both return false instead of disagreeing.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FansInfo;
    }

    /**
     * Two fans are equal only when all twelve fields match, so the same uid with a different nick
     * or avatar is not equal; a field added later must go into both equals and hashCode, or equal
     * objects could hash differently.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FansInfo)) return false;
        final FansInfo other = (FansInfo) o;
        // Asked of the other object, not this one, so that a subclass's narrower canEqual vetoes
        // the comparison whichever side equals is called on.
        if (!other.canEqual((Object) this)) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.isValid() != other.isValid()) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        // Null-safe comparison repeated for each object field: two nulls count as equal, and one
        // null against a value is unequal, so no NullPointerException is thrown.
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
        final Object this$nick = this.getNick();
        final Object other$nick = other.getNick();
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
        final Object this$nobleUsers = this.getNobleUsers();
        final Object other$nobleUsers = other.getNobleUsers();
        if (this$nobleUsers == null ? other$nobleUsers != null : !this$nobleUsers.equals(other$nobleUsers))
            return false;
        final Object this$userLevelVo = this.getUserLevelVo();
        final Object other$userLevelVo = other.getUserLevelVo();
        if (this$userLevelVo == null ? other$userLevelVo != null : !this$userLevelVo.equals(other$userLevelVo))
            return false;
        if (this.isNewUser() != other.isNewUser()) return false;
        if (this.getGender() != other.getGender()) return false;
        final Object this$userDesc = this.getUserDesc();
        final Object other$userDesc = other.getUserDesc();
        if (this$userDesc == null ? other$userDesc != null : !this$userDesc.equals(other$userDesc)) return false;
        if (this.getDefUser() != other.getDefUser()) return false;
        final Object this$userVipInfoVO = this.getUserVipInfoVO();
        final Object other$userVipInfoVO = other.getUserVipInfoVO();
        // The nested VIP, noble and level objects are compared with their own equals; if those
        // types do not override it, two fans match only when they share the same nested instances.
        if (this$userVipInfoVO == null ? other$userVipInfoVO != null : !this$userVipInfoVO.equals(other$userVipInfoVO))
            return false;
        final Object this$userInfoCardPic = this.getUserInfoCardPic();
        final Object other$userInfoCardPic = other.getUserInfoCardPic();
        if (this$userInfoCardPic == null ? other$userInfoCardPic != null : !this$userInfoCardPic.equals(other$userInfoCardPic))
            return false;
        return true;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getDefUser() {
        return this.defUser;
    }

    public int getGender() {
        return this.gender;
    }

    public String getNick() {
        return this.nick;
    }

    public NobleInfo getNobleUsers() {
        return this.nobleUsers;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUserDesc() {
        return this.userDesc;
    }

    public String getUserInfoCardPic() {
        return this.userInfoCardPic;
    }

    public UserLevelVo getUserLevelVo() {
        return this.userLevelVo;
    }

    public UserVipInfo getUserVipInfoVO() {
        return this.userVipInfoVO;
    }

    @Override
    public int hashCode() {
        // Odd prime multiplier; each field folds in as result = result * 59 + fieldHash, so field
        // order changes the hash but not whether equal objects hash alike.
        final int PRIME = 59;
        int result = 1;
        final long $uid = this.getUid();
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves; for uid 5 the high
        // half is 0, giving 5, so result becomes 1 * 59 + 5 = 64.
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        // Booleans add 79 for true and 97 for false; with valid true after the uid step above,
        // result becomes 64 * 59 + 79 = 3855.
        result = result * PRIME + (this.isValid() ? 79 : 97);
        result = result * PRIME + (this.isNewUser() ? 79 : 97);
        result = result * PRIME + this.getGender();
        result = result * PRIME + this.getDefUser();
        final Object $avatar = this.getAvatar();
        // A null field adds 43 instead of calling hashCode, which keeps hashCode consistent with
        // equals treating two nulls as equal.
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $nick = this.getNick();
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $nobleUsers = this.getNobleUsers();
        result = result * PRIME + ($nobleUsers == null ? 43 : $nobleUsers.hashCode());
        final Object $userLevelVo = this.getUserLevelVo();
        result = result * PRIME + ($userLevelVo == null ? 43 : $userLevelVo.hashCode());
        final Object $userDesc = this.getUserDesc();
        result = result * PRIME + ($userDesc == null ? 43 : $userDesc.hashCode());
        final Object $userVipInfoVO = this.getUserVipInfoVO();
        result = result * PRIME + ($userVipInfoVO == null ? 43 : $userVipInfoVO.hashCode());
        final Object $userInfoCardPic = this.getUserInfoCardPic();
        result = result * PRIME + ($userInfoCardPic == null ? 43 : $userInfoCardPic.hashCode());
        return result;
    }

    public boolean isNewUser() {
        return this.newUser;
    }

    public boolean isOfficial() {
        return getDefUser() == UserInfo.USER_TYPE_OFFICIAL;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setDefUser(final int defUser) {
        this.defUser = defUser;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }

    public void setNewUser(final boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public void setNobleUsers(final NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }

    public void setUserDesc(final String userDesc) {
        this.userDesc = userDesc;
    }

    public void setUserInfoCardPic(final String userInfoCardPic) {
        this.userInfoCardPic = userInfoCardPic;
    }

    public void setUserLevelVo(final UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    public void setUserVipInfoVO(final UserVipInfo userVipInfoVO) {
        this.userVipInfoVO = userVipInfoVO;
    }

    public void setValid(final boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and null fields print as the text null.
        return "FansInfo(uid=" + this.getUid() + ", valid=" + this.isValid() + ", avatar=" + this.getAvatar() + ", nick=" + this.getNick() + ", nobleUsers=" + this.getNobleUsers() + ", userLevelVo=" + this.getUserLevelVo() + ", newUser=" + this.isNewUser() + ", gender=" + this.getGender() + ", userDesc=" + this.getUserDesc() + ", defUser=" + this.getDefUser() + ", userVipInfoVO=" + this.getUserVipInfoVO() + ", userInfoCardPic=" + this.getUserInfoCardPic() + ")";
    }
}
