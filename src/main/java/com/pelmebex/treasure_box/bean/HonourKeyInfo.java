/*
 * Serializable carrier for a key count and a per-key price, both ints that read zero until their
 * setters run; the values are not validated.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class HonourKeyInfo implements Serializable {
    private int keyNum;
    private int keyPrice;

    public int getKeyNum() {
        return keyNum;
    }

    public int getKeyPrice() {
        return keyPrice;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }
}
