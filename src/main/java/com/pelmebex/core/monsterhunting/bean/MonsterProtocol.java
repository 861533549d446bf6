/*
 * Binds a monster event payload to BaseProtocol, whose type parameter is the nested DataBean
 * carrying 23 fields. These cover ids, names, health, room uid, timing values, status,
 * notification texts, and image and animation references. DataBean can travel by Java
 * serialization or as an Android Parcelable: writeToParcel writes every field in one fixed order,
 * and CREATOR calls the Parcel constructor, which reads them back in that same order. Parcel
 * stores values by position, not by name, so the two sequences must stay in step. Adding, removing
 * or reordering a field in one of them but not the other shifts every later read.
 */
package com.pelmebex.core.monsterhunting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelmebex.core.bean.BaseProtocol;

import java.io.Serializable;

/**
 * Adds no members of its own; it only fixes BaseProtocol's type parameter to DataBean.
 */
public class MonsterProtocol extends BaseProtocol<MonsterProtocol.DataBean> {


    /**
     * Declared static, so CREATOR can build instances without an enclosing MonsterProtocol. Java
     * serialization and the Parcel format are independent, so changing the parcel layout does not
     * change the serialized form, and the reverse also holds.
     */
    public static class DataBean implements Serializable,Parcelable {

        /**
         * Fields are protected, not private, so subclasses and classes in this package can read
         * and write them directly and bypass the setters.
         */
        protected int appearDuration;
        protected int appearRoomUid;
        protected String appearSvg;
        protected long appearTime;
        protected String attackSvg;
        /**
         * Both countdown values are held as received. Nothing in this class recomputes them from
         * appearTime, disappearTime or serverTime.
         */
        protected long beforeAppearSeconds;
        protected long beforeDisappearSeconds;
        protected String defeatSvg;
        protected long disappearTime;
        protected String escapeSvg;
        protected String hallNotifyBg;
        protected String hallNotifyClockImg;
        protected int monsterId;
        protected String monsterImg;
        protected String monsterName;
        protected int monsterStatus;
        protected String normalSvg;
        protected String notifyMessage;
        /**
         * Independent of totalBlood: no code here checks that remaining health stays between zero
         * and the total.
         */
        protected int remainBlood;
        protected String roomNotifyBg;
        protected String roomNotifyClockImg;
        /**
         * Stored and parceled along with the other times, but no logic in this class reads it.
         */
        protected long serverTime;
        protected int totalBlood;

        /**
         * The Parcelable contract requires a public static field named CREATOR. createFromParcel
         * hands the parcel to the protected constructor. newArray returns an array of the given
         * size whose slots are all null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Leaves every int and long at 0 and every String at null until setters or a deserializer
         * fill them in.
         */
        public DataBean() {}

        public int getAppearDuration() {
            return appearDuration;
        }

        public int getAppearRoomUid() {
            return appearRoomUid;
        }

        public String getAppearSvg() {
            return appearSvg;
        }

        public long getAppearTime() {
            return appearTime;
        }

        public String getAttackSvg() {
            return attackSvg;
        }

        public long getBeforeAppearSeconds() {
            return beforeAppearSeconds;
        }

        public long getBeforeDisappearSeconds() {
            return beforeDisappearSeconds;
        }

        public String getDefeatSvg() {
            return defeatSvg;
        }

        public long getDisappearTime() {
            return disappearTime;
        }

        public String getEscapeSvg() {
            return escapeSvg;
        }

        public String getHallNotifyBg() {
            return hallNotifyBg;
        }

        public String getHallNotifyClockImg() {
            return hallNotifyClockImg;
        }

        public int getMonsterId() {
            return monsterId;
        }

        public String getMonsterImg() {
            return monsterImg;
        }

        public String getMonsterName() {
            return monsterName;
        }

        public int getMonsterStatus() {
            return monsterStatus;
        }

        public String getNormalSvg() {
            return normalSvg;
        }

        public String getNotifyMessage() {
            return notifyMessage;
        }

        public int getRemainBlood() {
            return remainBlood;
        }

        public String getRoomNotifyBg() {
            return roomNotifyBg;
        }

        public String getRoomNotifyClockImg() {
            return roomNotifyClockImg;
        }

        public long getServerTime() {
            return serverTime;
        }

        public int getTotalBlood() {
            return totalBlood;
        }

        public void setAppearDuration(int appearDuration) {
            this.appearDuration = appearDuration;
        }

        public void setAppearRoomUid(int appearRoomUid) {
            this.appearRoomUid = appearRoomUid;
        }

        public void setAppearSvg(String appearSvg) {
            this.appearSvg = appearSvg;
        }

        public void setAppearTime(long appearTime) {
            this.appearTime = appearTime;
        }

        public void setAttackSvg(String attackSvg) {
            this.attackSvg = attackSvg;
        }

        public void setBeforeAppearSeconds(long beforeAppearSeconds) {
            this.beforeAppearSeconds = beforeAppearSeconds;
        }

        public void setBeforeDisappearSeconds(long beforeDisappearSeconds) {
            this.beforeDisappearSeconds = beforeDisappearSeconds;
        }

        public void setDefeatSvg(String defeatSvg) {
            this.defeatSvg = defeatSvg;
        }

        public void setDisappearTime(long disappearTime) {
            this.disappearTime = disappearTime;
        }

        public void setEscapeSvg(String escapeSvg) {
            this.escapeSvg = escapeSvg;
        }

        public void setHallNotifyBg(String hallNotifyBg) {
            this.hallNotifyBg = hallNotifyBg;
        }

        public void setHallNotifyClockImg(String hallNotifyClockImg) {
            this.hallNotifyClockImg = hallNotifyClockImg;
        }

        public void setMonsterId(int monsterId) {
            this.monsterId = monsterId;
        }

        public void setMonsterImg(String monsterImg) {
            this.monsterImg = monsterImg;
        }

        public void setMonsterName(String monsterName) {
            this.monsterName = monsterName;
        }

        public void setMonsterStatus(int monsterStatus) {
            this.monsterStatus = monsterStatus;
        }

        public void setNormalSvg(String normalSvg) {
            this.normalSvg = normalSvg;
        }

        public void setNotifyMessage(String notifyMessage) {
            this.notifyMessage = notifyMessage;
        }

        public void setRemainBlood(int remainBlood) {
            this.remainBlood = remainBlood;
        }

        public void setRoomNotifyBg(String roomNotifyBg) {
            this.roomNotifyBg = roomNotifyBg;
        }

        public void setRoomNotifyClockImg(String roomNotifyClockImg) {
            this.roomNotifyClockImg = roomNotifyClockImg;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public void setTotalBlood(int totalBlood) {
            this.totalBlood = totalBlood;
        }

        /**
         * String fields are quoted and numbers are not, so an unset String prints as 'null' in
         * quotes while an unset number prints as a bare 0.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "appearDuration=" + appearDuration +
                    ", appearRoomUid=" + appearRoomUid +
                    ", appearSvg='" + appearSvg + '\'' +
                    ", appearTime=" + appearTime +
                    ", attackSvg='" + attackSvg + '\'' +
                    ", beforeAppearSeconds=" + beforeAppearSeconds +
                    ", beforeDisappearSeconds=" + beforeDisappearSeconds +
                    ", defeatSvg='" + defeatSvg + '\'' +
                    ", disappearTime=" + disappearTime +
                    ", escapeSvg='" + escapeSvg + '\'' +
                    ", hallNotifyBg='" + hallNotifyBg + '\'' +
                    ", hallNotifyClockImg='" + hallNotifyClockImg + '\'' +
                    ", monsterId=" + monsterId +
                    ", monsterImg='" + monsterImg + '\'' +
                    ", monsterName='" + monsterName + '\'' +
                    ", monsterStatus=" + monsterStatus +
                    ", normalSvg='" + normalSvg + '\'' +
                    ", notifyMessage='" + notifyMessage + '\'' +
                    ", remainBlood=" + remainBlood +
                    ", roomNotifyBg='" + roomNotifyBg + '\'' +
                    ", roomNotifyClockImg='" + roomNotifyClockImg + '\'' +
                    ", serverTime=" + serverTime +
                    ", totalBlood=" + totalBlood +
                    '}';
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the only content that
         * describeContents flags.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored. Each field is written with the call matching its declared
         * type, in order from appearDuration to totalBlood. For example, the fourth value written
         * is appearTime via writeLong, and the fourth value the constructor reads is appearTime
         * via readLong.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(appearDuration);
            parcel.writeInt(appearRoomUid);
            // Parcel.writeString accepts null and readString gives null back, so unset String
            // fields survive the round trip as null.
            parcel.writeString(appearSvg);
            parcel.writeLong(appearTime);
            parcel.writeString(attackSvg);
            parcel.writeLong(beforeAppearSeconds);
            parcel.writeLong(beforeDisappearSeconds);
            parcel.writeString(defeatSvg);
            parcel.writeLong(disappearTime);
            parcel.writeString(escapeSvg);
            parcel.writeString(hallNotifyBg);
            parcel.writeString(hallNotifyClockImg);
            parcel.writeInt(monsterId);
            parcel.writeString(monsterImg);
            parcel.writeString(monsterName);
            parcel.writeInt(monsterStatus);
            parcel.writeString(normalSvg);
            parcel.writeString(notifyMessage);
            parcel.writeInt(remainBlood);
            parcel.writeString(roomNotifyBg);
            parcel.writeString(roomNotifyClockImg);
            parcel.writeLong(serverTime);
            // Last value written. Any field appended after it must also be read after totalBlood
            // in the Parcel constructor.
            parcel.writeInt(totalBlood);

        }

        /**
         * Reads the fields in exactly the sequence writeToParcel wrote them, using the matching
         * read call for each type. Reading an int where a long was written would misalign every
         * value after it, and no error would be raised.
         */
        protected DataBean(Parcel in) {
            appearDuration = in.readInt();
            appearRoomUid = in.readInt();
            appearSvg = in.readString();
            appearTime = in.readLong();
            attackSvg = in.readString();
            beforeAppearSeconds = in.readLong();
            beforeDisappearSeconds = in.readLong();
            defeatSvg = in.readString();
            disappearTime = in.readLong();
            escapeSvg = in.readString();
            hallNotifyBg = in.readString();
            hallNotifyClockImg = in.readString();
            monsterId = in.readInt();
            monsterImg = in.readString();
            monsterName = in.readString();
            monsterStatus = in.readInt();
            normalSvg = in.readString();
            notifyMessage = in.readString();
            remainBlood = in.readInt();
            roomNotifyBg = in.readString();
            roomNotifyClockImg = in.readString();
            serverTime = in.readLong();
            // Last value read, matching the final writeInt in writeToParcel.
            totalBlood = in.readInt();

        }
    }
}
