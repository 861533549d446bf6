/*
 * List row for the audio/video party adapter. itemType picks the row kind, TYPE_DATA or
 * TYPE_EMPTY, through MultiItemEntity, and data holds an optional Serializable payload.
 * writeToParcel writes itemType and then data, and the Parcel constructor reads them back in that
 * same order.
 */
package com.pelmebex.core.miniworld.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * 音视频派对列表数据类
 *
 * @param <T>
 */
@Data
public class AudioPartyItem<T extends Serializable> implements MultiItemEntity, Parcelable, Serializable {

    public static final transient int TYPE_DATA = 1;
    public static final transient int TYPE_EMPTY = 2;

    private int itemType;
    private T data;


    /**
     * For rows without a payload, such as an empty placeholder; data stays null.
     */
    public AudioPartyItem(int itemType) {
        this(itemType, null);

    }

    public AudioPartyItem(int itemType, T data) {
        this(itemType, data, false);
    }

    // the boolean argument is accepted but not stored
    public AudioPartyItem(int itemType, T data, boolean ignored) {
        this.itemType = itemType;
        this.data = data;
    }

    protected AudioPartyItem(Parcel in) {
        itemType = in.readInt();
        // Unchecked cast: the class is not checked here, so a payload of the wrong type fails only
        // when a caller reads it as T.
        data = (T) in.readSerializable();
    }

    public static final Creator<AudioPartyItem> CREATOR = new Creator<AudioPartyItem>() {
        @Override
        public AudioPartyItem createFromParcel(Parcel in) {
            return new AudioPartyItem(in);
        }

        @Override
        public AudioPartyItem[] newArray(int size) {
            return new AudioPartyItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only an int and a Serializable are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeSerializable(data);
    }
}
