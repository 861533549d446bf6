/*
 * One row of a multi-type list. getItemType (from MultiItemEntity) returns itemType, which selects
 * the row layout; data carries a Serializable payload and tag holds an extra int. Rows travel
 * through a Parcel: writeToParcel writes itemType, data and then tag, and the Parcel constructor
 * reads them back in that same order, so the two methods must change together. Lombok @Data
 * generates the accessors, equals and hashCode.
 */
package com.pelmebex.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoItem<T extends Serializable> implements MultiItemEntity, Parcelable, Serializable {
    /**
     * Codes stored in itemType, which an adapter reads through getItemType to pick a view layout.
     */
    public static transient final int TYPE_NONE = 0;
    public static transient final int TYPE_DIV = 1;
    public static transient final int TYPE_TITLE = 2;
    public static transient final int TYPE_MAGIC_ITEMS = 3;//魔法道具
    public static transient final int TYPE_RADISH_ITEMS = 4;//萝卜道具
    public static transient final int TYPE_GIFT_ITEM = 5;//礼物条目
    public static transient final int TYPE_GIFT_EMPTY = 6;//未收到任何礼物的空布局
    public static transient final int TYPE_CAR_ITEM = 7;//坐骑条目
    public static transient final int TYPE_CAR_BUTTON = 8;//坐骑按钮区域
    public static transient final int TYPE_CAR_EMPTY = 9;//坐骑空布局
    public static transient final int TYPE_DES_PHOTO = 10;//相册
    public static transient final int TYPE_DES_PERSONAL = 11;//动态
    public static transient final int TYPE_DES_VOICE = 12;//语音签名
    public static transient final int TYPE_DES_FAMILY = 13;//家族信息
    public static transient final int TYPE_DES_HALL = 14;//大厅昵称
    public static transient final int TYPE_DES_GAME = 15;//游戏资料
    public static transient final int TYPE_DES_JOIN_WORLDS = 17;//标签展示
    private int itemType;
    private int tag;
    private T data;

    /**
     * Delegates with null data. Parcel's writeSerializable accepts null, and readSerializable then
     * returns null.
     */
    public UserInfoItem(int itemType) {
        this(itemType, null);
    }

    public UserInfoItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    protected UserInfoItem(Parcel in) {
        itemType = in.readInt();
        // Unchecked cast: the payload's type is not verified here, so a mismatched T only fails
        // where data is later used.
        data = (T) in.readSerializable();
        tag = in.readInt();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeSerializable(data);
        dest.writeInt(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR builds raw-typed items, so the type argument is lost and callers must cast data
     * themselves.
     */
    public static final Parcelable.Creator<UserInfoItem> CREATOR = new Parcelable.Creator<UserInfoItem>() {
        @Override
        public UserInfoItem createFromParcel(Parcel in) {
            return new UserInfoItem(in);
        }

        @Override
        public UserInfoItem[] newArray(int size) {
            return new UserInfoItem[size];
        }
    };
}
