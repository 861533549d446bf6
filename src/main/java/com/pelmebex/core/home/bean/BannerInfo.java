/*
 * Holds one banner and can travel between Android components as a Parcelable; the Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.pelmebex.core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A banner: its picture and where a tap leads. skipType 1 is an action code in skipUri, 2 a room
 * id, 3 a web page, 5 the router fields. firstCharge, box and radish mark the entries that the
 * app itself puts in front of the server's banners.
 */
@Data
public class BannerInfo implements Parcelable {
    private long bannerId;
    private String bannerName;
    private String bannerPic;
    private int skipType;
    private String skipUri;
    private int showType;
    private String routerType;
    private String routerValue;
    private boolean firstCharge;
    private boolean box;
    private boolean radish;

    /**
     * Kept beside the Parcel constructor so a banner can still be built empty and filled through
     * the setters.
     */
    public BannerInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * must go in the same place in the other, or every later value shifts.
     */
    protected BannerInfo(Parcel in) {
        bannerId = in.readLong();
        bannerName = in.readString();
        bannerPic = in.readString();
        skipType = in.readInt();
        skipUri = in.readString();
        showType = in.readInt();
        routerType = in.readString();
        routerValue = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        firstCharge = in.readByte() != 0;
        box = in.readByte() != 0;
        radish = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bannerId);
        dest.writeString(bannerName);
        dest.writeString(bannerPic);
        dest.writeInt(skipType);
        dest.writeString(skipUri);
        dest.writeInt(showType);
        dest.writeString(routerType);
        dest.writeString(routerValue);
        dest.writeByte((byte) (firstCharge ? 1 : 0));
        dest.writeByte((byte) (box ? 1 : 0));
        dest.writeByte((byte) (radish ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because the banner holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild banners from a Parcel, for example
     * from Intent extras.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
