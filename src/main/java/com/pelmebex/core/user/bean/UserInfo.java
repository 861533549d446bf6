/*
 * Serializable user profile model: identity, display, account-binding, decoration and settings
 * fields, plus two nested value types, Location for extended location and notification switches
 * and NamePlate for a nameplate icon and word. Most members are plain getters and setters; a few
 * accessors derive values, such as getNick() turning null into "", getStarStr() passing birth to
 * StarUtils, and isOfficial() and isSuperAdmin() comparing numeric codes. toMap flattens a chosen
 * subset into a string-keyed map under the static key constants, and getNick(int) builds a colored
 * SpannableString. The copy constructor copies only part of the state and shares list references
 * with the source.
 */
package com.pelmebex.core.user.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.utils.StarUtils;
import com.pelmebex.core.vip.UserVipInfo;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo implements Serializable {
    /**
     * These strings are the keys under which toMap stores values, so any reader of that map must
     * use the same constants.
     */
    public static String AT_UIDS = "atUids";
    public static String AT_NAMES = "atNames";
    public static String IS_NEW_USER = "newUser";
    public static String IS_OFFICIAL = "official";
    public static String IS_FROM_SAY_HELLO_CHANNEL = "fromSayHelloChannel";
    public static String DEF_USER = "defUser";
    public static String OAC_NAME = "officialAnchorCertificationName";
    public static String OAC_ICON = "officialAnchorCertificationIcon";
    public static String VIP_ICON = "vipIcon";
    public static String ENTER_ROOM_EFFECTS = "enterRoomEffects";
    public static String GENDER = "gender";
    public static final transient int GENDER_FEMALE = 2;
    public static final transient int GENDER_MALE = 1;
    public static String NAMEPLATE_PIC = "inRoomNameplatePic";
    public static String NAMEPLATE_WORD = "inRoomNameplateWord";
    public static String HAS_PRETTY = "hasPrettyErbanNo";
    public static String BUBBLE_URL_ANDROID = "androidBubbleUrl";
    public static String BUBBLE_URL_IOS = "iosBubbleUrl";
    /**
     * 普通用户
     */
    public static final int USER_TYPE_COMMON = 1;
    /**
     * 官方用户
     */
    public static final int USER_TYPE_OFFICIAL = 2;
    /**
     * 机器人用户
     */
    public static final int USER_TYPE_ROBOT = 3;

    /**
     * 用户id
     */
    @PrimaryKey
    private long uid;
    /**
     * 用户号
     */
    private long erbanNo;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 性别 1 男  2 女
     */
    private int gender;
    /**
     * 生日
     */
    private long birth;
    /**
     * 生日 字符串
     */
    private String birthStr;
    /**
     * 签名
     */
    private String signture;
    /**
     * 用户声音留言
     */
    private String userVoice;
    /**
     * 声音留言时长
     */
    private int voiceDura;
    /**
     * 关注数
     */
    private long followNum;
    /**
     * 粉丝数
     */
    private long fansNum;
    /**
     * 收益金额
     */
    private long fortune;
    /**
     * 用户类型
     */
    private int defUser;
    /**
     * 居住地
     */
    private String region;
    /**
     * 详细描述
     */
    private String userDesc;
    /**
     * 详情卡封面
     */
    private String userInfoCardPic;

    /**
     * 私聊照片
     */
    private List<UserPhoto> privatePhoto;

    /**
     * Has a getter but no setter, so it is filled only by deserialization or the copy constructor;
     * the getter returns the live list, and removeWorld changes it in place.
     */
    private ArrayList<JoinWorldInfo> joinWorlds;

    /**
     * 贵族状态
     */
    private NobleInfo nobleUsers;
    /**
     * 用户级别
     */
    private UserLevelVo userLevelVo;
    /**
     * 当前配戴的头饰
     */
    private HeadWearInfo userHeadwear;
    /**
     * 用户排行列表
     */
    private List<UserRankInfo> userRankList;

    /**
     * CP 状态
     */
    private int cpState;

    /**
     * 是否绑定了手机
     */
    private boolean isBindPhone;

    private long inRoomNum;

    /**
     * 剩余天数
     */
    private int remainDay = -1;

    /**
     * 是否有设置密码
     */
    private boolean isBindPasswd;

    /**
     * 是否认证
     */
    private boolean isCertified;
    /**
     * 用户扩展信息（位置与通知设置）
     */
    private Location userExpand;

    public String getMicCircle() {
        return micCircle;
    }

    public void setMicCircle(String micCircle) {
        this.micCircle = micCircle;
    }

    /**
     * 认证背面照片
     */
    private String attestationBackPic;

    /**
     * 访客数
     */
    private long visitNum;
    private String prefillInviteCode;

    /**
     * 标签信息
     */

    private LiveTagInfo userInfoSkillVo;

    private String micCircle;

    private String micNickColor;

    /**
     * 和大厅有关
     */

    private long hallId;

    private int gameStatus;

    public String getFamilyId() {
        return familyId;
    }

    private String familyId;

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public CarInfo getCarInfo() {
        return mCarInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        mCarInfo = carInfo;
    }

    /**
     * 当前配戴的座驾
     */
    @SerializedName("carport")
    private CarInfo mCarInfo;

    /**
     * 是否是新用户
     */
    private boolean newUser;

    /**
     * toMap reads getFixedWord() and getIconPic() from this object; when it is null, both map
     * entries become empty strings.
     */
    private NamePlate nameplate;
    public NamePlate getNameplate() {
        return nameplate;
    }

    public void setNameplate(NamePlate nameplate) {
        this.nameplate = nameplate;
    }

    public long getFortune() {
        return fortune;
    }

    public void setFortune(final long fortune) {
        this.fortune = fortune;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(final long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(final long erbanNo) {
        this.erbanNo = erbanNo;
    }

    /**
     * Turns a null or empty nick into "", so callers never get null here, though the raw field can
     * still be null and toString prints it as null.
     */
    public String getNick() {
        return TextUtils.isEmpty(nick)?"":nick;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(final long birth) {
        this.birth = birth;
    }

    public String getSignture() {
        return signture;
    }

    public void setSignture(final String signture) {
        this.signture = signture;
    }

    /**
     * birth is read as epoch milliseconds through Date(long); an unset birth of 0 still yields a
     * Date at the epoch, so StarUtils always receives a date, never null.
     */
    public String getStarStr() {
        Date date = new Date(birth);
        return StarUtils.getConstellation(date);
    }

    /**
     * True only when defUser is 2 (USER_TYPE_OFFICIAL); common users (1), robots (3) and the unset
     * default 0 all give false.
     */
    public boolean isOfficial() {
        return getDefUser() == USER_TYPE_OFFICIAL;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(final long followNum) {
        this.followNum = followNum;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(final long fansNum) {
        this.fansNum = fansNum;
    }

    public String getUserVoice() {
        return userVoice;
    }

    public void setUserVoice(final String userVoice) {
        this.userVoice = userVoice;
    }

    public int getVoiceDura() {
        return voiceDura;
    }

    public void setVoiceDura(final int voiceDura) {
        this.voiceDura = voiceDura;
    }

    public int getDefUser() {
        return defUser;
    }

    public void setDefUser(final int defUser) {
        this.defUser = defUser;
    }

    public boolean isBanAccount() {
        return banAccount;
    }

    public void setBanAccount(final boolean banAccount) {
        this.banAccount = banAccount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(final String userDesc) {
        this.userDesc = userDesc;
    }

    public long getLimitChargeEndTime() {
        return limitChargeEndTime;
    }

    public void setLimitChargeEndTime(final long limitChargeEndTime) {
        this.limitChargeEndTime = limitChargeEndTime;
    }

    public boolean isShowLimitCharge() {
        return showLimitCharge;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }

    public void setShowLimitCharge(final boolean showLimitCharge) {
        this.showLimitCharge = showLimitCharge;
    }

    public List<UserPhoto> getPrivatePhoto() {
        return privatePhoto;
    }

    public void setPrivatePhoto(final List<UserPhoto> privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public ArrayList<JoinWorldInfo> getJoinWorlds() {
        return joinWorlds;
    }

    /**
     * Reads the same nobleUsers field as getNobleUsers(), so both getters always agree.
     */
    public NobleInfo getNobleInfo() {
        return nobleUsers;
    }

    public void setNobleInfo(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    public NobleInfo getNobleUsers() {
        return nobleUsers;
    }

    /**
     * Removes only the first entry whose worldId matches, so ids [3, 5, 5] with worldId 5 leave
     * [3, 5]. The break right after remove is needed, because going on with a for-each over an
     * ArrayList after removing from it throws ConcurrentModificationException. A null list or no
     * match changes nothing.
     */
    public void removeWorld(int worldId) {
        if (joinWorlds != null) {
            for (JoinWorldInfo worldInfo : joinWorlds) {
                if (worldInfo.getWorldId() == worldId) {
                    joinWorlds.remove(worldInfo);
                    break;
                }
            }
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPlatformRole() {
        return platformRole;
    }

    public void setPlatformRole(int platformRole) {
        this.platformRole = platformRole;
    }

    /**
     * Compares platformRole with the literal 1; any other value, including the default 0, gives
     * false.
     */
    public boolean isSuperAdmin() {
        return platformRole == 1;
    }

    /**
     * A new instance holds -1 from the field initializer until a setter, deserialization or the
     * copy constructor gives it another value.
     */
    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public long getInRoomNum() {
        return inRoomNum;
    }

    public void setInRoomNum(long inRoomNum) {
        this.inRoomNum = inRoomNum;
    }

    public boolean isParentMode() {
        return parentMode;
    }

    public void setParentMode(boolean parentMode) {
        this.parentMode = parentMode;
    }

    public boolean isBindPasswd() {
        return isBindPasswd;
    }

    public void setBindPasswd(boolean bindPasswd) {
        isBindPasswd = bindPasswd;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public long getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(long visitNum) {
        this.visitNum = visitNum;
    }

    public boolean isCertified() {
        return isCertified;
    }

    public void setCertified(boolean certified) {
        isCertified = certified;
    }

    public List<String> getAbsCardPics() {
        return absCardPics;
    }

    public void setAbsCardPics(List<String> absCardPics) {
        this.absCardPics = absCardPics;
    }

    public Location getUserExpand() {
        return userExpand;
    }

    public void setUserExpand(Location userExpand) {
        this.userExpand = userExpand;
    }

    public List<UserRankInfo> getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(List<UserRankInfo> userRankList) {
        this.userRankList = userRankList;
    }

    public boolean isBindBankCard() {
        return isBindBankCard;
    }

    public void setBindBankCard(boolean bindBankCard) {
        isBindBankCard = bindBankCard;
    }

    public int getCpState() {
        return cpState;
    }

    public void setCpState(int cpState) {
        this.cpState = cpState;
    }

    public boolean isHasSetParentPwd() {
        return hasSetParentPwd;
    }

    public void setHasSetParentPwd(boolean hasSetParentPwd) {
        this.hasSetParentPwd = hasSetParentPwd;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public boolean isBindPaymentPwd() {
        return isBindPaymentPwd;
    }

    public void setBindPaymentPwd(boolean bindPaymentPwd) {
        isBindPaymentPwd = bindPaymentPwd;
    }

    public String getAttestationBackPic() {
        return attestationBackPic;
    }

    public void setAttestationBackPic(String attestationBackPic) {
        this.attestationBackPic = attestationBackPic;
    }

    public String getBankCardNumPlain() {
        return bankCardNumPlain;
    }

    public void setBankCardNumPlain(String bankCardNumPlain) {
        this.bankCardNumPlain = bankCardNumPlain;
    }

    /**
     * Fills the given map, or a new HashMap when it is null, and returns that same map. Gender,
     * official flag, defUser, pretty-number flag, nameplate and VIP data come from the userInfo
     * argument, but IS_NEW_USER, IS_FROM_SAY_HELLO_CHANNEL and both bubble URLs come from this
     * instance. Entries written only under a condition are not cleared, so a reused map keeps
     * older values for those keys. A null userInfo throws NullPointerException at the first getter
     * call.
     */
    public Map<String, Object> toMap(@Nullable Map<String, Object> map, UserInfo userInfo) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(UserInfo.GENDER, userInfo.getGender());
        map.put(UserInfo.IS_OFFICIAL, userInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL);
        map.put(UserInfo.IS_NEW_USER, isNewUser());
        map.put(UserInfo.IS_FROM_SAY_HELLO_CHANNEL, isFromSayHelloChannel());
        map.put(UserInfo.DEF_USER, userInfo.getDefUser());
        map.put(UserInfo.HAS_PRETTY, userInfo.isHasPrettyErbanNo());
        // Both nameplate keys are written in every call, as empty strings when there is no
        // nameplate, so readers can rely on them being present.
        if (userInfo.getNameplate() != null) {
            map.put(UserInfo.OAC_NAME, userInfo.getNameplate().getFixedWord());
            map.put(UserInfo.OAC_ICON, userInfo.getNameplate().getIconPic());
        } else {
            map.put(UserInfo.OAC_NAME, "");
            map.put(UserInfo.OAC_ICON, "");
        }

        // VIP entries appear only when VIP info exists and its icon is non-empty; enterHide uses a
        // literal key rather than a constant. Example: icon "a" with empty effects writes VIP_ICON
        // and enterHide but no ENTER_ROOM_EFFECTS.
        UserVipInfo userVipInfo = userInfo.getUserVipInfoVO();
        if (userVipInfo != null && !TextUtils.isEmpty(userVipInfo.getVipIcon())) {
            map.put(UserInfo.VIP_ICON, userVipInfo.getVipIcon());
            map.put("enterHide", userVipInfo.getEnterHide());
            if (!TextUtils.isEmpty(userVipInfo.getEnterRoomEffects())) {
                map.put(UserInfo.ENTER_ROOM_EFFECTS, userVipInfo.getEnterRoomEffects());
            }
        }
        // Each bubble URL is written only when non-empty, so a null or "" URL leaves that key
        // absent, or holding an older value if the map was passed in.
        if (!TextUtils.isEmpty(getAndroidBubbleUrl())) {
            map.put(UserInfo.BUBBLE_URL_ANDROID, getAndroidBubbleUrl());
        }
        if (!TextUtils.isEmpty(getIosBubbleUrl())) {
            map.put(UserInfo.BUBBLE_URL_IOS, getIosBubbleUrl());
        }
        return map;
    }

    /**
     * Prints only the listed fields and uses the raw nick, so an unset nick shows as null, unlike
     * getNick(). Phone, bank and location fields are not included.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", birth=" + birth +
                ", birthStr='" + birthStr + '\'' +
                ", signture='" + signture + '\'' +
                ", userVoice='" + userVoice + '\'' +
                ", voiceDura=" + voiceDura +
                ", followNum=" + followNum +
                ", fansNum=" + fansNum +
                ", fortune=" + fortune +
                ", defUser=" + defUser +
                ", region='" + region + '\'' +
                ", userDesc='" + userDesc + '\'' +
                ", privatePhoto=" + privatePhoto +
                ", hasPrettyErbanNo=" + hasPrettyErbanNo +
                ", remainDay=" + remainDay +
                ", nobleUsers=" + nobleUsers +
                ", userLevelVo=" + userLevelVo +
                ", userHeadwear=" + userHeadwear +
                ", mCarInfo=" + mCarInfo +
                ", newUser=" + newUser +
                '}';
    }

    /**
     * Returns an empty span for a null or empty nick; otherwise the whole nick gets one color, the
     * fixed literal when hasPrettyErbanNo is true and normalColor otherwise. For nick "Ann" the
     * span covers [0, 3). SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start take the
     * color, while text appended at the end does not.
     */
    public SpannableString getNick(int normalColor) {
        if (TextUtils.isEmpty(nick)) {
            return new SpannableString("");
        }
        SpannableString sb = new SpannableString(nick);
        int index = 0;

        if (hasPrettyErbanNo) {
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5335")), index, this.nick!=null?this.nick.length():0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan(new ForegroundColorSpan(normalColor), index, this.nick!=null?this.nick.length():0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    /**
     * toMap reads this VIP object and uses its icon, enterHide and entry-effects values.
     */
    public UserVipInfo getUserVipInfoVO() {
        return userVipInfoVO;
    }

    public String getIosBubbleUrl() {
        return iosBubbleUrl;
    }

    public String getAndroidBubbleUrl() {
        return androidBubbleUrl;
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    public void setUserVipInfoVO(UserVipInfo userVipInfoVO) {
        this.userVipInfoVO = userVipInfoVO;
    }

    public void setAndroidBubbleUrl(String androidBubbleUrl) {
        this.androidBubbleUrl = androidBubbleUrl;
    }

    public void setIosBubbleUrl(String iosBubbleUrl) {
        this.iosBubbleUrl = iosBubbleUrl;
    }

    public LiveTagInfo getUserInfoSkillVo() {
        return userInfoSkillVo;
    }

    public void setUserInfoSkillVo(LiveTagInfo userInfoSkillVo) {
        this.userInfoSkillVo = userInfoSkillVo;
    }

    public HeadWearInfo getUserHeadwear() {
        return userHeadwear;
    }

    public void setUserHeadwear(HeadWearInfo userHeadwear) {
        this.userHeadwear = userHeadwear;
    }

    /**
     * toMap reads this flag from this instance, not from its userInfo argument.
     */
    public boolean isFromSayHelloChannel() {
        return fromSayHelloChannel;
    }

    public void setFromSayHelloChannel(boolean fromSayHelloChannel) {
        this.fromSayHelloChannel = fromSayHelloChannel;
    }

    public String getNewAvatar() {
        return newAvatar;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    /**
     * Kept as a raw string; getNick(int) does not use it and takes its color as an int instead.
     */
    public String getMicNickColor() {
        return micNickColor;
    }

    public void setMicNickColor(String micNickColor) {
        this.micNickColor = micNickColor;
    }

    public String getNameplatePic() {
        return nameplatePic;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public String getNameplateWord() {
        return nameplateWord;
    }

    public void setNameplateWord(String nameplateWord) {
        this.nameplateWord = nameplateWord;
    }

    public String getPrefillInviteCode() {
        return prefillInviteCode;
    }

    public void setPrefillInviteCode(String prefillInviteCode) {
        this.prefillInviteCode = prefillInviteCode;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Value type held in userExpand, with coordinates, region codes and names, timestamps,
     * visibility flags and three notification switches. Its uid is an int while the outer uid is a
     * long. equals and hashCode cover every field, so two instances with identical data compare
     * equal and hash alike.
     */
    public static class Location implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isShowLocation() {
            return showLocation;
        }

        public void setShowLocation(boolean showLocation) {
            this.showLocation = showLocation;
        }

        public boolean isShowAge() {
            return showAge;
        }

        public void setShowAge(boolean showAge) {
            this.showAge = showAge;
        }

        public boolean isMatchChat() {
            return matchChat;
        }

        public void setMatchChat(boolean matchChat) {
            this.matchChat = matchChat;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        private int uid;
        private double longitude;
        private double latitude;
        private int provinceCode;
        private int cityCode;
        private long createTime;
        private long updateTime;
        private boolean showLocation;
        private boolean showAge;
        private boolean matchChat;
        private String provinceName;
        private String cityName;
        private String address;
        private boolean sysMsgNotify;
        /**
         * Defaults to true while the other two notification switches default to false; the default
         * holds only when the no-argument constructor runs.
         */
        private boolean interactiveMsgNotify = true;
        private boolean singleBroadcastMsgNotify;

        public boolean isSysMsgNotify() {
            return sysMsgNotify;
        }

        public void setSysMsgNotify(boolean sysMsgNotify) {
            this.sysMsgNotify = sysMsgNotify;
        }

        public boolean isInteractiveMsgNotify() {
            return interactiveMsgNotify;
        }

        public void setInteractiveMsgNotify(boolean interactiveMsgNotify) {
            this.interactiveMsgNotify = interactiveMsgNotify;
        }

        public boolean isSingleBroadcastMsgNotify() {
            return singleBroadcastMsgNotify;
        }

        public void setSingleBroadcastMsgNotify(boolean singleBroadcastMsgNotify) {
            this.singleBroadcastMsgNotify = singleBroadcastMsgNotify;
        }

        @Override
        public String toString() {
            return "UserInfo.Location(" +
                    "id=" + getId() +
                    ", uid=" + getUid() +
                    ", longitude=" + getLongitude() +
                    ", latitude=" + getLatitude() +
                    ", provinceCode=" + getProvinceCode() +
                    ", cityCode=" + getCityCode() +
                    ", createTime=" + getCreateTime() +
                    ", updateTime=" + getUpdateTime() +
                    ", showLocation=" + isShowLocation() +
                    ", showAge=" + isShowAge() +
                    ", matchChat=" + isMatchChat() +
                    ", provinceName=" + getProvinceName() +
                    ", cityName=" + getCityName() +
                    ", address=" + getAddress() +
                    ", sysMsgNotify=" + isSysMsgNotify() +
                    ", interactiveMsgNotify=" + isInteractiveMsgNotify() +
                    ", singleBroadcastMsgNotify=" + isSingleBroadcastMsgNotify() +
                    ")";
        }

        /**
         * Compares every field. Doubles go through Double.compare, so NaN equals NaN but 0.0 and
         * -0.0 differ; the three strings are compared null-safely. The canEqual call on the other
         * object keeps equality symmetric when a subclass narrows it.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Location)) return false;
            Location other = (Location) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getUid() != other.getUid()) return false;
            if (Double.compare(this.getLongitude(), other.getLongitude()) != 0) return false;
            if (Double.compare(this.getLatitude(), other.getLatitude()) != 0) return false;
            if (this.getProvinceCode() != other.getProvinceCode()) return false;
            if (this.getCityCode() != other.getCityCode()) return false;
            if (this.getCreateTime() != other.getCreateTime()) return false;
            if (this.getUpdateTime() != other.getUpdateTime()) return false;
            if (this.isShowLocation() != other.isShowLocation()) return false;
            if (this.isShowAge() != other.isShowAge()) return false;
            if (this.isMatchChat() != other.isMatchChat()) return false;
            if (this.isSysMsgNotify() != other.isSysMsgNotify()) return false;
            if (this.isInteractiveMsgNotify() != other.isInteractiveMsgNotify()) return false;
            if (this.isSingleBroadcastMsgNotify() != other.isSingleBroadcastMsgNotify())
                return false;
            final Object this$provinceName = this.getProvinceName();
            final Object other$provinceName = other.getProvinceName();
            if (this$provinceName == null ? other$provinceName != null : !this$provinceName.equals(other$provinceName))
                return false;
            final Object this$cityName = this.getCityName();
            final Object other$cityName = other.getCityName();
            if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName))
                return false;
            final Object this$address = this.getAddress();
            final Object other$address = other.getAddress();
            if (this$address == null ? other$address != null : !this$address.equals(other$address))
                return false;
            return true;
        }

        /**
         * A subclass that overrides this to reject plain Location instances makes equals false in
         * both directions between the two types.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Location;
        }

        /**
         * Hashes the same fields that equals compares, so equal objects give equal hashes. It
         * starts at 1 and multiplies by 59 at each step; true adds 79, false 97 and a null string
         * 43. Each long is folded as high word XOR low word, so createTime 0x100000001 contributes
         * 0.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getId();
            result = result * PRIME + this.getUid();
            final long $longitude = Double.doubleToLongBits(this.getLongitude());
            result = result * PRIME + (int) ($longitude >>> 32 ^ $longitude);
            final long $latitude = Double.doubleToLongBits(this.getLatitude());
            result = result * PRIME + (int) ($latitude >>> 32 ^ $latitude);
            result = result * PRIME + this.getProvinceCode();
            result = result * PRIME + this.getCityCode();
            final long $createTime = this.getCreateTime();
            result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
            final long $updateTime = this.getUpdateTime();
            result = result * PRIME + (int) ($updateTime >>> 32 ^ $updateTime);
            result = result * PRIME + (this.isShowLocation() ? 79 : 97);
            result = result * PRIME + (this.isShowAge() ? 79 : 97);
            result = result * PRIME + (this.isMatchChat() ? 79 : 97);
            result = result * PRIME + (this.isSysMsgNotify() ? 79 : 97);
            result = result * PRIME + (this.isInteractiveMsgNotify() ? 79 : 97);
            result = result * PRIME + (this.isSingleBroadcastMsgNotify() ? 79 : 97);
            final Object $provinceName = this.getProvinceName();
            result = result * PRIME + ($provinceName == null ? 43 : $provinceName.hashCode());
            final Object $cityName = this.getCityName();
            result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
            final Object $address = this.getAddress();
            result = result * PRIME + ($address == null ? 43 : $address.hashCode());
            return result;
        }
    }

    /**
     * 是否显示充值限制
     */
    private boolean showLimitCharge;
    /**
     * 是否是青少年模式
     */
    private boolean parentMode;
    /**
     * 充值限制结束时间
     */
    private long limitChargeEndTime;
    /**
     * 是否是首次充值 true:没有充值过 false:已充值过
     */
    private boolean isFirstCharge;
    /**
     * 是否来自打招呼渠道
     */
    private boolean fromSayHelloChannel;
    /**
     * 是否设置过青少年模式密码
     */
    private boolean hasSetParentPwd;
    /**
     * 新头像
     */
    private String newAvatar;
    /**
     * 绑定银行卡户名
     */
    private String bankCardName;
    /**
     * Masked and plain card numbers are stored as separate strings; nothing in this class derives
     * one from the other.
     */
    private String bankCardNum;
    private String bankCardNumPlain;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 是否绑定银行卡
     */
    private boolean isBindBankCard;
    /**
     * 是否设置支付密码
     */
    private boolean isBindPaymentPwd;
    /**
     * 是否有靓号
     */
    private boolean hasPrettyErbanNo;
    /**
     * 平台角色
     */
    private int platformRole;

    private List<String> absCardPics;

    /**
     * toMap writes this under BUBBLE_URL_ANDROID only when it is non-empty; iosBubbleUrl below
     * follows the same rule under BUBBLE_URL_IOS.
     */
    private String androidBubbleUrl;

    private String iosBubbleUrl;

    /**
     * Kept separately from the nameplate object; toMap does not write nameplatePic or
     * nameplateWord.
     */
    private String nameplatePic;

    private String nameplateWord;

    private int registerDay;

    /**
     * Public, so code can change it directly without going through setGroupType.
     */
    public int groupType;

    /**
     * 用户vip信息
     */
    private UserVipInfo userVipInfoVO;

    public String getUserInfoCardPic() {
        return userInfoCardPic;
    }

    public void setUserInfoCardPic(String userInfoCardPic) {
        this.userInfoCardPic = userInfoCardPic;
    }

    public boolean isReview() {
        return isReview;
    }

    public void setReview(boolean review) {
        isReview = review;
    }

    private boolean banAccount;
    private boolean isReview;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    //账号绑定类型
    private int bindType;

    public static class NamePlate implements Serializable {
        private long id;

        protected boolean canEqual(Object other) {
            return other instanceof NamePlate;
        }

        /**
         * Equal when id, iconPic and fixedWord all match, with null strings equal only to null;
         * canEqual on the other side keeps the check symmetric for subclasses.
         */
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof NamePlate)) return false;
            NamePlate other = (NamePlate) o;
            if (!other.canEqual(this)) return false;
            if (this.getId() != other.getId()) return false;
            final String this$iconPic = this.getIconPic();
            final String other$iconPic = other.getIconPic();
            if (this$iconPic == null ? other$iconPic != null : !this$iconPic.equals(other$iconPic))
                return false;
            final String this$fixedWord = this.getFixedWord();
            final String other$fixedWord = other.getFixedWord();
            if (this$fixedWord == null ? other$fixedWord != null : !this$fixedWord.equals(other$fixedWord))
                return false;
            return true;
        }

        /**
         * Uses the same three fields as equals: id folded high XOR low, then each string's hash,
         * or 43 for null, each step multiplied by 59.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final long $id = this.getId();
            result = result * PRIME + (int) ($id >>> 32 ^ $id);
            final String $iconPic = this.getIconPic();
            result = result * PRIME + ($iconPic == null ? 43 : $iconPic.hashCode());
            final String $fixedWord = this.getFixedWord();
            result = result * PRIME + ($fixedWord == null ? 43 : $fixedWord.hashCode());
            return result;
        }

        public String toString() {
            return "UserInfo.NamePlate(" +
                    "id=" + this.getId() +
                    ", iconPic=" + this.getIconPic() +
                    ", fixedWord=" + this.getFixedWord() +
                    ")";
        }

        public long getId() {
            return this.id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIconPic() {
            return this.iconPic;
        }

        public void setIconPic(String iconPic) {
            this.iconPic = iconPic;
        }

        public String getFixedWord() {
            return this.fixedWord;
        }

        public void setFixedWord(String fixedWord) {
            this.fixedWord = fixedWord;
        }

        private String iconPic;
        private String fixedWord;
    }

    public long getHallId() {
        return hallId;
    }

    public void setHallId(long hallId) {
        this.hallId = hallId;
    }

    public String getBirthStr() {
        return birthStr;
    }

    public void setBirthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    /**
     * Copies only the assigned fields. Decorations, level, VIP, nameplate, bank, location and
     * bubble fields stay null, false or 0, while remainDay is copied from the source. privatePhoto
     * and joinWorlds are shared references, so removeWorld on the copy also changes the source's
     * list. A null argument throws NullPointerException.
     */
    public UserInfo(UserInfo user) {
        this.uid = user.uid;
        this.erbanNo = user.erbanNo;
        this.nick = user.nick;
        this.avatar = user.avatar;
        this.gender = user.gender;
        this.birth = user.birth;
        this.birthStr = user.birthStr;
        this.signture = user.signture;
        this.userVoice = user.userVoice;
        this.voiceDura = user.voiceDura;
        this.followNum = user.followNum;
        this.fansNum = user.fansNum;
        this.fortune = user.fortune;
        this.defUser = user.defUser;
        this.region = user.region;
        this.userDesc = user.userDesc;
        this.privatePhoto = user.privatePhoto;
        this.joinWorlds = user.joinWorlds;
        this.nobleUsers = user.nobleUsers;
        this.hasPrettyErbanNo = user.hasPrettyErbanNo;
        this.remainDay = user.remainDay;
        this.newUser = user.newUser;

        this.phone = user.phone;
        this.isBindPhone = user.isBindPhone;
        this.bindType = user.bindType;
        this.isReview = user.isReview;

        this.newAvatar = user.newAvatar;
    }

    /**
     * Needed because declaring the copy constructor removes Java's implicit default constructor.
     * Gson uses a no-argument constructor when one exists, so field initializers such as remainDay
     * = -1 still run during deserialization.
     */
    public UserInfo() {
    }
}
