/*
 * Carries two on/off flags, an icon string and an open-time string, and moves them between Android
 * components as a Parcelable while also being Java-Serializable. The Parcel constructor and
 * writeToParcel form a pair that must handle the four fields in the same order: two flag bytes,
 * then the icon, then the open time. CREATOR turns a Parcel back into an instance through that
 * constructor.
 */
package com.pelmebex.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 宝箱开关
 */
public class BoxSwitchVo implements Parcelable, Serializable {

    //宝箱开关
    private boolean openBoxSwitch;
    private boolean diamondBoxSwitch;
    private String openBoxIcon;
    private String diamondBoxOpenTime;


    protected BoxSwitchVo(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        openBoxSwitch = in.readByte() != 0;
        diamondBoxSwitch = in.readByte() != 0;
        openBoxIcon = in.readString();
        diamondBoxOpenTime = in.readString();
    }

    public static final Creator<BoxSwitchVo> CREATOR = new Creator<BoxSwitchVo>() {
        @Override
        public BoxSwitchVo createFromParcel(Parcel in) {
            return new BoxSwitchVo(in);
        }

        @Override
        public BoxSwitchVo[] newArray(int size) {
            return new BoxSwitchVo[size];
        }
    };

    public String getDiamondBoxOpenTime() {
        return diamondBoxOpenTime;
    }

    public String getOpenBoxIcon() {
        return openBoxIcon;
    }

    public boolean isDiamondBoxSwitch() {
        return diamondBoxSwitch;
    }

    public boolean isOpenBoxSwitch() {
        return openBoxSwitch;
    }

    public void setDiamondBoxOpenTime(String diamondBoxOpenTime) {
        this.diamondBoxOpenTime = diamondBoxOpenTime;
    }

    public void setDiamondBoxSwitch(boolean diamondBoxSwitch) {
        this.diamondBoxSwitch = diamondBoxSwitch;
    }

    public void setOpenBoxIcon(String openBoxIcon) {
        this.openBoxIcon = openBoxIcon;
    }

    public void setOpenBoxSwitch(boolean openBoxSwitch) {
        this.openBoxSwitch = openBoxSwitch;
    }

    @Override
    public String toString() {
        // The label reads BoxInfo rather than the class name, so log searches must use that text.
        return "BoxInfo{" +
                "openBoxSwitch=" + openBoxSwitch +
                ", diamondBoxSwitch=" + diamondBoxSwitch +
                ", openBoxIcon='" + openBoxIcon + '\'' +
                ", diamondBoxOpenTime='" + diamondBoxOpenTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as a single byte, 1 or 0; a new field must be written and read at the
        // same position here and in the constructor, or every later field is misread.
        dest.writeByte((byte) (openBoxSwitch ? 1 : 0));
        dest.writeByte((byte) (diamondBoxSwitch ? 1 : 0));
        dest.writeString(openBoxIcon);
        dest.writeString(diamondBoxOpenTime);
    }
}
