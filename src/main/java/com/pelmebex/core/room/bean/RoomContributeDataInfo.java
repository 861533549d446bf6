/*
 * Parcelable container for a room's contribution rankings: a room summary plus either three period
 * lists (day, week, total) or one generic rankings list, depending on which constructor built it.
 * The Parcel constructor and writeToParcel must stay in step, handling room first and then day,
 * week, total and rankings in that order, and CREATOR rebuilds instances through that constructor.
 * Equality and hashing cover the room and the three period lists only.
 */
package com.pelmebex.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomContributeDataInfo implements Parcelable {


    /**
     * Text keys for the four ranking periods; the class holds lists for day, week and total but
     * none for month.
     */
    public static final String TYPE_ROOM_DAY_RANKING = "day";
    public static final String TYPE_ROOM_WEEK_RANKING = "week";
    public static final String TYPE_ROOM_MONTH_RANKING = "month";
    public static final String TYPE_ROOM_TOTAL_RANKING = "total";

    private RoomContributeRoomInfo room;

    private ArrayList<RoomContributeUserInfo> dayRankings; //贡献日榜
    private ArrayList<RoomContributeUserInfo> weekRankings;   //贡献周榜
    private ArrayList<RoomContributeUserInfo> totalRankings; //贡献总榜

    /**
     * Filled only by the two-argument constructor or setRankings, and left out of equals and
     * hashCode.
     */
    private ArrayList<RoomContributeUserInfo> rankings;

    /**
     * Leaves rankings null; read results through the period getters.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> dayRankings, ArrayList<RoomContributeUserInfo> weekRankings, ArrayList<RoomContributeUserInfo> totalRankings) {
        this.room = room;
        this.dayRankings = dayRankings;
        this.weekRankings = weekRankings;
        this.totalRankings = totalRankings;
    }

    /**
     * Leaves the three period lists null, so getDayRankings, getWeekRankings and getTotalRankings
     * return null for an instance built this way.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> rankings) {
        this.room = room;
        this.rankings = rankings;
    }

    protected RoomContributeDataInfo(Parcel in) {
        // readParcelable needs the class loader to find RoomContributeRoomInfo's CREATOR from the
        // class name writeParcelable stored; a room written as null comes back null.
        room = in.readParcelable(RoomContributeRoomInfo.class.getClassLoader());
        // Lists are read in exactly the order writeToParcel wrote them; swapping any two lines
        // here or there mixes up the periods.
        dayRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        weekRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        totalRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        rankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
    }

    public RoomContributeDataInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomContributeDataInfo)) return false;

        RoomContributeDataInfo that = (RoomContributeDataInfo) o;

        // Each field is compared null-safely: two nulls match, a null and a non-null do not,
        // otherwise ArrayList.equals compares element by element in order.
        if (getRoom() != null ? !getRoom().equals(that.getRoom()) : that.getRoom() != null)
            return false;
        if (getDayRankings() != null ? !getDayRankings().equals(that.getDayRankings()) : that.getDayRankings() != null)
            return false;
        if (getWeekRankings() != null ? !getWeekRankings().equals(that.getWeekRankings()) : that.getWeekRankings() != null)
            return false;
        return getTotalRankings() != null ? getTotalRankings().equals(that.getTotalRankings()) : that.getTotalRankings() == null;

    }


    @Override
    public int hashCode() {
        // Uses the same four fields as equals so equal objects hash alike, with null fields adding
        // 0. For example, with only dayRankings set and its hash h, the result becomes h, then
        // 31*h, then 961*h, wrapping on int overflow.
        int result = getRoom() != null ? getRoom().hashCode() : 0;
        result = 31 * result + (getDayRankings() != null ? getDayRankings().hashCode() : 0);
        result = 31 * result + (getWeekRankings() != null ? getWeekRankings().hashCode() : 0);
        result = 31 * result + (getTotalRankings() != null ? getTotalRankings().hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // Unlike equals, this includes rankings, so two equal objects can print differently.
        return "RoomContributeDataInfo{" +
                "room=" + room +
                ", dayRankings=" + dayRankings +
                ", weekRankings=" + weekRankings +
                ", totalRankings=" + totalRankings +
                ", rankings=" + rankings +
                '}';
    }

    public ArrayList<RoomContributeUserInfo> getDayRankings() {
        return dayRankings;
    }

    public ArrayList<RoomContributeUserInfo> getRankings() {
        return rankings;
    }

    public RoomContributeRoomInfo getRoom() {
        return room;
    }

    public ArrayList<RoomContributeUserInfo> getTotalRankings() {
        return totalRankings;
    }

    public ArrayList<RoomContributeUserInfo> getWeekRankings() {
        return weekRankings;
    }

    public void setDayRankings(ArrayList<RoomContributeUserInfo> dayRankings) {
        this.dayRankings = dayRankings;
    }

    public void setRankings(ArrayList<RoomContributeUserInfo> rankings) {
        this.rankings = rankings;
    }

    public void setRoom(RoomContributeRoomInfo room) {
        this.room = room;
    }

    public void setTotalRankings(ArrayList<RoomContributeUserInfo> totalRankings) {
        this.totalRankings = totalRankings;
    }

    public void setWeekRankings(ArrayList<RoomContributeUserInfo> weekRankings) {
        this.weekRankings = weekRankings;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation. For example, if the object will include a file descriptor in the output of {@link #writeToParcel(Parcel, int)}, the return value of this method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the bitmask is 0.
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
        // The flags are passed on to the room's own writeToParcel, and writeParcelable also
        // records the class name the reading side resolves.
        dest.writeParcelable(this.room, flags);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so null and empty lists stay distinct after the round trip.
        dest.writeTypedList(this.dayRankings);
        dest.writeTypedList(this.weekRankings);
        dest.writeTypedList(this.totalRankings);
        dest.writeTypedList(this.rankings);
    }

    public static final Creator<RoomContributeDataInfo> CREATOR = new Creator<RoomContributeDataInfo>() {
        @Override
        public RoomContributeDataInfo createFromParcel(Parcel source) {
            return new RoomContributeDataInfo(source);
        }

        @Override
        public RoomContributeDataInfo[] newArray(int size) {
            return new RoomContributeDataInfo[size];
        }
    };
}
