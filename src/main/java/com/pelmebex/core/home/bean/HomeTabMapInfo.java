/*
 * Holds one entry of a multi-type home list: room display fields with plain getters and setters,
 * plus an item type that a MultiItemEntity adapter reads to choose the row layout.
 */
package com.pelmebex.core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeTabMapInfo implements MultiItemEntity, Serializable {
    /**
     * These are the two item type values; getItemType reports one of them only if the stored value
     * was one of them.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Starts as TYPE_EMPTY, so an object filled only through the room setters still reports the
     * empty type until setItemType is called.
     */
    private int itemType = TYPE_EMPTY;
    private String avatar;
    private String iconContent;
    private int onlineNum;
    private int roomUid;
    private int seq;
    private String tagPict;
    private String title;
    private boolean isTop;
    private boolean crossPking;

    public String getAvatar() {
        return avatar;
    }

    public String getIconContent() {
        return iconContent;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getRoomUid() {
        return roomUid;
    }

    public int getSeq() {
        return seq;
    }

    public String getTagPict() {
        return tagPict;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The doubled prefix follows from the field being named isTop; setIsTop is the matching
     * setter.
     */
    public boolean isIsTop() {
        return isTop;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIconContent(String iconContent) {
        this.iconContent = iconContent;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isCrossPking() {
        return crossPking;
    }

    public void setCrossPking(boolean crossPking) {
        this.crossPking = crossPking;
    }

    /**
     * Returns whatever setItemType last stored, without checking it against TYPE_EMPTY or
     * TYPE_NORMAL.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
