/*
 * One cell of a picture grid, either an add button or a shown picture, that can be passed through
 * Android Parcels. writeToParcel and the Parcel constructor handle the fields in the same order,
 * and equals compares only the id.
 */
package com.pelmebex.core.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;

public class PublishItem implements Parcelable {

	/**
	 * 代表这是2个按钮 中的一个
	 */
	@Getter
	private int buttonType;

	public static final int BUTTON_TYPE_ADD_ITEM = 1;

	public static final int BUTTON_TYPE_SHOW_PIC = 2;

	/**
	 * Only BUTTON_TYPE_ADD_ITEM counts; 2 and any unknown value return false.
	 */
	public boolean isAddItem() {
		return buttonType == BUTTON_TYPE_ADD_ITEM;
	}

	@Getter
	private long id;
	@Getter
	private String path;

	@Getter
	private int fileTag;  // 1.gif  0其他

	public PublishItem(long id, int buttonType, String path, int fileTag) {
		this.id = id;
		this.buttonType = buttonType;
		this.path = path;
		this.fileTag = fileTag;
	}

	/**
	 * Items with the same id are equal even when path, type or tag differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PublishItem) {
			PublishItem o = (PublishItem) obj;
			return this.id == o.getId();
		}

		return false;
	}

	/**
	 * 是否是动图
	 */
	public boolean isGif() {
		// Tag 1 marks a GIF; 0 and every other value mean another file.
		return fileTag == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values are read back by position, so this order of id, buttonType, path, fileTag
		// must match the Parcel constructor below.
		dest.writeLong(this.id);
		dest.writeInt(this.buttonType);
		dest.writeString(this.path);
		dest.writeInt(this.fileTag);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them.
	 */
	protected PublishItem(Parcel in) {
		this.id = in.readLong();
		this.buttonType = in.readInt();
		this.path = in.readString();
		this.fileTag = in.readInt();
	}

	public static final Creator<PublishItem> CREATOR = new Creator<PublishItem>() {
		@Override
		public PublishItem createFromParcel(Parcel source) {
			return new PublishItem(source);
		}

		@Override
		public PublishItem[] newArray(int size) {
			return new PublishItem[size];
		}
	};

	public void setId(long id) {
		this.id = id;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setFileTag(int fileTag) {
		this.fileTag = fileTag;
	}
}
