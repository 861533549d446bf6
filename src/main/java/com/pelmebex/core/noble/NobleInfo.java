/*
 * Holds one user's noble level and its resource ids. Gson fills it, using the declared names or
 * their alternates, for example level from "nobleId", "id" or "level". NobleInfo(Map) and toMap
 * move the same data in and out of a map keyed by NobleResourceType constants. toMap also fills an
 * empty open effect or banner with the level's default from NobleUtil.
 */
package com.pelmebex.core.noble;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// 用户贵族等级数据
public class NobleInfo implements Serializable {

    /**
     * Has no SerializedName, so Gson matches the JSON key "expire".
     */
    private long expire;

    /**
     * Realm's PrimaryKey annotation sits on the level, so the level value identifies a record.
     */
    @PrimaryKey
    @SerializedName(value = "nobleId", alternate = {"id", "level"})
    private int level;

    @SerializedName(value = "nobleName", alternate = {"name"})
    private String name;

    /**
     * key: micDecorate value: 麦位装饰资源id
     */
    @SerializedName(value = "micDecorate", alternate = {"headwear"})
    private String headWear;

    /**
     * key: chatBubble value: 气泡资源id
     */
    @SerializedName(value = "chatBubble", alternate = {"bubble"})
    private String bubble;

    private String badge;          // 贵族标识
    @SerializedName("micHalo") private String halo;          // 光环
    @SerializedName("zonebg") private String zoneBg;              // 背景
    @SerializedName("roomBackground") private String roomBg;              // 房间背景(动效)
    @SerializedName("cardbg") private String cardBg;              // 个人卡片背景(动效)
    private int recomCount;             // 每日推荐次数
    @SerializedName("open_effect") private String openEffect;          // 贵族开通特效(入场特效)
    private String banner;              // 赠送贵族的banner(贵族界面用)
    /**
     * Stored as an int: any positive value counts as on in isNobleEnterHide, and the boolean
     * setter writes 1 or 0.
     */
    private int enterHide;              // 入场隐身特权开启 -> 1 未开启 0
    private int rankHide;               // 贡献榜隐身特权开启 -> 1 未开启 0
    private int goodNum;                // 靓号赠送个数

    public NobleInfo() {}

    // 从map中恢复贵族信息
    public NobleInfo(Map<String, Object> map) {
        Object map_level = map.get(NobleResourceType.KEY_LEVEL);
        if (map_level instanceof Integer)
            level = (int) map_level;
        else if (map_level instanceof String)
            level = Integer.valueOf((String) map_level);

        badge = (String) map.get(NobleResourceType.KEY_BADGE);
        bubble = (String) map.get(NobleResourceType.KEY_BUBBLE);
        headWear = (String) map.get(NobleResourceType.KEY_HEAD_WEAR);
        openEffect = (String) map.get(NobleResourceType.KEY_OPEN_EFFECT);
        banner = (String) map.get(NobleResourceType.KEY_BANNER);
        halo = (String) map.get(NobleResourceType.KEY_HALO);
    }

    public String getBadge() {
        return badge;
    }

    public String getBanner() {
        return banner;
    }

    public String getBubble() {
        return bubble;
    }

    public String getCardBg() {
        return cardBg;
    }

    public int getEnterHide() {
        return enterHide;
    }

    public long getExpire() {
        return expire;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public String getHalo() {
        return halo;
    }

    public String getHeadWear() {
        return headWear;
    }

    /**
     * The count comes from NobleUtil for the current level, not from any field here.
     */
    public int getItemCounts() {
        return NobleUtil.getNobleRightItemCounts(level);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOpenEffect() {
        return openEffect;
    }

    public int getRankHide() {
        return rankHide;
    }

    public int getRecomCount() {
        return recomCount;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public String getZoneBg() {
        return zoneBg;
    }

    /**
     * Any positive value means the privilege is on, so both 1 and 2 count as hidden.
     */
    public boolean isNobleEnterHide() {
        return enterHide > 0 ? true : false;
    }

    public boolean isNobleRankHide() {
        return rankHide > 0 ? true : false;
    }

    public void setBadge(String mbadge) {
        this.badge = mbadge;
    }

    public void setBanner(String mbanner) {
        this.banner = mbanner;
    }

    public void setBubble(String mbubble) {
        this.bubble = mbubble;
    }

    public void setCardBg(String mcardBg) {
        this.cardBg = mcardBg;
    }

    @SerializedName("")
    public void setEnterHide(int menterHide) {
        this.enterHide = menterHide;
    }

    /**
     * Maps true to 1 and false to 0, matching the int form the getters test.
     */
    public void setEnterHide(boolean enterHide) {
        this.enterHide = enterHide ? 1 : 0;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setGoodNum(int mgoodNum) {
        this.goodNum = mgoodNum;
    }

    public void setHalo(String mhalo) {
        this.halo = mhalo;
    }

    public void setHeadWear(String mheadWear) {
        this.headWear = mheadWear;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenEffect(String mopenEffect) {
        this.openEffect = mopenEffect;
    }

    public void setRankHide(int mrankHide) {
        this.rankHide = mrankHide;
    }

    public void setRankHide(boolean rankHide) {
        this.rankHide = rankHide ? 1 : 0;
    }

    public void setRecomCount(int mrecomCount) {
        this.recomCount = mrecomCount;
    }

    public void setRoomBg(String mroomBg) {
        this.roomBg = mroomBg;
    }

    public void setZoneBg(String mzoneBg) {
        this.zoneBg = mzoneBg;
    }

    // 将贵族信息写入map
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (null == map) {
            map = new HashMap<>(8);
        }
        map.put(NobleResourceType.KEY_LEVEL, String.valueOf(level));
        map.put(NobleResourceType.KEY_BADGE, badge);
        map.put(NobleResourceType.KEY_BUBBLE, bubble);
        map.put(NobleResourceType.KEY_HEAD_WEAR, headWear);
        map.put(NobleResourceType.KEY_OPEN_EFFECT, TextUtils.isEmpty(openEffect) ? NobleUtil.getOpenEffectByLevel(level) : openEffect);
        map.put(NobleResourceType.KEY_BANNER, TextUtils.isEmpty(banner) ? NobleUtil.getBannerByLevel(level) : banner);
        map.put(NobleResourceType.KEY_HALO, halo);
        map.put(NobleResourceType.KEY_ENTER_HIDE, enterHide);
        return map;
    }
}
