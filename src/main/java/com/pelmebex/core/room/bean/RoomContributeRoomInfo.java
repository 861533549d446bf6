package com.pelmebex.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Room identity shown in the contribution ranking. uid and erbanNo are ints, so ids above
 * Integer.MAX_VALUE do not fit.
 */
public class RoomContributeRoomInfo implements Parcelable {



    private String nick; //房间名称
    private int uid;  //房主uid
    private int erbanNo; //房间id
    private String avatar; //房主头像


    public RoomContributeRoomInfo(String nick, int uid, int erbanNo, String avatar) {
        this.nick = nick;
        this.uid = uid;
        this.erbanNo = erbanNo;
        this.avatar = avatar;
    }


    /**
     * Reads nick, uid, erbanNo, avatar in exactly the writeToParcel order. A mismatch would swap
     * the two ints or misread the strings without any error.
     */
    protected RoomContributeRoomInfo(Parcel in) {
        nick = in.readString();
        uid = in.readInt();
        erbanNo = in.readInt();
        avatar = in.readString();
    }


    public RoomContributeRoomInfo() {
    }

    /**
     * Compares all four fields; the null-safe checks treat two null strings as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeRoomInfo)) return false;

        RoomContributeRoomInfo that = (RoomContributeRoomInfo) o;

        if (getUid() != that.getUid()) return false;
        if (getErbanNo() != that.getErbanNo()) return false;
        if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null)
            return false;
        return getAvatar() != null ? getAvatar().equals(that.getAvatar()) : that.getAvatar() == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals. For example, with nick and avatar null, uid 1 and
        // erbanNo 2, the result is (0·31+1)·31+2 = 33, then 33·31+0 = 1023.
        int result = getNick() != null ? getNick().hashCode() : 0;
        result = 31 * result + getUid();
        result = 31 * result + getErbanNo();
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        return result;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RoomContributeRoomInfo{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation. For example, if the object will include a file descriptor in the output of {@link #writeToParcel(Parcel, int)}, the return value of this method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor depends on.
        dest.writeString(this.nick);
        dest.writeInt(this.uid);
        dest.writeInt(this.erbanNo);
        dest.writeString(this.avatar);
    }

    public static final Creator<RoomContributeRoomInfo> CREATOR = new Creator<RoomContributeRoomInfo>() {
        @Override
        public RoomContributeRoomInfo createFromParcel(Parcel source) {
            return new RoomContributeRoomInfo(source);
        }

        @Override
        public RoomContributeRoomInfo[] newArray(int size) {
            return new RoomContributeRoomInfo[size];
        }
    };
}
