/*
 * Carries one background decoration from the store as a serializable data holder: thumbnail and
 * large image addresses, gold prices for buying and renewing, cost and original prices, limit and
 * label info, remaining days and whether the background is in use. Every field is public and also
 * has a getter and a setter, so callers may read either way and both see the same value. The only
 * behaviour lies in how the accessors map onto the fields: expireDays sits behind two accessor
 * names, and isFree has only a setter.
 */
package com.pelmebex.core.decoration.backgroud.bean;

import java.io.Serializable;

/**
 * @describe 背景商城装饰物的 JavaBean
 */

public class BgInfo implements Serializable{

    public int id;
    public String icon;        //使用列表的背景缩略图
    public String pic;         //设置页面的大图
    public int price;          //购买这个背景的价格
    public int  renewPrice;    //续费价格
    public int costPrice;
    public int originalPrice;
    public String limitDesc;
    public int limitType;
    public String name;
    public String redirectLink;//链接跳转地址
    public boolean isFree;      //是否免费
    public int enable;
    public int status;
    public int comeFrom;   //渠道
    public int days;
    public String effect;
    /**
     * Read and written by both getRemainingDay/setRemainingDay and getExpireDays/setExpireDays, so
     * a value set through one pair is what the other pair returns.
     */
    public int expireDays;     //剩余天数
    public int labelType;      //标记类型
    public boolean used;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    /**
     * Returns expireDays, the same field as getExpireDays; "remaining day" is simply another name
     * for it here.
     */
    public int getRemainingDay() {
        return expireDays;
    }

    public void setRemainingDay(int remainingDay) {
        this.expireDays = remainingDay;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw int rather than a boolean despite the is prefix, so callers compare the
     * number themselves.
     */
    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Plain boolean flag for whether this background is the one in use.
     */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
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

    /**
     * isFree has a setter but no getter; reading it goes through the public field.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }
}
