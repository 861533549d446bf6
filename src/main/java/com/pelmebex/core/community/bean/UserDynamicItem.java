/*
 * Wraps an optional payload with a byte view type so a multi-type list adapter can choose a layout
 * per row: a post, an empty placeholder, or a divider above the first item. The payload must be
 * Serializable because the parcel form stores it with writeSerializable.
 */
package com.pelmebex.core.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserDynamicItem<T extends Serializable> implements MultiItemEntity, Parcelable, Serializable {


	//动态
	public transient static final byte TYPE_DYNAMIC = 1;

	//空布局
	public transient static final byte TYPE_EMPTY = 2;

	//第一个item 上面的分界线
	public transient static final byte TYPE_FIRST_DIVIDER = 3;

	private byte itemType;

	private T data;

	/**
	 * Placeholder and divider rows carry no payload, so data is null.
	 */
	public UserDynamicItem(byte itemType) {
		this(itemType, null);
	}

	public UserDynamicItem(byte itemType, T data) {
		this.itemType = itemType;
		this.data = data;
	}


	@Override
	public int getItemType() {
		// The byte is widened to int, so the TYPE_ values 1, 2 and 3 come back unchanged.
		return itemType;
	}

	public T getData() {
		return data;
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
		dest.writeByte(this.itemType);
		// A null payload is written as well, so rows without data survive the round trip.
		dest.writeSerializable(this.data);
	}

	protected UserDynamicItem(Parcel in) {
		this.itemType = in.readByte();
		// Reads the type byte first and then the payload, matching writeToParcel; the cast to T is
		// not checked here.
		this.data = (T)in.readSerializable();
	}

	public static final Creator<UserDynamicItem> CREATOR = new Creator<UserDynamicItem>() {
		@Override
		public UserDynamicItem createFromParcel(Parcel source) {
			return new UserDynamicItem(source);
		}

		@Override
		public UserDynamicItem[] newArray(int size) {
			return new UserDynamicItem[size];
		}
	};
}
