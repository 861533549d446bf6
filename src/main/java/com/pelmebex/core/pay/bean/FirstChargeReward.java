/*
 * Holds one first-charge reward entry as three display strings, and implements Parcelable so it
 * can pass between Android components; Lombok @Data supplies the accessors.
 */
package com.pelmebex.core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 首充奖励
 */
@Data
public class FirstChargeReward implements Parcelable {

    private String showPir;
    private String showText;
    private String showTime;

    /**
     * Reads showPir, showText, showTime in the same order writeToParcel writes them, so changing
     * one order without the other puts each string into the wrong field.
     */
    protected FirstChargeReward(Parcel in) {
        showPir = in.readString();
        showText = in.readString();
        showTime = in.readString();
    }

    public FirstChargeReward() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showPir);
        dest.writeString(showText);
        dest.writeString(showTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this creator to rebuild a reward, or allocate an empty array of them, when
     * unparcelling.
     */
    public static final Creator<FirstChargeReward> CREATOR = new Creator<FirstChargeReward>() {
        @Override
        public FirstChargeReward createFromParcel(Parcel in) {
            return new FirstChargeReward(in);
        }

        @Override
        public FirstChargeReward[] newArray(int size) {
            return new FirstChargeReward[size];
        }
    };
}
