/*
 * Describes one car decoration whose fields Gson fills from JSON, where the annotated fields take
 * the JSON names "id", "expireDate" and "effect". It extends BaseDecoration so that shared
 * decoration code can read its id, duration, renewal flag and price. Identity rests on carId
 * alone: equals, hashCode and getDecorationId all use it. Ownership status and remaining days
 * together decide both isRenew and which of the inherited prices getRealPrice and
 * getRealRadishPrice return.
 */
package com.pelmebex.core.decoration.car.bean;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.decoration.bean.BaseDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p> 座驾东西 </p>
 */
public class CarInfo extends BaseDecoration implements Serializable {

    /**
     * Holding states for status, which starts at STATUS_INVALID; of these, only
     * STATUS_USER_CAN_USE is tested inside this class, by isRenew and the two price methods.
     */
    public static final int STATUS_INVALID = 0;     //无效状态
    public static final int STATUS_OFF_SHELF = 1;   //下架
    public static final int STATUS_OUT_OF_DATE = 2;   //过期
    public static final int STATUS_USER_CAN_USE = 3;   //用户拥有，可使用
    /**
     * Map key under which toMap stores the car name.
     */
    public static final String CAR_NAME = "carName";

    //标签类型,0普通1新品2折扣3限时4专享
    public static final int TAG_TYPE_NORMAL = 0;
    public static final int TAG_TYPE_NEW = 1;
    public static final int TAG_TYPE_DISCOUNT = 2;
    public static final int TAG_TYPE_LIMIT = 3;
    public static final int TAG_TYPE_EXCLUSIVE = 4;
    //店铺列表的预览步骤
    public int limitType;
    //之前预览的图片
    private String viewUrl;
    //座驾持有时的状态
    public int status = STATUS_INVALID;
    //到期时间
    public int expireDays;
    /**
     * carId is read from JSON "id" and is the only field used by equals, hashCode and
     * getDecorationId.
     */
    @SerializedName("id")
    private int carId;
    //	座驾图片url
    private String pic;
    //续费剩时间，单位：天，为0表示过期
    @SerializedName("expireDate")
    private int remainingDay = -1;

    /**
     * Starts at -1, as remainingDay does; a remainingDay of -1 fails the "> 0" test, so an object
     * that never received it counts as not renewable.
     */
    private int days = -1;
    @SerializedName("effect")
    private String effect;
    /**
     * 静态图或者网络图的效果类型,使用本地的不用
     */
    private int otherViewType;
    private int labelType;
    private String limitDesc;
    private String redirectLink;


    private boolean isGive; //是否是赠送礼物，默认冲购买
    /**
     * isUsing treats exactly 1 as equipped; any other value, including the default 0, counts as
     * not in use.
     */
    private int using; //是否在装备中 1 0 未使用
    private int nobleId; //用于贵族里面得 贵族id

    /**
     * Sets only effect, view URL and view type; carId stays 0, so all instances built this way
     * without setCarId are equal to one another.
     */
    public CarInfo(String effect, String url, int otherViewType) {
        this.effect = effect;
        this.otherViewType = otherViewType;
        this.viewUrl = url;
    }

    /**
     * The getClass check means an instance of a subclass never equals a plain CarInfo, even with
     * the same carId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarInfo carInfo = (CarInfo) o;

        return carId == carInfo.carId;
    }

    @Override
    public int hashCode() {
        // Returns carId so that equal objects share a hash, matching equals.
        return carId;
    }

    @Override
    public long getDecorationId() {
        // Widens the int carId to the long id that BaseDecoration expects.
        return carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    @Override
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    public boolean isRenew() {
        // True only when both hold; for example remainingDay 5 with status 3 gives true, while
        // remainingDay 0 or the default -1 gives false whatever the status.
        return getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE;
    }

    @Override
    public int getRealPrice() {
        // Uses the same test as isRenew: remainingDay 7 with status 3 returns getRenewPrice(), and
        // a fresh object with remainingDay -1 returns getPrice().
        return (getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE) ? getRenewPrice() : getPrice();
    }

    @Override
    public int getRealRadishPrice() {
        // Same branch as getRealPrice, but picks the inherited radish-currency prices.
        return (getRemainingDay() > 0 && getStatus() == STATUS_USER_CAN_USE) ? getRadishRenewPrice() : getRadishPrice();
    }

    public boolean isGive() {
        return isGive;
    }

    public void setGive(boolean give) {
        isGive = give;
    }

    /**
     * Adds to the caller's map when one is given, or to a new HashMap when map is null; the name
     * comes from the info argument, not from this instance.
     */
    public Map<String, Object> toMap(Map<String, Object> map, CarInfo info) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(CAR_NAME, info.getName());
        return map;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getOtherViewType() {
        return otherViewType;
    }

    public void setOtherViewType(int otherViewType) {
        this.otherViewType = otherViewType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public int getUsing() {
        return using;
    }

    public boolean isUsing() {
        return using == 1;
    }

    public void setUsing(int using) {
        this.using = using;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }
}
