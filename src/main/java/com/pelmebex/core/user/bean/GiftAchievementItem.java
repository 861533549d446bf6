/*
 * Wraps one row of the gift-achievement list for a multi-type adapter: getItemType selects the
 * layout for a title, an item or a closing divider, and data carries that row's payload. The three
 * image URLs can only be set through the five-argument constructor and have no setters, so rows
 * built any other way return null from those getters.
 */
package com.pelmebex.core.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 礼物成就数据项
 *
 */
public class GiftAchievementItem<T extends Serializable> implements MultiItemEntity, Serializable {
    /**
     * 标题
     */
    public static final transient byte TYPE_TITILE = 1;

    /**
     * 实体项
     */
    public static final transient byte TYPE_ITEM = 2;

    /**
     * 结尾分割线
     */
    public static final transient byte TYPE_BLOCK_DIVIDER = 3;

    /**
     * 类型（展示用的类型）
     */
    private byte itemType;

    /**
     * 其他展示参数
     */
    private String mBgUrl; // 背景
    private String mMaskUrl; // 蒙层
    private String mGrayBgUrl; // 成就背景灰色

    public String getmBgUrl() {
        return mBgUrl;
    }

    public String getmMaskUrl() {
        return mMaskUrl;
    }

    public String getmGrayBgUrl() {
        return mGrayBgUrl;
    }

    /**
     * 数据
     */
    private T data;


    /**
     * Leaves data and all three URLs null, for rows that carry no payload.
     */
    public GiftAchievementItem(byte itemType) {
        this(itemType, null);
    }


    public GiftAchievementItem(byte itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }


    /**
     * The only constructor that sets the background, mask and gray-background URLs.
     */
    public GiftAchievementItem(byte itemType, T data, String mBgUrl, String mMaskUrl, String mGrayBgUrl) {
        this.itemType = itemType;
        this.data = data;
        this.mBgUrl = mBgUrl;
        this.mMaskUrl = mMaskUrl;
        this.mGrayBgUrl = mGrayBgUrl;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The byte is widened to int for the adapter; no constructor checks it, so a value other than
     * the three constants reaches the adapter unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
