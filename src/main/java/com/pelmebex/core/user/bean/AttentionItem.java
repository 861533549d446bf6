/*
 * Tags a Serializable payload with a byte row type for a multi-type list adapter. It can also
 * cross process or component boundaries as a Parcelable.
 */
package com.pelmebex.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * <p> 关注
 * </p>
 */
public class AttentionItem<T extends Serializable> implements MultiItemEntity, Parcelable, Serializable {
    /**
     * These constants are the values returned by getItemType(), which widens the byte to an int.
     */
    public final transient static byte TYPE_PLAY_TOGETHER = 1;  //一起玩
    public final transient static byte TYPE_ATTENTION = 2; // 关注
    public final transient static byte TYPE_ATTENTION_MORE = 3; // 关注更多


    private byte itemType;
    private T data;


    /**
     * Creates a row without data, such as a "more" entry, so getData() returns null.
     */
    public AttentionItem(byte itemType) {
        this(itemType, null);
    }

    public AttentionItem(byte itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The item type is written before the data, and the Parcel constructor reads them back in
        // that same order. Changing one side without the other corrupts the read.
        dest.writeByte(this.itemType);
        dest.writeSerializable((Serializable) this.data);
    }

    protected AttentionItem(Parcel in) {
        this.itemType = in.readByte();
        // This is an unchecked cast, because the raw-typed CREATOR cannot restore T.
        this.data = (T) in.readSerializable();
    }

    public static final Parcelable.Creator<AttentionItem> CREATOR = new Parcelable.Creator<AttentionItem>() {
        @Override
        public AttentionItem createFromParcel(Parcel source) {
            return new AttentionItem(source);
        }

        @Override
        public AttentionItem[] newArray(int size) {
            return new AttentionItem[size];
        }
    };
}
