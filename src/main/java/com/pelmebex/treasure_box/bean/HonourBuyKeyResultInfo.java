/*
 * Serializable result of a key purchase carrying a gold count and a key count as plain ints; both
 * read zero until set.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class HonourBuyKeyResultInfo implements Serializable {
    private int goldNum;
    private int keyNum;

    public int getGoldNum() {
        return goldNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }
}
