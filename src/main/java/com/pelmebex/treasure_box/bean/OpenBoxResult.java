/*
 * Serializable result holding the keys remaining, a special status flag and a list of PrizeInfo.
 * The flag reads false and the list null until set, and the setter keeps the given list reference
 * rather than a copy.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;
import java.util.List;

public class OpenBoxResult implements Serializable {
    private int remainKeyNum;
    private boolean specialStatus;
    private List<PrizeInfo> prizeItemList;

    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    public boolean isSpecialStatus() {
        return specialStatus;
    }

    public void setPrizeItemList(List<PrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public void setRemainKeyNum(int remainKeyNum) {
        this.remainKeyNum = remainKeyNum;
    }

    public void setSpecialStatus(boolean specialStatus) {
        this.specialStatus = specialStatus;
    }
}
