/*
 * Holds a user's wallet balances and payment flags, and implements Parcelable so the whole
 * snapshot can pass between Android components. Values come in through the setters or the public
 * fields, go out through writeToParcel, and come back through CREATOR, which calls the Parcel
 * constructor, so both sides must keep the same field order. Unlike the Lombok beans beside it,
 * its accessors are hand-written, and some accessor names differ from the fields they touch.
 */
package com.pelmebex.core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletInfo implements Parcelable {

    /**
     * These public fields can be written directly; chargeGoldNum and nobleGoldNum have no
     * accessors and are reached only this way, yet both are still parcelled.
     */
    public long uid;
    public double golds;
    public double diamonds;
    public double depositNum;
    public int amount;
    public double chargeGoldNum;
    public double nobleGoldNum;
    /**
     * The private fields below are reached only through accessors; sendGold is parcelled as an
     * int, 1 for true and 0 for false.
     */
    private double canGiveGoldNum;
    private int defaultPay;
    private double crystals;
    private boolean sendGold;

    public WalletInfo() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: uid, golds, diamonds,
     * depositNum, amount, chargeGoldNum, nobleGoldNum, canGiveGoldNum, defaultPay, crystals,
     * sendGold. Adding or
     * reordering a field means changing both methods the same way. Otherwise every later value is
     * read from the wrong bytes.
     */
    protected WalletInfo(Parcel in) {
        uid = in.readLong();
        golds = in.readDouble();
        diamonds = in.readDouble();
        depositNum = in.readDouble();
        amount = in.readInt();
        chargeGoldNum = in.readDouble();
        nobleGoldNum = in.readDouble();
        canGiveGoldNum = in.readDouble();
        defaultPay = in.readInt();
        crystals = in.readDouble();
        sendGold = in.readInt() != 0;
    }

    /**
     * createFromParcel rebuilds a WalletInfo from a parcel produced by writeToParcel; newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };

    /**
     * Exposes the golds field under the name goldNum; getDiamondNum and setDiamondNum below
     * likewise map to the diamonds field.
     */
    public double getGoldNum() {
        return golds;
    }

    public double getDiamondNum() {
        return diamonds;
    }

    public double getDepositNum() {
        return depositNum;
    }

    public void setGoldNum(double goldNum) {
        this.golds = goldNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamonds = diamondNum;
    }

    /**
     * Takes an int, so the value is widened to double when stored, e.g. 5 is stored as 5.0.
     */
    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getCanGiveGoldNum() {
        return canGiveGoldNum;
    }

    public void setCanGiveGoldNum(double canGiveGoldNum) {
        this.canGiveGoldNum = canGiveGoldNum;
    }

    public int getDefaultPay() {
        return defaultPay;
    }

    public void setDefaultPay(int defaultPay) {
        this.defaultPay = defaultPay;
    }

    public double isCrystals() {
        return crystals;
    }

    public void setCrystals(double crystals) {
        this.crystals = crystals;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isSendGold() {
        return sendGold;
    }

    public void setSendGold(boolean sendGold) {
        this.sendGold = sendGold;
    }

    /**
     * Lists only uid, golds, diamonds, depositNum, canGiveGoldNum, amount and defaultPay,
     * labelling golds and diamonds as goldNum and diamondNum; chargeGoldNum, nobleGoldNum,
     * crystals and sendGold do not appear.
     */
    @Override
    public String toString() {
        return "WalletInfo{" +
                "uid=" + uid +
                ", goldNum=" + golds +
                ", diamondNum=" + diamonds +
                ", depositNum=" + depositNum +
                ", canGiveGoldNum=" + canGiveGoldNum +
                ", amount=" + amount +
                ", defaultPay=" + defaultPay +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in the fixed order the Parcel constructor reads them; the boolean goes
     * out as writeInt(1 or 0) and is read back as readInt() != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeDouble(golds);
        dest.writeDouble(diamonds);
        dest.writeDouble(depositNum);
        dest.writeInt(amount);
        dest.writeDouble(chargeGoldNum);
        dest.writeDouble(nobleGoldNum);
        dest.writeDouble(canGiveGoldNum);
        dest.writeInt(defaultPay);
        dest.writeDouble(crystals);
        dest.writeInt(sendGold ? 1 : 0);
    }
}
