/*
 * A serializable holder for one user's display data: the uid, avatar and headwear, nick, gender,
 * age, level icons, nameplate, new-user flag, user type and VIP info. Every member is a plain
 * getter or setter except isOfficial, which is the only value derived from the stored fields.
 * Nothing is checked on the way in, so object fields stay null and primitive fields stay 0 or
 * false until a setter runs. The class does not override equals or hashCode, so two instances with
 * the same uid compare as different objects.
 */
package com.pelmebex.core.user.bean;

import com.pelmebex.core.vip.UserVipInfo;

import java.io.Serializable;

/**
 * Basic user information
 */
public class BaseUserInfo implements Serializable {

    /**
     * 用户的userId
     */
    private long uid;

    /**
     * 头像地址
     */
    private String avatar;

    /**
     * 头像挂件
     */
    private String headwearPic;

    /**
     * 昵称
     */
    private String nick;

    /**
     * 性别
     */
    private int gender;

    /**
     * 年龄
     */
    private int age;

    /**
     * 贵族id
     */
    private int nobleId;

    /**
     * 铭牌图片地址
     */
    private String nameplatePic;

    /**
     * 铭牌对象 {@link UserInfo.NamePlate}
     */
    private UserInfo.NamePlate nameplate;

    /**
     * 铭牌文案
     */
    private String nameplateWord;

    /**
     * 经验等级图标
     */
    private String experLevelPic;

    /**
     * 魅力等级图标
     */
    private String charmLevelPic;

    /**
     * 是否是新用户
     */
    private boolean newUser;

    /**
     * 用户类型 (2=官方)
     */
    private int defUser;

    /**
     * 头像框特效
     */
    private String headwearEffect;

    /**
     * Boxed Long rather than long, so it can be null when unset; unboxing it into a long without a
     * null check throws NullPointerException.
     */
    private Long inRoomUid;

    private String micDecorate;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public int getDefUser() {
        return defUser;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadwearEffect() {
        return headwearEffect;
    }

    public String getHeadwearPic() {
        return headwearPic;
    }

    public Long getInRoomUid() {
        return inRoomUid;
    }

    public String getMicDecorate() {
        return micDecorate;
    }

    public UserInfo.NamePlate getNameplate() {
        return nameplate;
    }

    public String getNameplatePic() {
        return nameplatePic;
    }

    public String getNameplateWord() {
        return nameplateWord;
    }

    public String getNick() {
        return nick;
    }

    public int getNobleId() {
        return nobleId;
    }

    public long getUid() {
        return uid;
    }

    /**
     * 用户vip标识
     */
    private UserVipInfo userVipInfoVO;

    /**
     * The field behind this getter is declared just above, apart from the other fields, and it is
     * null until setUserVipInfoVO runs.
     */
    public UserVipInfo getUserVipInfoVO() {
        return userVipInfoVO;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * Compares the raw defUser with the shared UserInfo constant, so BaseUserInfo and FansInfo
     * agree on what counts as official; an instance whose setDefUser never ran holds 0 and matches
     * only if that constant is 0.
     */
    public boolean isOfficial(){
        return getDefUser() == UserInfo.USER_TYPE_OFFICIAL;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setDefUser(int defUser) {
        this.defUser = defUser;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadwearEffect(String headwearEffect) {
        this.headwearEffect = headwearEffect;
    }

    public void setHeadwearPic(String headwearPic) {
        this.headwearPic = headwearPic;
    }

    public void setInRoomUid(Long inRoomUid) {
        this.inRoomUid = inRoomUid;
    }

    public void setMicDecorate(String micDecorate) {
        this.micDecorate = micDecorate;
    }

    /**
     * The nameplate object is stored apart from nameplatePic and nameplateWord, so setting one
     * never updates the other two; a caller that changes the nameplate must set all three if they
     * must agree.
     */
    public void setNameplate(UserInfo.NamePlate nameplate) {
        this.nameplate = nameplate;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public void setNameplateWord(String nameplateWord) {
        this.nameplateWord = nameplateWord;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserVipInfoVO(UserVipInfo userVipInfoVO) {
        this.userVipInfoVO = userVipInfoVO;
    }
}
