/*
 * Serializable result holding the keys remaining, the gold spent and the prizes as a list of
 * PrizeInfo. The setter stores the list reference itself, so later changes the caller makes to
 * that list show through the getter.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;
import java.util.List;

public class OpenBoxHonourResult implements Serializable {
    private int remainKeyNum;
    private int spendGold;
    private List<PrizeInfo> prizeItemList;

    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    public int getSpendGold() {
        return spendGold;
    }

    public void setPrizeItemList(List<PrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public void setRemainKeyNum(int remainKeyNum) {
        this.remainKeyNum = remainKeyNum;
    }

    public void setSpendGold(int spendGold) {
        this.spendGold = spendGold;
    }
}
